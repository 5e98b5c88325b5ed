package app.calendar.ui;

import com.caldania.agendaplanner.activities.SplashScreenActivity;
import com.caldania.agendaplanner.utils.AppConstants;

import ads.AdEventListener;
import ads.AdLoadError;

public final class SplashAdListener extends AdEventListener {
    public final SplashScreenActivity activity;

    public SplashAdListener(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError loadAdError) {
        AppConstants.nativeAd = null;
        this.activity.routeToNextScreen();
    }
}
