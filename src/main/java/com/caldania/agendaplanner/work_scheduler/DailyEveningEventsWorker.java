/*
 * Evening counterpart of the morning alarm. schedule hands hour 20, NotificationReceiverEvening
 * and its action to DailyMorningEventsWorker.scheduleDaily. EveningEventEntry carries one event's
 * title and its start and end times as text.
 */
package com.caldania.agendaplanner.work_scheduler;

import android.content.Context;

import com.caldania.agendaplanner.receiver.NotificationReceiverEvening;

/**
 * The evening "N Event Tomorrow" notification: its daily alarm, and one event of tomorrow as the
 * receiver lists it.
 */
public class DailyEveningEventsWorker {

    public static class EveningEventEntry {
        public String title;
        public String startTime;
        public String endTime;

        public EveningEventEntry(String title, String startTime, String endTime) {
            this.title = title;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    /**
     * Sets the daily alarm that sends the DailyEveningEventReceiver action at the next 20:00. The
     * same PendingIntent is used every time, so a new call replaces the old alarm.
     */
    public static void schedule(Context context) {
        // Request code 0 and its own action keep this PendingIntent apart from the morning one,
        // which uses 1, so neither alarm replaces the other.
        DailyMorningEventsWorker.scheduleDaily(context, 20, NotificationReceiverEvening.class, "com.caldania.agendaplanner.DailyEveningEventReceiver", 0);
    }
}
