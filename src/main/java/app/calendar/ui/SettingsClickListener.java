/*
 * Handles three click actions picked by the type code, casting the untyped owner to the class each
 * needs. Type 0 opens SoundListActivity from the notification settings screen. Type 1 shows a
 * background-color picker dialog for a note being edited, with one radio button per color. Every
 * other type value opens an AddNoteDialog from a NotesFragment, wired back to that fragment
 * through a PageViewCallback.
 */
package app.calendar.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.NotificationSettingsActivity;
import com.caldania.agendaplanner.activities.SoundListActivity;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import app.notes.NotesFragment;
import app.notes.PageViewCallback;
import app.notes.editor.AddNoteDialog;
import app.notes.editor.DismissModeClickListener;
import app.notes.editor.NoteEditDialog;
import app.callerinfo.BlockClickListener;
import app.callerinfo.DialogClickListener;
import app.callerinfo.OptionsClickListener;
import app.callerinfo.ReminderClickListener;
import app.callerinfo.ReportClickListener;
import app.callerinfo.ScheduleClickListener;
import app.callerinfo.SpamClickListener;

public final class SettingsClickListener implements View.OnClickListener {

    /**
     * 0 and 1 select their branches; any other value takes the default branch, so owner must then
     * be a NotesFragment.
     */
    public final int type;

    public final Object owner;

    public SettingsClickListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                NotificationSettingsActivity settingsActivity = (NotificationSettingsActivity) owner;
                int i = NotificationSettingsActivity.defaultIndex;
                {
                    Intent intent = new Intent(settingsActivity, SoundListActivity.class);
                    settingsActivity.startActivity(intent);
                }
                break;
            case 1:
                NoteEditDialog noteDialog = (NoteEditDialog) owner;
                int u = NoteEditDialog.listMode;
                {
                    ActivityUiUtils.disableViewBriefly(view);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(noteDialog.context);
                    // A null parent means layout parameters on the inflated root are not applied;
                    // the view is attached through setView instead.
                    View dialogView = noteDialog.getLayoutInflater().inflate(R.layout.note_background_color_dialog_layout, null);
                    builder.setView(dialogView);
                    final AlertDialog alertDialog = builder.create();
                    // The window background is set after create() and before show(), making the
                    // dialog's own frame transparent so only the inflated layout's background
                    // shows.
                    alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    RadioButton radio1 = dialogView.findViewById(R.id.Note_Background_Radio_Default);
                    RadioButton radio2 = dialogView.findViewById(R.id.Note_Background_Radio_1);
                    RadioButton radio3 = dialogView.findViewById(R.id.Note_Background_Radio_2);
                    RadioButton radio4 = dialogView.findViewById(R.id.Note_Background_Radio_3);
                    RadioButton radio5 = dialogView.findViewById(R.id.Note_Background_Radio_4);
                    RadioButton radio6 = dialogView.findViewById(R.id.Note_Background_Radio_5);
                    RadioButton radio7 = dialogView.findViewById(R.id.Note_Background_Radio_6);
                    RadioButton radio8 = dialogView.findViewById(R.id.Note_Background_Radio_7);

                    // Stored colors 0 to 6 map one step up to Note_Background_Radio_1 to _7; for
                    // example backgroundColor 3 checks radio5, and any value outside 0 to 6 checks
                    // the default radio.
                    if (noteDialog.backgroundColor == 0) {
                        radio2.setChecked(true);
                    } else if (noteDialog.backgroundColor == 1) {
                        radio3.setChecked(true);
                    } else if (noteDialog.backgroundColor == 2) {
                        radio4.setChecked(true);
                    } else if (noteDialog.backgroundColor == 3) {
                        radio5.setChecked(true);
                    } else if (noteDialog.backgroundColor == 4) {
                        radio6.setChecked(true);
                    } else if (noteDialog.backgroundColor == 5) {
                        radio7.setChecked(true);
                    } else if (noteDialog.backgroundColor == 6) {
                        radio8.setChecked(true);
                    } else {
                        radio1.setChecked(true);
                    }

                    // alertDialog is created before these listeners so each can receive it; every
                    // radio gets its own listener object built with the note dialog, a type code
                    // and that dialog.
                    radio1.setOnClickListener(new ReminderClickListener(noteDialog, 1, alertDialog));
                    radio2.setOnClickListener(new ScheduleClickListener(noteDialog, 1, alertDialog));
                    radio3.setOnClickListener(new OptionsClickListener(noteDialog, 2, alertDialog));
                    radio4.setOnClickListener(new DismissModeClickListener(noteDialog, alertDialog, 1));
                    radio5.setOnClickListener(new DialogClickListener(noteDialog, 2, alertDialog));
                    radio6.setOnClickListener(new BlockClickListener(noteDialog, 2, alertDialog));
                    radio7.setOnClickListener(new SpamClickListener(noteDialog, 2, alertDialog));
                    radio8.setOnClickListener(new ReportClickListener(noteDialog, 2, alertDialog));
                    alertDialog.show();
                }
                break;
            default:
                NotesFragment notesFragment = (NotesFragment) owner;
                RelativeLayout rl = NotesFragment.topLayout;
                {
                    ActivityUiUtils.disableViewBriefly(view);
                    // getActivity() is dereferenced directly, so this branch needs the fragment to
                    // be attached to an activity.
                    FragmentManager fm = notesFragment.getActivity().getSupportFragmentManager();
                    AddNoteDialog dialogFragment = new AddNoteDialog(notesFragment.getActivity());
                    // The callback is set before show(), and it wraps the fragment that was
                    // clicked.
                    dialogFragment.callback = new PageViewCallback(notesFragment);
                    dialogFragment.show(fm, "AddNewNotesDialog Fragment Show");
                }
                break;
        }
    }
}
