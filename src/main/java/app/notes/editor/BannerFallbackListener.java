package app.notes.editor;

import android.view.View;

import ads.BannerListener;
import ads.BannerLoadError;

public final class BannerFallbackListener extends BannerListener {

    public final AddNoteDialog dialog;

    @Override
    public final void onAdLoaded() {
        dialog.adContainer.setVisibility(View.VISIBLE);
        dialog.shimmerView.setVisibility(View.GONE);
    }

    /**
     * Both networks have failed, so the ad area is hidden completely, with no empty space or
     * shimmer left behind.
     */
    @Override
    public final void onAdFailedToLoad(BannerLoadError adError) {
        dialog.adContainer.setVisibility(View.GONE);
        dialog.shimmerView.setVisibility(View.GONE);
    }

    public BannerFallbackListener(AddNoteDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
