/*
 * Dismisses the CustomAlertDialog given at construction when the view it is set on is clicked. It
 * keeps no other state.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.view.View;

import com.caldania.agendaplanner.utils.CustomAlertDialog;

public final class ChooserDialogDismissClickListener implements View.OnClickListener {
    public final CustomAlertDialog dialog;

    public ChooserDialogDismissClickListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
