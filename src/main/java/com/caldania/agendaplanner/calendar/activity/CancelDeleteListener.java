/*
 * Handles the cancel button of the delete-confirmation dialog by dismissing that dialog, so the
 * event stays in place.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.view.View;

import com.caldania.agendaplanner.utils.CustomAlertDialog;

public final class CancelDeleteListener implements View.OnClickListener {
    public final CustomAlertDialog dialog;

    public CancelDeleteListener(CustomAlertDialog customAlertDialog) {
        this.dialog = customAlertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
