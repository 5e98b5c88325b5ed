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

import g0.d0;
import g0.q_2;
import g0.s_2;

import h0.a_2;

import reminder.ReminderManager;

/**
 * Receives a single event reminder. The "EVENT_NOTIFY" extra selects the mode:
 * "EVENT_NOTIFICATION_SET" builds and posts a notification, and "EVENT_NOTIFICATION_CANCEL"
 * removes one by event id.
 */
@Keep
public class EventReceiver extends BroadcastReceiver {

    public Context mContext;

    public d0 notificationManager;

    private PowerManager.WakeLock wakeLock;

    private String[] daysList =
            {"", "Monday", "Tuesday", "Wednesday",
                    "Thursday", "Friday", "Saturday", "Sunday"};

    /**
     * When the screen is off, this turns the screen on and holds the CPU. Both locks use a timed
     * acquire, so they lapse by themselves after 10000 ms. It does nothing until onReceive has set
     * mContext.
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
        mContext = context;
        wakeUpScreen();
        notificationManager = new d0(context);
        // Screen wake-up and d0 setup run before this check. The action is matched ignoring case.
        if (intent == null || !intent.getAction().equalsIgnoreCase("com.caldania.agendaplanner.EventReceiver")) return;

        q_2 nBuilder;
        Bundle dataBundle = intent.getExtras();
        // Precondition: the extras carry EVENT_NOTIFY. Its value is compared ignoring case.
        if (dataBundle.getString("EVENT_NOTIFY").equalsIgnoreCase("EVENT_NOTIFICATION_SET")) {

            int notifyID;

            // Notification channels exist only from API 26, so the channel object is built only
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel importantChannel = new NotificationChannel(
                        "channel_important",
                        CalendarApp.channelName,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.b(importantChannel);
            }

            // Keeps only the text after the first '·', then trims it. For example, "Mon 3 · 10:00
            // - 11:00" becomes "10:00 - 11:00".
            String target_day = dataBundle.getString("EVENT_RANGE");
            if (target_day != null) {
                target_day = removeBeforeCharacter(target_day, '·').trim();
            }

            // Accounts whose name contains "Holidays" get a fixed "8am" time and the raw event id,
            // and start no alarm service. All other events use the EVENT_RANGE text and the id
            // plus 500, and start AlarmService.
            if (!TextUtils.isEmpty(dataBundle.getString("EVENT_ACCOUNT_NAME")) && dataBundle.getString("EVENT_ACCOUNT_NAME").contains("Holidays")) {

                Intent notificationIntent = new Intent(context, MainActivity.class)
                        .putExtra("TAB_TYPE", "TYPE_EVENTS");
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationIntent.putExtra("EVENT_ID", dataBundle.getLong("EVENT_ID"));

                // This only flags ReminderManager to wake on receive. The holiday branch never
                // calls start().
                if (SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationSoundEventsKey)) {
                    ReminderManager reminderManager = ReminderManager.getInstance(context);
                    reminderManager.setWakeOnReceive(true);
                }

                // The event id, cast to int, is the request code. Each event then gets its own
                // PendingIntent and does not reuse another event's extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) dataBundle.getLong("EVENT_ID"), notificationIntent, PendingIntent.FLAG_IMMUTABLE);

                nBuilder = new q_2(context, "channel_important");
                nBuilder.t.icon = R.drawable.ic_calendar_unselecte;
                nBuilder.o = context.getResources().getColor(R.color.colorPrimary);
                nBuilder.e(dataBundle.getString("EVENT_TITLE"));
                // A location of "-" or empty means there is none. Otherwise it is appended after a
                // comma, as in "8am, Room 4".
                nBuilder.d("8am" + (TextUtils.isEmpty(dataBundle.getString("EVENT_LOCATION")) || dataBundle.getString("EVENT_LOCATION").equals("-") ? "" : (", " + dataBundle.getString("EVENT_LOCATION"))));

                s_2 inboxStyle = new s_2();
                inboxStyle.h("8am");
                inboxStyle.h(dataBundle.getString("EVENT_LOCATION").equals("-") ? "" : dataBundle.getString("EVENT_LOCATION"));
                inboxStyle.b = q_2.b(dataBundle.getString("EVENT_TITLE"));
                nBuilder.j(inboxStyle);

                nBuilder.g = pendingIntent;
                nBuilder.h();
                // The pattern is in milliseconds: start at once, buzz 1 s, pause 1 s, buzz 1 s,
                // pause 1 s.
                nBuilder.t.vibrate = new long[]{0, 1000, 1000, 1000, 1000};
                nBuilder.c();
                nBuilder.l = true;
                nBuilder.i = 1;
                nBuilder.p = 1;
                nBuilder.r = 1;
                // The notification is always built, but it is posted only when event notifications
                // are enabled.
                if (SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationEventsKey)) {
                    notifyID = (int) dataBundle.getLong("EVENT_ID");
                    notificationManager.c(notifyID, nBuilder.a());
                }

            } else {
                Intent notificationIntent = new Intent(context, MainActivity.class)
                        .putExtra("TAB_TYPE", "TYPE_EVENTS");
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationIntent.putExtra("EVENT_ID", dataBundle.getLong("EVENT_ID"));

                PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) dataBundle.getLong("EVENT_ID"), notificationIntent, PendingIntent.FLAG_IMMUTABLE);

                nBuilder = new q_2(context, "channel_important");
                nBuilder.t.icon = R.drawable.ic_calendar_unselecte;
                nBuilder.o = context.getResources().getColor(R.color.colorPrimary);
                nBuilder.e(dataBundle.getString("EVENT_TITLE"));
                nBuilder.d(target_day + (TextUtils.isEmpty(dataBundle.getString("EVENT_LOCATION")) || dataBundle.getString("EVENT_LOCATION").equals("-") ? "" : (", " + dataBundle.getString("EVENT_LOCATION"))));

                s_2 inboxStyle = new s_2();
                inboxStyle.h(target_day);
                inboxStyle.h(dataBundle.getString("EVENT_LOCATION").equals("-") ? "" : dataBundle.getString("EVENT_LOCATION"));
                inboxStyle.b = q_2.b(dataBundle.getString("EVENT_TITLE"));
                nBuilder.j(inboxStyle);

                nBuilder.g = pendingIntent;
                nBuilder.h();
                nBuilder.t.vibrate = new long[]{0, 1000, 1000, 1000, 1000};
                nBuilder.c();
                nBuilder.l = true;
                nBuilder.i = 1;
                nBuilder.p = 1;
                nBuilder.r = 1;
                if (SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationEventsKey)) {
                    // Offset keeps this id apart from the holiday notification of the same event
                    notifyID = (int) dataBundle.getLong("EVENT_ID") + 500;
                    notificationManager.c(notifyID, nBuilder.a());
                }


                // The timed acquire caps the CPU hold at 10 minutes if the release below is never
                // reached.
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::WakeLock");
                wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);

                ReminderManager reminderManager = ReminderManager.getInstance(context);
                reminderManager.start();

                // Handler() uses the main looper, since onReceive runs on the main thread. After
                // 5000 ms, AlarmService is stopped if it is still running.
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
                // The service receives every extra of the incoming broadcast.
                notificationIntent1.putExtras(dataBundle);

                // From API 26, plain background service starts are restricted, hence the separate
                // path. An exception there is only logged, and the service does not run.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        a_2.e_2.b(context, notificationIntent1);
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
            notificationManager.b.cancel(null, (int) dataBundle.getLong("EVENT_ID"));
        }

    }


    /**
     * Returns the text after the first occurrence of ch, or str unchanged when ch is absent. For
     * example, ("a·b·c", '·') returns "b·c". A null str throws.
     */
    public String removeBeforeCharacter(String str, char ch) {
        int index = str.indexOf(ch);
        if (index != -1) {
            return str.substring(index + 1);
        }
        return str;
    }

}
