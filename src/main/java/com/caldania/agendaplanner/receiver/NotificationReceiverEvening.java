/*
 * Posts an evening summary of how many distinctly titled events start tomorrow and keeps the daily
 * cycle going. onReceive wakes the screen, checks the action, and reads the evening mode into the
 * static dailyEvening. When that mode is nonzero and daily notifications are on, it calls
 * getTomorrowEventsCount. That method queries calendar instances starting within tomorrow's local
 * day and counts distinct titles. It then either posts through scheduleNotification, which also
 * calls DailyEveningEventsWorker.schedule, or, in mode 2 with no events, calls only that schedule
 * method.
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
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.caldania.agendaplanner.work_scheduler.DailyEveningEventsWorker;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

import ringtone.RingtonePlayer;

public class NotificationReceiverEvening extends BroadcastReceiver {

    private static final String WORK_TAG = "NotificationReceiver";
    private NotificationManagerCompat notificationManager;
    private Context mContext;
    /**
     * Static and written by onReceive before getTomorrowEventsCount reads it, so calling that
     * method directly uses whatever value the last broadcast stored. 0 means off, and 2 means post
     * only when events exist.
     */
    private static long dailyEvening;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Set before wakeUpScreen, which reads the field; the screen wakes even if the action
        // check below fails.
        mContext = context;
        wakeUpScreen();
        notificationManager = NotificationManagerCompat.from(context);
        Log.e("NotificationReceiver", "NotificationReceiver");

        if (intent == null || !intent.getAction().equalsIgnoreCase("com.caldania.agendaplanner.DailyEveningEventReceiver"))
            return;


        dailyEvening = SharedPreferenceUtils.getInstance(context).getLong(AppConstants.eveningNotificationChannel);
        boolean notificationEnabled = SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationEventsDailyKey);
        // Both the mode and the daily switch must be on; otherwise nothing is posted and nothing
        // is scheduled from here.
        if (dailyEvening !=0 && notificationEnabled) {
            getTomorrowEventsCount(context);
        }
    }

    /**
     * Only while the screen is off, takes a screen-waking lock and a CPU lock, each ending on its
     * own after 10000 ms.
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

    public void getTomorrowEventsCount(Context context) {
        // Without calendar read permission it returns before any scheduling, so the daily cycle is
        // not renewed from this receiver.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ArrayList<DailyEveningEventsWorker.EveningEventEntry> tomorrowEvents = new ArrayList<>();
        int eventCount = 0;

        // Midnight today in the default time zone, then one day forward. Example: at 20:15 on 31
        // January the window runs from 1 February 00:00 up to 2 February 00:00. add rolls over
        // months and years and follows daylight-saving days of 23 or 25 hours.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        calendar.add(Calendar.DATE, 1);
        long startOfTomorrow = calendar.getTimeInMillis();

        calendar.add(Calendar.DATE, 1);
        long endOfTomorrow = calendar.getTimeInMillis();

        // Instances rows carry the event's columns too, so TITLE and DELETED come from the event
        // while BEGIN and END are per occurrence; a recurring event yields one row per occurrence.
        String[] projection = new String[]{
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END,
                CalendarContract.Events.DELETED
        };

        // The URI range also matches occurrences that began earlier and run into tomorrow; this
        // filter keeps only those that start inside the window.
        String selection = CalendarContract.Instances.BEGIN + " >= ? AND " +
                CalendarContract.Instances.BEGIN + " < ?";

        String[] selectionArgs = new String[]{
                String.valueOf(startOfTomorrow),
                String.valueOf(endOfTomorrow)
        };

        // The Instances URI needs the begin and end millis as path segments, in that order.
        Uri.Builder instancesUri = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(instancesUri, startOfTomorrow);
        ContentUris.appendId(instancesUri, endOfTomorrow);

        Cursor cursor = context.getContentResolver().query(
                instancesUri.build(),
                projection,
                selection,
                selectionArgs,
                null
        );

        // A null cursor leaves the list empty, which counts as no events.
        if (cursor != null) {

            // Times format like "9:05 AM" in the device locale; they fill the entries but play no
            // part in the count.
            SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
            while (cursor.moveToNext()) {
                // Deleted rows and rows with an empty title are skipped.
                boolean deleted = cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.DELETED)) != 0;
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.TITLE))) && !deleted) {
                    String eventTitle = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.TITLE));
                    String startTime = timeFormat.format(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Instances.BEGIN)));
                    String endTime = timeFormat.format(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Instances.END)));
                    tomorrowEvents.add(new DailyEveningEventsWorker.EveningEventEntry(eventTitle, startTime, endTime));
                }
            }
            cursor.close();
        }

        // Mode 2 posts only when something is found and otherwise only calls the worker's
        // schedule; any other nonzero mode always posts, with 0 when nothing is found.
        if (dailyEvening == 2) {
            if (tomorrowEvents.size() > 0) {
                ArrayList<DailyEveningEventsWorker.EveningEventEntry> uniqueList = new ArrayList<>();
                HashSet<String> seenNames = new HashSet<>();
                // Count events with distinct titles
                for (DailyEveningEventsWorker.EveningEventEntry item : tomorrowEvents) {
                    // Titles compare exactly, case included. Example: "Standup", "Standup",
                    // "Lunch" give a count of 2.
                    if (!seenNames.contains(item.title)) {
                        seenNames.add(item.title);
                        uniqueList.add(item);
                        eventCount = eventCount + 1;
                    }
                }
                scheduleNotification(context, eventCount);
            } else {
                DailyEveningEventsWorker.schedule(context);
            }
        } else {
            if (tomorrowEvents.size() > 0) {
                ArrayList<DailyEveningEventsWorker.EveningEventEntry> uniqueList = new ArrayList<>();
                HashSet<String> seenNames = new HashSet<>();
                for (DailyEveningEventsWorker.EveningEventEntry item : tomorrowEvents) {
                    if (!seenNames.contains(item.title)) {
                        seenNames.add(item.title);
                        uniqueList.add(item);
                        eventCount = eventCount + 1;
                    }
                }
                scheduleNotification(context, eventCount);
            } else {
                // Posts "0 Event Tomorrow", so the evening summary still appears on an empty day.
                scheduleNotification(context, 0);
            }
        }
    }

    /**
     * Posts with the fixed id 0 and request code 0, so each evening replaces the previous summary.
     * The morning receiver uses 1 for both. The next evening alarm is scheduled here, or in
     * getTomorrowEventsCount when mode 2 has no events.
     */
    private void scheduleNotification(Context context, int eventCount) {
        Log.e("NotificationReceiver", "NotificationReceiver");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Same channel id as the morning summary; re-creating it on each call keeps the
            // existing channel and its user settings.
            NotificationChannel eventsChannel = new NotificationChannel(
                    "channel_day_before",
                    "channel_day_before_name",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(eventsChannel);
        }

        Intent notificationIntent = new Intent(context, MainActivity.class).putExtra("TAB_TYPE", "TYPE_CALENDAR");
        // NEW_TASK is needed to start an activity from a receiver; CLEAR_TASK opens the app fresh
        // on the calendar tab.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


        // The tone depends only on the sound setting and plays before the posting check below.
        if (SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationSoundEventsKey)) {
            RingtonePlayer reminderManager = RingtonePlayer.getInstance(context);
            reminderManager.play(true);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_day_before");
        builder.setSmallIcon(R.drawable.ic_calendar_unselecte);
        builder.setColor(context.getResources().getColor(R.color.colorPrimary));
        // The count is placed in front, e.g. 3 gives "3 Event Tomorrow".
        builder.setContentTitle(eventCount + " Event Tomorrow");
        builder.setContentText("Tap to check details");
        builder.setContentIntent(pendingIntent);
        builder.setOnlyAlertOnce(true);
        builder.setVibrate(new long[]{0, 1000, 1000, 1000, 1000});
        builder.setAutoCancel(true);
        builder.setShowWhen(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);

        // The framework NotificationManager posts here, not the compat field. A null service skips
        // posting, but the schedule call below can still run.
        if (SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationEventsDailyKey)) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.notify(0, builder.build());
            }
            // Preferences are read again, so an evening mode turned off since onReceive stops the
            // worker's schedule call.
            long evening = SharedPreferenceUtils.getInstance(context).getLong(AppConstants.eveningNotificationChannel);
            boolean notificationEnabled = SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationEventsDailyKey);
            if (evening !=0 && notificationEnabled) {
                DailyEveningEventsWorker.schedule(context);
            }
        }

    }



    /**
     * True for local hours 8 through 22: 22:59 gives true, while 23:00 and 7:59 give false.
     */
    public boolean isBetween8AMto11PM() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY); // 0-23
        return hour >= 8 && hour < 23; // 8AM to 10:59PM
    }
}
