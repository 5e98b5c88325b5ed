/*
 * Reacts to the outcome of a Google Mobile Ads banner load in the note editor. A loaded ad shows
 * the ad container and a failed load hides it. In both cases the shimmer placeholder is removed.
 */
package app.notes.editor;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdMobBannerListener extends AdListener {
    public final NoteEditDialog activity;

    public AdMobBannerListener(NoteEditDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adContainer.setVisibility(View.VISIBLE);
        activity.shimmerView.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadError) {
        activity.adContainer.setVisibility(View.GONE);
        activity.shimmerView.setVisibility(View.GONE);
    }
}
