/*
 * Receives the result of a Play in-app review request made by ReviewPromptHandler. A successful
 * request yields a ReviewInfo that goes to launchReviewFlow, and ReviewLogListener takes that
 * flow's completion. A failed request opens the app's store listing through the handler's
 * Activity. Each instance serves one request and holds the handler and the manager that made it.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Handles the result of an in-app review request.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewPromptHandler activity;
    /**
     * The manager that issued the request, reused so the flow is launched by the same instance
     * that returned the ReviewInfo.
     */
    public final ReviewManager reviewManager;

    public ReviewFlowListener(ReviewPromptHandler activity, ReviewManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        // On success, the review flow is launched against MainActivity.mainActivity, not the
        // handler's activity.
        if (task.isSuccessful()) {
            // getResult is read only after isSuccessful, since on a failed Task it throws instead
            // of returning.
            ReviewInfo reviewInfo = task.getResult();
            Log.d("ASD", "Review--" + reviewInfo);
            Task<Void> flow = this.reviewManager.launchReviewFlow(MainActivity.mainActivity, reviewInfo);
            flow.addOnCompleteListener(new ReviewLogListener());
        } else {
            // If the request failed, the store listing opens instead. It tries the market: scheme
            // first. If no app handles that scheme, ActivityNotFoundException sends it to the web
            // listing.
            try {
                this.activity.activity.startActivity((new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.activity.activity.getPackageName()))));
            } catch (ActivityNotFoundException e) {
                this.activity.activity.startActivity((new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + this.activity.activity.getPackageName()))));
            }
        }

    }
}
