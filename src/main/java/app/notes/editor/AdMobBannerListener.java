package app.notes.editor;

import android.view.View;

/**
 * Last step of the banner chain. On failure both the container and the shimmer are hidden, leaving
 * no ad space.
 */
public final class AdMobBannerListener extends o6.d_2 {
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
    public void onAdFailedToLoad(o6.n_2 loadError) {
        activity.adContainer.setVisibility(View.GONE);
        activity.shimmerView.setVisibility(View.GONE);
    }
}
