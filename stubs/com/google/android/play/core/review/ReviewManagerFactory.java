// Stand-in for Play In-App Review (stubs/): there is no Play Store here, so the review request fails
// and the app's own fallback runs.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Tasks.forException(new IllegalStateException("Play Store not available"));
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                // This completes at once without showing anything, where the real flow may show
                // the review dialog.
                return Tasks.forResult(null);
            }
        };
    }
}
