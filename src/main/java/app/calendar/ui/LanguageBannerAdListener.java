package app.calendar.ui;

import com.caldania.agendaplanner.activities.LanguageActivity;

public final class LanguageBannerAdListener extends o6.d_2 {
    public final LanguageActivity activity;

    public LanguageBannerAdListener(LanguageActivity activity) {
        this.activity = activity;
    }

    /**
     * A failure only hides the placeholders (8 is GONE). adContainer keeps its state.
     */
    @Override
    public final void onAdFailedToLoad(o6.n_2 error) {
        this.activity.adShimmer.setVisibility(8);
        this.activity.adLoadingLayout.setVisibility(8);
    }

    /**
     * Ad clicks are deliberately ignored.
     */
    @Override
    public final void onAdClicked() {}
}
