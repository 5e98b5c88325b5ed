/*
 * Keeps the note body in the selected list format as the user types, and schedules a delayed save.
 * Each change cancels the pending saveRunnable, and afterwards a non-empty body reposts it one
 * second out, so the note is written once typing pauses. Insertions get prefixes from the static
 * listMode and from the dialog's shared numberIndex counter.
 */
package app.notes.editor;

import android.text.Editable;
import android.text.TextWatcher;

public final class DescriptionTextWatcher implements TextWatcher {
    public final NoteEditDialog activity;

    public DescriptionTextWatcher(NoteEditDialog activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence seq, int start, int before,
                              int count) {
        activity.handler.removeCallbacks(activity.saveRunnable);
        // Only insertions, where more characters are added than replaced, get reformatted;
        // deletions pass through unchanged.
        if (count > before) {
            // A one-character text is the first character typed into an empty body. In mode 2, "x"
            // becomes " 1 x" and numberIndex moves on to 2.
            if (seq.toString().length() == 1) {
                if (NoteEditDialog.listMode == 0) {
                    seq = "" + seq;
                } else if (NoteEditDialog.listMode == 1) {
                    seq = "" + "\u2022" + " " + seq;
                } else if (NoteEditDialog.listMode == 2) {
                    seq = " " + activity.numberIndex + " " + seq;
                    activity.numberIndex++;
                }

                activity.descInput.setText(seq);
                activity.descInput.setSelection(seq.length());
            }
            // A trailing newline starts the next item. In mode 2 with numberIndex at 2, "1 a\n"
            // becomes "1 a\n2 " and the counter advances to 3.
            if (NoteEditDialog.listMode != 0 && seq.toString().endsWith("\n")) {
                if (NoteEditDialog.listMode == 0) {
                } else if (NoteEditDialog.listMode == 1) {
                    // Every newline gets a bullet, and then lines that already had one collapse
                    // back to a single bullet. For example, "• a\n• b\n" becomes "• a\n• b\n• ".
                    seq = seq.toString()
                            .replace("\n", "\n\u2022 ").toString()
                            .replace("\u2022 \u2022", "\u2022");
                } else if (NoteEditDialog.listMode == 2) {
                    seq = seq.toString().substring(0, seq.length() - 1)
                            + "\n" + activity.numberIndex + " ";
                    activity.numberIndex++;
                }

                activity.descInput.setText(seq);
                activity.descInput.setSelection(seq.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the body leaves no save pending, because onTextChanged has already removed it.
        if (s.length() > 0) {
            System.currentTimeMillis();
            activity.titleInput.getText().toString();
            s.toString();
            activity.handler.postDelayed(activity.saveRunnable, 1000);
        }
    }

}
