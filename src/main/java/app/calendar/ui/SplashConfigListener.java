/*
 * Completion handler for the splash screen's remote config task. It copies config values into
 * static AppConstants fields and stores the two notification channel longs in shared preferences.
 * A daily worker is scheduled when its stored value is nonzero and the daily flag is on, and then
 * the handler routes onward. The task's outcome is not read, so it uses whatever values
 * mRemoteConfig returns when it completes.
 */
package app.calendar.ui;

import android.util.Log;

import com.caldania.agendaplanner.activities.SplashScreenActivity;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.caldania.agendaplanner.work_scheduler.DailyEveningEventsWorker;
import com.caldania.agendaplanner.work_scheduler.DailyMorningEventsWorker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SplashConfigListener implements OnCompleteListener<Boolean> {
    public final SplashScreenActivity activity;

    public SplashConfigListener(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        Log.d("ASD", "Config params updated----");
        SplashScreenActivity splashScreenActivity = this.activity;
        AppConstants.pendingEventKey = splashScreenActivity.mRemoteConfig.getString("event_backinter");
        AppConstants.dailyReminderId = splashScreenActivity.mRemoteConfig.getLong("eventback");
        // Both longs are written before the checks below read them back, so scheduling sees the
        // values from this run.
        SharedPreferenceUtils.getInstance(splashScreenActivity).setLong(AppConstants.eveningNotificationChannel, splashScreenActivity.mRemoteConfig.getLong(AppConstants.eveningNotificationChannel));
        SharedPreferenceUtils.getInstance(splashScreenActivity).setLong(AppConstants.morningNotificationChannel, splashScreenActivity.mRemoteConfig.getLong(AppConstants.morningNotificationChannel));
        // The daily alarms are first set here, once the values that switch them are stored, with
        // the checks BootReceiver uses when it sets them again after a reboot.
        boolean isDailyEnabled = SharedPreferenceUtils.getInstance(splashScreenActivity).getBoolean(AppConstants.notificationEventsDailyKey);
        // Each worker needs both a nonzero stored long and the daily flag. For example, a morning
        // value of 0 skips the morning worker even when the daily flag is on.
        if (SharedPreferenceUtils.getInstance(splashScreenActivity).getLong(AppConstants.morningNotificationChannel) != 0 && isDailyEnabled) {
            DailyMorningEventsWorker.schedule(splashScreenActivity);
        }
        if (SharedPreferenceUtils.getInstance(splashScreenActivity).getLong(AppConstants.eveningNotificationChannel) != 0 && isDailyEnabled) {
            DailyEveningEventsWorker.schedule(splashScreenActivity);
        }
        // These remaining config values are set before routing, so the next screen reads them.
        AppConstants.morningNotificationId = splashScreenActivity.mRemoteConfig.getLong("appopen_flag");
        AppConstants.isBypassOverlay = splashScreenActivity.mRemoteConfig.getBoolean("bypass_overlay");
        AppConstants.eveningNotificationId = splashScreenActivity.mRemoteConfig.getLong("aftercall_back_fill");
        AppConstants.isAppOpenEnabled = splashScreenActivity.mRemoteConfig.getBoolean("isappopen_resume");
        this.activity.routeToNextScreen();
    }
}
