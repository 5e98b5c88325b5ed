/*
 * Click handler that dismisses the CustomAlertDialog passed to its constructor, whatever view it
 * is attached to.
 */
package com.caldania.agendaplanner.callerinfo.fragments;

import android.view.View;

import com.caldania.agendaplanner.utils.CustomAlertDialog;

public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Each click acts on this one stored dialog.
     */
    public final CustomAlertDialog dialog;

    public DialogDismissListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
