// Stand-in for Play In-App Review (stubs/): there is no Play Store here, so the review request fails
// and the app's own fallback runs.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
