/*
 * Snoozes a triggered event. It stops vibration and the pending refresh, logs the tap, builds a
 * broadcast intent describing the event for EventReceiver, and schedules it as an alarm
 * snoozeDuration milliseconds from now, truncated to the whole minute. It then stops the ringtone,
 * stops AlarmService if it is running, and finishes the activity and its affinity. On Android 12
 * and later without exact-alarm permission, it opens the system settings screen and returns before
 * any of those closing steps.
 */
package app.calendar.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.EventTriggerActivity;
import com.caldania.agendaplanner.receiver.EventReceiver;
import com.caldania.agendaplanner.service.AlarmService;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.VibrationHelper;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import ringtone.RingtonePlayer;

public final class SnoozeClickListener implements View.OnClickListener {
    public final EventTriggerActivity activity;

    public SnoozeClickListener(EventTriggerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VibrationHelper.cancelVibration();
        EventTriggerActivity activity = this.activity;
        // Removes the posted refresh task so it does not run after the snooze.
        activity.handler.removeCallbacks(activity.delayedRefreshTask);
        Bundle bundle = new Bundle();
        bundle.putString("Button", "Snooze");
        this.activity.analytics.logEvent("EventTrigger", bundle);
        EventTriggerActivity current = this.activity;
        AlarmManager alarmManager = (AlarmManager) current.getSystemService("alarm");
        Intent intent = new Intent(current, EventReceiver.class);
        intent.setAction("com.caldania.agendaplanner.EventReceiver");
        intent.putExtra("EVENT_NOTIFY", "EVENT_NOTIFICATION_SET");
        intent.putExtra("EVENT_ID", current.triggerEventId);
        // The account extra carries AppConstants.selectedRepeat and the title carries
        // lastSelectedDate. The title falls back to My Event when that value is null or empty.
        intent.putExtra("EVENT_ACCOUNT_NAME", AppConstants.selectedRepeat);
        if (TextUtils.isEmpty(AppConstants.lastSelectedDate)) {
            intent.putExtra("EVENT_TITLE", "My Event");
        } else {
            intent.putExtra("EVENT_TITLE", AppConstants.lastSelectedDate);
        }
        // The location text is sent only when it differs, ignoring case, from the add_location
        // prompt; the prompt itself is sent as an empty location.
        if (!current.locationText.getText().toString().trim()
                .equalsIgnoreCase(current.getResources().getString(R.string.add_location))) {
            intent.putExtra("EVENT_LOCATION", current.locationText.getText().toString().trim());
        } else {
            intent.putExtra("EVENT_LOCATION", "");
        }
        intent.putExtra("EVENT_START_DATE_TIME", current.currentEvent.startMillis);
        intent.putExtra("EVENT_END_DATE_TIME", current.currentEvent.endMillis);
        intent.putExtra("EVENT_TIME_ZONE", TimeZone.getDefault());
        DateTime start = new DateTime(current.currentEvent.startMillis, DateTimeZone.forTimeZone(TimeZone.getDefault()));
        DateTime end = new DateTime(current.currentEvent.endMillis, DateTimeZone.forTimeZone(TimeZone.getDefault()));
        // startSuffix is empty when start and end share the AM/PM marker and "a" otherwise, giving
        // a start pattern of h:mm a or h:mm aa.
        String startSuffix = start.toString("a").equals(end.toString("a")) ? "" : "a";
        StringBuilder builder = new StringBuilder();
        // Joda's getDayOfWeek() returns 1 for Monday through 7 for Sunday, so dayNames is indexed
        // from 1 to 7. The range reads day name, comma, d MMM, then a middle dot and start - end.
        StringUtils.appendFormatted(builder, current.dayNames[start.getDayOfWeek()], ", ", start, "d MMM");
        intent.putExtra("EVENT_RANGE", builder.append(" \u00b7 ").append(start.toString("h:mm a" + startSuffix))
                .append(" - ").append(end.toString("h:mm a")).toString());
        // 268435456 is FLAG_ACTIVITY_NEW_TASK. 201326592 combines FLAG_UPDATE_CURRENT and
        // FLAG_IMMUTABLE, so a later snooze with the same event id replaces the extras of the
        // pending broadcast.
        intent.addFlags(268435456);
        PendingIntent broadcast = PendingIntent.getBroadcast(current, (int) current.triggerEventId, intent, 201326592);
        // The snooze moment is split into fields (12 MINUTE, 11 HOUR_OF_DAY, 5 DAY_OF_MONTH, 2
        // MONTH, 1 YEAR) and rebuilt with seconds (13) and milliseconds (14) zeroed. Example:
        // 10:07:42 with a 10 minute snooze gives 10:17:00.
        Calendar snoozeTime = Calendar.getInstance();
        snoozeTime.setTimeInMillis(System.currentTimeMillis() + current.snoozeDuration);
        int minute = snoozeTime.get(12);
        int hour = snoozeTime.get(11);
        int day = snoozeTime.get(5);
        int month = snoozeTime.get(2);
        int year = snoozeTime.get(1);
        Calendar alarmTime = Calendar.getInstance();
        alarmTime.set(1, year);
        alarmTime.set(2, month);
        alarmTime.set(14, 0);
        alarmTime.set(5, day);
        alarmTime.set(11, hour);
        alarmTime.set(12, minute);
        alarmTime.set(13, 0);
        alarmTime.set(14, 0);
        int sdk = Build.VERSION.SDK_INT;
        // From API 23 the alarm is scheduled by AlarmScheduleTask on a new single-thread executor;
        // below API 23 a plain set() with type 0 (RTC_WAKEUP) is used.
        if (sdk >= 23) {
            // Android 12 and later need the user's consent for exact alarms
            if (sdk >= 31 && !alarmManager.canScheduleExactAlarms()) {
                Intent settingsIntent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                settingsIntent.setData(Uri.fromParts("package", current.getPackageName(), null));
                current.startActivity(settingsIntent);
                return;
            }
            Executors.newSingleThreadExecutor()
                    .execute(new AlarmScheduleTask(current, alarmTime, broadcast, alarmManager, 0));
        } else {
            alarmManager.set(0, alarmTime.getTimeInMillis(), broadcast);
            Log.e("mTime", "" + alarmTime.getTimeInMillis());
        }
        RingtonePlayer.getInstance(current).stop();
        if (ActivityUiUtils.isServiceRunning(current, AlarmService.class)) {
            current.stopService(new Intent(current, AlarmService.class));
        }
        current.finish();
        current.finishAffinity();
    }
}
