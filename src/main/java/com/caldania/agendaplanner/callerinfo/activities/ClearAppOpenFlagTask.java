/*
 * Runnable that resets the shared AppOpenManager.isShowingAd flag to false.
 */
package com.caldania.agendaplanner.callerinfo.activities;

import com.caldania.agendaplanner.utils.AppOpenManager;

public final class ClearAppOpenFlagTask implements Runnable {
    @Override
    public final void run() {
        AppOpenManager.isShowingAd = false;
    }
}
