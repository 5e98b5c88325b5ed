/*
 * Deferred task that starts PopUpActivity from the overlay-permission screen. It builds the intent
 * on the application context and sets FLAG_ACTIVITY_SINGLE_TOP, so an instance already at the top
 * of the task is reused, not stacked.
 */
package app.calendar.ui;

import android.content.Intent;

import com.caldania.agendaplanner.activities.OverlayPermissionActivity;
import com.caldania.agendaplanner.activities.PopUpActivity;

public final class PopUpLaunchRunnable implements Runnable {
    public final OverlayPermissionActivity activity;

    public PopUpLaunchRunnable(OverlayPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent serviceIntent = new Intent(activity.getApplicationContext(), PopUpActivity.class);
        serviceIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(serviceIntent);
    }
}
