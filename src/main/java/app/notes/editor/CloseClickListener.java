/*
 * Back-button handler: marks the dialog closed and presses Done, so leaving by back still saves
 * the note and dismisses.
 */
package app.notes.editor;

import android.view.View;

import com.caldania.agendaplanner.utils.ActivityUiUtils;

public final class CloseClickListener implements View.OnClickListener {

    public final AddNoteDialog dialog;

    @Override
    public final void onClick(View backButton) {
        ActivityUiUtils.disableViewBriefly(backButton);
        this.dialog.closed = true;
        this.dialog.doneButton.performClick();
    }

    public CloseClickListener(AddNoteDialog dialog) {
        this.dialog = dialog;
    }
}
