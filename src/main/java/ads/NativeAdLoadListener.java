/*
 * Receives native ad load results from AppLovin MAX and publishes each loaded MaxAd through the
 * static CalendarApp.appOpenAd, where other code reads it.
 */
package ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.caldania.agendaplanner.CalendarApp;

/**
 * Listener of the app-wide native loader created once AppLovin is ready: the loaded ad is held in
 * CalendarApp.appOpenAd. A failed load leaves it null.
 */
public final class NativeAdLoadListener extends MaxNativeAdListener {
    public final CalendarApp app;
    public final Context context;

    public NativeAdLoadListener(CalendarApp app, Context context) {
        this.app = app;
        this.context = context;
    }

    @Override
    public final void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        // Each new load replaces the previous ad. The passed view is not kept.
        CalendarApp.appOpenAd = ad;
    }
}
