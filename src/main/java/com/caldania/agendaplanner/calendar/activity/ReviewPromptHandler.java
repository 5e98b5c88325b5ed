/*
 * Each requestReview call creates a new ReviewManager from the held Activity and returns at once;
 * the request runs asynchronously, and its outcome arrives later at a ReviewFlowListener given
 * this handler and that manager.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.app.Activity;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Asks Play for an in-app review of the app; ReviewFlowListener launches it, or opens the store
 * listing when the request fails.
 */
public final class ReviewPromptHandler {
    public final Activity activity;

    public ReviewPromptHandler(Activity activity) {
        this.activity = activity;
    }

    public final void requestReview() {
        ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(this, reviewManager));
    }
}
