/*
 * Posts a morning summary of how many distinctly titled events start today and renews the daily
 * cycle through DailyMorningEventsWorker.schedule. onReceive wakes the screen, checks the action,
 * and stores the morning mode in the static dailyMorning. When that mode is nonzero and daily
 * notifications are on, it calls getTodaysEventsCount. That method queries calendar instances
 * starting between today's midnight and tomorrow's and counts distinct titles. It hands the count
 * to scheduleNotification, which posts under id 1 and calls the schedule method; in mode 2 with no
 * events it only calls the schedule method.
 */
package com.caldania.agendaplanner.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.PowerManager;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.caldania.agendaplanner.work_scheduler.DailyMorningEventsWorker;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

import ringtone.RingtonePlayer;

public class NotificationReceiverMorning extends BroadcastReceiver {

    private static final String WORK_TAG = "NotificationReceiver";
    private NotificationManagerCompat notificationManager;
    private Context mContext;
    /**
     * Written by onReceive and read later by getTodaysEventsCount to choose the mode: 0 is off, 2
     * posts only when events exist, and any other nonzero value always posts.
     */
    private static long dailyMorning;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Must come before wakeUpScreen, which reads this field rather than the parameter.
        mContext = context;
        wakeUpScreen();
        notificationManager = NotificationManagerCompat.from(context);
        Log.e("NotificationReceiver", "NotificationReceiver");

        // Only the morning action, compared ignoring case, goes on; a null intent also returns
        // here.
        if (intent == null || !intent.getAction().equalsIgnoreCase("com.caldania.agendaplanner.DailyMorningEventReceiver"))
            return;

        dailyMorning = SharedPreferenceUtils.getInstance(mContext).getLong(AppConstants.morningNotificationChannel);
        boolean notificationEnabled = SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationEventsDailyKey);
        // Needs both a nonzero mode and the daily switch; otherwise nothing is posted or scheduled
        // from here.
        if (dailyMorning !=0 && notificationEnabled) {
            getTodaysEventsCount(mContext);
        }
    }

    /**
     * While the screen is off, a screen-waking lock and a CPU lock are each taken for 10000 ms and
     * lapse on their own.
     */
    private void wakeUpScreen() {
        if (mContext == null) return;

        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        if (!powerManager.isScreenOn()) {
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.ON_AFTER_RELEASE,
                    "MyLock");
            wakeLock.acquire(10000);
            PowerManager.WakeLock lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "LockCpu");
            lock.acquire(10000);
        }
    }

    public void getTodaysEventsCount(Context context) {
        // Missing calendar permission ends the call before any scheduling happens.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ArrayList<DailyMorningEventsWorker.MorningEventEntry> tomorrowEvents = new ArrayList<>();
        int eventCount = 0;

        // Local midnight at the start of today. Here startOfTomorrow holds today's start and
        // endOfTomorrow holds the next midnight. Example: at 7:00 on 1 March the window runs from
        // 1 March 00:00 up to 2 March 00:00.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long startOfTomorrow = calendar.getTimeInMillis();

        calendar.add(Calendar.DATE, 1);
        long endOfTomorrow = calendar.getTimeInMillis();

        String[] projection = new String[]{
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END,
                CalendarContract.Events.DELETED
        };

        // Keeps only occurrences starting today; the URI range alone would also return ones that
        // began yesterday and run into today.
        String selection = CalendarContract.Instances.BEGIN + " >= ? AND " +
                CalendarContract.Instances.BEGIN + " < ?";

        String[] selectionArgs = new String[]{
                String.valueOf(startOfTomorrow),
                String.valueOf(endOfTomorrow)
        };

        // Begin and end are appended as path segments, which the Instances URI requires.
        Cursor cursor = context.getContentResolver().query(
                ContentUris.appendId(ContentUris.appendId(CalendarContract.Instances.CONTENT_URI.buildUpon(),
                        startOfTomorrow), endOfTomorrow).build(),
                projection,
                selection,
                selectionArgs,
                null
        );

        // A null cursor counts as no events today.
        if (cursor != null) {

            SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
            while (cursor.moveToNext()) {
                // Skips rows flagged deleted or with an empty title; a recurring event contributes
                // one row per occurrence.
                boolean deleted = cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.DELETED)) != 0;
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.TITLE))) && !deleted) {
                    String eventTitle = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.TITLE));
                    String startTime = timeFormat.format(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Instances.BEGIN)));
                    String endTime = timeFormat.format(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Instances.END)));
                    tomorrowEvents.add(new DailyMorningEventsWorker.MorningEventEntry(eventTitle, startTime, endTime));
                    // Logs each kept occurrence's title and formatted start and end times.
                    Log.e("dailyMorning",eventTitle+" "+startTime+" "+endTime);

                }
            }
            cursor.close();
        }

        // Mode 2 with nothing found posts nothing but still calls the worker's schedule.
        if (dailyMorning == 2) {
            if (tomorrowEvents.size() > 0) {
                ArrayList<DailyMorningEventsWorker.MorningEventEntry> uniqueList = new ArrayList<>();
                HashSet<String> seenNames = new HashSet<>();
                // Count events with distinct titles
                for (DailyMorningEventsWorker.MorningEventEntry item : tomorrowEvents) {
                    // Titles are exact and case-sensitive: "Gym", "gym", "Gym" count as 2.
                    if (!seenNames.contains(item.title)) {
                        seenNames.add(item.title);
                        uniqueList.add(item);
                        eventCount = eventCount + 1;
                    }
                }
                scheduleNotification(context, eventCount);
            } else {
                DailyMorningEventsWorker.schedule(context);
            }
        } else {
            if (tomorrowEvents.size() > 0) {
                ArrayList<DailyMorningEventsWorker.MorningEventEntry> uniqueList = new ArrayList<>();
                HashSet<String> seenNames = new HashSet<>();
                for (DailyMorningEventsWorker.MorningEventEntry item : tomorrowEvents) {
                    if (!seenNames.contains(item.title)) {
                        seenNames.add(item.title);
                        uniqueList.add(item);
                        eventCount = eventCount + 1;
                    }
                }
                scheduleNotification(context, eventCount);
            } else {
                // Other modes announce an empty day as "0 Event Today".
                scheduleNotification(context, 0);
            }
        }
    }

    private void scheduleNotification(Context context, int eventCount) {
        Log.e("NotificationReceiver", "NotificationReceiver");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Shares the day-before channel with the evening summary; an existing channel keeps
            // its user settings.
            NotificationChannel eventsChannel = new NotificationChannel(
                    "channel_day_before",
                    "channel_day_before_name",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(eventsChannel);
        }

        Intent notificationIntent = new Intent(context, MainActivity.class).putExtra("TAB_TYPE", "TYPE_CALENDAR");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


        // Plays whether or not the notification is posted below.
        if (SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationSoundEventsKey)) {
            RingtonePlayer reminderManager = RingtonePlayer.getInstance(context);
            reminderManager.play(true);
        }

        // Request code 1 and notify id 1 keep this apart from the evening summary's 0, so both can
        // show at once and each morning replaces the last.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_day_before");
        builder.setSmallIcon(R.drawable.ic_calendar_unselecte);
        builder.setColor(context.getResources().getColor(R.color.colorPrimary));
        // The count goes in front, e.g. 2 gives "2 Event Today".
        builder.setContentTitle(eventCount + " Event Today");
        builder.setContentText("Tap to check details");
        builder.setContentIntent(pendingIntent);
        builder.setOnlyAlertOnce(true);
        builder.setVibrate(new long[]{0, 1000, 1000, 1000, 1000});
        builder.setAutoCancel(true);
        builder.setShowWhen(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);

        if (SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationEventsDailyKey)) {
            // A null service skips posting; the schedule call below can still run.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.notify(1, builder.build());
            }
            // Re-read, so a mode switched off in the meantime stops the worker's schedule call.
            long morning = SharedPreferenceUtils.getInstance(context).getLong(AppConstants.morningNotificationChannel);
            boolean notificationEnabled = SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationEventsDailyKey);
            if (morning !=0 && notificationEnabled) {
                DailyMorningEventsWorker.schedule(context);
            }
        }

    }



    /**
     * Local hours 8 to 22 return true; 23:00 returns false.
     */
    public boolean isBetween8AMto11PM() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY); // 0-23
        return hour >= 8 && hour < 23; // 8AM to 10:59PM
    }
}
