/*
 * Handles the app's reminder broadcast. When the SetNotify extra is SetNotification, it wakes the
 * screen, may start a tone through RingtonePlayer, and posts a high-priority notification. Tapping
 * that notification opens MainActivity in reminder-update mode, and its Stop button sends the
 * broadcast that SnoozeReceiver handles. When SetNotify is SetNotificationNot, it cancels that
 * notification instead. The NotiID extra, parsed as an int, ties these together as both the
 * notification id and the PendingIntent request code. push_values_database writes through the
 * ReminderDatabase that onReceive creates, so onReceive must run first on the same instance.
 */
package com.caldania.agendaplanner.receiver;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

import androidx.annotation.Keep;

import com.caldania.agendaplanner.CalendarApp;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

import database.ReminderDatabase;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ringtone.RingtonePlayer;

@Keep
public class ReminderReceiver extends BroadcastReceiver {

    /**
     * Created anew on each onReceive call; it stays null until then, and push_values_database
     * reads its db field.
     */
    public ReminderDatabase dbReminderManager;
    public NotificationManagerCompat notificationManager;
    public Vibrator vibrator;
    /**
     * Set before anything else in onReceive because wakeUpScreen and the colour lookup on the
     * builder both read it.
     */
    public Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;
        // Runs on every broadcast, including boot and cancel ones, before the action is examined.
        wakeUpScreen();

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        dbReminderManager = new ReminderDatabase(context);
        notificationManager = NotificationManagerCompat.from(context);

        // The action must be non-null because equalsIgnoreCase is called on it; any casing of the
        // action string matches.
        if (intent.getAction().equalsIgnoreCase("com.caldania.agendaplanner.ReminderReceiver")) {
            Bundle bundle = intent.getExtras();
            // SetNotify picks the branch: SetNotification shows the reminder, SetNotificationNot
            // removes it, and any other value does nothing. A bundle without SetNotify fails at
            // this call.
            if (bundle.getString("SetNotify").equalsIgnoreCase("SetNotification")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On Android 8.0 and later a notification needs an existing channel; creating
                    // one whose id already exists does not reset settings the user changed.
                    NotificationChannel notificationChannel = new NotificationChannel("channel_important", CalendarApp.channelName,
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // The tap target opens MainActivity on the reminder tab in UPDATE mode for record
                // NotiID, copying the reminder's fields from the broadcast; completion is always
                // passed as 1 and from-bin as false.
                Intent cancel_intent = new Intent(context, MainActivity.class);
                // NEW_TASK is required to start an activity from a receiver's context, and
                // CLEAR_TASK replaces any task already open.
                cancel_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                cancel_intent.putExtra("TAB_TYPE", "TYPE_REMINDER");
                cancel_intent.putExtra("titlefrom", bundle.getString("Noti_Title"));
                cancel_intent.putExtra("descriptionfrom", bundle.getString("Noti_Desc"));
                cancel_intent.putExtra("add_or_update", "UPDATE");
                cancel_intent.putExtra("recordno", bundle.getString("NotiID"));
                cancel_intent.putExtra("Rem_Time", bundle.getString("Rem_Time"));
                cancel_intent.putExtra("Rem_Date", bundle.getString("Rem_Date"));
                cancel_intent.putExtra("PICK_CATEGORY_NAME", bundle.getString("PICK_CATEGORY_NAME"));
                cancel_intent.putExtra("PICK_CATEGORY_COLOUR", bundle.getString("PICK_CATEGORY_COLOUR"));
                cancel_intent.putExtra("PICK_REM_IS_DELETED", bundle.getInt("PICK_REM_IS_DELETED"));
                cancel_intent.putExtra("PICK_REM_IS_COMPLETED", 1);
                cancel_intent.putExtra("PICK_REM_IS_FROM_BIN", false);
                // The sound preference is checked on its own, before and apart from the display
                // preference tested further down.
                if (SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationSoundRemindersKey)) {
                    RingtonePlayer videoCallRingtone = RingtonePlayer.getInstance(context);
                    videoCallRingtone.play(true);
                }
                // The request code is NotiID, so "42" gives 42 and each reminder keeps its own
                // PendingIntent instead of overwriting another reminder's extras; a non-numeric
                // NotiID throws NumberFormatException.
                PendingIntent finalPendingIntent = PendingIntent.getActivity(context, Integer.parseInt(bundle.getString("NotiID")), cancel_intent, PendingIntent.FLAG_IMMUTABLE);

                String channel_id = CalendarApp.channelName;
                // Uses the channel_important id created above; the channel_id variable is not
                // passed to the builder.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "channel_important");
                notificationBuilder.setSmallIcon(R.drawable.ic_outline_notifications_24);
                notificationBuilder.setColor(mContext.getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setContentTitle(bundle.getString("Noti_Title"));
                notificationBuilder.setContentText(bundle.getString("Noti_Desc"));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                // The expanded view shows the title plus the description as a single inbox line.
                NotificationCompat.InboxStyle bigTextStyle = new NotificationCompat.InboxStyle();
                bigTextStyle.addLine(bundle.getString("Noti_Desc"));
                bigTextStyle.setBigContentTitle(bundle.getString("Noti_Title"));
                notificationBuilder.setStyle(bigTextStyle);
                notificationBuilder.setContentIntent(finalPendingIntent);
                // "Stop" sends SnoozeReceiver's action, which stops the ringing tone.
                notificationBuilder.addAction(0, "Stop", PendingIntent.getBroadcast(context, Integer.parseInt(bundle.getString("NotiID")),
                        new Intent(context, SnoozeReceiver.class).setAction("com.caldania.agendaplanner.SnoozeReceiver"), PendingIntent.FLAG_IMMUTABLE));
                // A later notify call with the same id updates the notification without alerting
                // again.
                notificationBuilder.setOnlyAlertOnce(true);
                // The first value is the start delay and the rest alternate on and off, in
                // milliseconds: vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s.
                notificationBuilder.setVibrate(new long[]{0, 1000, 1000, 1000, 1000});
                notificationBuilder.setAutoCancel(true);
                // No sound is set on the notification itself; the audible tone comes only from
                // RingtonePlayer above.
                notificationBuilder.setSound(null);
                notificationBuilder.setShowWhen(true);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("channel_important", CalendarApp.channelName,
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                // Posted only when the reminder-notification preference is on, under the NotiID
                // that the cancel branch below uses to remove it.
                if (SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.notificationRemindersKey))
                    notificationManager.notify(Integer.parseInt(bundle.getString("NotiID")), notificationBuilder.build());
            } else if (bundle.getString("SetNotify").equalsIgnoreCase("SetNotificationNot")) {
                // Removes the notification posted under the same NotiID; a tone that is playing is
                // left running here.
                notificationManager.cancel(Integer.parseInt(bundle.getString("NotiID")));
            }
        } else if (intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
            // Boot is recognised here, but nothing is done for it.
        }
    }

    /**
     * Overwrites the Reminder row whose ID matches with the given fields plus a DateTime stamp of
     * the current moment in yyyy-MM-dd HH:mm:ss form. If no row matches, nothing changes, and the
     * returned row count is not checked.
     */
    public void push_values_database(int ID, String Title, String Description, String Time, String Date,
                                     String ColReminderCategory, String ColReminderCategoryColor, int IsDead, int IsComplete) {
        ContentValues dbInsertValues = new ContentValues();
        String DateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        dbInsertValues.put("DateTime", DateTime);
        dbInsertValues.put("Title", Title);
        dbInsertValues.put("Description", Description);
        dbInsertValues.put("ID", ID);
        dbInsertValues.put("Time", Time);
        dbInsertValues.put("Date", Date);
        dbInsertValues.put("ColReminderCategory", ColReminderCategory);
        dbInsertValues.put("ColReminderCategoryColor", ColReminderCategoryColor);
        dbInsertValues.put("IsDead", IsDead);
        dbInsertValues.put("IsComplete", IsComplete);

        Log.e("isCom", ID + " " + IsComplete);

        String whereClause = "ID=?";
        String[] whereArgs = {String.valueOf(ID)};
        dbReminderManager.db.update("Reminder", dbInsertValues, whereClause, whereArgs);
    }

    /**
     * When the screen is off, it acquires a bright lock that turns the display on and a partial
     * lock that keeps the CPU running. Each lock is released automatically after 10,000 ms, and
     * ON_AFTER_RELEASE keeps the screen lit briefly after that. With the screen already on,
     * nothing is acquired.
     */
    private void wakeUpScreen() {
        PowerManager thePowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        if (!thePowerManager.isScreenOn()) {
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock theWakeLock = thePowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyLock");
            theWakeLock.acquire(10000);
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock theWakeLock1 = thePowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LockCpu");
            theWakeLock1.acquire(10000);
        }
    }
}
