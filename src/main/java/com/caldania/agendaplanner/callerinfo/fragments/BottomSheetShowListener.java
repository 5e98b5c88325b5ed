/*
 * Expands a bottom sheet as soon as its dialog appears, using the activity that AfterCallFragment
 * holds in a static field.
 */
package com.caldania.agendaplanner.callerinfo.fragments;

import android.content.DialogInterface;

import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialog) {
        // The cast throws ClassCastException if this listener is set on any dialog other than a
        // BottomSheetDialog.
        BottomSheetDialog d = (BottomSheetDialog) dialog;
        ActivityUiUtils.expandBottomSheet(AfterCallFragment.mActivity, d);
    }
}
