/*
 * Bullet-list toggle: checking it sets listMode to 1 and unchecking it sets 0.
 */
package app.notes.editor;

import android.widget.CompoundButton;

public final class BulletCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final AddNoteDialog dialog;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            // Unchecking the number toggle fires its listener first, which sets listMode to 0; the
            // assignment below then leaves 1 in place.
            this.dialog.numberToggle.setChecked(false);
            AddNoteDialog.listMode = 1;//push mode
        } else {
            AddNoteDialog.listMode = 0;
        }

    }

    public BulletCheckListener(AddNoteDialog dialog) {
        this.dialog = dialog;
    }
}
