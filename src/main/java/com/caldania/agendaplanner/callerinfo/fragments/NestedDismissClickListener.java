/*
 * Click handler that closes the CustomAlertDialog passed in, for a button placed inside another
 * dialog's view.
 */
package com.caldania.agendaplanner.callerinfo.fragments;

import android.view.View;

import com.caldania.agendaplanner.utils.CustomAlertDialog;

public final class NestedDismissClickListener implements View.OnClickListener {
    /**
     * Captured at construction; every click dismisses this instance.
     */
    public final CustomAlertDialog dialog;

    public NestedDismissClickListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
    }
}
