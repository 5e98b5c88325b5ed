/*
 * Runs again the schedule calls of the daily morning and evening event workers whenever the system
 * clock or time zone changes, and ignores other actions. Each worker is scheduled only if its
 * stored channel value is non-zero and the daily events preference is on. The two checks are
 * independent, so either worker, both or neither may be scheduled.
 */
package com.caldania.agendaplanner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.caldania.agendaplanner.work_scheduler.DailyEveningEventsWorker;
import com.caldania.agendaplanner.work_scheduler.DailyMorningEventsWorker;

public class TimeChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        if ((Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) || (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction()))) {

            Log.e("TimeChangeReceiver", "TimeChangeReceiver");
            long morningChannel = SharedPreferenceUtils.getInstance(context).getLong(AppConstants.morningNotificationChannel);
            boolean isEvents = SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationEventsDailyKey);
            // A stored value of 0 skips that worker; both checks read the same
            // notificationEventsDailyKey preference.
            if ((morningChannel != 0) && isEvents) {
                DailyMorningEventsWorker.schedule(context);
            }
            long eveningChannel = SharedPreferenceUtils.getInstance(context).getLong(AppConstants.eveningNotificationChannel);
            boolean isEvents2 = SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationEventsDailyKey);
            if ((eveningChannel != 0) && isEvents2) {
                DailyEveningEventsWorker.schedule(context);
            }
        }
    }
}
