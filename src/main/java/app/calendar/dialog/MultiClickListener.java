/*
 * Dispatches a click to one of three dialogs by type. Type 0 picks the day view in a
 * CalendarViewOptionsDialog, and type 1 briefly disables the tapped view and dismisses a
 * RepeatOptionDialog. Any other type opens a note background color picker for an AddNoteDialog.
 * The target is stored as a View.OnCreateContextMenuListener and cast per type, so the type must
 * match the dialog passed in or the cast fails at click time. The picker wires each color choice
 * to a separate listener class, each of which receives both the note dialog and the picker.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.utils.ActivityUiUtils;

import app.callerinfo.BlockClickListener;
import app.callerinfo.CallerClickListener;
import app.callerinfo.ContactClickListener;
import app.callerinfo.DialogClickListener;
import app.callerinfo.OptionsClickListener;
import app.callerinfo.ReportClickListener;
import app.callerinfo.SpamClickListener;
import app.notes.editor.AddNoteDialog;
import app.notes.editor.DismissModeClickListener;
import app.calendar.dialog2.RepeatOptionDialog;

public final class MultiClickListener implements View.OnClickListener {
    public final int type;
    public final View.OnCreateContextMenuListener target;

    public MultiClickListener(View.OnCreateContextMenuListener o, int type) {
        this.type = type;
        this.target = o;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        View.OnCreateContextMenuListener o = this.target;
        // Only 0 and 1 are named, so every other value, including negative ones, takes the note
        // color branch.
        switch (type) {
            case 0:
                CalendarViewOptionsDialog calendarViewOptionsDialog = (CalendarViewOptionsDialog) o;
                calendarViewOptionsDialog.viewType = 0;
                calendarViewOptionsDialog.highlightLayout(calendarViewOptionsDialog.dayLayout);
                return;
            case 1:
                RepeatOptionDialog repeatOptionDialog = (RepeatOptionDialog) o;
                int defaultPeriod = RepeatOptionDialog.DEFAULT_PERIOD;
                repeatOptionDialog.getClass();
                ActivityUiUtils.disableViewBriefly(view);
                repeatOptionDialog.dismiss();
                return;
            default:
                AddNoteDialog addNoteDialog = (AddNoteDialog) o;
                int parsedInteger = AddNoteDialog.listMode;
                addNoteDialog.getClass();
                RadioButton radioButton;
                ActivityUiUtils.disableViewBriefly(view);
                // A new plain Dialog is built on the note dialog's context each time, so repeated
                // taps create separate pickers. The layout is inflated with no parent before being
                // set as content.
                Dialog dialog = new Dialog(addNoteDialog.context);
                dialog.getWindow().setBackgroundDrawableResource(17170445);
                View inflate = addNoteDialog.getLayoutInflater().inflate(R.layout.note_background_color_dialog_layout, null);
                dialog.setContentView(inflate);
                // Eight radio buttons: Default and numbered choices 1 to 7.
                radioButton = inflate.findViewById(R.id.Note_Background_Radio_Default);
                RadioButton radioButton2 = inflate.findViewById(R.id.Note_Background_Radio_1);
                RadioButton radioButton3 = inflate.findViewById(R.id.Note_Background_Radio_2);
                RadioButton radioButton4 = inflate.findViewById(R.id.Note_Background_Radio_3);
                RadioButton radioButton5 = inflate.findViewById(R.id.Note_Background_Radio_4);
                RadioButton radioButton6 = inflate.findViewById(R.id.Note_Background_Radio_5);
                RadioButton radioButton7 = inflate.findViewById(R.id.Note_Background_Radio_6);
                RadioButton radioButton8 = inflate.findViewById(R.id.Note_Background_Radio_7);
                // colorIndex n from 0 to 6 checks Radio_(n+1); for example 3 checks
                // Note_Background_Radio_4. Any other value checks Default. colorIndex is unboxed
                // with intValue, so it must not be null. setChecked does not fire OnClickListener,
                // so pre-checking calls none of the handlers set below.
                if (addNoteDialog.colorIndex.intValue() == 0) {
                    radioButton2.setChecked(true);
                } else if (addNoteDialog.colorIndex.intValue() == 1) {
                    radioButton3.setChecked(true);
                } else if (addNoteDialog.colorIndex.intValue() == 2) {
                    radioButton4.setChecked(true);
                } else if (addNoteDialog.colorIndex.intValue() == 3) {
                    radioButton5.setChecked(true);
                } else if (addNoteDialog.colorIndex.intValue() == 4) {
                    radioButton6.setChecked(true);
                } else if (addNoteDialog.colorIndex.intValue() == 5) {
                    radioButton7.setChecked(true);
                } else if (addNoteDialog.colorIndex.intValue() == 6) {
                    radioButton8.setChecked(true);
                } else {
                    radioButton.setChecked(true);
                }
                // Each choice gets a listener from a different class, each built with the note
                // dialog and the picker. Default uses OptionsClickListener with type 1, and choice
                // 1 uses DismissModeClickListener with type 0.
                radioButton.setOnClickListener(new OptionsClickListener(addNoteDialog, 1, dialog));
                radioButton2.setOnClickListener(new DismissModeClickListener(addNoteDialog, dialog, 0));
                radioButton3.setOnClickListener(new DialogClickListener(addNoteDialog, 1, dialog));
                radioButton4.setOnClickListener(new BlockClickListener(addNoteDialog, 1, dialog));
                radioButton5.setOnClickListener(new SpamClickListener(addNoteDialog, 1, dialog));
                radioButton6.setOnClickListener(new ReportClickListener(addNoteDialog, 1, dialog));
                radioButton7.setOnClickListener(new ContactClickListener(addNoteDialog, 1, dialog));
                radioButton8.setOnClickListener(new CallerClickListener(addNoteDialog, 1, dialog));
                // The picker is shown only after its checked state and listeners are in place.
                dialog.show();
                return;
        }
    }
}
