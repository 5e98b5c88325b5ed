/*
 * Follows the same placement steps as LanguageNativeAdListener, but inflates the plain unified
 * layout and does not store the ad on the activity. Because target is held as Object and cast on
 * each load, a target that is not a LanguageActivity fails at that cast.
 */
package app.calendar.ui;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.LanguageActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Shows the language screen's native ad once it has loaded. target is the LanguageActivity.
 */
public final class ReportCallback implements NativeAd.OnNativeAdLoadedListener {
    public final Object target;

    public ReportCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        LanguageActivity activity = (LanguageActivity) this.target;
        // Inflated with no parent; the placeholder supplies the layout parameters when the view is
        // added.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
        activity.populateUnifiedNativeAdView(nativeAd, adView);
        activity.shimmerView.setVisibility(8);
        activity.shimmerViewSmall.setVisibility(8);
        activity.idAdPlaceholder.setVisibility(0);
        // Clearing first replaces an ad from an earlier load instead of stacking a second one.
        activity.idAdPlaceholder.removeAllViews();
        activity.idAdPlaceholder.addView(adView);
    }
}
