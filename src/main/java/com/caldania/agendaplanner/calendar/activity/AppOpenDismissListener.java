/*
 * Clears the shared static AppOpenManager.isShowingAd flag whenever the dialog this listener is
 * attached to is dismissed.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.content.DialogInterface;

import com.caldania.agendaplanner.utils.AppOpenManager;

public final class AppOpenDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        AppOpenManager.isShowingAd = false;
    }
}
