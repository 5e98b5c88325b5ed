/*
 * After the device finishes booting, reschedules the daily morning and evening event workers. Each
 * worker is scheduled only if its stored preference id is nonzero and the daily-events preference
 * is on.
 */
package com.caldania.agendaplanner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.caldania.agendaplanner.work_scheduler.DailyEveningEventsWorker;
import com.caldania.agendaplanner.work_scheduler.DailyMorningEventsWorker;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast other than boot completed is ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            long morningAlarmId = SharedPreferenceUtils.getInstance(context).getLong(AppConstants.morningNotificationChannel);
            boolean isMorningEnabled = SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationEventsDailyKey);
            // A stored value of 0 is treated as not set up, so the morning worker is not
            // scheduled.
            if (morningAlarmId != 0 && isMorningEnabled) {
                DailyMorningEventsWorker.schedule(context);
            }

            long eveningAlarmId = SharedPreferenceUtils.getInstance(context).getLong(AppConstants.eveningNotificationChannel);
            // Both branches read the same notificationEventsDailyKey, so switching it off skips
            // both workers.
            boolean isEveningEnabled = SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationEventsDailyKey);
            if (eveningAlarmId != 0 && isEveningEnabled) {
                DailyEveningEventsWorker.schedule(context);
            }
        }
    }


}
