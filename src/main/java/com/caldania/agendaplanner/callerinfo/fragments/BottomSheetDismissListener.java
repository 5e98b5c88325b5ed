/*
 * Click handler that closes the CustomAlertDialog it was built with, so any view it is attached to
 * works as a close control.
 */
package com.caldania.agendaplanner.callerinfo.fragments;

import android.view.View;

import com.caldania.agendaplanner.utils.CustomAlertDialog;

public final class BottomSheetDismissListener implements View.OnClickListener {
    /**
     * Set once in the constructor. Every click dismisses this same dialog instance.
     */
    public final CustomAlertDialog dialog;

    public BottomSheetDismissListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
