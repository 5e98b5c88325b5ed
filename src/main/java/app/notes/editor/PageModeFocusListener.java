/*
 * Focus listener for the edit-note fields; it reads NoteEditDialog.listMode into a local and takes
 * no other action.
 */
package app.notes.editor;

import android.view.View;

public final class PageModeFocusListener implements View.OnFocusChangeListener {

    @Override
    public final void onFocusChange(View text, boolean focused) {
        int mode = NoteEditDialog.listMode;
    }

    public PageModeFocusListener() {
    }
}
