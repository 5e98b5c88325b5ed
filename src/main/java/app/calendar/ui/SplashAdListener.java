/*
 * Google Mobile Ads listener for the splash screen. When an ad fails to load, it clears the shared
 * AppConstants.nativeAd and moves on to the next screen; other callbacks keep AdListener's empty
 * defaults.
 */
package app.calendar.ui;

import com.caldania.agendaplanner.activities.SplashScreenActivity;
import com.caldania.agendaplanner.utils.AppConstants;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class SplashAdListener extends AdListener {
    public final SplashScreenActivity activity;

    public SplashAdListener(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // nativeAd is cleared before routing, so the next screen reads null rather than an earlier
        // ad.
        AppConstants.nativeAd = null;
        this.activity.routeToNextScreen();
    }
}
