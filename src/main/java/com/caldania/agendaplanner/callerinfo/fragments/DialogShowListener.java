/*
 * On show, expands the bottom sheet through ActivityUiUtils, using AfterCallFragment's static
 * activity reference.
 */
package com.caldania.agendaplanner.callerinfo.fragments;

import android.content.DialogInterface;

import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public DialogShowListener() {
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Only BottomSheetDialog instances are accepted; any other dialog makes the cast throw
        // ClassCastException.
        BottomSheetDialog d = (BottomSheetDialog) dialog;
        ActivityUiUtils.expandBottomSheet(AfterCallFragment.mActivity, d);
    }
}
