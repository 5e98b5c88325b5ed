/*
 * Click listener that dismisses the CustomAlertDialog given to its constructor; the notification
 * settings screen uses it for its permission dialog's Cancel button.
 */
package com.caldania.agendaplanner.activities;

import android.view.View;

import com.caldania.agendaplanner.utils.CustomAlertDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final CustomAlertDialog dialog;

    public DialogDismissListener(CustomAlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
