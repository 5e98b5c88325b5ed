package app.calendar.ui;

import com.caldania.agendaplanner.activities.LanguageActivity;

public final class LanguageAdFailListener extends o6.d_2 {
    public final LanguageActivity activity;

    public LanguageAdFailListener(LanguageActivity activity) {
        this.activity = activity;
    }

    /**
     * On a failed load only the placeholders are hidden (8 is GONE). adContainer is left as it
     * was.
     */
    @Override
    public final void onAdFailedToLoad(o6.n_2 error) {
        this.activity.adShimmer.setVisibility(8);
        this.activity.adLoadingLayout.setVisibility(8);
    }
}
