/*
 * Loads every row from the Android calendar provider's Events table, groups the rows by start day
 * in eventMap, and fills the activity's detail panel for the row whose id matches selectedEventId.
 * run() walks one Events cursor and builds a CalendarEvent from each row's columns. A row whose
 * day is already a key is appended to that day's chain through nextEvent, with the head's titles
 * array recording which titles the day already has; any other row becomes the day's head.
 * Reminders and, for the selected event, attendees come from separate provider queries keyed by
 * event_id. The selected event's values are also copied into static AppConstants fields, a series
 * of tasks is queued with runOnUiThread, and the scan stops at that event before the cursor is
 * closed and DelayedHideRedlayRunnable is posted.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.database.Cursor;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.AppConstants;

import app.dispatch.AdapterInitTask;
import app.dispatch.CallbackRunnable;
import app.dispatch.DateRangeUpdater;
import app.dispatch.EventPanelTask;
import app.dispatch.EventRangeTask;
import app.dispatch.EventRangeUpdateTask;
import app.dispatch.EventScheduleTask;
import app.dispatch.EventTimeTask;
import app.dispatch.EventViewAnimator;
import app.dispatch.UiUpdateTask;
import app.dispatch.ViewActionTask;

import model.Attendee;
import model.CalendarEvent;

import app.recur.CalendarEventHelper;

import app.calendar.ui.BackgroundTaskRunnable;
import app.calendar.ui.CommonUtils;
import app.calendar.ui.DetailsUpdateRunnable;
import app.calendar.ui.EventDetailRunnable;
import app.calendar.ui.EventDetailsRunnable;
import app.calendar.ui.EventTitleUpdater;
import app.calendar.ui.StringUtils;
import app.calendar.ui.UiUpdateRunnable;
import app.calendar.ui.ViewUpdateRunnable;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * A Runnable whose run() does all the work. The constructor only stores its three inputs, and
 * eventMap is the caller's own map, filled in place rather than copied.
 */
public final class EventLoader implements Runnable {
    public final MainActivity activity;
    /**
     * Raw map from the LocalDate start day to the head CalendarEvent for that day. Later rows for
     * the same day hang off the head through nextEvent. Entries already in the map before run()
     * are extended, not replaced.
     */
    public final HashMap eventMap;
    /**
     * Provider _id of the event to show. It is compared with each event's int id widened to long.
     * A value that matches no row leaves the panel alone and lets the scan cover every row.
     */
    public final long selectedEventId;

    /**
     * Stores the references as given. Nothing is queried until run().
     */
    public EventLoader(MainActivity activity, HashMap map, long l) {
        this.activity = activity;
        eventMap = map;
        selectedEventId = l;
    }

    @Override
    public final void run() {
        // Queries every row of CalendarContract.Events with no selection and no sort order, so
        // deleted rows are included; they are filtered out later by the deleted flag. The column
        // indexes used below follow this projection: 0 _id, 1 title, 2 description, 3 dtstart, 4
        // dtend, 5 eventLocation, 6 calendar_displayName, 7 allDay, 8 eventColor, 9
        // calendar_color, 10 eventTimezone, 11 duration, 12 rrule, 13 maxReminders, 14
        // account_type, 15 deleted.
        Cursor cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{"_id", "title", "description", "dtstart", "dtend", "eventLocation", "calendar_displayName", "allDay", "eventColor", "calendar_color", "eventTimezone", "duration", "rrule", "maxReminders", "account_type", "deleted"}, null, null, null);
        // Rows are handled in the order the provider returns them. How a row is treated depends on
        // earlier rows, because the day map is filled as the scan goes.
        while (cursor.moveToNext()) {
            // The day key comes from the dtstart column, read as text and parsed with
            // Long.parseLong. A null or non-numeric dtstart throws NumberFormatException and ends
            // run().
            LocalDate startDate = CalendarEventHelper.toDateTime(Long.parseLong(cursor.getString(3)));
            // Two paths follow. A day already in the map gets this row appended to its chain;
            // otherwise the row becomes the day's head entry.
            if (eventMap.containsKey(startDate)) {
                // On this path, rows are ignored if the title is empty, if it equals "[No title]"
                // in any letter case, or if the deleted flag is non-zero.
                if (!TextUtils.isEmpty(cursor.getString(1)) && !cursor.getString(1).equalsIgnoreCase("[No title]") && cursor.getInt(15) == 0) {
                    CalendarEvent groupEvent = (CalendarEvent) eventMap.get(startDate);
                    // Walks nextEvent to the tail, so the new event is appended after every event
                    // already chained for this day.
                    CalendarEvent lastEvent = groupEvent;
                    while (lastEvent.nextEvent != null) {
                        lastEvent = lastEvent.nextEvent;
                    }
                    // Searches the head's titles array for this row's title. The match is exact
                    // and case-sensitive. Empty titles were already rejected above, so the "[No
                    // title]" fallback in the comparison never applies and the raw title is
                    // compared.
                    boolean isNewTitle = true;
                    int length = groupEvent.titles.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        if (groupEvent.titles[i].equals(TextUtils.isEmpty(cursor.getString(1)) || cursor.getString(1).equalsIgnoreCase("") ? "[No title]" : cursor.getString(1))) {
                            isNewTitle = false;
                            break;
                        }
                        i++;
                    }
                    // Only a title not yet seen on this day produces an event. Example: if two
                    // rows titled "Standup" start on the same day, only the one read first is
                    // kept. The later row is dropped without reading its other columns.
                    if (isNewTitle) {
                        // Grows the titles array by one slot for this title, so a later row on
                        // this day with the same title counts as a duplicate.
                        groupEvent.titles = Arrays.copyOf(groupEvent.titles, groupEvent.titles.length + 1);
                        groupEvent.titles[groupEvent.titles.length - 1] = TextUtils.isEmpty(cursor.getString(1)) || cursor.getString(1).equalsIgnoreCase("") || TextUtils.isEmpty(cursor.getString(1)) ? "[No title]" : cursor.getString(1);
                        CalendarEvent linkedEvent = new CalendarEvent();
                        linkedEvent.id = cursor.getInt(0);
                        linkedEvent.title = TextUtils.isEmpty(cursor.getString(1)) || cursor.getString(1).equalsIgnoreCase("") || TextUtils.isEmpty(cursor.getString(1)) ? "[No title]" : cursor.getString(1);
                        // HTML in the description is converted to plain text before it is stored.
                        linkedEvent.description = ActivityUiUtils.htmlToPlainText(cursor.getString(2));
                        // Start and end come straight from dtstart and dtend. The end may then be
                        // replaced by the duration rule and pushed out by the day-count rule
                        // below.
                        linkedEvent.startMillis = cursor.getLong(3);
                        linkedEvent.endMillis = cursor.getLong(4);
                        linkedEvent.location = cursor.getString(5);
                        linkedEvent.calendarName = cursor.getString(6);
                        linkedEvent.allDay = cursor.getInt(7) == 1;
                        // The colour depends on the start time compared with the current clock.
                        // Future events get user_event, or system_event when the calendar display
                        // name contains "Holidays". Events that started at or before now get
                        // past_event_color.
                        if (linkedEvent.startMillis > System.currentTimeMillis()) {
                            if (!linkedEvent.calendarName.contains("Holidays")) {
                                linkedEvent.color = activity.getResources().getColor(R.color.user_event);
                            } else {
                                linkedEvent.color = activity.getResources().getColor(R.color.system_event);
                            }
                        } else {
                            linkedEvent.color = activity.getResources().getColor(R.color.past_event_color);
                        }
                        cursor.getInt(9);
                        // An empty event time zone is stored as "GMT", so the digit check further
                        // down always has a non-empty string to test.
                        if (TextUtils.isEmpty(cursor.getString(10))) {
                            linkedEvent.timeZone = "GMT";
                        } else {
                            linkedEvent.timeZone = cursor.getString(10);
                        }
                        // When the duration column is set, the end is recomputed as start plus the
                        // parsed duration, overriding dtend. In the calendar provider, recurring
                        // events carry a duration instead of an end time.
                        if (cursor.getString(11) != null) {
                            linkedEvent.endMillis = linkedEvent.startMillis + CalendarEventHelper.parseDuration(cursor.getString(11));
                        }
                        if (cursor.getString(12) != null) {
                            linkedEvent.recurrenceRule = cursor.getString(12);
                        }
                        // maxReminders serves only as a default. The first row found in the
                        // Reminders table below replaces it.
                        linkedEvent.reminder = cursor.getInt(13);
                        // 86400000 ms is one day. A longer span gets a day count running from the
                        // start's midnight to the last millisecond of the end day. A shorter span
                        // counts 0, and exactly one day counts 1.
                        long duration = linkedEvent.endMillis - linkedEvent.startMillis;
                        if (duration > 86400000) {
                            // A timed event (allDay 0) longer than a day has its end pushed one
                            // more day before counting. Example: day 1 at 10:00 to day 3 at 09:00
                            // moves the end to day 4 at 09:00, and daysBetween from day 1 midnight
                            // to day 4 at 23:59:59.999 gives 3. An all-day event from day 1
                            // midnight to day 3 midnight keeps its end and gives 2.
                            if (cursor.getInt(7) == 0) {
                                linkedEvent.endMillis += 86400000;
                            }
                            linkedEvent.dayCount = Days.daysBetween(new DateTime(linkedEvent.startMillis, CommonUtils.currentTimeZone()).withTime(0, 0, 0, 0), new DateTime(linkedEvent.endMillis, CommonUtils.currentTimeZone()).withTime(23, 59, 59, 999)).getDays();
                        } else if (duration < 86400000) {
                            linkedEvent.dayCount = 0;
                        } else {
                            linkedEvent.dayCount = 1;
                        }
                        linkedEvent.accountType = cursor.getString(14);
                        // Reminder minutes for this event are read from the Reminders table,
                        // filtered by event_id. A null cursor, or one with no rows, leaves the
                        // list empty.
                        Cursor reminderCursor = activity.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, new String[]{"minutes"}, "event_id = ?", new String[]{String.valueOf(linkedEvent.id)}, null);
                        ArrayList reminderList = new ArrayList();
                        if (reminderCursor != null && reminderCursor.moveToFirst()) {
                            do {
                                reminderList.add(Long.valueOf(reminderCursor.getLong(reminderCursor.getColumnIndex("minutes"))));
                            } while (reminderCursor.moveToNext());
                        }
                        if (reminderCursor != null) {
                            reminderCursor.close();
                        }
                        // Only the first reminder returned is used. The int round trip throws
                        // ArithmeticException when the minutes value does not fit in an int, which
                        // ends run(); for 30 minutes it simply stores 30.
                        if (reminderList.size() > 0) {
                            Long firstReminder = (Long) reminderList.get(0);
                            long longValue = firstReminder.longValue();
                            int intValue = firstReminder.intValue();
                            if (((long) intValue) != longValue) {
                                throw new ArithmeticException();
                            }
                            linkedEvent.reminder = intValue;
                        }
                        // The event is linked into the chain here, before the time zone check. It
                        // therefore stays in the chain even when the check below skips the rest of
                        // its handling.
                        lastEvent.nextEvent = linkedEvent;
                        // Any digit in the time zone string, for example an offset such as
                        // "GMT+05:30", skips the rest of this row's handling. Putting the head
                        // back under the same key stores the same object again.
                        if (!Pattern.compile("\\d+").matcher(linkedEvent.timeZone).find()) {
                            eventMap.put(startDate, groupEvent);
                            // From here on the row is the selected event. Its handlers, static
                            // fields and detail tasks are set up, and the break at the end stops
                            // the whole cursor scan, so later rows are not added to eventMap.
                            if (selectedEventId == linkedEvent.id) {
                                // The chained path uses DeleteEventClickListener2 and
                                // EditEventClickListener; the head path uses
                                // DeleteEventClickListener and CreateEventClickListener. Listeners
                                // are set directly from run(), while the view updates are posted
                                // through runOnUiThread.
                                activity.mImgDelete1.setOnClickListener(new DeleteEventClickListener2(this, linkedEvent));
                                activity.mImgEdit.setOnClickListener(new EditEventClickListener(this));
                                // When the calendar is not active and the app bar is expanded,
                                // mIsExpanded is flipped and the list's scrolling is stopped
                                // before ViewActionTask is queued.
                                if (!activity.calendarActive && activity.isAppBarExpanded()) {
                                    activity.mIsExpanded = !activity.mIsExpanded;
                                    activity.mRvEvents.stopScroll();
                                    activity.runOnUiThread(new ViewActionTask(0, this));
                                }
                                boolean selectionActive = AppConstants.isSelectionActive;
                                // The selected event's values go into static AppConstants fields:
                                // calendar name into selectedRepeat, id into calLastId, title into
                                // lastSelectedDate, location into selectedStartTime, allDay into
                                // isSelectionActive, description into selectedEndTime. These
                                // writes are interleaved with posts. When run() is off the main
                                // thread, runOnUiThread only queues each task, so a task can read
                                // fields assigned after it was posted.
                                AppConstants.selectedRepeat = linkedEvent.calendarName;
                                AppConstants.calLastId = linkedEvent.id;
                                AppConstants.lastSelectedDate = linkedEvent.title;
                                activity.runOnUiThread(new ViewUpdateRunnable(this, 2, linkedEvent));
                                AppConstants.selectedStartTime = linkedEvent.location;
                                AppConstants.isSelectionActive = linkedEvent.allDay;
                                activity.runOnUiThread(new EventPanelTask(this, linkedEvent, 2));
                                AppConstants.selectedEndTime = linkedEvent.description;
                                activity.runOnUiThread(new EventTitleUpdater(this, 1, linkedEvent));
                                String[] projection = new String[]{"_id", "attendeeName", "attendeeEmail"};
                                String[] selectionArgs = new String[]{String.valueOf(linkedEvent.id)};
                                // Attendees are read from the Attendees table by event_id. Each
                                // Attendee keeps only the email column, and the list is stored on
                                // the event before UiUpdateTask receives it.
                                Cursor attendeeCursor = activity.getContentResolver().query(CalendarContract.Attendees.CONTENT_URI, projection, "(event_id = ?)", selectionArgs, null);
                                ArrayList<Attendee> attendees = new ArrayList<>();
                                while (attendeeCursor.moveToNext()) {
                                    Attendee attendee = new Attendee();
                                    attendeeCursor.getInt(0);
                                    attendeeCursor.getString(1);
                                    attendee.email = attendeeCursor.getString(2);
                                    attendees.add(attendee);
                                }
                                attendeeCursor.close();
                                linkedEvent.attendees = attendees;
                                activity.runOnUiThread(new UiUpdateTask(this, 0, attendees));
                                // The date text depends on the event's shape. A multi-day span
                                // shows its first and last day, a timed event of at most one day
                                // shows both times, and an all-day single-day event shows one
                                // date.
                                if (linkedEvent.dayCount > 1) {
                                    LocalDate firstDay = new LocalDate(linkedEvent.startMillis, CommonUtils.currentTimeZone());
                                    LocalDate today = new LocalDate();
                                    // The last day is the first day plus dayCount minus one; for
                                    // example, dayCount 3 starting on a Monday gives a Wednesday.
                                    // daysList is indexed by Joda's getDayOfWeek, which runs from
                                    // 1 for Monday to 7 for Sunday.
                                    LocalDate lastDay = firstDay.plusDays(linkedEvent.dayCount - 1);
                                    // When the year matches today's year, the shorter "d MMM" pattern
                                    // is used. Otherwise the pattern ending in ", YYYY" is used.
                                    if (firstDay.getYear() == today.getYear()) {
                                        // Only the first day's year is compared with today's. A
                                        // span that starts this year and ends next year therefore
                                        // still uses the short pattern for both ends.
                                        StringBuilder builder = new StringBuilder();
                                        builder.append(activity.daysList[firstDay.getDayOfWeek()]).append(", ").append(firstDay.toString("d MMM"));
                                        String rangeText = builder.append(" - ").append(activity.daysList[lastDay.getDayOfWeek()]).append(", ").append(lastDay.toString("d MMM")).toString();
                                        activity.runOnUiThread(new EventRangeTask(this, rangeText, firstDay, lastDay));
                                    } else {
                                        StringBuilder builder = new StringBuilder();
                                        builder.append(activity.daysList[firstDay.getDayOfWeek()]).append(", ").append(firstDay.toString("d MMM, YYYY"));
                                        String rangeText = builder.append(" - ").append(activity.daysList[lastDay.getDayOfWeek()]).append(", ").append(lastDay.toString("d MMM, YYYY")).toString();
                                        activity.runOnUiThread(new EventScheduleTask(this, rangeText, firstDay, lastDay, 0));
                                    }
                                    // The static fields receive the first and last day as
                                    // dd-MM-yyyy, and the start and end clock times as hh:mma.
                                    AppConstants.selectedTitle = firstDay.toString("dd-MM-yyyy");
                                    AppConstants.selectedLocation = lastDay.toString("dd-MM-yyyy");
                                    DateTime startDateTime = new DateTime(linkedEvent.startMillis, CommonUtils.currentTimeZone());
                                    DateTime endDateTime = new DateTime(linkedEvent.endMillis, CommonUtils.currentTimeZone());
                                    AppConstants.selectedDescription = startDateTime.toString("hh:mma");
                                    AppConstants.selectedAccount = endDateTime.toString("hh:mma");
                                } else if (!linkedEvent.allDay) {
                                    // Builds the start day and time, a dash, then the end day and
                                    // time, with " · " between each day and its time. Times use
                                    // h:mm a, as in 9:05 AM.
                                    DateTime startDateTime = new DateTime(linkedEvent.startMillis, CommonUtils.currentTimeZone());
                                    DateTime endDateTime = new DateTime(linkedEvent.endMillis, CommonUtils.currentTimeZone());
                                    startDateTime.toString("a").equals(endDateTime.toString("a"));
                                    StringBuilder builder = new StringBuilder();
                                    StringUtils.appendFormatted(builder, activity.daysList[startDateTime.getDayOfWeek()], ", ", startDateTime, "d MMM");
                                    builder.append(" · ");
                                    builder.append(startDateTime.toString("h:mm a"));
                                    builder.append(" - ");
                                    StringUtils.appendFormatted(builder, activity.daysList[endDateTime.getDayOfWeek()], ", ", endDateTime, "d MMM");
                                    String timeText = builder.append(" · ").append(endDateTime.toString("h:mm a")).toString();
                                    activity.runOnUiThread(new EventTimeTask(this, timeText, startDateTime, endDateTime, 0));
                                    AppConstants.selectedTitle = startDateTime.toString("dd-MM-yyyy");
                                    AppConstants.selectedLocation = endDateTime.toString("dd-MM-yyyy");
                                    AppConstants.selectedDescription = startDateTime.toString("hh:mma");
                                    AppConstants.selectedAccount = endDateTime.toString("hh:mma");
                                } else {
                                    // The all-day date is taken from startMillis in the JVM
                                    // default zone, because no zone is passed here. The other
                                    // branches use CommonUtils.currentTimeZone().
                                    LocalDate eventDay = new LocalDate(linkedEvent.startMillis);
                                    LocalDate today = new LocalDate();
                                    if (eventDay.getYear() == today.getYear()) {
                                        String dateText = new StringBuilder().append(activity.daysList[eventDay.getDayOfWeek()]).append(", ").append(eventDay.toString("d MMM")).toString();
                                        activity.runOnUiThread(new EventDetailRunnable(this, 1, dateText));
                                    } else {
                                        String dateText = new StringBuilder().append(activity.daysList[eventDay.getDayOfWeek()]).append(", ").append(eventDay.toString("d MMM, YYYY")).toString();
                                        activity.runOnUiThread(new UiUpdateRunnable(this, 1, dateText));
                                    }
                                    // Both day fields hold the same dd-MM-yyyy day on this branch.
                                    AppConstants.selectedTitle = eventDay.toString("dd-MM-yyyy");
                                    AppConstants.selectedLocation = eventDay.toString("dd-MM-yyyy");
                                    AppConstants.selectedDescription = eventDay.toString("hh:mma");
                                    AppConstants.selectedAccount = eventDay.toString("hh:mma");
                                }
                                // This chained-event path ends by queuing BackgroundTaskRunnable,
                                // UiUpdateRunnable, CallbackRunnable and EventViewAnimator with
                                // flag 1, in that order.
                                activity.runOnUiThread(new BackgroundTaskRunnable(this, 1, linkedEvent));
                                activity.runOnUiThread(new UiUpdateRunnable(this, 2, linkedEvent));
                                activity.runOnUiThread(new CallbackRunnable(1, this));
                                activity.runOnUiThread(new EventViewAnimator(this, linkedEvent, 1));
                                // Leaves the cursor loop, not just the title search, so the scan
                                // ends once the selected event is handled.
                                break;
                            }
                        }
                    }
                }
                // Every row whose day is already a key ends here, whether it was chained, dropped
                // as a duplicate title or filtered out.
                continue;
            }
            // The same title and deleted-flag filter as the chained path. It runs before any other
            // column is read.
            if (TextUtils.isEmpty(cursor.getString(1)) || cursor.getString(1).equalsIgnoreCase("[No title]") || cursor.getInt(15) != 0) {
                continue;
            }
            CalendarEvent newEvent = new CalendarEvent();
            newEvent.id = cursor.getInt(0);
            // The head's titles array starts with its own title, so later rows on this day with
            // that title are treated as duplicates.
            newEvent.title = TextUtils.isEmpty(cursor.getString(1)) ? "[No title]" : cursor.getString(1);
            newEvent.titles = new String[]{TextUtils.isEmpty(cursor.getString(1)) || TextUtils.isEmpty(cursor.getString(1)) ? "[No title]" : cursor.getString(1)};
            newEvent.description = ActivityUiUtils.htmlToPlainText(cursor.getString(2));
            newEvent.startMillis = cursor.getLong(3);
            newEvent.endMillis = cursor.getLong(4);
            newEvent.location = cursor.getString(5);
            newEvent.calendarName = cursor.getString(6);
            newEvent.allDay = cursor.getInt(7) == 1;
            // The colour, time zone, duration, reminder and day-count rules match the chained path
            // exactly.
            if (newEvent.startMillis > System.currentTimeMillis()) {
                if (!newEvent.calendarName.contains("Holidays")) {
                    newEvent.color = activity.getResources().getColor(R.color.user_event);
                } else {
                    newEvent.color = activity.getResources().getColor(R.color.system_event);
                }
            } else {
                newEvent.color = activity.getResources().getColor(R.color.past_event_color);
            }
            cursor.getInt(9);
            if (TextUtils.isEmpty(cursor.getString(10))) {
                newEvent.timeZone = "GMT";
            } else {
                newEvent.timeZone = cursor.getString(10);
            }
            if (cursor.getString(11) != null) {
                newEvent.endMillis = newEvent.startMillis + CalendarEventHelper.parseDuration(cursor.getString(11));
            }
            if (cursor.getString(12) != null) {
                newEvent.recurrenceRule = cursor.getString(12);
            }
            newEvent.reminder = cursor.getInt(13);
            long duration = newEvent.endMillis - newEvent.startMillis;
            if (duration > 86400000) {
                if (cursor.getInt(7) == 0) {
                    newEvent.endMillis += 86400000;
                }
                newEvent.dayCount = Days.daysBetween(new DateTime(newEvent.startMillis, CommonUtils.currentTimeZone()).withTime(0, 0, 0, 0), new DateTime(newEvent.endMillis, CommonUtils.currentTimeZone()).withTime(23, 59, 59, 999)).getDays();
            } else if (duration < 86400000) {
                newEvent.dayCount = 0;
            } else {
                newEvent.dayCount = 1;
            }
            newEvent.accountType = cursor.getString(14);
            Cursor reminderCursor = activity.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, new String[]{"minutes"}, "event_id = ?", new String[]{String.valueOf(newEvent.id)}, null);
            ArrayList reminderList = new ArrayList();
            if (reminderCursor != null && reminderCursor.moveToFirst()) {
                do {
                    reminderList.add(Long.valueOf(reminderCursor.getLong(reminderCursor.getColumnIndex("minutes"))));
                } while (reminderCursor.moveToNext());
            }
            if (reminderCursor != null) {
                reminderCursor.close();
            }
            if (reminderList.size() > 0) {
                Long firstReminder = (Long) reminderList.get(0);
                long longValue = firstReminder.longValue();
                int intValue = firstReminder.intValue();
                if (((long) intValue) != longValue) {
                    throw new ArithmeticException();
                }
                newEvent.reminder = intValue;
            }
            // Unlike the chained path, a digit in the time zone skips the row before it is stored.
            // No entry is created for its day, so a later row on that day can still become the
            // head.
            if (Pattern.compile("\\d+").matcher(newEvent.timeZone).find()) {
                continue;
            }
            // A new head is put only after all of its columns and reminders have been read.
            eventMap.put(startDate, newEvent);
            // Rows other than the selected one end here. The selected row runs the detail setup
            // below and then stops the scan.
            if (selectedEventId != newEvent.id) {
                continue;
            }
            activity.mImgDelete1.setOnClickListener(new DeleteEventClickListener(this, newEvent));
            activity.mImgEdit.setOnClickListener(new CreateEventClickListener(this));
            if (!activity.calendarActive && activity.isAppBarExpanded()) {
                activity.mIsExpanded = !activity.mIsExpanded;
                activity.mRvEvents.stopScroll();
                activity.runOnUiThread(new ViewActionTask(0, this));
            }
            boolean selectionActive = AppConstants.isSelectionActive;
            AppConstants.selectedRepeat = newEvent.calendarName;
            AppConstants.calLastId = newEvent.id;
            AppConstants.lastSelectedDate = newEvent.title;
            activity.runOnUiThread(new ViewUpdateRunnable(this, 2, newEvent));
            AppConstants.selectedStartTime = newEvent.location;
            AppConstants.isSelectionActive = newEvent.allDay;
            // EventPanelTask is queued here with flag 1 and again at the end with flag 0.
            activity.runOnUiThread(new EventPanelTask(this, newEvent, 1));

            AppConstants.selectedEndTime = newEvent.description;
            activity.runOnUiThread(new DetailsUpdateRunnable(this, 1, newEvent));

            String[] projection = new String[]{"_id", "attendeeName", "attendeeEmail"};
            String[] selectionArgs = new String[]{String.valueOf(newEvent.id)};
            Cursor attendeeCursor = activity.getContentResolver().query(CalendarContract.Attendees.CONTENT_URI, projection, "(event_id = ?)", selectionArgs, null);
            ArrayList<Attendee> attendees = new ArrayList<>();
            while (attendeeCursor.moveToNext()) {
                Attendee attendee = new Attendee();
                attendeeCursor.getInt(0);
                attendeeCursor.getString(1);
                attendee.email = attendeeCursor.getString(2);
                attendees.add(attendee);
            }
            attendeeCursor.close();
            newEvent.attendees = attendees;

            // On this path the attendees go to ViewUpdateRunnable with flag 3, where the chained
            // path uses UiUpdateTask.
            activity.runOnUiThread(new ViewUpdateRunnable(this, 3, attendees));
            // The same three date-text branches as the chained path. Only the posted task classes
            // differ: EventRangeUpdateTask, AdapterInitTask, DateRangeUpdater, UiUpdateTask and
            // UiUpdateRunnable.
            if (newEvent.dayCount > 1) {
                LocalDate firstDay = new LocalDate(newEvent.startMillis, CommonUtils.currentTimeZone());
                LocalDate today = new LocalDate();
                LocalDate lastDay = firstDay.plusDays(newEvent.dayCount - 1);
                if (firstDay.getYear() == today.getYear()) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(activity.daysList[firstDay.getDayOfWeek()]).append(", ").append(firstDay.toString("d MMM"));
                    String rangeText = builder.append(" - ").append(activity.daysList[lastDay.getDayOfWeek()]).append(", ").append(lastDay.toString("d MMM")).toString();
                    activity.runOnUiThread(new EventRangeUpdateTask(this, rangeText, firstDay, lastDay));
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(activity.daysList[firstDay.getDayOfWeek()]).append(", ").append(firstDay.toString("d MMM, YYYY"));
                    String rangeText = builder.append(" - ").append(activity.daysList[lastDay.getDayOfWeek()]).append(", ").append(lastDay.toString("d MMM, YYYY")).toString();
                    activity.runOnUiThread(new AdapterInitTask(this, rangeText, firstDay, lastDay, 0));
                }
                AppConstants.selectedTitle = firstDay.toString("dd-MM-yyyy");
                AppConstants.selectedLocation = lastDay.toString("dd-MM-yyyy");
                DateTime startDateTime = new DateTime(newEvent.startMillis, CommonUtils.currentTimeZone());
                DateTime endDateTime = new DateTime(newEvent.endMillis, CommonUtils.currentTimeZone());
                AppConstants.selectedDescription = startDateTime.toString("hh:mma");
                AppConstants.selectedAccount = endDateTime.toString("hh:mma");
            } else if (!newEvent.allDay) {
                DateTime startDateTime = new DateTime(newEvent.startMillis, CommonUtils.currentTimeZone());
                DateTime endDateTime = new DateTime(newEvent.endMillis, CommonUtils.currentTimeZone());
                startDateTime.toString("a").equals(endDateTime.toString("a"));
                StringBuilder builder = new StringBuilder();
                StringUtils.appendFormatted(builder, activity.daysList[startDateTime.getDayOfWeek()], ", ", startDateTime, "d MMM");
                builder.append(" · ");
                builder.append(startDateTime.toString("h:mm a"));
                builder.append(" - ");
                StringUtils.appendFormatted(builder, activity.daysList[endDateTime.getDayOfWeek()], ", ", endDateTime, "d MMM");
                String timeText = builder.append(" · ").append(endDateTime.toString("h:mm a")).toString();
                activity.runOnUiThread(new DateRangeUpdater(this, timeText, startDateTime, endDateTime));
                AppConstants.selectedTitle = startDateTime.toString("dd-MM-yyyy");
                AppConstants.selectedLocation = endDateTime.toString("dd-MM-yyyy");
                AppConstants.selectedDescription = startDateTime.toString("hh:mma");
                AppConstants.selectedAccount = endDateTime.toString("hh:mma");
            } else {
                LocalDate eventDay = new LocalDate(newEvent.startMillis);
                LocalDate today = new LocalDate();
                if (eventDay.getYear() == today.getYear()) {
                    String dateText = new StringBuilder().append(activity.daysList[eventDay.getDayOfWeek()]).append(", ").append(eventDay.toString("d MMM")).toString();
                    activity.runOnUiThread(new UiUpdateTask(this, 1, dateText));
                } else {
                    String dateText = new StringBuilder().append(activity.daysList[eventDay.getDayOfWeek()]).append(", ").append(eventDay.toString("d MMM, YYYY")).toString();
                    activity.runOnUiThread(new UiUpdateRunnable(this, 1, dateText));
                }
                AppConstants.selectedTitle = eventDay.toString("dd-MM-yyyy");
                AppConstants.selectedLocation = eventDay.toString("dd-MM-yyyy");
                AppConstants.selectedDescription = eventDay.toString("hh:mma");
                AppConstants.selectedAccount = eventDay.toString("hh:mma");
            }
            // The head path's final posts, queued on the main thread in this order:
            // EventDetailsRunnable, EventViewAnimator with flag 0, CallbackRunnable, then
            // EventPanelTask.
            activity.runOnUiThread(new EventDetailsRunnable(this, 1, newEvent));
            activity.runOnUiThread(new EventViewAnimator(this, newEvent, 0));
            activity.runOnUiThread(new CallbackRunnable(1, this));
            activity.runOnUiThread(new EventPanelTask(this, newEvent, 0));
            // Stops the cursor scan after the selected head event.
            break;
        }
        // Reached either when the cursor runs out of rows or after a selected event breaks the
        // loop.
        cursor.close();
        // DelayedHideRedlayRunnable is queued last, whether or not any row matched
        // selectedEventId.
        activity.runOnUiThread(new DelayedHideRedlayRunnable(this));
    }
}
