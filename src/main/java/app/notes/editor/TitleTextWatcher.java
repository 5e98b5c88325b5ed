/*
 * Debounces autosave on title edits: each change cancels any queued save and, if the title is not
 * empty, queues a new one 1000 ms out.
 */
package app.notes.editor;

import android.text.Editable;
import android.text.TextWatcher;

public final class TitleTextWatcher implements TextWatcher {

    public final AddNoteDialog dialog;

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Removes every pending post of the runnable, including those from the body watcher.
        // Typing "abc" quickly therefore yields one save a second after the "c".
        dialog.handler.removeCallbacks(dialog.autoSaveRunnable);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            System.currentTimeMillis();
            s.toString();
            dialog.descInput.getText().toString();
            dialog.handler.postDelayed(dialog.autoSaveRunnable, 1000);
        }

    }

    public TitleTextWatcher(AddNoteDialog addNoteDialog) {
        dialog = addNoteDialog;
    }
}
