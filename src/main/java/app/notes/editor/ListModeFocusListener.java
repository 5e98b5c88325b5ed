/*
 * Focus listener for the add-note fields; it reads AddNoteDialog.listMode into a local and takes
 * no other action.
 */
package app.notes.editor;

import android.view.View;

public final class ListModeFocusListener implements View.OnFocusChangeListener {

    @Override
    public final void onFocusChange(View text, boolean focused) {
        int mode = AddNoteDialog.listMode;
    }

    public ListModeFocusListener() {
    }
}
