/*
 * Handles the evening daily-events broadcast. A SET request registers a channel, may play a
 * ringtone, and posts a "tomorrow" notification giving an event count; tapping it opens
 * MainActivity on the calendar tab. A CANCEL request removes that notification. The fixed
 * notification id 0 ties posting and cancelling together and makes each new post replace the last.
 * wakeUpScreen runs before the action is checked, so every broadcast this receiver gets can wake
 * the screen.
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
import android.os.PowerManager;

import androidx.annotation.Keep;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;

import java.util.Calendar;

import ringtone.RingtonePlayer;

@Keep
public class DailyEveningEventReceiver extends BroadcastReceiver {

    /**
     * Set at the start of onReceive; wakeUpScreen returns early if it is still null.
     */
    private Context context;
    private NotificationManagerCompat notificationManager;

    /**
     * Does nothing while the screen is on. Otherwise the full wake lock with ACQUIRE_CAUSES_WAKEUP
     * turns the screen on, and the partial lock keeps the CPU running. Both are acquired with a
     * 10000 ms timeout, so they release themselves after ten seconds.
     */
    private void wakeUpScreen() {
        if (context == null)
            return;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyLock");
            wl.acquire(10000);
            PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LockCpu");
            wl_cpu.acquire(10000);
        }
    }

    /**
     * True for local hours 8 through 22. For example, 22:59 gives h = 22 and returns true, while
     * 23:00 gives h = 23 and returns false.
     */
    public boolean isBetween8AMto11PM() {
        boolean inRange = false;
        final Calendar calendar = Calendar.getInstance();
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        if ((h >= 8 && h < 23)) {
            inRange = true;
        }
        return inRange;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        wakeUpScreen();
        notificationManager = NotificationManagerCompat.from(context);
        if (intent != null) {
            // The action is matched case-insensitively and must be present; any other action is
            // ignored.
            if (intent.getAction().equalsIgnoreCase("com.caldania.agendaplanner.DailyEveningEventReceiver")) {
                Bundle b = intent.getExtras();
                // Expects extras holding EVENT_NOTIFY; a value other than SET or CANCEL does
                // nothing.
                if (b.getString("EVENT_NOTIFY").equalsIgnoreCase("EVENT_NOTIFICATION_SET")) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The morning receiver registers the same channel id, so both daily
                        // notifications share one channel.
                        NotificationChannel mChannel = new NotificationChannel("channel_day_before", "channel_day_before_name", NotificationManager.IMPORTANCE_HIGH);
                        notificationManager.createNotificationChannel(mChannel);

                    }

                    Intent alert_intent = new Intent(context, MainActivity.class).putExtra("TAB_TYPE", "TYPE_CALENDAR");
                    alert_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The ringtone follows the sound preference, which is checked separately from
                    // the daily preference that guards posting below.
                    if (SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationSoundEventsKey))
                        RingtonePlayer.getInstance(context).play(true);
                    // Request code 0 keeps this PendingIntent distinct from the morning one, which
                    // uses 1.
                    final PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, alert_intent, PendingIntent.FLAG_IMMUTABLE);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "channel_day_before");
                    mBuilder.setSmallIcon(R.drawable.ic_calendar_unselecte);
                    mBuilder.setColor(context.getResources().getColor(R.color.colorPrimary));
                    // Shows the EVENTS_COUNT extra, or 0 if it is missing; for example, a count of
                    // 3 gives "3 Event Tomorrow".
                    mBuilder.setContentTitle(("") + b.getInt("EVENTS_COUNT") + " Event Tomorrow");
                    mBuilder.setContentText("Tap to check details");
                    mBuilder.setContentIntent(resultPendingIntent);
                    // Re-posting under id 0 updates the notification without sounding or vibrating
                    // again.
                    mBuilder.setOnlyAlertOnce(true);
                    // No initial delay, then vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s.
                    long[] v = {0, 1000, 1000, 1000, 1000};
                    mBuilder.setVibrate(v);
                    mBuilder.setAutoCancel(true);
                    mBuilder.setShowWhen(true);
                    mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                    mBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
                    if (SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationEventsDailyKey))
                        notificationManager.notify(0, mBuilder.build());
                } else if (b.getString("EVENT_NOTIFY").equalsIgnoreCase("EVENT_NOTIFICATION_CANCEL")) {
                    // Cancelling is not gated by any preference.
                    notificationManager.cancel(0);
                }

            }
        }

    }
}
