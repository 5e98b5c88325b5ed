/*
 * Runs one pass over every row of the device's Events table to find the event whose id equals
 * activity.triggerEventId, and fills EventTriggerActivity with it. Each usable row becomes a
 * CalendarEvent, filed in the shared eventsMap by start date. The first row for a date becomes the
 * head, and later rows with a new title are chained behind it. Both paths, existing date and new
 * date, build the event the same way. For the triggered id, each path copies the event's fields
 * into AppConstants statics and posts view updates ending with showDetails. The loop stops at that
 * match, and the shimmer is hidden once reading ends.
 */
package com.caldania.agendaplanner.activities;

import android.database.Cursor;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.AppConstants;

import model.Attendee;
import model.CalendarEvent;
import app.recur.CalendarEventHelper;
import app.calendar.ui.ActionRunnable2;
import app.calendar.ui.AdRunnable;
import app.calendar.ui.BackgroundTaskRunnable;
import app.calendar.ui.CommonUtils;
import app.calendar.ui.EventDetailRunnable;
import app.calendar.ui.EventDetailsRunnable;
import app.calendar.ui.EventDetailsRunnable2;
import app.calendar.ui.EventInfoRunnable;
import app.calendar.ui.EventRunnable;
import app.calendar.ui.EventTitleUpdater;
import app.calendar.ui.FullDateRangeRunnable;
import app.calendar.ui.ShortDateRangeRunnable;
import app.calendar.ui.TextAdRunnable;
import app.calendar.ui.UiUpdateRunnable;
import app.calendar.ui.UiUpdateRunnable2;
import app.calendar.ui.ViewUpdateRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

// Reads the calendar events, groups them by start date in the map and fills the trigger screen
// for the event whose id matches the triggered one.
public final class EventTriggerUiUpdater implements Runnable {
   /**
    * The owning screen. It supplies the content resolver, the trigger id, the day names and every
    * view written here.
    */
   public final EventTriggerActivity activity;
   /**
    * Keys are start-date values from CalendarEventHelper.toDateTime, and lookups depend on their
    * equals and hashCode. Each value is the first event stored for that key. Later events with the
    * same key are linked through nextEvent, and their titles are appended to the first event's
    * titles array.
    */
   public final HashMap eventsMap;

   /**
    * The map is kept by reference and filled in place by run.
    */
   public EventTriggerUiUpdater(EventTriggerActivity activity, HashMap eventsMap) {
       this.activity = activity;
       this.eventsMap = eventsMap;
   }

   // The detail rows become visible only after a match. Start and end times show only while
   // showEndTime is true.
   public final void showDetails() {
       // Every row except the two time rows is made visible unconditionally.
       activity.titleText.setVisibility(View.VISIBLE);
       activity.locationText.setVisibility(View.VISIBLE);
       activity.reminderText.setVisibility(View.VISIBLE);
       activity.descriptionText.setVisibility(View.VISIBLE);
       activity.startDateText.setVisibility(View.VISIBLE);
       activity.endDateText.setVisibility(View.VISIBLE);
       // The flag read here is hasTime. When it is false, the time rows keep their earlier
       // visibility.
       if (activity.hasTime) {
           activity.startTimeText.setVisibility(View.VISIBLE);
           activity.endTimeText.setVisibility(View.VISIBLE);
       }
       activity.headerIcon.setVisibility(View.VISIBLE);
       activity.locationIcon.setVisibility(View.VISIBLE);
       activity.reminderIcon.setVisibility(View.VISIBLE);
       activity.descriptionIcon.setVisibility(View.VISIBLE);
       activity.textView14Text.setVisibility(View.VISIBLE);
       activity.repeatsText.setVisibility(View.VISIBLE);
   }

   @Override
   public final void run() {
       // Column positions used below: 0 _id, 1 title, 2 description, 3 dtstart, 4 dtend, 5
       // eventLocation, 6 calendar_displayName, 7 allDay, 9 calendar_color, 10 eventTimezone, 11
       // duration, 12 rrule, 13 maxReminders, 14 account_type, 15 deleted. Reordering the
       // projection shifts every index. There is no selection, so deleted rows arrive too and are
       // filtered on column 15.
       Cursor cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
               new String[]{"_id", "title", "description", "dtstart", "dtend", "eventLocation", "calendar_displayName",
                       "allDay", "eventColor", "calendar_color", "eventTimezone", "duration", "rrule", "maxReminders",
                       "account_type", "deleted"},
               null, null, null);

       // Rows come in the provider's order, since no sort is given. Each row either extends an
       // existing date key or starts a new one. The loop ends at the first row that becomes the
       // triggered event, or after the last row.
       while (cursor.moveToNext()) {
           // dtstart is read as a string and parsed, so a null dtstart throws
           // NumberFormatException here and ends the run.
           LocalDate eventStartDate = CalendarEventHelper.toDateTime(Long.parseLong(cursor.getString(3)));
           // LocalDate holds no time of day, so rows whose starts the helper maps to the same date
           // share one key.
           if (eventsMap.containsKey(eventStartDate)) {
               // The same filter as for a new key applies. A row is skipped if its title is empty,
               // equals "[No title]" in any letter case, or has deleted set.
               if (!TextUtils.isEmpty(cursor.getString(1)) && !cursor.getString(1).equalsIgnoreCase("[No title]") && cursor.getInt(15) == 0) {
                   // The map value is the head of the chain. Only the head's titles array gets
                   // extended.
                   CalendarEvent sameDateEvent = (CalendarEvent) eventsMap.get(eventStartDate);
                   // lastEvent starts at the head. With no chain it stays the head, and the new
                   // event links straight to it.
                   CalendarEvent lastEvent = sameDateEvent;

                   // Find the last event chained on this date.
                   while (true) {
                       CalendarEvent chainNext = lastEvent.nextEvent;
                       if (chainNext == null) {
                           break;
                       }
                       lastEvent = chainNext;
                   }

                   // If the title already appears under this key, the row is dropped entirely. Two
                   // events with the same title and start key therefore appear only once.
                   String[] titles = sameDateEvent.titles;
                   // isNewTitle starts true and turns false on the first equal title. For example,
                   // titles ["Standup", "Review"] and a row titled "Review" stop the loop at index
                   // 1, and the row is skipped.
                   boolean isNewTitle = true;
                   for (int i = 0; i < titles.length; i++) {
                       // The comparison is case-sensitive, so "Standup" and "standup" are kept as
                       // two events. The filter above, by contrast, matches "[No title]"
                       // case-insensitively.
                       if (titles[i].equals(TextUtils.isEmpty(cursor.getString(1)) || cursor.getString(1).equalsIgnoreCase("") ? "[No title]" : cursor.getString(1))) {
                           isNewTitle = false;
                           break;
                       }
                   }

                   if (isNewTitle) {
                       // The array grows by one slot: ["Standup"] becomes ["Standup", "Review"].
                       String[] updatedTitles = Arrays.copyOf(titles, titles.length + 1);
                       updatedTitles[updatedTitles.length - 1] = TextUtils.isEmpty(cursor.getString(1)) || cursor.getString(1).equalsIgnoreCase("") || TextUtils.isEmpty(cursor.getString(1)) ? "[No title]" : cursor.getString(1);
                       // Only the head's array grows. Chained events never get titles set here.
                       sameDateEvent.titles = updatedTitles;

                       // Built only for rows whose title is new under this key. Each field mapping
                       // here mirrors the new-key path further down, and a change to one should be
                       // matched in the other.
                       CalendarEvent newEvent = new CalendarEvent();
                       // getInt narrows the _id column to an int. That int is later compared with
                       // triggerEventId and bound into the Reminders and Attendees queries.
                       newEvent.id = cursor.getInt(0);
                       newEvent.title = TextUtils.isEmpty(cursor.getString(1)) || cursor.getString(1).equalsIgnoreCase("") || TextUtils.isEmpty(cursor.getString(1)) ? "[No title]" : cursor.getString(1);
                       newEvent.description = ActivityUiUtils.formatDescription(cursor.getString(2));
                       // Start and end are raw epoch milliseconds from dtstart and dtend, and the
                       // end may be replaced just below.
                       newEvent.startMillis = cursor.getLong(3);
                       newEvent.endMillis = cursor.getLong(4);
                       newEvent.location = cursor.getString(5);
                       newEvent.calendarName = cursor.getString(6);
                       // allDay is true only when column 7 holds 1.
                       newEvent.allDay = cursor.getInt(7) == 1;
                       long currentTime = System.currentTimeMillis();
                       // Events that have not started yet get user_event, or system_event when the
                       // calendar display name contains "Holidays". Events that have started or
                       // ended get past_event_color.
                       if (newEvent.startMillis > currentTime) {
                           // contains is case-sensitive. For example, a future event in a calendar
                           // named "Public Holidays" gets system_event, while "public holidays"
                           // gets user_event.
                           if (!newEvent.calendarName.contains("Holidays")) {
                               newEvent.color = activity.getResources().getColor(R.color.user_event);
                           } else {
                               newEvent.color = activity.getResources().getColor(R.color.system_event);
                           }
                       } else {
                           newEvent.color = activity.getResources().getColor(R.color.past_event_color);
                       }
                       cursor.getInt(9);

                       // An empty timezone column is stored as "GMT".
                       newEvent.timeZone = TextUtils.isEmpty(cursor.getString(10)) ? "GMT" : cursor.getString(10);

                       // When the duration column is set, as CalendarContract requires for
                       // recurring events, the end becomes start plus the parsed duration and
                       // dtend is ignored.
                       if (cursor.getString(11) != null) {
                           newEvent.endMillis = newEvent.startMillis + CalendarEventHelper.parseDuration(cursor.getString(11));
                       }

                       // A null rrule leaves recurrenceRule at whatever CalendarEvent starts it
                       // with.
                       if (cursor.getString(12) != null) {
                           newEvent.recurrenceRule = cursor.getString(12);
                       }
                       // maxReminders is only the starting value. The first row from the Reminders
                       // table replaces it.
                       newEvent.reminder = (int) cursor.getInt(13);
                       // A span under 86,400,000 ms gives dayCount 0, for example a 2-hour event
                       // at 7,200,000 ms. Exactly one day gives 1. Longer spans use Days.daysBetween, and
                       // when allDay is 0 the end is first moved one day later.
                       long durationMillis = newEvent.endMillis - newEvent.startMillis;
                       // For example, a timed event starting at 10:00 and lasting 172,800,000 ms
                       // has its end moved to 10:00 three days later. daysBetween from the start's
                       // midnight to the end's 23:59:59.999 then gives dayCount 3.
                       if (durationMillis > 86400000L) {
                           // The shift is decided from the raw column, so any value other than 0,
                           // not only 1, skips it.
                           if (cursor.getInt(7) == 0) {
                               newEvent.endMillis += 86400000L;
                           }
                           // Both ends are taken in CommonUtils.currentTimeZone(), so the day
                           // boundaries depend on that zone and not on the event's own timezone
                           // column.
                           newEvent.dayCount = Days.daysBetween(new DateTime(newEvent.startMillis, CommonUtils.currentTimeZone()).withTime(0, 0, 0, 0),
                                   new DateTime(newEvent.endMillis, CommonUtils.currentTimeZone()).withTime(23, 59, 59, 999)).getDays();
                       } else if (durationMillis < 86400000L) {
                           newEvent.dayCount = 0;
                       } else {
                           // Exactly 86,400,000 ms, such as an all-day event running from one UTC
                           // midnight to the next, gives 1.
                           newEvent.dayCount = 1;
                       }

                       newEvent.accountType = cursor.getString(14);
                       // Only the first reminder row's minutes are used.
                       Cursor reminderCursor = activity.getContentResolver().query(
                               CalendarContract.Reminders.CONTENT_URI,
                               new String[]{"minutes"},
                               "event_id = ?",
                               new String[]{String.valueOf(newEvent.id)},
                               null
                       );
                       List<Long> reminders = new ArrayList<>();

                       // moveToFirst returns false on an empty result. That leaves reminders
                       // empty, so the maxReminders value stays.
                       if (reminderCursor != null && reminderCursor.moveToFirst()) {
                           do {
                               // The column index is looked up for every row. It always resolves,
                               // since "minutes" is the only projected column.
                               long reminderMinutes = reminderCursor.getLong(reminderCursor.getColumnIndex("minutes"));
                               reminders.add(reminderMinutes);
                           }
                           while (reminderCursor.moveToNext());
                       }
                       // The reminder cursor is closed whether or not it had rows.
                       if (reminderCursor != null) {
                           reminderCursor.close();
                       }

                       // The minutes must fit in an int. A value outside the int range throws
                       // ArithmeticException, which ends the whole run.
                       if (reminders.size() > 0) {
                           long l = reminders.get(0);
                           int k = (int) l;
                           // Casting back to long and comparing detects overflow. For example, 90
                           // minutes survives, while 3,000,000,000 wraps to a negative int,
                           // differs from the original and throws.
                           if ((long) k == l) {
                               newEvent.reminder = k;
                           } else {
                               throw new ArithmeticException();
                           }
                       }

                       // The new event joins the chain and its title is already recorded before
                       // the timezone check. It therefore stays linked even when that check skips
                       // everything below.
                       lastEvent.nextEvent = newEvent;
                       // Timezone ids containing any digit, such as "Etc/GMT-5", skip the map
                       // write and the trigger match. Ids such as "Europe/Paris" continue.
                       String timeZoneId = cursor.getString(10);
                       Pattern regex = Pattern.compile("\\d+");
                       // A null timezone column is matched as the empty string, which has no
                       // digits and so passes.
                       Matcher numberMatcher = regex.matcher(timeZoneId != null ? timeZoneId : "");
                       if (!numberMatcher.find()) {
                           // sameDateEvent is already the value for this key, so this put leaves
                           // the mapping as it was.
                           eventsMap.put(eventStartDate, sameDateEvent);
                           // Only the row whose id equals triggerEventId fills the screen, and
                           // currentEvent is that row's event, as the fields shown.
                           if (activity.triggerEventId == newEvent.id) {
                               activity.currentEvent = newEvent;
                               boolean shouldShowAppOpenAd = AppConstants.shouldShowAppOpenAd;
                               // These shared fields keep the names they have, but selectedRepeat
                               // holds the calendar name, calLastId the id, lastSelectedDate the
                               // title, selectedStartTime the location, isSelectionActive the
                               // all-day flag and selectedEndTime the description.
                               AppConstants.selectedRepeat = newEvent.calendarName;
                               AppConstants.calLastId = newEvent.id;
                               AppConstants.lastSelectedDate = newEvent.title;
                               // View changes are posted with runOnUiThread, because views may
                               // only be touched on the main thread. The AppConstants fields are
                               // written directly here, in between those posts.
                               activity.runOnUiThread(new AdRunnable(this, 0, newEvent));
                               AppConstants.selectedStartTime = newEvent.location;
                               AppConstants.isSelectionActive = newEvent.allDay;
                               activity.runOnUiThread(new ViewUpdateRunnable(this, 0, newEvent));
                               AppConstants.selectedEndTime = newEvent.description;
                               // EventDetailsRunnable2 is called here with the event and 0. The
                               // new-key path calls the same class with a date string and 1.
                               activity.runOnUiThread(new EventDetailsRunnable2(this, newEvent, 0));

                               // Reads this event's attendee rows. Each Attendee keeps only the
                               // email.
                               String[] attendeeProjection = new String[]{"_id", "attendeeName", "attendeeEmail"};
                               String attendeeSelection = "(event_id = ?)";
                               String[] attendeeSelectionArgs = new String[]{String.valueOf(newEvent.id)};
                               // The query is limited to this event through a bound selection
                               // argument.
                               Cursor attendeeCursor = activity.getContentResolver().query(CalendarContract.Attendees.CONTENT_URI, attendeeProjection, attendeeSelection, attendeeSelectionArgs, null);
                               ArrayList<Attendee> attendeeList = new ArrayList<>();

                               while (attendeeCursor.moveToNext()) {
                                   Attendee attendee = new Attendee();
                                   int idVal = attendeeCursor.getInt(0);
                                   String nameVal = attendeeCursor.getString(1);
                                   attendee.email = attendeeCursor.getString(2);
                                   attendeeList.add(attendee);
                               }

                               // The cursor is closed before the list is handed on. The list holds
                               // only copied strings.
                               attendeeCursor.close();
                               newEvent.attendees = attendeeList;
                               // The attendee list reaches the UI only after newEvent.attendees is
                               // set, so both refer to the same list.
                               activity.runOnUiThread(new EventTitleUpdater(this, 0, attendeeList));
                               // There are three layouts: a date range when dayCount is over 1,
                               // start and end times for a timed event, and a single date for a
                               // one-day all-day event. "d MMM" is used when the start's year
                               // equals today's, otherwise "d MMM, YYYY".
                               if (newEvent.dayCount > 1) {
                                   // The start is turned into a date in
                                   // CommonUtils.currentTimeZone(), so a start near midnight can
                                   // land on a different date than in the event's own zone.
                                   LocalDate startDate = new LocalDate(newEvent.startMillis, CommonUtils.currentTimeZone());
                                   LocalDate today = new LocalDate();
                                   // For example, dayCount 3 from the computation above gives an
                                   // end date two days after the start date, so the range covers
                                   // three calendar days.
                                   LocalDate endDate = startDate.plusDays(newEvent.dayCount - 1);
                                   // Only the start's year is compared with today's. A range that
                                   // starts this year and ends next year still uses "d MMM".
                                   if (startDate.getYear() == today.getYear()) {
                                       // dayNames is indexed by Joda's day of week, 1 for Monday
                                       // to 7 for Sunday, so the array needs at least eight
                                       // entries.
                                       String startDayName = activity.dayNames[startDate.getDayOfWeek()];
                                       startDate.toString("d MMM");

                                       String endDayName = activity.dayNames[endDate.getDayOfWeek()];
                                       endDate.toString("d MMM");
                                       // Only the two LocalDates are posted, and the runnable
                                       // formats from them.
                                       activity.runOnUiThread(new ShortDateRangeRunnable(this, startDate, endDate));
                                   } else {
                                       String startDayName = activity.dayNames[startDate.getDayOfWeek()];
                                       startDate.toString("d MMM, YYYY");

                                       String endDayName = activity.dayNames[endDate.getDayOfWeek()];
                                       endDate.toString("d MMM, YYYY");
                                       activity.runOnUiThread(new FullDateRangeRunnable(this, startDate, endDate, 0));
                                   }
                                   // Start and end are stored as "dd-MM-yyyy" and as "hh:mma", for
                                   // example "09:30AM".
                                   AppConstants.selectedTitle = startDate.toString("dd-MM-yyyy");
                                   AppConstants.selectedLocation = endDate.toString("dd-MM-yyyy");
                                   DateTime startDateTime = new DateTime(newEvent.startMillis, CommonUtils.currentTimeZone());
                                   DateTime endDateTime = new DateTime(newEvent.endMillis, CommonUtils.currentTimeZone());

                                   AppConstants.selectedDescription = startDateTime.toString("hh:mma");
                                   AppConstants.selectedAccount = endDateTime.toString("hh:mma");
                               } else if (!newEvent.allDay) {
                                   // endMillis here is unshifted. A shifted event gets dayCount 2
                                   // or more and takes the range branch instead.
                                   DateTime startTime = new DateTime(newEvent.startMillis, CommonUtils.currentTimeZone());
                                   DateTime endTime = new DateTime(newEvent.endMillis, CommonUtils.currentTimeZone());
                                   String startPeriod = startTime.toString("a");
                                   String endPeriod = endTime.toString("a");
                                   boolean sameAmPm = startPeriod.equals(endPeriod);

                                   String startDayName = activity.dayNames[startTime.getDayOfWeek()];
                                   String startDate = startTime.toString("d MMM");
                                   String startTimeString = startTime.toString("h:mm a");

                                   String endDayName = activity.dayNames[endTime.getDayOfWeek()];
                                   String endDate = endTime.toString("d MMM");
                                   String endTimeString = endTime.toString("h:mm a");
                                   // The start and end DateTimes, in
                                   // CommonUtils.currentTimeZone(), are handed to EventRunnable
                                   // for display.
                                   activity.runOnUiThread(new EventRunnable(this, startTime, endTime, 0));
                                   // The start and end dates go to selectedTitle and
                                   // selectedLocation, and the two times to selectedDescription
                                   // and selectedAccount, the same pairing as in the range branch.
                                   AppConstants.selectedTitle = startTime.toString("dd-MM-yyyy");
                                   AppConstants.selectedLocation = endTime.toString("dd-MM-yyyy");

                                   AppConstants.selectedDescription = startTime.toString("hh:mma");
                                   AppConstants.selectedAccount = endTime.toString("hh:mma");
                               } else {
                                   // This LocalDate is built in Joda's default zone, whereas the
                                   // range branch passes CommonUtils.currentTimeZone().
                                   LocalDate startDate = new LocalDate(newEvent.startMillis);
                                   LocalDate today = new LocalDate();
                                   if (startDate.getYear() == today.getYear()) {
                                       String formattedDate = new StringBuilder().append(activity.dayNames[startDate.getDayOfWeek()]).append(", ").append(startDate.toString("d MMM")).toString();
                                       activity.runOnUiThread(new TextAdRunnable(this, 0, formattedDate));
                                   } else {
                                       String formattedDate = new StringBuilder().append(activity.dayNames[startDate.getDayOfWeek()]).append(", ").append(startDate.toString("d MMM, YYYY")).toString();
                                       activity.runOnUiThread(new EventInfoRunnable(this, 0, formattedDate));
                                   }
                                   // A one-day all-day event has no separate end, so both halves
                                   // of each pair get the start value.
                                   AppConstants.selectedTitle = startDate.toString("dd-MM-yyyy");
                                   AppConstants.selectedLocation = startDate.toString("dd-MM-yyyy");
                                   AppConstants.selectedDescription = startDate.toString("hh:mma");
                                   AppConstants.selectedAccount = startDate.toString("hh:mma");
                               }

                               // showDetails is posted last, so the detail rows become visible
                               // after the text updates queued ahead of it.
                               activity.runOnUiThread(new EventDetailRunnable(this, 0, newEvent));
                               activity.runOnUiThread(new BackgroundTaskRunnable(this, 0, newEvent));
                               activity.runOnUiThread(this::showDetails);
                               // Reading stops at the first match, so later rows never enter
                               // eventsMap.
                               break;
                           }
                       }
                   }
               }
               // A row whose key already existed never reaches the new-key branch below, whether
               // or not it was added.
               continue;
           }

           // A new key needs a real title and deleted 0. Otherwise the row is skipped without
           // touching the map.
           if (TextUtils.isEmpty(cursor.getString(1)) || cursor.getString(1).equalsIgnoreCase("[No title]") || cursor.getInt(15) != 0) {
               continue;
           }

           // This row becomes the first event for a new key. Its titles array starts with its own
           // title, and nextEvent stays unset.
           CalendarEvent calenderEvent1 = new CalendarEvent();
           // As in the chained path, the id is narrowed with getInt and compared with
           // triggerEventId below.
           calenderEvent1.id = cursor.getInt(0);
           // title and the single titles entry both hold column 1's text.
           calenderEvent1.title = !TextUtils.isEmpty(cursor.getString(1)) ? cursor.getString(1) : "[No title]";
           calenderEvent1.titles = new String[]{!TextUtils.isEmpty(cursor.getString(1)) && !TextUtils.isEmpty(cursor.getString(1)) ? cursor.getString(1) : "[No title]"};
           calenderEvent1.description = ActivityUiUtils.formatDescription(cursor.getString(2));
           calenderEvent1.startMillis = cursor.getLong(3);
           calenderEvent1.endMillis = cursor.getLong(4);
           calenderEvent1.location = cursor.getString(5);
           calenderEvent1.calendarName = cursor.getString(6);
           calenderEvent1.allDay = cursor.getInt(7) == 1;
           long currentTimeMillis = System.currentTimeMillis();
           // The colour choice is the same as for a chained event above.
           if (calenderEvent1.startMillis > currentTimeMillis) {
               if (!calenderEvent1.calendarName.contains("Holidays")) {
                   calenderEvent1.color = activity.getResources().getColor(R.color.user_event);
               } else {
                   calenderEvent1.color = activity.getResources().getColor(R.color.system_event);
               }
           } else {
               calenderEvent1.color = activity.getResources().getColor(R.color.past_event_color);
           }
           cursor.getInt(9);

           calenderEvent1.timeZone = TextUtils.isEmpty(cursor.getString(10)) ? "GMT" : cursor.getString(10);

           // A non-null duration replaces dtend with start plus the parsed duration, as in the
           // chained path.
           if (cursor.getString(11) != null) {
               long j = calenderEvent1.startMillis;
               calenderEvent1.endMillis = CalendarEventHelper.parseDuration(cursor.getString(11)) + j;

           }

           if (cursor.getString(12) != null) {
               calenderEvent1.recurrenceRule = cursor.getString(12);
           }
           calenderEvent1.reminder = (int) cursor.getInt(13);
           // remindersmillis holds the event span, and the dayCount rules below match those for a
           // chained event.
           long remindersmillis = calenderEvent1.endMillis - calenderEvent1.startMillis;
           if (remindersmillis > 86400000L) {
               if (cursor.getInt(7) == 0) {
                   // As above, only an allDay column of 0 moves the end one day later.
                   calenderEvent1.endMillis += 86400000L;
               }
               calenderEvent1.dayCount = Days.daysBetween(new DateTime(calenderEvent1.startMillis, CommonUtils.currentTimeZone()).withTime(0, 0, 0, 0),
                       new DateTime(calenderEvent1.endMillis, CommonUtils.currentTimeZone()).withTime(23, 59, 59, 999)).getDays();
           } else if (remindersmillis < 86400000L) {
               calenderEvent1.dayCount = 0;
           } else {
               calenderEvent1.dayCount = 1;
           }

           calenderEvent1.accountType = cursor.getString(14);
           // This is the same reminder lookup as above. The first row's minutes replace
           // maxReminders, and an int overflow throws.
           Cursor reminderCursor = activity.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, new String[]{"minutes"}, "event_id = ?", new String[]{String.valueOf(calenderEvent1.id)}, null);
           List<Long> reminders1 = new ArrayList<>();

           if (reminderCursor != null && reminderCursor.moveToFirst()) {
               do {
                   long reminderTime = reminderCursor.getLong(reminderCursor.getColumnIndex("minutes"));
                   reminders1.add(reminderTime);
               }
               while (reminderCursor.moveToNext());
           }
           if (reminderCursor != null) {
               reminderCursor.close();
           }

           if (reminders1.size() > 0) {
               long l = reminders1.get(0);
               int k = (int) l;
               if ((long) k == l) {
                   calenderEvent1.reminder = k;
               } else {
                   throw new ArithmeticException();
               }
           }

           // The same digit test as in the chained path is applied, this time before the map
           // write.
           String timeZoneStr = cursor.getString(10);
           Pattern regex = Pattern.compile("\\d+");
           Matcher matcher = regex.matcher(timeZoneStr != null ? timeZoneStr : "");
           // Digit timezone rows are dropped before being stored, which leaves the key free for a
           // later row.
           if (matcher.find()) {
               continue;
           }

           // Stored as the first event for this key. The trigger handling below runs only when its
           // id matches.
           eventsMap.put(eventStartDate, calenderEvent1);
           // Rows that are stored but not triggered keep the loop running, so the map keeps
           // filling until the match.
           if (activity.triggerEventId != calenderEvent1.id) {
               continue;
           }
           // From here the field copies mirror the chained path, but the posted runnables differ.
           // UiUpdateRunnable, EventDetailsRunnable and UiUpdateRunnable2 take the place of
           // ViewUpdateRunnable, EventDetailsRunnable2 and EventTitleUpdater, so a change to one
           // path needs the matching change in the other.
           activity.currentEvent = calenderEvent1;
           boolean shouldShowAppOpenAd = AppConstants.shouldShowAppOpenAd;
           AppConstants.selectedRepeat = calenderEvent1.calendarName;
           AppConstants.calLastId = calenderEvent1.id;
           AppConstants.lastSelectedDate = calenderEvent1.title;
           activity.runOnUiThread(new AdRunnable(this, 0, calenderEvent1));
           AppConstants.selectedStartTime = calenderEvent1.location;
           AppConstants.isSelectionActive = calenderEvent1.allDay;
           activity.runOnUiThread(new UiUpdateRunnable(this, 0, calenderEvent1));
           AppConstants.selectedEndTime = calenderEvent1.description;
           activity.runOnUiThread(new EventDetailsRunnable(this, 0, calenderEvent1));

           String[] attendeeProjection = new String[]{"_id", "attendeeName", "attendeeEmail"};
           String attendeeSelection = "(event_id = ?)";
           String[] attendeeSelectionArgs = new String[]{String.valueOf(calenderEvent1.id)};
           Cursor attendeeCursor = activity.getContentResolver().query(CalendarContract.Attendees.CONTENT_URI, attendeeProjection, attendeeSelection, attendeeSelectionArgs, null);
           ArrayList<Attendee> attendeeList = new ArrayList<>();

           // Attendee rows are read in full, but only the email column is kept, as in the chained
           // path.
           while (attendeeCursor.moveToNext()) {
               Attendee attendee = new Attendee();
               int idVal = attendeeCursor.getInt(0);
               String nameVal = attendeeCursor.getString(1);
               attendee.email = attendeeCursor.getString(2);
               attendeeList.add(attendee);
           }

           attendeeCursor.close();
           calenderEvent1.attendees = attendeeList;
           // UiUpdateRunnable2 is posted twice on this path: here with 1 and the attendees, and
           // later with 0 and the event.
           activity.runOnUiThread(new UiUpdateRunnable2(this, 1, attendeeList));
           if (calenderEvent1.dayCount > 1) {
               LocalDate startDate = new LocalDate(calenderEvent1.startMillis, CommonUtils.currentTimeZone());
               LocalDate today = new LocalDate();
               // The end date again lies dayCount - 1 days after the start date.
               LocalDate endDate = startDate.plusDays(calenderEvent1.dayCount - 1);
               if (startDate.getYear() == today.getYear()) {
                   String startDayName = activity.dayNames[startDate.getDayOfWeek()];
                   startDate.toString("d MMM");

                   String endDayName = activity.dayNames[endDate.getDayOfWeek()];
                   endDate.toString("d MMM");
                   activity.runOnUiThread(new ShortDateRangeRunnable(this, startDate, endDate));
               } else {
                   String startDayName = activity.dayNames[startDate.getDayOfWeek()];
                   startDate.toString("d MMM, YYYY");

                   String endDayName = activity.dayNames[endDate.getDayOfWeek()];
                   endDate.toString("d MMM, YYYY");
                   activity.runOnUiThread(new FullDateRangeRunnable(this, startDate, endDate, 0));
               }
               AppConstants.selectedTitle = startDate.toString("dd-MM-yyyy");
               AppConstants.selectedLocation = endDate.toString("dd-MM-yyyy");
               DateTime startDateTime = new DateTime(calenderEvent1.startMillis, CommonUtils.currentTimeZone());
               DateTime endDateTime = new DateTime(calenderEvent1.endMillis, CommonUtils.currentTimeZone());

               AppConstants.selectedDescription = startDateTime.toString("hh:mma");
               AppConstants.selectedAccount = endDateTime.toString("hh:mma");
           } else if (!calenderEvent1.allDay) {
               DateTime startTime = new DateTime(calenderEvent1.startMillis, CommonUtils.currentTimeZone());
               DateTime endTime = new DateTime(calenderEvent1.endMillis, CommonUtils.currentTimeZone());
               String startPeriod = startTime.toString("a");
               String endPeriod = endTime.toString("a");
               boolean sameAmPm = startPeriod.equals(endPeriod);

               String startDayName = activity.dayNames[startTime.getDayOfWeek()];
               String startDate = startTime.toString("d MMM");
               String startTimeString = startTime.toString("h:mm a");

               String endDayName = activity.dayNames[endTime.getDayOfWeek()];
               String endDate = endTime.toString("d MMM");
               String endTimeString = endTime.toString("h:mm a");
               // ActionRunnable2 takes the place of EventRunnable in the chained path.
               activity.runOnUiThread(new ActionRunnable2(this, startTime, endTime, 0));
               AppConstants.selectedTitle = startTime.toString("dd-MM-yyyy");
               AppConstants.selectedLocation = endTime.toString("dd-MM-yyyy");

               AppConstants.selectedDescription = startTime.toString("hh:mma");
               AppConstants.selectedAccount = endTime.toString("hh:mma");
           } else {
               // Built in Joda's default zone here too, unlike the multi-day branch.
               LocalDate startDate = new LocalDate(calenderEvent1.startMillis);
               LocalDate today = new LocalDate();
               if (startDate.getYear() == today.getYear()) {
                   String formattedDate = new StringBuilder().append(activity.dayNames[startDate.getDayOfWeek()]).append(", ").append(startDate.toString("d MMM")).toString();
                   // ViewUpdateRunnable and EventDetailsRunnable2 are reused here with 1 and a
                   // string, where the chained path posts TextAdRunnable and EventInfoRunnable.
                   activity.runOnUiThread(new ViewUpdateRunnable(this, 1, formattedDate));
               } else {
                   String formattedDate = new StringBuilder().append(activity.dayNames[startDate.getDayOfWeek()]).append(", ").append(startDate.toString("d MMM, YYYY")).toString();
                   activity.runOnUiThread(new EventDetailsRunnable2(this, formattedDate, 1));
               }
               AppConstants.selectedTitle = startDate.toString("dd-MM-yyyy");
               AppConstants.selectedLocation = startDate.toString("dd-MM-yyyy");
               AppConstants.selectedDescription = startDate.toString("hh:mma");
               AppConstants.selectedAccount = startDate.toString("hh:mma");
           }
           // Posted in the same order as the chained path's closing three, with UiUpdateRunnable2
           // in place of EventDetailRunnable.
           activity.runOnUiThread(new UiUpdateRunnable2(this, 0, calenderEvent1));
           activity.runOnUiThread(new BackgroundTaskRunnable(this, 0, calenderEvent1));
           activity.runOnUiThread(this::showDetails);
           // Stops reading after the triggered event has been handled.
           break;
       }
       // Runs whether or not any row matched, so the shimmer is always hidden once the query has
       // been read.
       cursor.close();
       // Posted after the close, so the shimmer stays up until every row read in this pass has
       // been handled. An exception thrown in the loop, such as the ArithmeticException above,
       // leaves run before both the close and this post.
       activity.runOnUiThread(new Runnable() {
           @Override
           public final void run() {
              EventTriggerUiUpdater.this.activity.shimmerLayout.setVisibility(View.GONE);
           }
       });
   }
}
