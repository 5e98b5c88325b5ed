/*
 * Ad listener for the language screen that hides both shimmer loading placeholders when an ad
 * fails to load (8 is View.GONE), so no empty loading skeleton stays on screen. Other callbacks
 * keep the AdListener defaults.
 */
package app.calendar.ui;

import com.caldania.agendaplanner.activities.LanguageActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class LanguageAdFailListener extends AdListener {
    public final LanguageActivity activity;

    public LanguageAdFailListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        this.activity.shimmerView.setVisibility(8);
        this.activity.shimmerViewSmall.setVisibility(8);
    }
}
