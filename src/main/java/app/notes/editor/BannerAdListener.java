/*
 * Listens to the MAX banner loaded by AddNoteDialog.loadBannerAd. When the ad loads, it replaces
 * the shimmer; when the load fails, the AdMob fallback banner takes over.
 */
package app.notes.editor;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public final class BannerAdListener implements MaxAdViewAdListener {

    public final AddNoteDialog dialog;

    @Override
    public final void onAdLoaded(MaxAd ad) {
        dialog.adContainer.setVisibility(View.VISIBLE);
        dialog.shimmerView.setVisibility(View.GONE);
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        // loadFallbackBanner clears the container, so the failed MAX view is replaced rather than
        // stacked.
        AddNoteDialog.loadFallbackBanner(dialog);
    }

    /**
     * Display, click, hide, expand and collapse events need no action here.
     */
    @Override
    public final void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
    }

    @Override
    public final void onAdExpanded(MaxAd ad) {
    }

    @Override
    public final void onAdCollapsed(MaxAd ad) {
    }

    public BannerAdListener(AddNoteDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
