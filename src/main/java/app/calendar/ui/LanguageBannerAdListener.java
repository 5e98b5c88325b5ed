/*
 * Banner ad listener for the language screen. A failed load hides both shimmer placeholders, as
 * LanguageAdFailListener does, and a click is received without any action.
 */
package app.calendar.ui;

import com.caldania.agendaplanner.activities.LanguageActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class LanguageBannerAdListener extends AdListener {
    public final LanguageActivity activity;

    public LanguageBannerAdListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        this.activity.shimmerView.setVisibility(8);
        this.activity.shimmerViewSmall.setVisibility(8);
    }

    /**
     * The empty override means a click starts no work here.
     */
    @Override
    public final void onAdClicked() {}
}
