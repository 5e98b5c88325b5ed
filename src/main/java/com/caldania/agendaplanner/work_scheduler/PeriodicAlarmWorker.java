/*
 * Reads all events from the device calendar provider, groups the kept ones by start date into a
 * shared map, and sets alarms for those that start within the next two hours. doWork calls
 * readEventAndScheduleAlarm. That method builds a CalendarEvent from each cursor row, using
 * RFC2445ToMilliseconds for DURATION values and getDate for the map key, and saves the map through
 * SharedPreferenceUtils. For an event in the two-hour window it calls reScheduleNotification,
 * which cancels the notifications and alarms held under the event id and ten times the id, then
 * sets a start alarm and sometimes a reminder alarm, both aimed at EventReceiver. The static
 * localDateHashMap is shared by every call and is rebuilt on each run.
 */
package com.caldania.agendaplanner.work_scheduler;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import reminder.ReminderMinutes;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.receiver.EventReceiver;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

import app.calendar.ui.StringUtils;

import model.Attendee;
import model.CalendarEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Instant;
import org.joda.time.LocalDate;

@Keep
public class PeriodicAlarmWorker extends Worker {

    /**
     * Shared by all calls for the life of the process and cleared at the start of each run, so
     * each run reads the calendar afresh. The value for a key is the first event read for it, and later
     * events with that key hang off it through nextEvent.
     */
    public static HashMap<LocalDate, CalendarEvent> localDateHashMap = new HashMap<>();

    /**
     * This is the two-argument constructor WorkManager calls; it only hands both arguments to
     * Worker.
     */
    public PeriodicAlarmWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Converts an RFC 2445 duration, as held in the calendar DURATION column, into milliseconds.
     * Digits collect in value, and the next unit letter assigns them to its field. Example:
     * "P1DT2H" sets days 1 and hours 2, giving (2*3600 + 86400) * 1000 = 93,600,000, and "-PT30M"
     * gives -1,800,000. Null or empty input returns 0. Any character other than a digit, T, W, D,
     * H, M or S throws IllegalArgumentException.
     */
    public static long RFC2445ToMilliseconds(String duration) {
        int index = 0;
        // Null is treated like an empty string, so both return 0 without reaching charAt.
        final int len = duration == null ? 0 : duration.length();
        if (len == 0) {
            return 0;
        }

        // The optional leading sign is consumed here and later multiplies the whole total.
        int sign = +1;
        final char firstChar = duration.charAt(index);
        switch (firstChar) {
            case '-':
                index++;
                sign = -1;
                break;
            case '+':
                index++;
                sign = +1;
                break;
        }

        if (len < index) {
            return 0;
        }

        // After the optional sign, 'P' is required, so a string such as "1H" throws here.
        if (duration.charAt(index) != 'P') {
            throw new IllegalArgumentException("Duration.parse(str='" + duration + "') expected 'P' at index=" + index);
        }
        index++;
        // A T right after P is stepped over. The loop below also ignores T, which lets "P1DT2H"
        // split its date and time parts.
        if (duration.charAt(index) == 'T') {
            index++;
        }

        int weeks = 0;
        int days = 0;
        int hours = 0;
        int minutes = 0;
        int seconds = 0;

        // Digits that no unit letter follows are dropped, so "PT15" returns 0.
        int value = 0;
        for (; index < len; index++) {
            final char c = duration.charAt(index);
            switch (c) {
                case 'T':
                    break;

                case 'W':
                    weeks = value;
                    value = 0;
                    break;

                case 'H':
                    hours = value;
                    value = 0;
                    break;

                // M is always read as minutes; this parser has no month unit.
                case 'M':
                    minutes = value;
                    value = 0;
                    break;

                case 'S':
                    seconds = value;
                    value = 0;
                    break;

                case 'D':
                    days = value;
                    value = 0;
                    break;

                default:
                    if (c >= '0' && c <= '9') {
                        value = (value * 10) + (c - '0');
                    } else {
                        throw new IllegalArgumentException("Duration.parse(str='" + duration + "') unexpected char '" + c + "' at index=" + index);
                    }
                    break;
            }
        }

        // The units are summed to seconds in int arithmetic, and only then multiplied as a long by
        // sign*1000. For example, "P1W" gives 604800 * 1000 = 604,800,000.
        return (long) (sign * 1000) * (minutes * 60 + (hours * 3600 + (days * 86400 + weeks * 604800)) + seconds);
    }

    /**
     * Converts epoch milliseconds to a calendar date in the device's default time zone, so the
     * result depends on that zone. For example, 0 is 1970-01-01 in UTC but 1969-12-31 in a zone
     * five hours behind UTC.
     */
    public static LocalDate getDate(long dateMilies) {
        Instant timeStamp = new Instant(dateMilies);
        return timeStamp.toDateTime().toLocalDate();
    }

    /**
     * Replaces the alarms for one event. It cancels whatever sits under request codes id and
     * id*10, then sets a start alarm and, when reminder is positive and not yet past, a reminder
     * alarm. Both alarms carry the same EventReceiver extras and differ only in request code. A
     * later call for the same id therefore updates its alarms rather than adding more.
     */
    public static void reScheduleNotification(Context context, CalendarEvent calendarEvent) {
        Calendar cal = Calendar.getInstance();
        // holiday events are notified 2.5 hours after their start
        if (calendarEvent.calendarName.contains("Holidays")) {
            cal.setTimeInMillis(calendarEvent.startMillis + 9000000);
        } else {
            cal.setTimeInMillis(calendarEvent.startMillis);
        }
        // These fields come from cal in the default time zone, after any holiday shift has been
        // applied.
        int mMinute = cal.get(Calendar.MINUTE);
        int mHour = cal.get(Calendar.HOUR_OF_DAY);
        int mDay = cal.get(Calendar.DAY_OF_MONTH);
        int mMonth = cal.get(Calendar.MONTH);
        int mYear = cal.get(Calendar.YEAR);

        // The alarm time is rebuilt from those fields with seconds and milliseconds zeroed, so a
        // start of 10:05:42 fires at 10:05:00.
        Calendar currentTime = Calendar.getInstance();
        currentTime.set(Calendar.YEAR, mYear);
        currentTime.set(Calendar.MONTH, mMonth);
        currentTime.set(Calendar.MILLISECOND, 0);
        currentTime.set(Calendar.DAY_OF_MONTH, mDay);
        currentTime.set(Calendar.HOUR_OF_DAY, mHour);
        currentTime.set(Calendar.MINUTE, mMinute);
        currentTime.set(Calendar.SECOND, 0);
        currentTime.set(Calendar.MILLISECOND, 0);

        Calendar mTime = null;

        // The reminder minutes are subtracted from the minute field. Calendar is lenient by
        // default, so a negative minute rolls back: a 10:05 start with reminder 15 sets minute -10
        // and gives 9:50, and a midnight crossing works the same way. mTime stays null when
        // reminder is 0 or less.
        if (calendarEvent.reminder > 0) {
            mTime = Calendar.getInstance();
            mTime.set(Calendar.MONTH, currentTime.get(Calendar.MONTH));
            mTime.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
            mTime.set(Calendar.MINUTE, mMinute - calendarEvent.reminder);
            mTime.set(Calendar.HOUR_OF_DAY, mHour);
            mTime.set(Calendar.DAY_OF_MONTH, mDay);
            mTime.set(Calendar.SECOND, 0);
            mTime.set(Calendar.MILLISECOND, 0);
        }
        // The clock is read once, so the cancel checks here and the reminder check inside the
        // executor below compare against the same instant.
        long curTime = System.currentTimeMillis();

        try {
            Log.e("reScheduleNotification", calendarEvent.id + " " + calendarEvent.title + " " + calendarEvent.reminder);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The start notification uses the event id. The reminder notification at id*10 is
            // cancelled only while the new reminder time is still ahead, so a reminder already
            // shown for this event stays on screen.
            mNotificationManager.cancel(calendarEvent.id);
            if (mTime != null && mTime.getTimeInMillis() > curTime) {
                mNotificationManager.cancel(calendarEvent.id * 10);
            }
            // PendingIntent matching ignores extras, so this intent, with the same component,
            // action and request code, reaches the pending intents of earlier alarms and lets
            // cancel remove them.
            Intent cancelIntent = new Intent(context, EventReceiver.class);
            cancelIntent.setAction("com.caldania.agendaplanner.EventReceiver");
            cancelIntent.putExtra("EVENT_ID", Long.parseLong(String.valueOf(calendarEvent.id)));
            cancelIntent.putExtra("EVENT_ACCOUNT_NAME", calendarEvent.calendarName);
            cancelIntent.putExtra("EVENT_NOTIFY", "EVENT_NOTIFICATION_CANCEL");
            PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, calendarEvent.id, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PendingIntent cancelReminderPendingIntent = PendingIntent.getBroadcast(context, calendarEvent.id * 10, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // A failure while cancelling is logged. It does not stop the new alarms from being set
            // below.
            try {
                AlarmManager cancelAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                cancelAlarmManager.cancel(cancelPendingIntent);
                if (mTime != null && mTime.getTimeInMillis() > curTime) {
                    cancelAlarmManager.cancel(cancelReminderPendingIntent);
                }
            } catch (Exception e1) {
                Log.e("TAG", "AlarmManager update was not canceled. " + e1.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, EventReceiver.class);
        intent.setAction("com.caldania.agendaplanner.EventReceiver");
        intent.putExtra("EVENT_NOTIFY", "EVENT_NOTIFICATION_SET");
        intent.putExtra("EVENT_ID", (long) calendarEvent.id);
        intent.putExtra("EVENT_ACCOUNT_NAME", calendarEvent.calendarName);
        // An empty title becomes "My Event". A null location, or one equal to the add_location
        // string ignoring case, is sent as an empty string.
        if (TextUtils.isEmpty(calendarEvent.title)) {
            intent.putExtra("EVENT_TITLE", "My Event");
        } else {
            intent.putExtra("EVENT_TITLE", calendarEvent.title.trim());
        }
        if (calendarEvent.location != null && !calendarEvent.location.equalsIgnoreCase(context.getResources().getString(R.string.add_location))) {
            intent.putExtra("EVENT_LOCATION", calendarEvent.location.trim());
        } else {
            intent.putExtra("EVENT_LOCATION", "");
        }
        // The default TimeZone travels as a Serializable extra, and the displayed range below is
        // computed in that same zone.
        TimeZone timezon = TimeZone.getDefault();
        intent.putExtra("EVENT_TIME_ZONE", timezon);
        // EVENT_RANGE is the weekday name from AppConstants.weekdayNames, indexed by Joda day of
        // week (1 for Monday to 7 for Sunday), then ", ", the "d MMM" date, " · " and "h:mm " with
        // a trailing space. A start on 3 Feb at 21:05 gives "<name>, 3 Feb · 9:05 ", with no AM/PM
        // marker.
        DateTime sampleDate = new DateTime(calendarEvent.startMillis, DateTimeZone.forTimeZone(timezon));
        StringBuilder text = new StringBuilder();
        StringUtils.appendFormatted(text, (AppConstants.weekdayNames[sampleDate.getDayOfWeek()]),
                ", ", sampleDate, "d MMM");
        text.append(" ");
        text.append("\u00B7");
        text.append(" ");
        text.append(sampleDate.toString("h:mm "));
        intent.putExtra("EVENT_RANGE", text.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same intent is wrapped under two request codes. FLAG_UPDATE_CURRENT replaces the
        // extras of an existing match, and FLAG_IMMUTABLE satisfies the mutability flag that
        // Android S and later require.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, calendarEvent.id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent reminderAlarmPendingIntent = PendingIntent.getBroadcast(context, calendarEvent.id * 10, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Alarms are set by one of three paths depending on API level. From M onward they use
        // setAlarmClock; below M they use plain set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On S and later, exact alarms need the user's permission. Without it, no alarm is
                // set, and the schedule-exact-alarm settings screen for this package opens in a
                // new task, since the context need not be an activity.
                if (alarmManager.canScheduleExactAlarms()) {
                    // setAlarmClock and the broadcasts run on a new single-thread executor rather
                    // than on the calling thread.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Calendar finalMTime = mTime;
                    executor.execute(() -> {
                        // alarmPendingIntent is both the alarm clock's show intent and the
                        // operation fired at the start time. An ALARM_CHANGED broadcast with
                        // alarmSet false follows.
                        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(currentTime.getTimeInMillis(), alarmPendingIntent), alarmPendingIntent);
                        Intent intent1 = new Intent("android.intent.action.ALARM_CHANGED");
                        intent1.putExtra("alarmSet", false);
                        context.sendBroadcast(intent1);
                        Log.e("mTime", String.valueOf(currentTime.getTimeInMillis()));
                        // Holiday calendars get only the start alarm, which is already shifted 2.5
                        // hours. Other events get a reminder alarm when mTime exists and lies
                        // after curTime.
                        if (!calendarEvent.calendarName.contains("Holidays")) {
                            if (finalMTime != null) {
                                if (calendarEvent.reminder > 0) {
                                    if (finalMTime.getTimeInMillis() > curTime) {
                                        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(finalMTime.getTimeInMillis(), reminderAlarmPendingIntent), reminderAlarmPendingIntent);
                                        Intent intent2 = new Intent("android.intent.action.ALARM_CHANGED");
                                        intent2.putExtra("alarmSet", false);
                                        context.sendBroadcast(intent2);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    Intent intent2 = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                    intent2.setData(Uri.fromParts("package", context.getPackageName(), null));
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                }
            } else {
                // From M through R the steps match the S path, minus the exact-alarm permission
                // check.
                Calendar finalMTime = mTime;
                Executors.newSingleThreadExecutor().execute(() -> {
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(currentTime.getTimeInMillis(), alarmPendingIntent), alarmPendingIntent);
                    Intent intent1 = new Intent("android.intent.action.ALARM_CHANGED");
                    intent1.putExtra("alarmSet", false);
                    context.sendBroadcast(intent1);
                    Log.e("mTime", String.valueOf(currentTime.getTimeInMillis()));
                    if (!calendarEvent.calendarName.contains("Holidays")) {
                        if (finalMTime != null) {
                            if (calendarEvent.reminder > 0) {
                                if (finalMTime.getTimeInMillis() > curTime) {
                                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(finalMTime.getTimeInMillis(), reminderAlarmPendingIntent), reminderAlarmPendingIntent);
                                    Intent intent2 = new Intent("android.intent.action.ALARM_CHANGED");
                                    intent2.putExtra("alarmSet", false);
                                    context.sendBroadcast(intent2);
                                }
                            }
                        }
                    }
                });
            }
        } else {
            // Below M the start alarm uses RTC_WAKEUP set, and the reminder alarm follows the same
            // holiday, reminder and future-time checks as the other paths.
            alarmManager.set(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis(), alarmPendingIntent);
            Log.e("mTime", String.valueOf(currentTime.getTimeInMillis()));
            if (!calendarEvent.calendarName.contains("Holidays")) {
                if (mTime != null) {
                    if (calendarEvent.reminder > 0) {
                        if (mTime.getTimeInMillis() > curTime) {
                            alarmManager.set(AlarmManager.RTC_WAKEUP, mTime.getTimeInMillis(), reminderAlarmPendingIntent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds localDateHashMap from every event row, arms events that start within two hours,
     * saves the map, and returns it. Without READ_CALENDAR it returns null. After a failure it
     * returns the map as far as it was built. Lint's Range check is suppressed for the
     * getColumnIndex call on the reminder cursor.
     */
    @SuppressLint("Range")
    public static HashMap<LocalDate, CalendarEvent> readEventAndScheduleAlarm(Context activity) {

        // Returning here leaves the previous run's map in memory and saves nothing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Events already read on an earlier run must be armed again once they come within two hours.
        localDateHashMap.clear();
        try {
            Cursor cur;
            ContentResolver cr;
            cr = activity.getContentResolver();
            Uri uri = CalendarContract.Events.CONTENT_URI;
            // The indexes used below follow this order: 0 _ID, 1 TITLE, 2 DESCRIPTION, 3 DTSTART,
            // 4 DTEND, 5 EVENT_LOCATION, 6 CALENDAR_DISPLAY_NAME, 7 ALL_DAY, 8 EVENT_COLOR, 9
            // CALENDAR_COLOR, 10 EVENT_TIMEZONE, 11 DURATION, 12 RRULE, 13 MAX_REMINDERS, 14
            // ACCOUNT_TYPE, 15 DELETED.
            String[] EVENT_PROJECTION = new String[]{CalendarContract.Events._ID, CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND, CalendarContract.Events.EVENT_LOCATION,
                    CalendarContract.Events.CALENDAR_DISPLAY_NAME, CalendarContract.Events.ALL_DAY, CalendarContract.Events.EVENT_COLOR, CalendarContract.Events.CALENDAR_COLOR, CalendarContract.Events.EVENT_TIMEZONE, CalendarContract.Events.DURATION, CalendarContract.Events.RRULE, CalendarContract.Events.MAX_REMINDERS, CalendarContract.Events.ACCOUNT_TYPE, CalendarContract.Events.DELETED};
            // With no selection the query returns all rows, past and deleted ones included.
            // Filtering happens row by row below.
            String selection = null;
            String[] selectionArgs = null;
            cur = cr.query(uri, EVENT_PROJECTION, selection, selectionArgs, null);
            while (cur != null && cur.moveToNext()) {
                // Each row is wrapped so that one bad row is logged and skipped without ending the
                // loop.
                try {
                CalendarEvent event;
                // DTSTART is read as text and parsed, so a null start throws NumberFormatException
                // and the row is skipped.
                long eventStartDate = Long.parseLong(cur.getString(3)); //get event start date
                // The key is the start date in the device's zone, not the event's own
                // EVENT_TIMEZONE.
                LocalDate date = getDate(eventStartDate);
                // The first kept row for a date becomes the head that the map stores. Later rows
                // for that date go to the else branch and are chained after it.
                if (!localDateHashMap.containsKey(date)) {

                    // A row is kept only with a non-empty title that is not "[No title]" in any
                    // letter case, and with DELETED equal to 0. A dropped row does not claim the
                    // date key.
                    if (!TextUtils.isEmpty(cur.getString(1)) && !cur.getString(1).equalsIgnoreCase("[No title]") && cur.getInt(15) == 0) {
                        event = new CalendarEvent();
                        event.id = cur.getInt(0);
                        event.title = TextUtils.isEmpty(cur.getString(1)) ? "[No title]" : cur.getString(1);
                        event.titles = new String[]{TextUtils.isEmpty(cur.getString(1)) || TextUtils.isEmpty(cur.getString(1)) ? "[No title]" : cur.getString(1)};
                        event.description = ActivityUiUtils.htmlToPlainText(cur.getString(2));
                        event.startMillis = cur.getLong(3);
                        event.endMillis = cur.getLong(4);
                        event.location = cur.getString(5);
                        event.calendarName = cur.getString(6);
                        event.allDay = cur.getInt(7) == 1;
                        // Future events get user_event, or system_event when the calendar name
                        // contains "Holidays"; events starting at or before now get
                        // past_event_color.
                        long curTime = System.currentTimeMillis();
                        if (event.startMillis > curTime) {
                            if (!event.calendarName.contains("Holidays")) {
                                event.color = activity.getResources().getColor(R.color.user_event);
                            } else {
                                event.color = activity.getResources().getColor(R.color.system_event);
                            }
                        } else {
                            event.color = activity.getResources().getColor(R.color.past_event_color);
                        }
                        // the calendar color is read but not kept
                        cur.getInt(9);
                        // An empty zone becomes "GMT". The zone later goes to DateTimeZone.forID,
                        // which throws IllegalArgumentException for an unknown ID, and that skips
                        // the row.
                        if (TextUtils.isEmpty(cur.getString(10))) {
                            event.timeZone = "GMT";
                        } else {
                            event.timeZone = cur.getString(10);
                        }
                        // When DURATION is present, the end becomes start plus that duration and
                        // DTEND is replaced: "PT1H" gives end = start + 3,600,000.
                        if (cur.getString(11) != null) {
                            event.endMillis = event.startMillis + PeriodicAlarmWorker.RFC2445ToMilliseconds(cur.getString(11));
                        }
                        if (cur.getString(12) != null) {
                            event.recurrenceRule = cur.getString(12);
                        }
                        // reminder starts as the MAX_REMINDERS value and is replaced below when
                        // the event has at least one reminder row.
                        event.reminder = cur.getInt(13);
                        // A span over one day gives a day count; a non-all-day event first gets
                        // one extra day on its end. Example: Monday 10:00 to Wednesday 12:00 moves
                        // the end to Thursday 12:00, and daysBetween(Monday 00:00, Thursday
                        // 23:59:59.999) gives 3. A span of exactly 86,400,000 gives 1, and a
                        // shorter one gives 0.
                        if ((event.endMillis - event.startMillis) > 86400000L) {
                            if (cur.getInt(7) == 0) { //is event not allday
                                event.endMillis = event.endMillis + 86400000L;
                            }
                            event.dayCount = Days.daysBetween(new DateTime(event.startMillis, DateTimeZone.forID(event.timeZone)).withTime(0, 0, 0, 0),
                                    new DateTime(event.endMillis, DateTimeZone.forID(event.timeZone)).withTime(23, 59, 59, 999)).getDays(); //daterage
                        } else if ((event.endMillis - event.startMillis) < 86400000L) {
                            event.dayCount = 0; //onetime
                        } else {
                            event.dayCount = 1; //allday
                        }

                        event.accountType = cur.getString(14);
                        ContentResolver cr1 = activity.getContentResolver();
                        // The reminder rows for this event id are queried with no sort order, so
                        // the provider decides their order.
                        Cursor remCursor =
                                cr1.query(CalendarContract.Reminders.CONTENT_URI,
                                        new String[]{CalendarContract.Reminders.MINUTES},
                                        CalendarContract.Reminders.EVENT_ID + " = ?",
                                        new String[]{String.valueOf(event.id)}, null);

                        ArrayList<Long> remindersm = new ArrayList<>();

                        if (remCursor != null && remCursor.moveToFirst()) {
                            do {
                                long t = remCursor.getLong(remCursor.getColumnIndex(CalendarContract.Reminders.MINUTES));
                                remindersm.add(t);
                            } while (remCursor.moveToNext());
                            remCursor.close();
                        } else if (remCursor != null) {
                            remCursor.close();
                        }

                        // Only the first reminder row counts, converted by
                        // ReminderMinutes.fromMinutes.
                        if (remindersm.size() > 0) {
                            event.reminder = ReminderMinutes.fromMinutes(remindersm.get(0));
                        }
                        // The attendees of this event are queried. Only the email column ends up
                        // on each Attendee.
                        Cursor attendees = activity.getContentResolver().query(CalendarContract.Attendees.CONTENT_URI,
                                new String[]{CalendarContract.Attendees._ID, CalendarContract.Attendees.ATTENDEE_NAME, CalendarContract.Attendees.ATTENDEE_EMAIL}, "(" + CalendarContract.Attendees.EVENT_ID + " = ?)",
                                new String[]{String.valueOf(cur.getInt(0))}, null);
                        ArrayList<Attendee> atten = new ArrayList<>();
                        while (attendees.moveToNext()) {
                            Attendee attendee = new Attendee();
                            int id = attendees.getInt(0);
                            String contactName = attendees.getString(1);
                            String contactEmailID = attendees.getString(2);
                            attendee.email = contactEmailID;
                            atten.add(attendee);
                        }
                        attendees.close();
                        event.attendees = atten;

                        // events whose time zone contains digits are skipped
                        Pattern pattern = Pattern.compile("\\d+");
                        Matcher matcher = pattern.matcher(event.timeZone);
                        if (!matcher.find()) {
                            // Arming needs a start strictly after now and strictly before now +
                            // 7,200,000 ms. With now at 10:00, a start at 11:59 is armed and one
                            // at 12:00 is not.
                            long curTime1 = System.currentTimeMillis();

                            if (event.startMillis > curTime1 && event.startMillis < (curTime1 + 60 * 60 * 1000L * 2L)) {
                                reScheduleNotification(activity, event);
                            }
                            // The head is stored only after the zone check. A head whose zone has
                            // digits therefore leaves the date free for the next kept row.
                            localDateHashMap.put(date, event);
                        }
                    }
                } else {
                    // The filter is the same as for the head, so chained events also need a real
                    // title and DELETED equal to 0.
                    if (!TextUtils.isEmpty(cur.getString(1)) && !cur.getString(1).equalsIgnoreCase("[No title]") && cur.getInt(15) == 0) {
                        event = localDateHashMap.get(date);
                        CalendarEvent lastEvent = event;
                        // The walk goes to the tail so the new event is appended, which keeps the
                        // chain in cursor order.
                        while ((lastEvent != null ? lastEvent.nextEvent : null) != null) {
                            CalendarEvent nextEvent = lastEvent.nextEvent;
                            lastEvent = nextEvent;
                        }
                        // The head's titles array lists each title kept for the date. Matching is
                        // exact and case-sensitive, so a second "Standup" on the same day is
                        // dropped and never gets an alarm, even when its event id differs.
                        String[] eventsNames = event != null ? event.titles : new String[]{};
                        boolean isAdd = true;
                        for (int i = 0; i < eventsNames.length; i++) {
                            if (eventsNames[i].equals((TextUtils.isEmpty(cur.getString(1)) || cur.getString(1).equalsIgnoreCase("") ? "[No title]" : cur.getString(1)))) {
                                isAdd = false;
                                break;
                            } else {
                                isAdd = true;
                            }
                        }
                        if (isAdd) {
                            // The new title is appended to a copy: ["A"] becomes ["A", "B"], and
                            // the copy is stored on the head.
                            String[] elementPA = Arrays.copyOf(eventsNames, eventsNames.length + 1);
                            elementPA[elementPA.length - 1] = TextUtils.isEmpty(cur.getString(1)) || cur.getString(1).equalsIgnoreCase("") || TextUtils.isEmpty(cur.getString(1)) ? "[No title]" : cur.getString(1);
                            if (event != null) {
                                event.titles = elementPA;
                            }
                            // The chained event's fields, DURATION end, day count, reminder and
                            // attendees are filled exactly as for the head above.
                            CalendarEvent calendarEvent = new CalendarEvent();
                            calendarEvent.id = cur.getInt(0);
                            calendarEvent.title = TextUtils.isEmpty(cur.getString(1)) || cur.getString(1).equalsIgnoreCase("") ? "[No title]" : cur.getString(1);
                            calendarEvent.description = ActivityUiUtils.htmlToPlainText(cur.getString(2));
                            calendarEvent.startMillis = cur.getLong(3);
                            calendarEvent.endMillis = cur.getLong(4);
                            calendarEvent.location = cur.getString(5);
                            calendarEvent.calendarName = cur.getString(6);
                            calendarEvent.allDay = cur.getInt(7) == 1;
                            long curTime = System.currentTimeMillis();
                            if (calendarEvent.startMillis > curTime) {
                                if (!calendarEvent.calendarName.contains("Holidays")) {
                                    calendarEvent.color = activity.getResources().getColor(R.color.user_event);
                                } else {
                                    calendarEvent.color = activity.getResources().getColor(R.color.system_event);
                                }
                            } else {
                                calendarEvent.color = activity.getResources().getColor(R.color.past_event_color);
                            }
                            // the calendar color is read but not kept
                            cur.getInt(9);
                            if (TextUtils.isEmpty(cur.getString(10))) {
                                calendarEvent.timeZone = "GMT";
                            } else {
                                calendarEvent.timeZone = cur.getString(10);
                            }
                            if (cur.getString(11) != null) {
                                calendarEvent.endMillis = calendarEvent.startMillis + PeriodicAlarmWorker.RFC2445ToMilliseconds(cur.getString(11));
                            }
                            if (cur.getString(12) != null) {
                                calendarEvent.recurrenceRule = cur.getString(12);
                            }
                            calendarEvent.reminder = cur.getInt(13);
                            if ((calendarEvent.endMillis - calendarEvent.startMillis) > 86400000L) {
                                if (cur.getInt(7) == 0) { //is event not allday
                                    calendarEvent.endMillis = calendarEvent.endMillis + 86400000L;

                                }
                                calendarEvent.dayCount = Days.daysBetween(new DateTime(calendarEvent.startMillis, DateTimeZone.forID(calendarEvent.timeZone)).withTime(0, 0, 0, 0), new DateTime(calendarEvent.endMillis, DateTimeZone.forID(calendarEvent.timeZone)).withTime(23, 59, 59, 999)).getDays(); //daterage
                            } else if ((calendarEvent.endMillis - calendarEvent.startMillis) < 86400000L) {
                                calendarEvent.dayCount = 0; //onetime
                            } else {
                                calendarEvent.dayCount = 1; //allday
                            }

                            calendarEvent.accountType = cur.getString(14);

                            ContentResolver cr1 = activity.getContentResolver();
                            Cursor remCursor =
                                    cr1.query(CalendarContract.Reminders.CONTENT_URI,
                                            new String[]{CalendarContract.Reminders.MINUTES},
                                            CalendarContract.Reminders.EVENT_ID + " = ?",
                                            new String[]{String.valueOf(calendarEvent.id)}, null);

                            ArrayList<Long> remindersm = new ArrayList<>();
                            if (remCursor != null && remCursor.moveToFirst()) {
                                do {
                                    long t = remCursor.getLong(remCursor.getColumnIndex(CalendarContract.Reminders.MINUTES));
                                    remindersm.add(t);
                                } while (remCursor.moveToNext());
                                remCursor.close();
                            } else if (remCursor != null) {
                                remCursor.close();
                            }

                            if (remindersm.size() > 0) {
                                calendarEvent.reminder = ReminderMinutes.fromMinutes(remindersm.get(0));
                            }

                            Cursor attendees = activity.getContentResolver().query(CalendarContract.Attendees.CONTENT_URI,
                                    new String[]{CalendarContract.Attendees._ID, CalendarContract.Attendees.ATTENDEE_NAME, CalendarContract.Attendees.ATTENDEE_EMAIL}, "(" + CalendarContract.Attendees.EVENT_ID + " = ?)",
                                    new String[]{String.valueOf(cur.getInt(0))}, null);
                            ArrayList<Attendee> attend = new ArrayList<>();

                            while (attendees.moveToNext()) {
                                Attendee attendee = new Attendee();
                                int id = attendees.getInt(0);
                                String contactName = attendees.getString(1);
                                String contactEmailID = attendees.getString(2);
                                attendee.email = contactEmailID;
                                attend.add(attendee);
                            }
                            attendees.close();
                            calendarEvent.attendees = attend;
                            // The event is linked before the zone check. A chained event with
                            // digits in its zone stays reachable through the map but is not armed.
                            if (lastEvent != null) {
                                lastEvent.nextEvent = calendarEvent;
                            }
                            // events whose time zone contains digits are skipped
                            Pattern pattern = Pattern.compile("\\d+");
                            Matcher matcher = pattern.matcher(calendarEvent.timeZone);
                            if (!matcher.find()) {
                                long curTime1 = System.currentTimeMillis();

                                if (calendarEvent.startMillis > curTime1 && calendarEvent.startMillis < (curTime1 + 60 * 60 * 1000L * 2L)) {
                                    reScheduleNotification(activity, calendarEvent);
                                }
                                // The head is put back under the same key, so the date keeps
                                // pointing at the head of its chain.
                                localDateHashMap.put(date, event);
                            }
                        }
                    }
                }
                } catch (Exception e) {
                    // The row's error is logged, and the loop moves to the next row.
                    Log.e("error", e.getMessage() + "error");
                }
            }
            // Saved only after the whole cursor is read. An exception while reading one event is
            // logged and that event is skipped, so the rest are still read and saved.
            SharedPreferenceUtils.getInstance(activity).saveEventsMap(localDateHashMap);
            cur.close();
        } catch (Exception e) {
            // An error outside the row loop, such as a failed query, is logged. The map is then
            // returned as far as it was built.
            Log.e("error", e.getMessage() + "error");
        }
        return localDateHashMap;
    }

    @NonNull
    @Override
    public Result doWork() {
        // The result of the read is ignored. The work reports success even without permission or
        // after errors, so WorkManager does not retry.
        readEventAndScheduleAlarm(this.getApplicationContext());
        Log.e("readEventAndSchedule", "readEventAndScheduleAlarm");
        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }
}
