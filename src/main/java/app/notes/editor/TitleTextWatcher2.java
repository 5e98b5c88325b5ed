/*
 * Schedules the delayed note save from title edits. Each change cancels the pending saveRunnable,
 * and a non-empty title then reposts it one second out. Clearing the title leaves no save pending
 * until the next edit.
 */
package app.notes.editor;

import android.text.Editable;
import android.text.TextWatcher;

public final class TitleTextWatcher2 implements TextWatcher {
    public final NoteEditDialog activity;

    public TitleTextWatcher2(NoteEditDialog activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        activity.handler.removeCallbacks(activity.saveRunnable);
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        if (arg0.length() > 0) {
            System.currentTimeMillis();
            arg0.toString();
            activity.descInput.getText().toString();
            activity.handler.postDelayed(activity.saveRunnable, 1000);
        }
    }

}
