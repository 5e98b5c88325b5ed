/*
 * Routes the editor's back button through the done button's click handler. It first sets
 * backPressed, so that a later onDismiss does not click the done button a second time.
 */
package app.notes.editor;

import android.view.View;

import com.caldania.agendaplanner.utils.ActivityUiUtils;

public final class BackClickListener implements View.OnClickListener {
    public final NoteEditDialog activity;

    public BackClickListener(NoteEditDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUiUtils.disableViewBriefly(v);
        activity.backPressed = true;
        activity.doneButton.performClick();
    }
}
