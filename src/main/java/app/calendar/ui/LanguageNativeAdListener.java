/*
 * Receives a loaded native ad for the language screen and stores it on the activity. It then fills
 * a view inflated from the exit ad layout and swaps that view into the placeholder in place of the
 * shimmer views.
 */
package app.calendar.ui;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.LanguageActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class LanguageNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final LanguageActivity activity;

    public LanguageNativeAdListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        LanguageActivity activity = this.activity;
        // The ad is stored first because the populate call below reads it back from this field
        // rather than from the parameter.
        activity.nativeAd = nativeAd;
        // Inflated without a parent, so the view gets its layout parameters only when it is added
        // to the placeholder.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_exit, null);
        LanguageActivity current = this.activity;
        current.populateUnifiedNativeAdView(current.nativeAd, adView);
        this.activity.shimmerView.setVisibility(8);
        this.activity.shimmerViewSmall.setVisibility(8);
        this.activity.idAdPlaceholder.setVisibility(0);
        // removeAllViews() drops any ad view from an earlier load so that only one ad shows; the
        // placeholder was just made visible (0 is View.VISIBLE).
        this.activity.idAdPlaceholder.removeAllViews();
        this.activity.idAdPlaceholder.addView(adView);
    }
}
