/*
 * Click listener that closes the CustomAlertDialog it was built with, used as the cancel action of
 * the delete confirmation.
 */
package com.caldania.agendaplanner.reminders.activities;

import android.view.View;

import com.caldania.agendaplanner.utils.CustomAlertDialog;

public final class DismissClickListener implements View.OnClickListener {

    private final CustomAlertDialog dialog;

    public DismissClickListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
