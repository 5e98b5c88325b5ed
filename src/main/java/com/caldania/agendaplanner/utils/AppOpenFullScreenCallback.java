/*
 * Full-screen callback that AppOpenManager.onStart attaches before showing the app-open ad; it
 * keeps the manager's static flags in step with the ad and sends the "isShowingAd" broadcast once
 * the ad is gone.
 */
package com.caldania.agendaplanner.utils;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
  public AppOpenFullScreenCallback(AppOpenManager appOpenManager) {

  }

  @Override
  public void onAdDismissedFullScreenContent() {
    // The shown ad is cleared first because loadAd returns early while an ad is still held.
    AppOpenManager.appOpenAd = null;
    AppOpenManager.isShowingFullScreen = false;
    AppOpenManager.loadAd();
    LocalBroadcastManager.getInstance(AppOpenManager.application).sendBroadcast(new Intent("isShowingAd"));
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    String errorMsg = adError.getMessage().toString().trim();
    // The broadcast is skipped only when the trimmed message equals "The ad has already been
    // shown.", ignoring case.
    if (!"The ad has already been shown.".equalsIgnoreCase(errorMsg)) LocalBroadcastManager.getInstance(AppOpenManager.application).sendBroadcast(new Intent("isShowingAd"));
  }

  @Override
  public void onAdShowedFullScreenContent() {
    AppOpenManager.isShowingFullScreen = true;
  }
}
