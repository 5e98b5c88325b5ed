/*
 * Splash-time load callback: a loaded ad is stored in AppOpenManager.appOpenAd, and on success and
 * failure alike control returns to the splash permission gate through checkPermissions, so the
 * splash flow goes on whether or not an ad arrived.
 */
package com.caldania.agendaplanner.utils;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.calendar.ui.SplashPermissionGate;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
  public final AdLoadCallback callback;

  public AppOpenLoadCallback(SplashPermissionGate permissionGate) {
    super();
    this.callback = permissionGate;
  }

  @Override
  public void onAdFailedToLoad(LoadAdError loadAdError) {
    Log.e("onAdFailedToLoad", loadAdError.getMessage());
    ((SplashPermissionGate)this.callback).checkPermissions();
  }

  @Override
  public void onAdLoaded(AppOpenAd ad) {
    AppOpenManager.appOpenAd = ad;
    ((SplashPermissionGate)this.callback).checkPermissions();
  }
}
