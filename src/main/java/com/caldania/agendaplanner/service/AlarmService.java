/*
 * Foreground service started for an event alarm. onStartCommand stores the intent's extras, posts
 * startForeground with the notification from showNotification onto the main looper, and launches
 * EventTriggerActivity with the EVENT_ID. showNotification reads the extras field, so it only
 * works after onStartCommand has set it; tapping its notification opens MainActivity on the events
 * tab for that event. The static countDownTimer is shared by all instances and is cancelled in
 * onDestroy when set.
 */
package com.caldania.agendaplanner.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.caldania.agendaplanner.CalendarApp;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.EventTriggerActivity;
import com.caldania.agendaplanner.calendar.activity.MainActivity;

import androidx.core.app.NotificationCompat;

@Keep
public class AlarmService extends Service {

    private static final String TAG = "AlarmService";

    /**
     * Cast to int for the foreground id; the cast keeps only the low 32 bits, so 4294967297
     * becomes 1.
     */
    private long eventID;
    public static CountDownTimer countDownTimer;
    private Context context;
    public Bundle extras;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Log.d(TAG, "calculateRemainingTime: service destroyed...");

        // stop the service
        stopForeground(true);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        context = this;
        Log.d(TAG, "onStartCommand: alarm service started...");

        extras = intent.getExtras();
        // Defaults to -1 when the extra is absent; the intent and its extras must be non-null
        // because they are used directly.
        eventID = extras.getLong("EVENT_ID", -1);


        // start service as foreground & show notification
        try {
            // With a zero delay, startForeground still runs on a later turn of the main looper,
            // after onStartCommand has returned; the try covers only the posting, not exceptions
            // thrown inside run.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startForeground((int) eventID,
                            showNotification());
                }
            }, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // call alarm activity
        Intent toAlarmActivity = new Intent(context, EventTriggerActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                .putExtra("EVENT_ID", intent.getLongExtra("EVENT_ID", -1));
        // Started at once, before the posted startForeground call runs.
        startActivity(toAlarmActivity);

        // If the system kills the service, it is not recreated with a null intent.
        return START_NOT_STICKY;
    }

    public Notification showNotification() {

        // The channel is created on every call; on Android 8.0 and later the builder below needs
        // it to exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel_important", CalendarApp.channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Calendar");
            NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        Intent alarmIntent = new Intent(context, MainActivity.class)
                .putExtra("TAB_TYPE", "TYPE_EVENTS");
        alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        alarmIntent.putExtra("EVENT_ID", extras.getLong("EVENT_ID"));
        // The request code is the event id truncated to int, so different events get separate
        // PendingIntents; getLong here yields 0 when EVENT_ID is missing.
        PendingIntent finalPendingIntent = PendingIntent.getActivity(context, (int) extras.getLong("EVENT_ID"), alarmIntent, PendingIntent.FLAG_IMMUTABLE);


        String channel_id = CalendarApp.channelName;
        NotificationCompat.Builder m_BuilderMiui = new NotificationCompat.Builder(context, "channel_important");
        m_BuilderMiui.setSmallIcon(R.drawable.ic_calendar_unselecte);
        m_BuilderMiui.setColor(context.getResources().getColor(R.color.colorPrimary));
        m_BuilderMiui.setContentTitle(extras.getString("EVENT_TITLE"));
        // The location is appended only when non-empty, so range "10:00 - 11:00" and location
        // "Hall" give "10:00 - 11:00, Hall"; otherwise the range stands alone.
        m_BuilderMiui.setContentText(extras.getString("EVENT_RANGE") + (TextUtils.isEmpty(extras.getString("EVENT_LOCATION")) ? "" : ", " + extras.getString("EVENT_LOCATION")));
        NotificationCompat.InboxStyle bigTextStyle = new NotificationCompat.InboxStyle();
        bigTextStyle.addLine(extras.getString("EVENT_RANGE"));
        bigTextStyle.addLine(extras.getString("EVENT_LOCATION"));
        bigTextStyle.setBigContentTitle(extras.getString("EVENT_TITLE"));
        m_BuilderMiui.setStyle(bigTextStyle);
        m_BuilderMiui.setContentIntent(finalPendingIntent);
        m_BuilderMiui.setOnlyAlertOnce(true);
        // Vibrates immediately for 1 s, pauses 1 s, vibrates 1 s, then pauses 1 s.
        m_BuilderMiui.setVibrate(new long[]{0, 1000, 1000, 1000, 1000});
        m_BuilderMiui.setAutoCancel(true);
        m_BuilderMiui.setShowWhen(true);
        m_BuilderMiui.setPriority(NotificationCompat.PRIORITY_HIGH);
        m_BuilderMiui.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        m_BuilderMiui.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);

        Log.d("showNotification", "showNotification Alarm Service!!!");
        // Only built and returned here; the caller posts it through startForeground.
        Notification mNotification = m_BuilderMiui.build();
        return mNotification;
    }
}
