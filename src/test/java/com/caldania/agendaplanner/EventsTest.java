/*
 * Drives CreateEventActivity, MainActivity and its details card the way a user would, then checks
 * what was saved in the calendar provider through CalendarContract queries and which alarms
 * AlarmManager holds. setUp creates a calendar with TestDevice, grants calendar access and allows
 * exact alarms. Tests pick dates and times through the app's own picker dialog fragments, tap
 * Done, and read the results back with events, reminderMinutes and alarmTimes. Several reads poll
 * for up to 5 s of wall time while idling the main looper, because the app saves and reloads on
 * executor threads and posts results back. Times come from at, on a day a week ahead, in the
 * default time zone.
 */
package com.caldania.agendaplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.event.activities.CreateEventActivity;
import com.caldania.agendaplanner.receiver.EventReceiver;
import com.caldania.agendaplanner.utils.AppConstants;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.CalendarEvent;

/** Creating, editing and deleting an event in the device calendar through CreateEventActivity and the details card. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    private Application app;
    private long calendarId;
    private AlarmManager alarmManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Saved events are expected to land in this calendar; its id is compared with their
        // calendar_id column.
        calendarId = TestDevice.calendar();
        // Granted on the permission screen of the first run.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Exact alarms are allowed, so the app's alarm scheduling goes through.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void createsTimedWeeklyEventWithReminderAndAllDayEvent() {
        // A day a week from now, so every time picked on it lies in the future.
        Calendar day = inAWeek();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();

        // Timed, with a custom reminder of 45 minutes and a custom weekly repeat on Monday and Wednesday.
        CreateEventActivity create = openCreateFromFab(main);
        ((EditText) create.findViewById(R.id.mEtTitle)).setText("Team sync");
        pickStartDate(create, day);
        pickStartTime(create, 10, 0);

        click(create, R.id.mRlSetReminder);
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.mRbCustomize)).performClick();
        // Choosing Customize opens a second dialog; idling lets it show before getLatestDialog
        // picks it up.
        idle();
        Dialog custom = ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.mEtTime)).setText("45");
        ((RadioButton) custom.findViewById(R.id.mRbMinutes)).performClick();
        custom.findViewById(R.id.mTvDone).performClick();
        idle();

        click(create, R.id.mRlRepeat);
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.mRbCustomize)).performClick();
        idle();
        Dialog repeat = ShadowDialog.getLatestDialog();
        repeat.findViewById(R.id.mTvWeekly).performClick();
        // Clears whatever days the dialog checked by default, so only Monday and Wednesday stay
        // on.
        for (int id : new int[]{R.id.mTbSunday, R.id.mTbMonday, R.id.mTbTuesday, R.id.mTbWednesday, R.id.mTbThursday, R.id.mTbFriday, R.id.mTbSaturday}) {
            ToggleButton toggle = repeat.findViewById(id);
            if (toggle.isChecked()) {
                toggle.performClick();
            }
        }
        repeat.findViewById(R.id.mTbMonday).performClick();
        repeat.findViewById(R.id.mTbWednesday).performClick();
        repeat.findViewById(R.id.mTvDone).performClick();
        idle();

        done(create);
        // The screen finishes only when the save was accepted.
        assertTrue(create.isFinishing());

        // All-day, on the same day. The hidden times still take part in the start/end check, so they are
        // set first: the default ones (now + 30 min / now + 1 h) cross midnight late in the evening.
        CreateEventActivity allDay = openCreateFromFab(main);
        ((EditText) allDay.findViewById(R.id.mEtTitle)).setText("Holiday trip");
        pickStartTime(allDay, 10, 0);
        click(allDay, R.id.swAllDays);
        pickStartDate(allDay, day);
        done(allDay);

        long timedId;
        try (Cursor c = events("title = ?", "Team sync")) {
            assertTrue(c.moveToFirst());
            timedId = c.getLong(0);
            // Columns follow the projection in events: 2 dtstart, 3 dtend, 4 allDay, 5 rrule, 6
            // calendar_id; the end, 11:00, is one hour after the 10:00 start.
            assertEquals(at(day, 10, 0), c.getLong(2));
            assertEquals(at(day, 11, 0), c.getLong(3));
            assertEquals(0, c.getInt(4));
            assertEquals("FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,WE", c.getString(5));
            assertEquals(calendarId, c.getLong(6));
        }
        assertEquals(List.of(45), reminderMinutes(timedId));
        // Two alarms for the event: one at its 10:00 start and one 45 minutes earlier, at 9:15.
        assertEquals(Set.of(at(day, 10, 0), at(day, 9, 15)), alarmTimes(timedId, 2));

        try (Cursor c = events("title = ?", "Holiday trip")) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(4));
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(c.getLong(2));
            // Only the day is compared; the stored start's time of day is not checked.
            assertEquals(day.get(Calendar.DAY_OF_YEAR), start.get(Calendar.DAY_OF_YEAR));
        }
        // The main screen reloaded the calendar after each save (refreshEvents1).
        assertEquals(Set.of("Team sync", "Holiday trip"), titlesOnMainScreen(main, day, 2));
    }

    @Test
    public void theSavedEventsAlarmCarriesItsOwnDateAndTimes() {
        Calendar day = inAWeek();
        // Built directly, without the FAB intent, as a plain new-event screen.
        CreateEventActivity create = Robolectric.buildActivity(CreateEventActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.mEtTitle)).setText("Concert");
        pickStartDate(create, day);
        pickStartTime(create, 16, 15);
        done(create);

        // The saved event's alarm is the only one scheduled, so the next scheduled alarm is it.
        Intent fired = shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(at(day, 16, 15), fired.getLongExtra("EVENT_START_DATE_TIME", 0));
        assertEquals(at(day, 17, 15), fired.getLongExtra("EVENT_END_DATE_TIME", 0));
        String range = fired.getStringExtra("EVENT_RANGE");
        // 16:15 with the one-hour default end reads "4:15 PM - 5:15 PM"; the date part is
        // formatted "d MMM", and range is the failure message.
        assertTrue(range, range.contains(new LocalDate(day.getTimeInMillis()).toString("d MMM") + " \u00b7 4:15 PM - 5:15 PM"));
    }

    @Test
    public void aMidnightHourEventTappedDoneTwiceIsSavedOnceAtItsHour() {
        Calendar day = inAWeek();
        CreateEventActivity create = Robolectric.buildActivity(CreateEventActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.mEtTitle)).setText("Night train");
        pickStartDate(create, day);
        // 00:15 checks that an hour of 0 is stored as 00:15 of the chosen day.
        pickStartTime(create, 0, 15);
        tap(create.findViewById(R.id.mTvDone));
        // Two real taps: the second must not save a second copy, so exactly one row is expected.
        tap(create.findViewById(R.id.mTvDone));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        try (Cursor saved = events("title = ?", "Night train")) {
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            assertEquals(at(day, 0, 15), saved.getLong(2));
        }
    }

    /** A finger's tap: a disabled view takes it without a click. */
    private static void tap(View view) {
        // A down and an up at (1,1) make a click only on an enabled view; the click is posted,
        // which is why idle follows.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    @Test
    public void editFromTheDetailsCardUpdatesTheEventAndReplacesItsReminder() {
        Calendar day = inAWeek();
        // A second event of its day: its card's edit button is EditEventClickListener.
        TestDevice.event(calendarId, "Breakfast", at(day, 7, 0), at(day, 8, 0), false, null);
        long id = TestDevice.event(calendarId, "Dentist", at(day, 9, 0), at(day, 10, 0), false, null);
        // The event starts with a 15-minute reminder, which the edit must not keep.
        addReminder(id, 15);

        MainActivity main = openDetailsCard(id);
        main.findViewById(R.id.mImgEdit).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        // The details card's edit button starts the editor with EVENT_ACTION set to EDIT.
        assertEquals("EDIT", edit.getStringExtra("EVENT_ACTION"));
        CreateEventActivity editor = Robolectric.buildActivity(CreateEventActivity.class, edit).setup().get();
        idle();
        EditText title = editor.findViewById(R.id.mEtTitle);
        assertEquals("Dentist", title.getText().toString());
        title.setText("Dentist (moved)");
        // Start moves from 9:00 to 14:30; the end follows to 15:30, keeping the one-hour length.
        pickStartTime(editor, 14, 30);
        done(editor);

        try (Cursor c = events("_id = ?", String.valueOf(id))) {
            assertTrue(c.moveToFirst());
            assertEquals("Dentist (moved)", c.getString(1));
            assertEquals(at(day, 14, 30), c.getLong(2));
            assertEquals(at(day, 15, 30), c.getLong(3));
        }
        // After the edit only one reminder row is left, of 30 minutes, and the alarms sit at 14:30
        // and 30 minutes before, 14:00.
        assertEquals(List.of(30), reminderMinutes(id));
        assertEquals(Set.of(at(day, 14, 30), at(day, 14, 0)), alarmTimes(id, 2));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editOfAnAllDayEventOpensTheEditorWithAllDayOn() {
        Calendar day = inAWeek();
        // An all-day event from midnight to the next midnight, 86 400 000 ms later.
        long id = TestDevice.event(calendarId, "Conference", at(day, 0, 0), at(day, 0, 0) + 86400000L, true, null);

        MainActivity main = openDetailsCard(id);
        main.findViewById(R.id.mImgEdit).performClick();
        CreateEventActivity editor = Robolectric.buildActivity(CreateEventActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        assertTrue(((ToggleButton) editor.findViewById(R.id.swAllDays)).isChecked());
        // With all-day on, the start time field is hidden.
        assertEquals(View.GONE, editor.findViewById(R.id.mTvStartTime).getVisibility());
    }

    @Test
    public void deleteFromTheDetailsCardRemovesTheEventAndCancelsItsAlarm() {
        Calendar day = inAWeek();
        // A second event of its day: its card's delete button is DeleteEventClickListener2.
        TestDevice.event(calendarId, "Yoga", at(day, 7, 0), at(day, 8, 0), false, null);
        long id = TestDevice.event(calendarId, "Gym", at(day, 18, 0), at(day, 19, 0), false, null);
        // The alarm CreateEventActivity set when the event was saved (request code = event id).
        Intent fire = new Intent(app, EventReceiver.class).setAction("com.caldania.agendaplanner.EventReceiver");
        // Same action, component and request code as the app's alarm, so the app's cancel matches
        // this PendingIntent.
        PendingIntent alarm = PendingIntent.getBroadcast(app, (int) id, fire, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(at(day, 18, 0), alarm), alarm);

        MainActivity main = openDetailsCard(id);
        main.findViewById(R.id.mImgDelete1).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Delete first asks for confirmation; mAlertYes confirms it.
        confirm.findViewById(R.id.mAlertYes).performClick();
        idle();

        try (Cursor c = events("_id = ?", String.valueOf(id))) {
            assertFalse(c.moveToFirst());
        }
        // The only alarm was the one set above, so an empty list means it was cancelled.
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        assertFalse(confirm.isShowing());
        // After the reload, only Yoga is left on that day in the main screen's list.
        assertEquals(Set.of("Yoga"), titlesOnMainScreen(main, day, 1));
    }

    @Test
    public void doneWithAnEmptyTitleMarksTheTitleAndSavesNothing() {
        CreateEventActivity create = Robolectric.buildActivity(CreateEventActivity.class).setup().get();
        pickStartDate(create, inAWeek());
        done(create);

        assertEquals(app.getString(R.string.require_field), ((EditText) create.findViewById(R.id.mEtTitle)).getError().toString());
        // A null selection counts every row, so no event at all may have been saved.
        try (Cursor c = events(null)) {
            assertEquals(0, c.getCount());
        }
        assertFalse(create.isFinishing());
    }

    @Test
    public void backWithTheInterstitialFlagOnClosesTheScreenWhenTheAdFailed() {
        // A nonzero value turns the interstitial flag on; with no ad shown, back must still finish
        // the screen.
        AppConstants.dailyReminderId = 1;
        CreateEventActivity create = Robolectric.buildActivity(CreateEventActivity.class).setup().get();
        click(create, R.id.mImgBack);
        assertTrue(create.isFinishing());
    }

    // ---- helpers ----

    /** Opens CreateEventActivity through the main screen's FAB and its "add event" option. */
    private static CreateEventActivity openCreateFromFab(MainActivity main) {
        click(main, R.id.mFabAddOptions);
        click(main, R.id.mTvAddEvent);
        // Tapping "add event" starts CreateEventActivity; that started intent is replayed to build
        // it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        CreateEventActivity activity = Robolectric.buildActivity(CreateEventActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Opens the main screen on one event's details card, as a notification does (EVENT_ID). EventLoader fills the card
     * and its edit/delete buttons on an executor; the cover over the screen goes away once it is done.
     */
    private MainActivity openDetailsCard(long id) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("EVENT_ID", id)).setup().get();
        long until = System.currentTimeMillis() + 5000;
        // Thread.yield gives executor threads a chance to run between looper steps; if the cover
        // is still up after 5 s, the assertion below fails.
        while (main.redlay1.getVisibility() == View.VISIBLE && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.yield();
        }
        assertEquals(View.GONE, main.redlay1.getVisibility());
        return main;
    }

    /** The titles the main screen holds for a day, waiting up to 5 s until there are count of them (it reloads 300 ms later, on an executor). */
    private static Set<String> titlesOnMainScreen(MainActivity main, Calendar day, int count) {
        Set<String> titles = new HashSet<>();
        long until = System.currentTimeMillis() + 5000;
        // A do-while, so a reload already posted runs before the first count; the set is rebuilt
        // each pass.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            titles.clear();
            // alleventlist maps a day to the first event of that day, and the rest follow through
            // nextEvent.
            for (CalendarEvent e = main.alleventlist.get(new LocalDate(day.getTimeInMillis())); e != null; e = e.nextEvent) {
                titles.add(e.title);
            }
            Thread.yield();
        } while (titles.size() != count && System.currentTimeMillis() < until);
        return titles;
    }

    private void addReminder(long eventId, int minutes) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, eventId);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        values.put(CalendarContract.Reminders.MINUTES, minutes);
        // Inserted straight into the provider, like a reminder made outside the app.
        app.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
    }

    /** The trigger times of the alarms set for EventReceiver with this event's id, waiting up to 5 s for count of them. */
    private Set<Long> alarmTimes(long eventId, int count) {
        Set<Long> times = new HashSet<>();
        long until = System.currentTimeMillis() + 5000;
        do {
            idle();
            times.clear();
            for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
                Intent fired = shadowOf(alarm.operation).getSavedIntent();
                // Only alarms for EventReceiver carrying this EVENT_ID count; -1 as the default
                // keeps alarms with no id out.
                if (EventReceiver.class.getName().equals(fired.getComponent().getClassName()) && fired.getLongExtra("EVENT_ID", -1) == eventId) {
                    times.add(alarm.getTriggerAtMs());
                }
            }
            Thread.yield();
        } while (times.size() < count && System.currentTimeMillis() < until);
        return times;
    }

    private void pickStartDate(CreateEventActivity activity, Calendar day) {
        click(activity, R.id.mTvStartDate);
        // The tag is the one the activity shows the date picker under.
        DialogFragment dateDialog = shownFragment(activity, "Date Picker Fragment Show");
        ((DatePicker) dateDialog.getView().findViewById(R.id.dp)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // updateDate takes a 0-based month, as Calendar.MONTH gives, so the day passes through
        // unchanged.
        clickIn(dateDialog.getView(), R.id.date_save_picker);
    }

    private static void pickStartTime(CreateEventActivity activity, int hour, int minute) {
        click(activity, R.id.mTvStartTime);
        DialogFragment timeDialog = shownFragment(activity, "Time Picker Fragment Show");
        TimePicker tp = timeDialog.getView().findViewById(R.id.tp);
        // setHour takes 0 to 23, so 16 is 4 PM and 0 is midnight's hour.
        tp.setHour(hour);
        tp.setMinute(minute);
        clickIn(timeDialog.getView(), R.id.time_save_picker);
    }

    private void done(CreateEventActivity activity) {
        click(activity, R.id.mTvDone);
        // 600 ms of looper time lets any delayed work the Done click posts run before results are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static DialogFragment shownFragment(FragmentActivity activity, String tag) {
        // Idling first lets the fragment transaction commit before the tag lookup; the tag is the
        // failure message when it is missing.
        idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void clickIn(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Calendar inAWeek() {
        Calendar day = Calendar.getInstance();
        // Keeps the current time of day; at replaces the hour and minute when a time is needed.
        day.add(Calendar.DATE, 7);
        return day;
    }

    private static long at(Calendar day, int hour, int minute) {
        // Cloned so the caller's day is left unchanged; seconds and milliseconds are zeroed so the
        // value equals what the app stores for a minute-precise time.
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private Cursor events(String selection, String... args) {
        // The projection's order sets the column indexes the tests read; events(null) passes an
        // empty args array.
        return app.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{"_id", "title", "dtstart", "dtend", "allDay", "rrule", "calendar_id"}, selection, args, null);
    }

    private List<Integer> reminderMinutes(long eventId) {
        List<Integer> minutes = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, new String[]{"minutes"},
                "event_id = ?", new String[]{String.valueOf(eventId)}, null)) {
            // One row per reminder of the event, in the order the provider returns them.
            while (c.moveToNext()) {
                minutes.add(c.getInt(0));
            }
        }
        return minutes;
    }
}
