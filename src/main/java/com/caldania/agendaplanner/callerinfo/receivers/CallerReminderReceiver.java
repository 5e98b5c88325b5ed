/*
 * Turns a reminder broadcast into a high-priority notification that opens the splash screen when
 * tapped. onReceive copies the reminder id, reminder name, mobile number and caller name from the
 * intent into fields, then calls showNotification, which reads those fields. The fields must
 * therefore be filled before showNotification runs. Any exception on that path is caught and
 * printed. The notification is posted only when a shared-preference flag allows it.
 */
package com.caldania.agendaplanner.callerinfo.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.SplashScreenActivity;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

public class CallerReminderReceiver extends BroadcastReceiver {

    /**
     * The same id names the channel created on API 26+ and the channel the builder posts to, so
     * the two must stay equal.
     */
    public String channelId = "CallStateServices";
    /**
     * Used as the notification id, so a later reminder with the same id replaces the earlier one;
     * a missing extra gives 0.
     */
    public int reminderId;
    public String reminderName = "";
    public String mobileNumber = "";
    public String callerName = "";
    public Context context;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Stored because showNotification reads the field rather than taking a parameter.
        this.context = context;
        try {
            reminderId = intent.getIntExtra("extra_reminder_id", 0);
            // getStringExtra returns null for a missing extra; showNotification's
            // TextUtils.isEmpty checks treat null like an empty string.
            reminderName = intent.getStringExtra("extra_reminder_name");
            mobileNumber = intent.getStringExtra("mobile_number");
            callerName = intent.getStringExtra("name");
            showNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showNotification() {
        final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder;
        // On API 26+ a notification is only shown on a channel that exists, so the channel is
        // registered before posting; re-registering an existing id does not change its importance
        // or sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When the manager is null the channel step is skipped, but the builder is still
            // created.
            if (notificationManager != null) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                NotificationChannel channel = new NotificationChannel(channelId, "notification", NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("this private chanel");
                channel.enableLights(true);
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                        audioAttributes);
                channel.setLightColor(Color.YELLOW);
                notificationManager.createNotificationChannel(channel);
            }
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            builder = new NotificationCompat.Builder(context, channelId);
        }

        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with the same target intent means every reminder shares one
        // PendingIntent; FLAG_IMMUTABLE is required from API 31.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // With a null or empty reminder name, the title falls back to the no_title string
        // resource.
        builder.setContentTitle(TextUtils.isEmpty(reminderName) ? context.getString(R.string.no_title) : reminderName);
        // The caller name is shown when present; otherwise the raw mobile number is shown.
        builder.setContentText(TextUtils.isEmpty(callerName) ? mobileNumber : callerName);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setSmallIcon(R.drawable.avtar);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setColor(context.getResources().getColor(R.color.theme_color));
        // Durations alternate between off and on, starting with a delay: wait 100 ms, vibrate 200,
        // pause 400, vibrate 600, pause 800, vibrate 1000. On API 26+ the channel's settings
        // govern vibration and sound instead of these per-notification values.
        builder.setVibrate(new long[]{100L, 200L, 400L, 600L, 800L, 1000L});
        builder.setSound(soundUri);
        builder.setOngoing(false);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        // The notification is built in every case but is only posted when the caller-reminder
        // preference is true.
        if (SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.callerReminderNotificationShowKey))
            notificationManager.notify(reminderId, builder.build());

    }
}
