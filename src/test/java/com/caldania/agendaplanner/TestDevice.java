/*
 * Seeds the Robolectric device's content providers so that app code reading through the
 * ContentResolver finds calendar and contact rows. calendar() has to run before event(), because
 * it is the call that registers the calendar provider under CalendarContract.AUTHORITY. contact()
 * registers the contacts provider itself. Each helper inserts through the application's resolver
 * and returns the new row's id or URI.
 */
package com.caldania.agendaplanner;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import device.CalendarProvider;
import device.ContactsProvider;

/** The device as the tests find it: its Calendar and Contacts providers, with rows put in as a user's calendar app would. */
public final class TestDevice {
    private TestDevice() {
    }

    /**
     * Uses the application's own resolver, the same one app code queries, so inserts reach
     * whichever provider is registered for the authority.
     */
    static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** Registers the Calendar Provider stand-in with one visible local calendar and returns that calendar's id. */
    public static long calendar() {
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "me@local");
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Personal");
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF3F51B5);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "me@local");
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        // The inserted row's URI ends in its id, which parseId reads off.
        return ContentUris.parseId(resolver().insert(CalendarContract.Calendars.CONTENT_URI, values));
    }

    /** Adds an event to a calendar and returns its id. */
    public static long event(long calendarId, String title, long start, long end, boolean allDay, String rrule) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, end);
        values.put(CalendarContract.Events.ALL_DAY, allDay ? 1 : 0);
        // All-day rows get UTC, as the Calendar Provider requires for all-day events. Timed rows
        // use the JVM default zone, the same zone callers use to build start and end.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, allDay ? "UTC" : java.util.TimeZone.getDefault().getID());
        // A null RRULE makes a one-off, non-recurring event.
        values.put(CalendarContract.Events.RRULE, rrule);
        return ContentUris.parseId(resolver().insert(CalendarContract.Events.CONTENT_URI, values));
    }

    /** Registers the Contacts Provider stand-in with one contact. */
    public static Uri contact(String name, String number) {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        // Unlike the calendar helpers, this returns the whole row URI rather than its id.
        return resolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
    }
}
