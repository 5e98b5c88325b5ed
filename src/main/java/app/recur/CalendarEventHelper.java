/*
 * Reads the Android calendar provider: visible calendars grouped by account, events bucketed by
 * local start date, and per-event reminders. It also deletes an event's reminders, shifts "HH:mm"
 * strings by fixed amounts and schedules a delayed broadcast for an event. loadEvents is the main
 * path. It checks permission, clears the shared static map and walks all events sorted by start.
 * Each event is built with parseDuration and a reminder lookup, then stored as the day's head or
 * chained behind it. Some holiday events call scheduleEventNotification. Afterwards it persists
 * the map, refreshes the widgets and sets the flag that stops that scheduling on later loads.
 */
package app.recur;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.receiver.EventReceiver;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.caldania.agendaplanner.widget.CalendarWidget;

import androidx.core.content.ContextCompat;

import models.CalendarAccount;
import models.CalendarEntry;

import app.calendar.ui.StringUtils;

import app.dispatch.MultiArgRunnable;

import model.CalendarEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Stateless static helpers apart from eventCache, which loadEvents rebuilds and returns, so every
 * caller shares one map instance.
 */
public final class CalendarEventHelper {

    /**
     * Static and cleared at the start of each loadEvents call. Each key maps to
     * the first event stored for that start value. Later events with the same key hang off it
     * through next, and their titles are added to the first event's titles.
     */
    public static HashMap<LocalDate, CalendarEvent> eventCache = new HashMap<>();

    /**
     * Converts a duration string such as the calendar provider's DURATION column to milliseconds;
     * null or empty gives 0. Example "PT1H30M": the 'P' and 'T' are passed, 1 then 'H' sets
     * hours=1, 30 then 'M' sets minutes=30, giving (1800+3600)*1000 = 5,400,000. A leading '-'
     * negates the result.
     */
    public static long parseDuration(String str) {
        if (str == null || str.isEmpty()) {
            return 0;
        }
        int len = str.length();
        char ch2;
        int sign = 1;
        int i = 0;
        // An optional sign comes first; i then points at the character that must be 'P'.
        switch (str.charAt(0)) {
            case '-':
                sign = -1;
                i = 1;
                break;
            case '+':
                i = 1;
                break;
        }
        if (len < i) {
            return 0;
        }
        // A missing 'P' throws; in loadEvents the per-row catch then skips that row.
        if (str.charAt(i) != 'P') {
            throw new IllegalArgumentException(
                "Duration.parse(str='" + str + "') expected 'P' at index=" + i);
        }
        i++;
        int weeks = 0;
        int days = 0;
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        int digit;
        int num = 0;
        // One 'T' right after 'P' is skipped here; any later 'T' is ignored by the loop, so 'M'
        // always means minutes, never months.
        if (str.charAt(i) == 'T') {
            i++;
        }
        // Digits build a decimal number; a unit letter stores it and resets num, so "P2W3D" gives
        // weeks=2, days=3. A repeated unit overwrites the earlier value, and digits with no
        // trailing letter are dropped.
        for (; i < len; i++) {
            ch2 = str.charAt(i);
            if (ch2 >= '0' && ch2 <= '9') {
                digit = ch2 - '0';
                num = num * 10 + digit;
                continue;
            }
            if (ch2 == 'W') {
                weeks = num;
            } else if (ch2 == 'D') {
                days = num;
            } else if (ch2 == 'H') {
                hours = num;
            } else if (ch2 == 'M') {
                minutes = num;
            } else if (ch2 == 'S') {
                seconds = num;
            } else if (ch2 != 'T') {
                throw new IllegalArgumentException(
                    "Duration.parse(str='"+str+"') unexpected char '"+((char) ch2)+
                        "' at index="+i);
            } else {
                continue; // nop
            }
            num = 0;
        }
        // Weeks, days, hours and minutes are turned into seconds (604800, 86400, 3600, 60), added
        // to seconds, then scaled by sign*1000.
        return (long) (sign * 1000) * (minutes * 60 + (hours * 3600 + (days * 86400 + weeks * 604800)) + seconds);
    }

    /**
     * Deletes the reminders of one event one row at a time. It first collects their IDs with a
     * query, then issues a delete on each reminder URI. A null cursor means nothing is deleted.
     */
    public static void deleteReminders(long eventId, Context context) {
        ContentResolver cr = context.getContentResolver();
        String[] projection =
            new String[]{
                CalendarContract.Reminders._ID,
                };

        // Selects the reminders of the given event.
        String selection = CalendarContract.Reminders.EVENT_ID+" = ?";

        Cursor calendarCursor = cr.query(CalendarContract.Reminders.CONTENT_URI,
            projection,
            selection,
            new String[]{String.valueOf(eventId)},
            null);

        if (calendarCursor != null) {
            while (calendarCursor.moveToNext()) {
                long reminderId = calendarCursor.getLong(
                    calendarCursor.getColumnIndex(CalendarContract.Reminders._ID));
                // Each delete targets the single reminder URI, so no selection is needed.
                cr.delete(ContentUris.withAppendedId(CalendarContract.Reminders.CONTENT_URI,
                    reminderId), null, null);
            }
            // Closed after the loop so every row is read before the cursor is released.
            calendarCursor.close();
        }
    }

    /**
     * Returns CalendarAccount objects in order of first appearance, each holding a CalendarEntry
     * per visible calendar of that account. Only rows whose VISIBLE column equals "1" are read.
     */
    public static ArrayList getCalendars(Context context) {
        Cursor calendarCursor;
        String[] projection =
            new String[]{
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.ACCOUNT_NAME,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                CalendarContract.Calendars.OWNER_ACCOUNT,
                CalendarContract.Calendars.CALENDAR_COLOR,
                CalendarContract.Calendars.ACCOUNT_TYPE,
                };

        // The indices for the projection array above.
        final int PROJECTION_ID_INDEX = 0;
        final int PROJECTION_ACCOUNT_NAME_INDEX = 1;
        final int PROJECTION_DISPLAY_NAME_INDEX = 2;
        final int PROJECTION_OWNER_ACCOUNT_INDEX = 3;
        final int PROJECTION_COLOR_INDEX = 4;
        final int PROJECTION_TYPE_INDEX = 5;

        // Run query
        ContentResolver cr = context.getContentResolver();
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        // The selection argument is bound separately rather than spliced into the SQL text.
        String selection = "("+CalendarContract.Calendars.VISIBLE+" = ?)";
        String[] selectionArgs = new String[]{
            "1",
            };
        calendarCursor = cr.query(uri, projection, selection, selectionArgs, null);

        ArrayList<CalendarAccount> calendarAccounts = new ArrayList<>();

        while (calendarCursor.moveToNext()) {
            // Get the field values
            int color;
            long calID = calendarCursor.getLong(PROJECTION_ID_INDEX);
            String displayName = calendarCursor.getString(PROJECTION_DISPLAY_NAME_INDEX);
            String accountName = calendarCursor.getString(PROJECTION_ACCOUNT_NAME_INDEX);
            String accountType = calendarCursor.getString(PROJECTION_TYPE_INDEX);
            String ownerName = calendarCursor.getString(PROJECTION_OWNER_ACCOUNT_INDEX);
            color = calendarCursor.getInt(PROJECTION_COLOR_INDEX);
            // A color of 0, which getInt also returns for a null column, is replaced by a fixed
            // fallback color.
            if (color == 0) {
                color = Color.parseColor("#FFDCDE");
            }

            CalendarEntry entry = new CalendarEntry(displayName, accountType, color, calID);

            // Group the calendars by their account
            CalendarAccount account = new CalendarAccount(accountName);
            // indexOf compares with CalendarAccount.equals, so the new account built from the name
            // finds an existing one with the same name. The existing one is then reused so
            // calendars of one account collect in one list.
            int index = calendarAccounts.indexOf(account);
            if (index != -1) {
                account = calendarAccounts.get(index);
            } else {
                calendarAccounts.add(account);
            }

            account.calendars.add(entry);
        }

        calendarCursor.close();
        return calendarAccounts;
    }

    /**
     * Interprets the epoch millis in the device's default zone. An instant near midnight UTC can
     * therefore map to different dates on different devices; this date is the eventCache key.
     */
    public static LocalDate toDateTime(long ts) {
        return new LocalDate(ts, DateTimeZone.getDefault());
    }

    /**
     * Parses "HH:mm", adds 10 minutes and formats back, e.g. "09:55" gives "10:05". The day is not
     * printed, so "23:55" wraps to "00:05". Unparseable input prints the stack trace and returns
     * null.
     */
    public static String addTenMinutes(String input) {
        DateFormat formatter = new SimpleDateFormat("HH:mm");
        try {
            Calendar calendar = new GregorianCalendar(TimeZone.getDefault());
            calendar.setTime(formatter.parse(input));
            calendar.add(Calendar.MINUTE, 10);
            // A fresh formatter in the default zone prints the result in the same zone the
            // calendar used.
            formatter = new SimpleDateFormat("HH:mm");
            formatter.setTimeZone(TimeZone.getDefault());
            return formatter.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds 10 minutes and then one hour, e.g. "09:00" gives "10:10" and "23:30" wraps to "00:40".
     * It returns null on a parse failure.
     */
    public static String addTenMinutesAndOneHour(String input) {
        DateFormat formatter = new SimpleDateFormat("HH:mm");
        try {
            Calendar calendar = new GregorianCalendar(TimeZone.getDefault());
            calendar.setTime(formatter.parse(input));
            calendar.add(Calendar.MINUTE, 10);
            calendar.add(Calendar.HOUR, 1);
            formatter = new SimpleDateFormat("HH:mm");
            formatter.setTimeZone(TimeZone.getDefault());
            return formatter.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds 30 minutes, e.g. "11:45" gives "12:15" and "23:40" wraps to "00:10". It returns null on
     * a parse failure.
     */
    public static String addThirtyMinutes(String input) {
        DateFormat formatter = new SimpleDateFormat("HH:mm");
        try {
            Calendar calendar = new GregorianCalendar(TimeZone.getDefault());
            calendar.setTime(formatter.parse(input));
            calendar.add(Calendar.MINUTE, 30);
            formatter = new SimpleDateFormat("HH:mm");
            formatter.setTimeZone(TimeZone.getDefault());
            return formatter.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds eventCache from every event row and returns it. Each date key holds the earliest
     * stored event of that date, with later distinct-titled events chained through nextEvent. The
     * fixed index constants must match the order of the projection array below.
     */
    public static HashMap<LocalDate, CalendarEvent> loadEvents(Context context) {
        int PROJECTION_EVENT_ID_INDEX = 0;
        int PROJECTION_TITLE_INDEX = 1;
        int PROJECTION_DESCRIPTION_INDEX = 2;
        int PROJECTION_EVENT_START_TIME_INDEX = 3;
        int PROJECTION_EVENT_END_TIME_INDEX = 4;
        int PROJECTION_EVENT_LOCATION_INDEX = 5;
        int PROJECTION_CALENDAR_DISPLAY_NAME_INDEX = 6;
        int PROJECTION_EVENT_ALL_DAY_INDEX = 7;
        int PROJECTION_EVENT_COLORR = 8;
        int PROJECTION_CALENDAR_COLOR = 9;
        int PROJECTION_EVENT_TIME_ZONE = 10;
        int PROJECTION_EVENT_DURATION = 11;
        int PROJECTION_EVENT_RRULE = 12;
        int PROJECTION_MAX_REMINDERS = 13;
        int PROJECTION_ACCOUNT_TYPE = 14;
        int PROJECTION_DELETED = 15;

        // Without calendar read permission nothing can be loaded
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR) != 0) {
            // Returns before clearing, so the cache keeps whatever the previous load stored.
            return null;
        }
        // Cleared in place rather than replaced, so references held by earlier callers see the new
        // contents.
        eventCache.clear();
        Cursor cur = null;

        try {
            // Run query
            ContentResolver cr = context.getContentResolver();
            Uri uri = CalendarContract.Events.CONTENT_URI;
            String[] projection =
                new String[]{
                    CalendarContract.Events._ID,
                    CalendarContract.Events.TITLE,
                    CalendarContract.Events.DESCRIPTION,
                    CalendarContract.Events.DTSTART,
                    CalendarContract.Events.DTEND,
                    CalendarContract.Events.EVENT_LOCATION,
                    CalendarContract.Events.CALENDAR_DISPLAY_NAME,
                    CalendarContract.Events.ALL_DAY,
                    CalendarContract.Events.EVENT_COLOR,
                    CalendarContract.Events.CALENDAR_COLOR,
                    CalendarContract.Events.EVENT_TIMEZONE,
                    CalendarContract.Events.DURATION,
                    CalendarContract.Events.RRULE,
                    CalendarContract.Events.MAX_REMINDERS,
                    CalendarContract.Events.ACCOUNT_TYPE,
                    CalendarContract.Events.DELETED
                    };
            // No selection is used, so deleted rows come back too and are filtered per row.
            // Ascending DTSTART order makes the first stored event of each date the earliest one.
            cur = cr.query(uri, projection, null, null, CalendarContract.Events.DTSTART+" ASC");
            if (cur != null && cur.moveToFirst()) {
                do {
                    // Any exception in one row is caught below and only that row is lost; the loop
                    // goes on to the next.
                    try {
                    // Get the field values
                    LocalDate calendarDate =
                        toDateTime(Long.parseLong(cur.getString(PROJECTION_EVENT_START_TIME_INDEX)));
                    String title = null;
                    if (TextUtils.isEmpty(cur.getString(PROJECTION_TITLE_INDEX))) {
                        title = "[No title]";
                    } else {
                        title = cur.getString(PROJECTION_TITLE_INDEX);
                    }

                    // Event time zones containing digits are skipped
                    Pattern pattern = Pattern.compile("\\d+");

                    // The first accepted row of a date becomes the map entry; later rows of that
                    // date take the chaining branch.
                    if (!eventCache.containsKey(calendarDate)) {

                        // Rows are accepted only with a non-empty title that is not "[No title]"
                        // in any case, and with DELETED equal to 0.
                        if (!TextUtils.isEmpty(cur.getString(PROJECTION_TITLE_INDEX)) && !cur.getString(
                            PROJECTION_TITLE_INDEX)
                            .equalsIgnoreCase("[No title]") && cur.getInt(PROJECTION_DELETED) == 0) {

                            CalendarEvent event = new CalendarEvent();
                            // The long _ID is read with getInt; the same value keys the reminder
                            // lookup and, later, the pending intent request code.
                            event.id = cur.getInt(PROJECTION_EVENT_ID_INDEX);
                            event.title = title;
                            event.titles = new String[]{
                                title,
                                };
                            event.description = ActivityUiUtils.htmlToPlainText(cur.getString(PROJECTION_DESCRIPTION_INDEX));
                            // Read as a long here, while calendarDate was derived from the same
                            // column parsed from its string form.
                            event.startMillis = cur.getLong(PROJECTION_EVENT_START_TIME_INDEX);
                            event.endMillis = cur.getLong(PROJECTION_EVENT_END_TIME_INDEX);
                            event.location = cur.getString(PROJECTION_EVENT_LOCATION_INDEX);
                            event.calendarName = cur.getString(PROJECTION_CALENDAR_DISPLAY_NAME_INDEX);
                            event.allDay = cur.getInt(PROJECTION_EVENT_ALL_DAY_INDEX) == 1;

                            // Events starting after now get a user or holiday color, chosen by
                            // whether the calendar name contains "Holidays"; events already
                            // started get the past color. A null calendar name throws here and the
                            // row is skipped.
                            long l = System.currentTimeMillis();
                            if (event.startMillis > l) {
                                if (!event.calendarName.contains("Holidays")) {
                                    event.color = context.getResources().getColor(R.color.user_event);
                                } else {
                                    event.color = context.getResources().getColor(R.color.system_event);
                                }
                            } else {
                                event.color = context.getResources().getColor(R.color.past_event_color);
                            }
                            int calednarColor = cur.getInt(PROJECTION_CALENDAR_COLOR);
                            // An empty zone is stored as "GMT" for the day count. The digit check
                            // below reads this stored zone.
                            if (TextUtils.isEmpty(cur.getString(PROJECTION_EVENT_TIME_ZONE))) {
                                event.timeZone = "GMT";
                            } else {
                                event.timeZone = cur.getString(PROJECTION_EVENT_TIME_ZONE);
                            }

                            // When DURATION is set it overrides DTEND, so "PT1H" gives an end of
                            // start+3,600,000.
                            if (cur.getString(PROJECTION_EVENT_DURATION) != null) {
                                event.endMillis = event.startMillis+
                                    parseDuration(cur.getString(PROJECTION_EVENT_DURATION));
                            }
                            if (cur.getString(PROJECTION_EVENT_RRULE) != null) {
                                event.recurrenceRule = cur.getString(PROJECTION_EVENT_RRULE);
                            }
                            event.reminder = cur.getInt(PROJECTION_MAX_REMINDERS);
                            // Exactly one day (86,400,000 ms) gives dayCount 1 and anything
                            // shorter gives 0. Longer events count whole days from the start's
                            // midnight to the end's last millisecond in the event zone.
                            long duration = event.endMillis - event.startMillis;
                            if (duration > 86400000L) {
                                // Non-all-day multi-day events have their end pushed a day later
                                // before counting. Example: 10:00 on day 1 to 12:00 on day 2 (26
                                // h) moves the end to day 3. daysBetween(day 1 00:00, day 3
                                // 23:59:59.999) is then 2.
                                if (cur.getInt(PROJECTION_EVENT_ALL_DAY_INDEX) == 0) {
                                    event.endMillis = event.endMillis+86400000L;
                                }
                                // An all-day event from day 1 00:00 to day 3 00:00 gives
                                // daysBetween(day 1 00:00, day 3 23:59:59.999) = 2.
                                // DateTimeZone.forID throws on an unknown ID, which skips the row.
                                event.dayCount = Days.daysBetween(
                                    new DateTime(event.startMillis,
                                        DateTimeZone.forID(event.timeZone))
                                        .withTime(0, 0, 0, 0),
                                    new DateTime(event.endMillis,
                                        DateTimeZone.forID(event.timeZone))
                                        .withTime(23, 59, 59, 999)).getDays();
                            } else if (duration < 86400000L) {
                                event.dayCount = 0;
                            } else {
                                event.dayCount = 1;
                            }
                            event.accountType = cur.getString(PROJECTION_ACCOUNT_TYPE);

                            // One extra query per stored event reads the MINUTES of all its
                            // reminders; only the first value is used below.
                            Cursor rCursor = context.getContentResolver()
                                .query(CalendarContract.Reminders.CONTENT_URI,
                                    new String[]{CalendarContract.Reminders.MINUTES},
                                    CalendarContract.Reminders.EVENT_ID+" = ?",
                                    new String[]{String.valueOf(event.id)},
                                    null);

                            ArrayList<Long> reminderss = new ArrayList<>();
                            if (rCursor != null) {
                                if (rCursor.moveToFirst()) {
                                    do {
                                        long reminderTime = rCursor.getLong(rCursor.getColumnIndex(
                                            CalendarContract.Reminders.MINUTES));
                                        reminderss.add(reminderTime);
                                    } while (rCursor.moveToNext());
                                }
                                rCursor.close();
                            }
                            // The first reminder's minutes replace MAX_REMINDERS. Math.toIntExact
                            // throws when the value does not fit an int, and the row's catch then
                            // skips that row.
                            if (reminderss.size() > 0) {
                                event.reminder = Math.toIntExact(reminderss.get(0));
                            }

                            Matcher matcher = pattern.matcher(event.timeZone);
                            // A zone with digits stops the event from being stored. The date then
                            // stays absent, so the next row on that date is treated as the first.
                            if (!matcher.find()) {
                                if (event.calendarName
                                    .contains("Holidays") && event.startMillis > System.currentTimeMillis()) {
                                    // Future events from a "Holidays" calendar are scheduled only
                                    // while the flag is still false. loadEvents sets that flag to
                                    // true only after the row loop ends.
                                    if (!SharedPreferenceUtils.getInstance(context).getBoolean(
                                        "IS_SET_SYSTEM_EVENTS_NOTIFICATIONS", false)) {
                                        scheduleEventNotification(context, event);
                                    }
                                }

                                // This event becomes the head that later same-date rows chain
                                // onto.
                                eventCache.put(calendarDate, event);
                            }
                        }
                    } else {

                        if (!TextUtils.isEmpty(cur.getString(PROJECTION_TITLE_INDEX)) && !cur.getString(
                            PROJECTION_TITLE_INDEX)
                            .equalsIgnoreCase("[No title]") && cur.getInt(PROJECTION_DELETED) == 0) {

                            // The key is known to be present here, so this is the day's head
                            // event.
                            CalendarEvent older = eventCache.get(calendarDate);

                            // Walk to the last event chained on this day
                            CalendarEvent tail = older;
                            while((tail != null ? tail.nextEvent : null) != null) {
                                tail = tail.nextEvent;
                            }

                            String[] oldTitles = older != null ? older.titles : new String[0];
                            boolean duplicate = false;
                            // Duplicates are checked against the head's titles with case-sensitive
                            // equals. A second "Standup" on the same date is dropped entirely, not
                            // chained.
                            for (String oldTitle : oldTitles) {
                                if (oldTitle.equals(title)) {
                                    duplicate = true;
                                    break;
                                }
                            }
                            if (!duplicate) {
                                // The title list is grown by one and handed to the head, ahead of
                                // the time zone check below.
                                String[] newTitles = Arrays.copyOf(oldTitles, oldTitles.length + 1);
                                newTitles[newTitles.length-1] = title;
                                if(older!= null) {
                                    older.titles = newTitles;
                                }

                                // The event is filled exactly as in the first-of-day branch,
                                // except that its own titles array is not set.
                                CalendarEvent event = new CalendarEvent();
                                event.id = cur.getInt(PROJECTION_EVENT_ID_INDEX);
                                event.title = title;
                                event.description = ActivityUiUtils.htmlToPlainText(cur.getString(PROJECTION_DESCRIPTION_INDEX));
                                event.startMillis = cur.getLong(PROJECTION_EVENT_START_TIME_INDEX);
                                event.endMillis = cur.getLong(PROJECTION_EVENT_END_TIME_INDEX);
                                event.location = cur.getString(PROJECTION_EVENT_LOCATION_INDEX);
                                event.calendarName = cur.getString(PROJECTION_CALENDAR_DISPLAY_NAME_INDEX);
                                event.allDay = cur.getInt(PROJECTION_EVENT_ALL_DAY_INDEX) == 1;

                                long l = System.currentTimeMillis();
                                if (event.startMillis > l) {
                                    if (!event.calendarName.contains("Holidays")) {
                                        event.color = context.getResources().getColor(R.color.user_event);
                                    } else {
                                        event.color = context.getResources().getColor(R.color.system_event);
                                    }
                                } else {
                                    event.color = context.getResources().getColor(R.color.past_event_color);
                                }
                                int calednarColor = cur.getInt(PROJECTION_CALENDAR_COLOR);
                                if (TextUtils.isEmpty(cur.getString(PROJECTION_EVENT_TIME_ZONE))) {
                                    event.timeZone = "GMT";
                                } else {
                                    event.timeZone = cur.getString(PROJECTION_EVENT_TIME_ZONE);
                                }

                                if (cur.getString(PROJECTION_EVENT_DURATION) != null) {
                                    event.endMillis = event.startMillis+
                                        parseDuration(cur.getString(PROJECTION_EVENT_DURATION));
                                }
                                if (cur.getString(PROJECTION_EVENT_RRULE) != null) {
                                    event.recurrenceRule = cur.getString(PROJECTION_EVENT_RRULE);
                                }
                                event.reminder = cur.getInt(PROJECTION_MAX_REMINDERS);
                                long duration = event.endMillis - event.startMillis;
                                if (duration > 86400000L) {
                                    if (cur.getInt(PROJECTION_EVENT_ALL_DAY_INDEX) == 0) {
                                        event.endMillis = event.endMillis+86400000L;
                                    }
                                    event.dayCount = Days.daysBetween(
                                        new DateTime(event.startMillis, DateTimeZone.forID(event.timeZone))
                                            .withTime(0, 0, 0, 0),
                                        new DateTime(event.endMillis,
                                            DateTimeZone.forID(event.timeZone))
                                            .withTime(23, 59, 59, 999)).getDays();
                                } else if (duration < 86400000L) {
                                    event.dayCount = 0;
                                } else {
                                    event.dayCount = 1;
                                }
                                event.accountType = cur.getString(PROJECTION_ACCOUNT_TYPE);

                                Cursor rCursor = context.getContentResolver()
                                    .query(CalendarContract.Reminders.CONTENT_URI,
                                        new String[]{CalendarContract.Reminders.MINUTES},
                                        CalendarContract.Reminders.EVENT_ID+" = ?",
                                        new String[]{String.valueOf(event.id)},
                                        null);

                                ArrayList<Long> reminderss = new ArrayList<>();
                                if (rCursor != null) {
                                    if (rCursor.moveToFirst()) {
                                        do {
                                            long reminderTime = rCursor.getLong(rCursor.getColumnIndex(
                                                CalendarContract.Reminders.MINUTES));
                                            reminderss.add(reminderTime);
                                        } while (rCursor.moveToNext());
                                    }
                                    rCursor.close();
                                }
                                if (reminderss.size() > 0) {
                                    event.reminder = Math.toIntExact(reminderss.get(0));
                                }

                                // The new event is linked at the tail here, ahead of the time zone
                                // check below.
                                if (tail != null) {
                                    tail.nextEvent = event;
                                }

                                Matcher matcher = pattern.matcher(event.timeZone);
                                if (!matcher.find()) {
                                    if (event.calendarName
                                        .contains("Holidays") && event.startMillis > System.currentTimeMillis()) {
                                        if (!SharedPreferenceUtils.getInstance(context).getBoolean(
                                            "IS_SET_SYSTEM_EVENTS_NOTIFICATIONS",
                                            false)) {
                                        scheduleEventNotification(context, event);
                                    }
                                    }

                                    // Re-stores the same head already under this key; the chain
                                    // was extended in place.
                                    eventCache.put(calendarDate, older);
                                }
                            }
                        }
                    }
                    } catch (Exception e) {
                        // Only the message is logged; a null message prints as "nullerror".
                        Log.e("error", e.getMessage()+"error");
                    }
                } while (cur.moveToNext());
            }

            // The whole map, including chains, is handed to saveEventMap after every row has been
            // processed.
            SharedPreferenceUtils.getInstance(context).saveEventMap(eventCache);

            // Tells every CalendarWidget instance that its gridView collection changed, so the
            // widget reloads from the new data.
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = mgr.getAppWidgetIds(new ComponentName(context, CalendarWidget.class));
            mgr.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.gridView);

            // Set only when the loop finishes without an outer exception, so later loads skip
            // holiday scheduling until the flag is cleared.
            SharedPreferenceUtils.getInstance(context).putValue(
                "IS_SET_SYSTEM_EVENTS_NOTIFICATIONS", true);
            cur.close();
        } catch (Exception e) {
            Log.e("error", e.getMessage()+"error");
        }

        // The static map is returned even when the outer catch fired, and may then be partly
        // filled or empty.
        return eventCache;
    }

    /**
     * Schedules one broadcast to EventReceiver describing the event. The request code is event.id,
     * so with FLAG_UPDATE_CURRENT scheduling the same id again replaces the earlier extras.
     */
    public static void scheduleEventNotification(Context context, CalendarEvent event) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, EventReceiver.class);
        intent.setAction("com.caldania.agendaplanner.EventReceiver");
        intent.putExtra("EVENT_NOTIFY", "EVENT_NOTIFICATION_SET");
        // The id is widened to long, so the receiver has to read EVENT_ID as a long extra.
        intent.putExtra("EVENT_ID", (long) event.id);
        intent.putExtra("EVENT_ACCOUNT_NAME", event.calendarName);
        if (TextUtils.isEmpty(event.title)) { //blank
            intent.putExtra("EVENT_TITLE", "My Event");
        } else {
            intent.putExtra("EVENT_TITLE", event.title.trim());
        }
        // A location equal to the add-location placeholder text, in any case, is sent as an empty
        // string, the same as a null location.
        if (event.location != null
            && !event.location.equalsIgnoreCase(context.getResources().getString(R.string.add_location))) {
            intent.putExtra("EVENT_LOCATION", event.location.trim());
        } else {
            intent.putExtra("EVENT_LOCATION", "");
        }
        // The default TimeZone object is put as a Serializable extra.
        intent.putExtra("EVENT_TIME_ZONE", TimeZone.getDefault());
        // Joda getDayOfWeek returns 1 for Monday through 7 for Sunday, so weekdayNames is indexed
        // from 1.
        DateTime startDateTime = new DateTime(event.startMillis, DateTimeZone.forTimeZone(TimeZone.getDefault()));
        StringBuilder builder = new StringBuilder();
        StringUtils.appendFormatted(builder, AppConstants.weekdayNames[startDateTime.getDayOfWeek()], ", ",
            startDateTime, "d MMM");
        // The time uses "h:mm " with no AM/PM marker, appended after a middle-dot separator to the
        // weekday and "d MMM" date.
        intent.putExtra("EVENT_RANGE", builder
            .append(" \u00b7 ")
            .append(startDateTime.toString("h:mm "))
            .toString());

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntentShareLink = PendingIntent.getBroadcast(context, event.id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The notification fires two and a half hours after the event start
        Calendar cal = Calendar.getInstance();
        // 9,000,000 ms is 2.5 h, so a 10:00:45 start gives a 12:30:45 instant before truncation.
        cal.setTimeInMillis(event.startMillis + 9000000L);

        int minute = cal.get(Calendar.MINUTE);
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        // The fields are copied into a fresh calendar with seconds and milliseconds set to zero,
        // so the alarm lands on the whole minute (12:30:00 in the example).
        Calendar cal1 = Calendar.getInstance();
        cal1.set(Calendar.YEAR, year);
        cal1.set(Calendar.MONTH, month);
        cal1.set(Calendar.MILLISECOND, 0);
        cal1.set(Calendar.DATE, dayOfMonth);
        cal1.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal1.set(Calendar.MINUTE, minute);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);

        // From API 23 on, the alarm manager, the target calendar and the pending intent go to
        // MultiArgRunnable on a new single-thread executor. Earlier versions set an RTC_WAKEUP
        // alarm directly.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Executors.newSingleThreadExecutor().execute(
                new MultiArgRunnable(alarmManager, cal1, pendingIntentShareLink, 1));
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal1.getTimeInMillis(), pendingIntentShareLink);
        }
    }

}
