/*
 * Click handler that sets a color on a note screen and then closes the given dialog; mode picks
 * whether the add or the edit screen is updated.
 */
package app.notes.editor;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.caldania.agendaplanner.utils.ActivityUiUtils;

public final class DismissModeClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final int mode;
    public final DialogFragment fragment;

    @Override
    public final void onClick(View view) {

        // Mode 0 needs an AddNoteDialog fragment. Any other mode casts to NoteEditDialog and
        // AlertDialog, so a mismatched pair throws ClassCastException.
        switch (this.mode) {
            case 0: {
                AddNoteDialog ctx = (AddNoteDialog) this.fragment;
                Dialog dialogContext = this.dialog;
                ActivityUiUtils.disableViewBriefly(view);
                // Color index 0 is stored and shown on the menu button at once; the note picks it
                // up on the next autosave or Done.
                ctx.colorIndex = 0;
                ctx.tintMenuButton(ctx.colorIndex);
                dialogContext.dismiss();
                break;
            }
            default: {
                NoteEditDialog ctx = (NoteEditDialog) this.fragment;
                AlertDialog dialogContext = (AlertDialog) this.dialog;
                int mode = NoteEditDialog.listMode;
                ActivityUiUtils.disableViewBriefly(view);
                // The edit screen gets background color index 2 and repaints before the dialog
                // closes.
                ctx.backgroundColor = 2;
                ctx.applyBackgroundColor(ctx.backgroundColor);
                dialogContext.dismiss();

                break;
            }
        }
    }

    public DismissModeClickListener(DialogFragment fragment, Dialog dialog, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
