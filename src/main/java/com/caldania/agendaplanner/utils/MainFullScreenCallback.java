/*
 * Full-screen callback for an app-open ad shown from the main screen: it keeps AppOpenManager's
 * static flags in step with the ad and sets AppConstants.shouldShowAppOpenAd when the ad is
 * dismissed or fails to show.
 */
package com.caldania.agendaplanner.utils;

import com.caldania.agendaplanner.calendar.activity.ActivityCallbackImpl;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class MainFullScreenCallback extends FullScreenContentCallback {
    public final MainActivityCallback activity;

    public MainFullScreenCallback(ActivityCallbackImpl activityCallback) {
        super();
        this.activity = activityCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Clearing the used ad first lets loadAd start a new load, which it skips while an ad is
        // held.
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingFullScreen = false;
        AppOpenManager.loadAd();
        AppConstants.shouldShowAppOpenAd = true;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AppConstants.shouldShowAppOpenAd = true;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingFullScreen = true;
    }

}
