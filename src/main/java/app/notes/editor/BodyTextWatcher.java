/*
 * Adds bullet or numbered list prefixes to the note body as it grows, and schedules an autosave
 * after each non-empty change. listMode and counter live on AddNoteDialog and are shared with the
 * toggles.
 */
package app.notes.editor;

import android.text.Editable;
import android.text.TextWatcher;

public final class BodyTextWatcher implements TextWatcher {

    public final AddNoteDialog dialog;

    // Prefixes the first character and every new line with a bullet or a running number
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only insertions are handled; deletions leave the text as it is.
        if (count > before) {
            // First character typed: in mode 2 with counter 1, "a" becomes " 1 a". setText calls
            // this method again, but the new length is no longer 1, so this branch does not
            // repeat.
            if (s.toString().length() == 1) {
                switch (AddNoteDialog.listMode) {
                    case 1:
                        s = "• " + s;
                        break;
                    case 2:
                        s = " " + dialog.counter + " " + s;
                        dialog.counter++;
                        break;
                    case 0:
                        s = "" + s;
                        break;
                }

                dialog.descInput.setText(s);
                dialog.descInput.setSelection(s.length());
            }

            if (AddNoteDialog.listMode != 0 && s.toString().endsWith("\n")) {
                switch (AddNoteDialog.listMode) {
                    case 1:
                        // Every newline gets a bullet, then doubled bullets collapse: "• a\n• b\n"
                        // becomes "• a\n• b\n• ".
                        s = s.toString().replace("\n", "\n• ").toString().replace("• •", "•").toString();
                        break;
                    case 2:
                        // Swaps the trailing newline for a newline plus the next number: "1 a\n"
                        // with counter 2 becomes "1 a\n2 ".
                        s = s.subSequence(0, s.length() - 1) + "\n" + dialog.counter + " ";
                        dialog.counter++;

                    default:
                        break;
                }

                dialog.descInput.setText(s);
                dialog.descInput.setSelection(s.length());
            }
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            System.currentTimeMillis();
            dialog.titleInput.getText().toString();
            s.toString();
            // Posts the autosave 1000 ms later whenever the body is not empty.
            dialog.handler.postDelayed(dialog.autoSaveRunnable, 1000);
        }

    }

    public BodyTextWatcher(AddNoteDialog dialog) {
        this.dialog = dialog;
    }
}
