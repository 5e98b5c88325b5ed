/*
 * Tracks a full-screen ad shown from event creation: it sets the shared AppOpenManager.isShowingAd
 * flag while the ad is on screen, and on dismissal clears it and closes the owning activity.
 */
package com.caldania.agendaplanner.event.activities;

import com.caldania.agendaplanner.utils.AppOpenManager;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final CreateEventActivity.EventAdLoadCallback owner;


    public FullScreenAdCallback(CreateEventActivity.EventAdLoadCallback eventAdLoadCallback) {
        owner = eventAdLoadCallback;

    }


    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // The flag is cleared before finish, so other ad code sees no ad showing once the activity
        // closes.
        AppOpenManager.isShowingAd = false;
        owner.activity.finish();

    }


    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AppOpenManager.isShowingAd = true;

    }
}
