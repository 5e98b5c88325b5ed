/*
 * Single-method callback through which a Dialog2 result is handed to its implementer.
 */
package app.callbacks;

import dialogs.Dialog2;

public interface DialogResultCallback {
    void onDialogResult(Dialog2 result);
}
