/*
 * Failure listener that ignores the exception and still routes the splash screen onward, so a
 * failed task does not leave it waiting.
 */
package app.calendar.ui;

import com.caldania.agendaplanner.activities.SplashScreenActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class SplashFailureListener implements OnFailureListener {
    public final SplashScreenActivity activity;

    public SplashFailureListener(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    @Override
    public final void onFailure(Exception exc) {
        this.activity.routeToNextScreen();
    }
}
