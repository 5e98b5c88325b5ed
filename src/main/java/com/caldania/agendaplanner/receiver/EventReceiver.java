/*
 * Turns one broadcast about a single calendar event into a notification, an alarm service start,
 * or a cancellation. onReceive stores the context in a field, wakes the screen through
 * wakeUpScreen, checks the action, then reads EVENT_NOTIFY from the extras. For a set request,
 * events whose account name contains "Holidays" get a notification posted under the event id with
 * a fixed "8am" line. All other events get one posted under the id plus 500, showing the range
 * text trimmed by removeBeforeCharacter, and AlarmService is then started with the same extras. A
 * cancel request removes both ids.
 */
package com.caldania.agendaplanner.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.caldania.agendaplanner.CalendarApp;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.EventTriggerActivity;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.service.AlarmService;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;

import androidx.core.content.ContextCompat;

import ringtone.RingtonePlayer;

@Keep
public class EventReceiver extends BroadcastReceiver {

    /**
     * Reassigned at the start of every onReceive and read by wakeUpScreen, so it must be set
     * before that call; while it is null, wakeUpScreen does nothing.
     */
    public Context mContext;

    public NotificationManagerCompat notificationManager;

    /**
     * Partial lock held in the non-holiday branch from just before the service start until the
     * start call returns.
     */
    private PowerManager.WakeLock wakeLock;

    private String[] daysList =
            {"", "Monday", "Tuesday", "Wednesday",
                    "Thursday", "Friday", "Saturday", "Sunday"};

    /**
     * Acts only while the screen is off. A full lock with ACQUIRE_CAUSES_WAKEUP turns the screen
     * on, and a partial lock keeps the CPU running. Both use a 10000 ms timeout, so they lapse on
     * their own after 10 seconds.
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

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("onReceive call", "onReceive call");
        // mContext must be set first because wakeUpScreen reads the field, not the parameter. The
        // screen wakes before the action check, so a broadcast with another action still wakes it.
        mContext = context;
        wakeUpScreen();
        notificationManager = NotificationManagerCompat.from(context);
        // Only this action, compared ignoring case, goes on; any other action returns with nothing
        // posted.
        if (intent == null || !intent.getAction().equalsIgnoreCase("com.caldania.agendaplanner.EventReceiver")) return;

        NotificationCompat.Builder nBuilder;
        Bundle dataBundle = intent.getExtras();
        // EVENT_NOTIFY picks the path: the set value posts, the cancel value removes, and any
        // other value does nothing.
        if (dataBundle.getString("EVENT_NOTIFY").equalsIgnoreCase("EVENT_NOTIFICATION_SET")) {

            int notifyID;

            // Channels exist only from API 26. Re-creating one with an existing id keeps that
            // channel and its user settings, so doing it on each broadcast is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel importantChannel = new NotificationChannel(
                        "channel_important",
                        CalendarApp.channelName,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(importantChannel);
            }

            // Only the non-holiday branch shows this text. Example: "Mon · 9:00 – 10:00" becomes
            // "9:00 – 10:00"; text without '·' is kept whole and only trimmed.
            String target_day = dataBundle.getString("EVENT_RANGE");
            if (target_day != null) {
                target_day = removeBeforeCharacter(target_day, '·').trim();
            }

            // The match is case-sensitive and may be anywhere in the account name; an empty or
            // missing name goes to the other branch.
            if (!TextUtils.isEmpty(dataBundle.getString("EVENT_ACCOUNT_NAME")) && dataBundle.getString("EVENT_ACCOUNT_NAME").contains("Holidays")) {

                Intent notificationIntent = new Intent(context, MainActivity.class)
                        .putExtra("TAB_TYPE", "TYPE_EVENTS");
                // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TASK
                // replaces any existing task so the app opens fresh on the events tab.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationIntent.putExtra("EVENT_ID", dataBundle.getLong("EVENT_ID"));

                // The holiday notification plays the chosen tone once. It starts no alarm screen.
                if (SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationSoundEventsKey)) {
                    RingtonePlayer reminderManager = RingtonePlayer.getInstance(context);
                    reminderManager.play(true);
                }

                // Using the event id as the request code gives each event its own PendingIntent,
                // so one event's extras don't overwrite another's. The cast keeps only the low 32
                // bits of the id.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) dataBundle.getLong("EVENT_ID"), notificationIntent, PendingIntent.FLAG_IMMUTABLE);

                nBuilder = new NotificationCompat.Builder(context, "channel_important");
                nBuilder.setSmallIcon(R.drawable.ic_calendar_unselecte);
                nBuilder.setColor(context.getResources().getColor(R.color.colorPrimary));
                nBuilder.setContentTitle(dataBundle.getString("EVENT_TITLE"));
                // Example: location "Town Hall" gives "8am, Town Hall"; an empty location or "-"
                // gives just "8am".
                nBuilder.setContentText("8am" + (TextUtils.isEmpty(dataBundle.getString("EVENT_LOCATION")) || dataBundle.getString("EVENT_LOCATION").equals("-") ? "" : (", " + dataBundle.getString("EVENT_LOCATION"))));

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                inboxStyle.addLine("8am");
                inboxStyle.addLine(dataBundle.getString("EVENT_LOCATION").equals("-") ? "" : dataBundle.getString("EVENT_LOCATION"));
                inboxStyle.setBigContentTitle(dataBundle.getString("EVENT_TITLE"));
                nBuilder.setStyle(inboxStyle);

                nBuilder.setContentIntent(pendingIntent);
                nBuilder.setOnlyAlertOnce(true);
                // No delay, then vibrate 1000 ms, pause 1000 ms, vibrate 1000 ms, pause 1000 ms.
                nBuilder.setVibrate(new long[]{0, 1000, 1000, 1000, 1000});
                nBuilder.setAutoCancel(true);
                nBuilder.setShowWhen(true);
                nBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                nBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                nBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
                // The tone above depends only on the sound setting, so it can play even when this
                // setting keeps the notification from being posted.
                if (SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationEventsKey)) {
                    notifyID = (int) dataBundle.getLong("EVENT_ID");
                    notificationManager.notify(notifyID, nBuilder.build());
                }

            } else {
                Intent notificationIntent = new Intent(context, MainActivity.class)
                        .putExtra("TAB_TYPE", "TYPE_EVENTS");
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationIntent.putExtra("EVENT_ID", dataBundle.getLong("EVENT_ID"));

                PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) dataBundle.getLong("EVENT_ID"), notificationIntent, PendingIntent.FLAG_IMMUTABLE);

                nBuilder = new NotificationCompat.Builder(context, "channel_important");
                nBuilder.setSmallIcon(R.drawable.ic_calendar_unselecte);
                nBuilder.setColor(context.getResources().getColor(R.color.colorPrimary));
                nBuilder.setContentTitle(dataBundle.getString("EVENT_TITLE"));
                nBuilder.setContentText(target_day + (TextUtils.isEmpty(dataBundle.getString("EVENT_LOCATION")) || dataBundle.getString("EVENT_LOCATION").equals("-") ? "" : (", " + dataBundle.getString("EVENT_LOCATION"))));

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                inboxStyle.addLine(target_day);
                inboxStyle.addLine(dataBundle.getString("EVENT_LOCATION").equals("-") ? "" : dataBundle.getString("EVENT_LOCATION"));
                inboxStyle.setBigContentTitle(dataBundle.getString("EVENT_TITLE"));
                nBuilder.setStyle(inboxStyle);

                nBuilder.setContentIntent(pendingIntent);
                nBuilder.setOnlyAlertOnce(true);
                nBuilder.setVibrate(new long[]{0, 1000, 1000, 1000, 1000});
                nBuilder.setAutoCancel(true);
                nBuilder.setShowWhen(true);
                nBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                nBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                nBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
                if (SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationEventsKey)) {
                    // Offset keeps this id apart from the holiday notification of the same event
                    notifyID = (int) dataBundle.getLong("EVENT_ID") + 500;
                    notificationManager.notify(notifyID, nBuilder.build());
                }


                // Keeps the CPU awake for up to 10 minutes while the service start is requested;
                // it is released below as soon as that call returns.
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::WakeLock");
                wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);

                RingtonePlayer reminderManager = RingtonePlayer.getInstance(context);
                // A tone still ringing for an earlier alarm stops; the alarm screen plays its own.
                reminderManager.stop();

                // Handler() binds to the current thread's looper, which for onReceive is the main
                // thread. Five seconds after posting, the alarm service is stopped if it is still
                // running.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ActivityUiUtils.isServiceRunning(context, AlarmService.class)) {
                            context.stopService(new Intent(context, AlarmService.class));
                            int defaultIndex = EventTriggerActivity.DEFAULT_INDEX;
                        }
                    }
                }, 5000);
                Intent notificationIntent1 = new Intent(context, AlarmService.class);
                notificationIntent1.putExtras(dataBundle);

                // From API 26 a background start must go through startForegroundService. Any
                // exception is printed and swallowed, so the wake lock is still released below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        ContextCompat.startForegroundService(context, notificationIntent1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    context.startService(notificationIntent1);
                }
                wakeLock.release();
            }

        } else if (dataBundle.getString("EVENT_NOTIFY").equalsIgnoreCase("EVENT_NOTIFICATION_CANCEL")) {
            // Uses a null tag and the raw event id, the same id the holiday branch posts with.
            // The other branch posts with the id plus 500, so that id is cancelled too.
            notificationManager.cancel((int) dataBundle.getLong("EVENT_ID"));
            notificationManager.cancel((int) dataBundle.getLong("EVENT_ID") + 500);
        }

    }


    /**
     * Returns the text after the first ch, or str unchanged when ch is absent. Example: "a·b·c"
     * with '·' gives "b·c", and "abc" gives "abc". str must not be null; the caller checks for
     * that.
     */
    public String removeBeforeCharacter(String str, char ch) {
        int index = str.indexOf(ch);
        if (index != -1) {
            return str.substring(index + 1);
        }
        return str;
    }

}
