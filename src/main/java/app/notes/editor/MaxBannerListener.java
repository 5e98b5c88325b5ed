/*
 * Handles the AppLovin MAX banner load in the note editor. A loaded ad shows the ad container and
 * hides the shimmer placeholder. A failed load falls back to a Google Mobile Ads banner in the
 * same container. The click, expand, collapse, display and hide callbacks do nothing.
 */
package app.notes.editor;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public final class MaxBannerListener implements MaxAdViewAdListener {
    public final NoteEditDialog activity;

    public MaxBannerListener(NoteEditDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        activity.adContainer.setVisibility(View.VISIBLE);
        activity.shimmerView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        NoteEditDialog.loadAdMobBanner(activity);
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

    }
}
