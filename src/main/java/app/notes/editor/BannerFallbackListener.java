/*
 * Listens to the AdMob fallback banner. When it loads, the ad shows and the shimmer hides; when it
 * fails, both hide, leaving no ad space.
 */
package app.notes.editor;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerFallbackListener extends AdListener {

    public final AddNoteDialog dialog;

    @Override
    public final void onAdLoaded() {
        dialog.adContainer.setVisibility(View.VISIBLE);
        dialog.shimmerView.setVisibility(View.GONE);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        dialog.adContainer.setVisibility(View.GONE);
        dialog.shimmerView.setVisibility(View.GONE);
    }

    public BannerFallbackListener(AddNoteDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
