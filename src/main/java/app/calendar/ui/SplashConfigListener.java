package app.calendar.ui;

import android.util.Log;

import com.caldania.agendaplanner.activities.SplashScreenActivity;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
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
        AppConstants.remoteSettings = splashScreenActivity.remoteConfig.getSettings();
        AppConstants.eventBack = splashScreenActivity.remoteConfig.getLong("eventback");
        // The two notification values are stored in preferences under the same keys they are read
        // with. The others live only in static AppConstants fields.
        SharedPreferenceUtils.getInstance(splashScreenActivity).setLong(AppConstants.EVENING_NOTIFICATION_CHANNEL, splashScreenActivity.remoteConfig.getLong(AppConstants.EVENING_NOTIFICATION_CHANNEL));
        SharedPreferenceUtils.getInstance(splashScreenActivity).setLong(AppConstants.MORNING_NOTIFICATION_CHANNEL, splashScreenActivity.remoteConfig.getLong(AppConstants.MORNING_NOTIFICATION_CHANNEL));
        AppConstants.appOpenFlag = splashScreenActivity.remoteConfig.getLong("appopen_flag");
        AppConstants.IS_BYPASS_OVERLAY = splashScreenActivity.remoteConfig.getBoolean("bypass_overlay");
        AppConstants.afterCallBackFill = splashScreenActivity.remoteConfig.getLong("aftercall_back_fill");
        AppConstants.isAppOpenResume = splashScreenActivity.remoteConfig.getBoolean("isappopen_resume");
        // Routing comes after every value is copied, so the next screen sees them.
        this.activity.routeToNextScreen();
    }
}
