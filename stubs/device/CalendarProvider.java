// Stand-in for the device's Calendar Provider (stubs/), which Robolectric does not have: a
// ContentProvider for the authority com.android.calendar that keeps real rows in SQLite and answers
// the CalendarContract URIs and columns the app uses (Calendars, Events with their calendar's
// columns joined in, Reminders, Attendees, and Instances/when/<begin>/<end>: one row per occurrence
// in the range, RRULEs expanded by ical4j in the event's time zone). Runs and tests register it with
// Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY).
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;

import net.fortuna.ical4j.model.Recur;
import net.fortuna.ical4j.model.TemporalAdapter;
import net.fortuna.ical4j.model.TemporalAmountAdapter;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.Temporal;
import java.util.ArrayList;
import java.util.List;

public class CalendarProvider extends ContentProvider {
    private static final int CALENDARS = 1, CALENDAR_ID = 2, EVENTS = 3, EVENT_ID = 4, REMINDERS = 5, REMINDER_ID = 6,
            ATTENDEES = 7, ATTENDEE_ID = 8, INSTANCES = 9;
    private static final String[] TABLES = {null, "Calendars", "Calendars", "Events", "Events", "Reminders", "Reminders",
            "Attendees", "Attendees"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String a = CalendarContract.AUTHORITY;
        MATCHER.addURI(a, "calendars", CALENDARS);
        MATCHER.addURI(a, "calendars/#", CALENDAR_ID);
        MATCHER.addURI(a, "events", EVENTS);
        MATCHER.addURI(a, "events/#", EVENT_ID);
        MATCHER.addURI(a, "reminders", REMINDERS);
        MATCHER.addURI(a, "reminders/#", REMINDER_ID);
        MATCHER.addURI(a, "attendees", ATTENDEES);
        MATCHER.addURI(a, "attendees/#", ATTENDEE_ID);
        // Of the Instances URIs only when/<begin>/<end> is matched, so whenbyday and search URIs
        // throw IllegalArgumentException here, unlike on the platform.
        MATCHER.addURI(a, "instances/when/#/#", INSTANCES);
        // ical4j 4.0.8 leaves TemporalAdapter's comparator null if Recur is loaded first (ical4j issue 791).
        TemporalAdapter.isBefore(LocalDate.EPOCH, LocalDate.EPOCH);
    }

    private SQLiteOpenHelper helper;

    static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "calendar.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT,"
                    + " name TEXT, calendar_displayName TEXT, calendar_color INTEGER, calendar_access_level INTEGER DEFAULT 700,"
                    + " ownerAccount TEXT, visible INTEGER NOT NULL DEFAULT 1, sync_events INTEGER DEFAULT 1,"
                    + " calendar_timezone TEXT, maxReminders INTEGER DEFAULT 5, isPrimary INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER NOT NULL, title TEXT,"
                    + " description TEXT, eventLocation TEXT, eventStatus INTEGER, dtstart INTEGER, dtend INTEGER, duration TEXT,"
                    + " eventTimezone TEXT, eventEndTimezone TEXT, allDay INTEGER NOT NULL DEFAULT 0, rrule TEXT, rdate TEXT,"
                    + " exrule TEXT, exdate TEXT, eventColor INTEGER, hasAlarm INTEGER NOT NULL DEFAULT 0,"
                    + " hasAttendeeData INTEGER NOT NULL DEFAULT 0, organizer TEXT, availability INTEGER DEFAULT 0,"
                    + " accessLevel INTEGER DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER NOT NULL,"
                    + " minutes INTEGER, method INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE Attendees (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER NOT NULL,"
                    + " attendeeName TEXT, attendeeEmail TEXT, attendeeStatus INTEGER, attendeeRelationship INTEGER,"
                    + " attendeeType INTEGER)");
            // Events are read with their calendar's columns, as the platform's provider answers them.
            db.execSQL("CREATE VIEW view_events AS SELECT Events.*, Calendars.account_name AS account_name,"
                    + " Calendars.account_type AS account_type, Calendars.calendar_displayName AS calendar_displayName,"
                    + " Calendars.calendar_color AS calendar_color, Calendars.ownerAccount AS ownerAccount,"
                    + " Calendars.visible AS visible, Calendars.maxReminders AS maxReminders,"
                    + " Calendars.calendar_access_level AS calendar_access_level"
                    + " FROM Events JOIN Calendars ON Events.calendar_id = Calendars._id");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        helper = new Helper(getContext());
        return true;
    }

    private static int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return code;
    }

    /** The selection for a URI: with an id, only that row. */
    private static String where(Uri uri, int code, String selection) {
        if (code % 2 == 1) {
            return selection;
        }
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = match(uri);
        Cursor cursor;
        if (code == INSTANCES) {
            cursor = instances(Long.parseLong(uri.getPathSegments().get(2)), Long.parseLong(uri.getPathSegments().get(3)),
                    projection, selection, selectionArgs, sortOrder);
        } else {
            String table = code == EVENTS || code == EVENT_ID ? "view_events" : TABLES[code];
            cursor = helper.getReadableDatabase().query(table, projection, where(uri, code, selection), selectionArgs,
                    null, null, sortOrder);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * The occurrences that overlap [from, to), each its event's view_events row with begin, end and event_id, put in a
     * TEMP table Instances that the caller's projection, selection and order then run over.
     */
    private synchronized Cursor instances(long from, long to, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS temp.Instances");
        // The table has no startDay, endDay, startMinute or endMinute columns, which the
        // platform's Instances rows carry, so a projection or selection that names them fails
        // here.
        db.execSQL("CREATE TEMP TABLE Instances AS SELECT *, _id AS event_id, dtstart AS begin, dtend AS end FROM view_events WHERE 0");
        try (Cursor events = db.rawQuery("SELECT _id, dtstart, dtend, duration, allDay, eventTimezone, rrule FROM view_events"
                + " WHERE dtstart < ?", new String[]{String.valueOf(to)})) {
            while (events.moveToNext()) {
                long start = events.getLong(1);
                // Without dtend, the length is the RFC 2445 duration (P3600S, PT1H, P1D).
                long length = !events.isNull(2) ? events.getLong(2) - start
                        : events.isNull(3) ? 0 : TemporalAmountAdapter.parse(events.getString(3), true).toDuration().toMillis();
                ZoneId zone = ZoneId.of(events.isNull(5) ? "UTC" : events.getString(5));
                // Only rrule is expanded here: rdate, exrule and exdate are stored but never add
                // or remove occurrences, where the platform's provider applies them.
                for (long begin : begins(events.getString(6), events.getInt(4) != 0, Instant.ofEpochMilli(start).atZone(zone),
                        from - length, to)) {
                    if (begin < to && begin + Math.max(length, 1) > from) {
                        db.execSQL("INSERT INTO Instances SELECT *, _id, ?, ? FROM view_events WHERE _id = ?",
                                new Object[]{begin, begin + length, events.getLong(0)});
                    }
                }
            }
        }
        Cursor cursor = db.query("Instances", projection, selection, selectionArgs, null, null, sortOrder);
        cursor.getCount(); // reads the rows now, before another query replaces the table
        return cursor;
    }

    /**
     * The begin times of an event's occurrences from about from to to: its start alone without an RRULE, else the RRULE
     * expanded from its start in its time zone (an all-day event's in dates, as its UNTIL is a DATE).
     */
    private static List<Long> begins(String rrule, boolean allDay, ZonedDateTime start, long from, long to) {
        List<Long> begins = new ArrayList<>();
        if (rrule == null || rrule.isEmpty()) {
            begins.add(start.toInstant().toEpochMilli());
            return begins;
        }
        ZonedDateTime after = Instant.ofEpochMilli(from).atZone(start.getZone()).minusDays(1);
        ZonedDateTime before = Instant.ofEpochMilli(to).atZone(start.getZone()).plusDays(1);
        List<Temporal> dates = allDay
                ? new Recur<Temporal>(rrule).getDates(start.toLocalDate(), after.toLocalDate(), before.toLocalDate())
                : new Recur<Temporal>(rrule).getDates(start, after, before);
        for (Temporal date : dates) {
            ZonedDateTime time = date instanceof LocalDate ? ((LocalDate) date).atStartOfDay(start.getZone()) : (ZonedDateTime) date;
            begins.add(time.toInstant().toEpochMilli());
        }
        return begins;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI here, where the platform's provider answers one for
        // each of its tables.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        // No column is checked here, where the platform's provider rejects an event inserted
        // without dtstart or eventTimezone.
        long id = db.insertOrThrow(TABLES[code], null, values);
        if (code == REMINDERS) {
            ContentValues alarm = new ContentValues();
            alarm.put(CalendarContract.Events.HAS_ALARM, 1);
            db.update("Events", alarm, "_id = ?", new String[]{values.getAsString(CalendarContract.Reminders.EVENT_ID)});
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri.buildUpon().path(uri.getPathSegments().get(0)).build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = match(uri);
        int count = helper.getWritableDatabase().update(TABLES[code], values, where(uri, code, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int code = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = where(uri, code, selection);
        if (code == EVENTS || code == EVENT_ID) {
            // An event's reminders and attendees go with it.
            String ids = "SELECT _id FROM Events" + (where == null ? "" : " WHERE " + where);
            db.delete("Reminders", "event_id IN (" + ids + ")", selectionArgs);
            db.delete("Attendees", "event_id IN (" + ids + ")", selectionArgs);
        }
        int count = db.delete(TABLES[code], where, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
