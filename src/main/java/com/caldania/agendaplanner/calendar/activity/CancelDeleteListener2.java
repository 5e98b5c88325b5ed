/*
 * Dismisses the CustomAlertDialog it was built with when its view is clicked, and leaves every
 * event and all other screen state as they were.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.view.View;

import com.caldania.agendaplanner.utils.CustomAlertDialog;

public final class CancelDeleteListener2 implements View.OnClickListener {
    public final CustomAlertDialog dialog;

    public CancelDeleteListener2(CustomAlertDialog customAlertDialog) {
        this.dialog = customAlertDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
