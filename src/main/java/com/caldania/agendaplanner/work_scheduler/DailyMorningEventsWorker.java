/*
 * Schedules the once-a-day notification alarms. schedule passes hour 8,
 * NotificationReceiverMorning, its action and request code 1 to scheduleDaily; the evening worker
 * calls scheduleDaily with its own values. MorningEventEntry carries one event's title and its
 * start and end times as text.
 */
package com.caldania.agendaplanner.work_scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.caldania.agendaplanner.receiver.NotificationReceiverMorning;

import java.util.Calendar;

/**
 * The morning "N Event Today" notification: its daily alarm, and one event of the day as the
 * receiver lists it.
 */
public class DailyMorningEventsWorker {

    public static class MorningEventEntry {
        public String title;
        public String startTime;
        public String endTime;

        public MorningEventEntry(String title, String startTime, String endTime) {
            this.title = title;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    /**
     * Sets the daily alarm that sends the DailyMorningEventReceiver action at the next 8:00. The
     * same PendingIntent is used every time, so a new call replaces the old alarm.
     */
    public static void schedule(Context context) {
        scheduleDaily(context, 8, NotificationReceiverMorning.class, "com.caldania.agendaplanner.DailyMorningEventReceiver", 1);
    }

    /** A repeating daily alarm at the next hour:00 that sends the action to the receiver. */
    static void scheduleDaily(Context context, int hour, Class<?> receiver, String action, int requestCode) {
        // Starts from now and is moved to hour:00:00.000 of the same day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time already reached rolls to tomorrow. Called at 09:15 with hour 8, today's 08:00 has
        // passed, so the first alarm is tomorrow at 08:00; called at 07:59, it stays today.
        // Because of <=, a call at exactly 08:00:00.000 also rolls forward.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DATE, 1);
        }
        Intent intent = new Intent(context, receiver).setAction(action);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. setRepeating lets the system batch
        // deliveries, so an alarm may arrive somewhat after hour:00.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
