/*
 * Dismisses the CustomAlertDialog it was built with whenever the view it is set on is clicked. It
 * keeps no further state.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.view.View;

import com.caldania.agendaplanner.utils.CustomAlertDialog;

public final class MoreOptionsSheetDismissClickListener implements View.OnClickListener {
    public final CustomAlertDialog dialog;

    public MoreOptionsSheetDismissClickListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
