/*
 * Cancel handler for a bottom sheet. It first briefly disables the tapped view through
 * ActivityUiUtils, then dismisses the dialog given at construction.
 */
package com.caldania.agendaplanner.callerinfo.fragments;

import android.view.View;

import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogCancelClickListener implements View.OnClickListener {
    /**
     * The dialog this handler closes; it is fixed at construction.
     */
    public final BottomSheetDialog dialog;

    public DialogCancelClickListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        ActivityUiUtils.disableViewBriefly(it);
        this.dialog.dismiss();
    }
}
