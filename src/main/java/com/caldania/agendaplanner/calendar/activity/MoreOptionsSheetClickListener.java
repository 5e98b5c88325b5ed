/*
 * On click, passes the tapped view to ActivityUiUtils.disableViewBriefly, then dismisses the
 * BottomSheetDialog given at construction. The view call comes first, so it runs even though the
 * sheet then closes.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.view.View;

import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class MoreOptionsSheetClickListener implements View.OnClickListener {
    public final BottomSheetDialog sheet;

    public MoreOptionsSheetClickListener(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        ActivityUiUtils.disableViewBriefly(v);
        sheet.dismiss();
    }
}
