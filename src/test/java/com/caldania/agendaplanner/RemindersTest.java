/*
 * Drives the app's reminder flows through Robolectric the way a user would: setUp opens the main
 * screen, and each test taps through to CreateReminderActivity, fills its fields and pickers,
 * presses done, then checks list rows, toasts, the stored table and the alarms the shadow
 * AlarmManager holds. Started activities are built by hand from the intent the main screen last
 * started, so openNext must follow the click that starts one. done resumes the main controller
 * after a save, and that resume is what the list checks depend on. Time only moves through idle
 * and waitFor, which run the paused main looper. Dates are compared as d-M-yyyy text built from
 * today plus a day offset.
 */
package com.caldania.agendaplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.reminders.activities.CreateReminderActivity;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.calendar.dialog2.DatePickerFragment;
import app.calendar.dialog2.TimePickerFragment;
import app.reminders.ui.ReminderListFragment;
import ringtone.RingtonePlayer;

/** To-do reminders: the main screen's reminders tab, CreateReminderActivity and ReminderReceiver. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private Application app;
    /**
     * Kept so tests can pause and resume the main screen around the activities it starts, as the
     * system would.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The app keeps its prefs in a static; a fresh process would read this test's prefs.
        SharedPreferenceUtils.instance = null;
        // Runs before the activity is built, so MainActivity sees its effect from creation.
        TestDevice.calendar();
        // Granted before setup, so the start-up runs with calendar and notification access already
        // given.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.POST_NOTIFICATIONS);
        // setup() takes the activity through create, start, post-create, resume and visible before
        // returning.
        mainController = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("TAB_TYPE", "TYPE_CALENDAR").putExtra("ads", true)).setup();
        main = mainController.get();
        // The start-up pipeline (executor -> UI -> executor -> UI) ends by hiding the progress bar.
        waitFor(() -> main.mPbProcessing.getVisibility() == View.GONE);
        // One more simulated second lets UI tasks posted after the progress bar hides run before a
        // test starts clicking.
        idle(1);
    }

    @Test
    public void addingTwoRemindersListsThemNewestFirstEachWithItsAlarm() {
        // The first from the main screen's add menu, the second from the reminders tab's own button.
        main.mFabAddOptions.performClick();
        // The add-menu entry the previous click shows; its click starts CreateReminderActivity,
        // which openNext then builds.
        main.findViewById(R.id.mTvAddReminder).performClick();
        idle(1);
        // Nothing is saved yet, so the reminders tab the menu path opened shows its empty view.
        assertEquals(View.VISIBLE, list().emptyView.getVisibility());
        // Dentist is two days ahead and saved first; Call mum is one day ahead and saved second.
        saveReminder(openNext(), "Dentist", "Bring the card", 2);
        addReminder("Call mum", "Birthday", 1);

        assertEquals(View.GONE, list().emptyView.getVisibility());
        assertEquals("Call mum", rowText(0, R.id.mTvReminderTitle));
        assertEquals("Dentist", rowText(1, R.id.mTvReminderTitle));
        // The date-time text begins with the d-M-yyyy day, so splitting on spaces and taking the
        // first part keeps only the date.
        assertEquals(dateText(1), rowText(0, R.id.mTvReminderDateTime).split(" ")[0]);
        assertEquals(dateText(2), rowText(1, R.id.mTvReminderDateTime).split(" ")[0]);
        // alarmDays sorts by trigger time, so the nearer day comes first whichever reminder was
        // saved first.
        assertEquals(Arrays.asList(dateText(1), dateText(2)), alarmDays());
    }

    @Test
    public void tappingARowOpensItForUpdateAndDoneSavesTheChange() {
        addReminder("Dentist", "Bring the card", 1);

        // A row click starts CreateReminderActivity holding the stored reminder, which openNext
        // builds.
        row(0).performClick();
        CreateReminderActivity edit = openNext();
        assertEquals("Dentist", edit.title_value.getText().toString());
        edit.title_value.setText("Dentist at 9:30");
        edit.findViewById(R.id.mLlTime).performClick();
        idle(1);
        // Found by the tag the editor shows the picker under; a different tag gives null and the
        // next line throws.
        TimePickerFragment picker = (TimePickerFragment) edit.getSupportFragmentManager().findFragmentByTag("Time Picker Fragment Show");
        picker.timePicker.setHour(9);
        picker.timePicker.setMinute(30);
        // The picker's save button hands the chosen 9:30 to the editor before done.
        picker.saveButton.performClick();
        done(edit);

        assertEquals("updated!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list().adapter.getItemCount());
        assertEquals("Dentist at 9:30", rowText(0, R.id.mTvReminderTitle));
        // The time is shown zero-padded in 12-hour form with AM/PM and no space, so 9:30 reads
        // 09:30AM.
        assertEquals(dateText(1) + " 09:30AM", rowText(0, R.id.mTvReminderDateTime));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms().get(0).getTriggerAtMs());
        // Packed into one list so a failure shows count, day, hour and minute together: one alarm,
        // not a second one, at 9:30 on the chosen day.
        assertEquals(Arrays.asList(1, dateText(1), 9, 30), Arrays.asList(alarms().size(), dayText(at), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
    }

    @Test
    public void theUpdateScreenHasNoNewReminderHeaderAndKeepsTheStoredColour() {
        addReminder("Dentist", "Bring the card", 1);
        // Read before editing, so the comparison after done shows the update kept the same colour.
        String stored = storedColour();

        row(0).performClick();
        CreateReminderActivity edit = openNext();
        ArrayList<View> header = new ArrayList<>();
        // Fills header with every view in the window whose text contains the phrase, ignoring
        // case; empty means no such header is shown.
        edit.getWindow().getDecorView().findViewsWithText(header, "New reminder", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(header.isEmpty());
        done(edit);

        assertEquals("updated!", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, storedColour());
    }

    private String storedColour() {
        // Reads the colour through the fragment's database handle; try-with-resources closes the
        // cursor, moveToFirst fails the test on an empty table, and with several rows the first
        // row the query returns is used.
        try (android.database.Cursor c = list().database.db.rawQuery("SELECT ColReminderCategoryColor FROM Reminder", null)) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    @Test
    public void longPressSelectionDeletesTheRowAndCancelsItsAlarm() {
        addReminder("Dentist", "Bring the card", 2);
        addReminder("Call mum", "Birthday", 1);

        // Position 1 is Dentist, since the later-added Call mum sits at row 0.
        deleteByLongPress(1);

        assertEquals("Call mum", rowText(0, R.id.mTvReminderTitle));
        // Only Call mum's alarm remains, so the delete cancelled Dentist's alarm and no other.
        assertEquals(Arrays.asList(dateText(1)), alarmDays());
        // A pause-resume cycle, as when leaving and returning to the screen, must still show one
        // row.
        mainController.pause().resume();
        assertEquals(1, list().adapter.getItemCount());
    }

    @Test
    public void theEditorsDeleteRemovesTheRowAndCancelsItsAlarm() {
        addReminder("Dentist", "Bring the card", 1);

        row(0).performClick();
        CreateReminderActivity edit = openNext();
        // The editor's delete asks through a dialog; mAlertYes is its confirm button.
        edit.mLlDeleteTop.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mAlertYes).performClick();
        idle(1);
        // The editor isn't passed to done here, so the main screen is resumed by hand to refresh
        // its list.
        mainController.resume();
        idle(1);

        assertTrue(edit.isFinishing());
        assertEquals(View.VISIBLE, list().emptyView.getVisibility());
        assertEquals(0, alarms().size());
    }

    @Test
    public void aReminderAddedAfterADeleteKeepsTheOthersAlarm() {
        addReminder("Dentist", "Bring the card", 1);
        addReminder("Call mum", "Birthday", 2);
        // Removes Dentist at position 1, leaving Call mum with its day-2 alarm.
        deleteByLongPress(1);

        addReminder("Car service", "Winter tyres", 3);

        // Adding the day-3 reminder must leave Call mum's alarm in place, so both days remain.
        assertEquals(Arrays.asList(dateText(2), dateText(3)), alarmDays());
    }

    @Test
    public void theFiredAlarmPostsANotificationThatOpensTheRemindersTab() throws Exception {
        // As the first start sets them (SplashScreenActivity's defaults).
        SharedPreferenceUtils.getInstance(app).setBoolean(AppConstants.notificationRemindersKey, true);
        SharedPreferenceUtils.getInstance(app).setBoolean(AppConstants.notificationSoundRemindersKey, true);
        // Every data source the MediaPlayer shadow gets plays as 3000 ms long with no preparation
        // delay, so the notification sound can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        addReminder("Dentist", "Bring the card", 1);

        // Sending the alarm's PendingIntent delivers its broadcast as the system would when the
        // alarm fires.
        alarms().get(0).operation.send();
        idle(1);

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Dentist", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // RingtonePlayer's shared player must be playing, since the sound pref is on.
        assertTrue(RingtonePlayer.getInstance(app).mediaPlayer.isPlaying());
        // getSavedIntent gives the intent the notification would open; a MainActivity built from
        // it must end on the reminders tab with the row shown.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // Polled rather than idled once, as that start-up also hops through executors.
        waitFor(() -> opened.getSupportFragmentManager().findFragmentById(R.id.mFrameContainer) instanceof ReminderListFragment);
        idle(1);
        assertEquals("Dentist", rowText(opened, 0, R.id.mTvReminderTitle));
    }

    @Test
    public void doneWithAnEmptyTitleSavesNothing() {
        main.mTabLlReminder.performClick();
        idle(1);
        list().addButton.performClick();
        CreateReminderActivity add = openNext();
        // The date is set so that only the title is missing.
        pickDate(add, 1);
        add.desc_value.setText("No title");
        done(add);

        assertEquals("One or more fields are empty", ShadowToast.getTextOfLatestToast());
        // The editor stays open and no alarm is set.
        assertFalse(add.isFinishing());
        assertEquals(0, alarms().size());
    }

    // --- helpers: the user's steps through the app's own views ---

    private ReminderListFragment list() {
        // The fragment in the main container; the cast throws when another tab is shown.
        return (ReminderListFragment) main.getSupportFragmentManager().findFragmentById(R.id.mFrameContainer);
    }

    private View row(int position) {
        return row(main, position);
    }

    private static View row(MainActivity activity, int position) {
        // Rows exist only after a measure and layout; the exact 1080x1920 pass creates view
        // holders for visible positions, and findViewHolderForAdapterPosition returns null for any
        // other row, making the next call throw.
        RecyclerView rv = ((ReminderListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mFrameContainer)).recyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position, int id) {
        return rowText(main, position, id);
    }

    private static String rowText(MainActivity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    /** Opens the activity the main screen just started, pausing the main screen as the system would. */
    private CreateReminderActivity openNext() {
        // getNextStartedActivity removes the intent it returns, so each started activity is opened
        // once.
        Intent next = shadowOf(main).getNextStartedActivity();
        // Pausing here matches the system; done resumes the main controller after a save, and the
        // tests read the list after that resume.
        mainController.pause();
        CreateReminderActivity activity = Robolectric.buildActivity(CreateReminderActivity.class, next).setup().get();
        idle(1);
        return activity;
    }

    /** Long-presses the row, picks Delete in the selection bar and confirms. */
    private void deleteByLongPress(int position) {
        row(position).performLongClick();
        // actionMode is the static the long press sets; performIdentifierAction runs the Delete
        // item as a tap on it would.
        ReminderListFragment.actionMode.getMenu().performIdentifierAction(R.id.deleteItem, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.mAlertYes).performClick();
        idle(1);
    }

    private void done(CreateReminderActivity activity) {
        activity.findViewById(R.id.mTvDone).performClick();
        idle(1);
        // Only a successful save finishes the editor; after a failed one the main screen stays
        // paused, as it would behind an open editor.
        if (activity.isFinishing()) {
            mainController.resume();
            idle(1);
        }
    }

    /** Opens the reminders tab (if not open) and adds a reminder with its add button. */
    private void addReminder(String title, String description, int daysAhead) {
        // The tab click is skipped when the list is already shown.
        if (!(main.getSupportFragmentManager().findFragmentById(R.id.mFrameContainer) instanceof ReminderListFragment)) {
            main.mTabLlReminder.performClick();
            idle(1);
        }
        list().addButton.performClick();
        saveReminder(openNext(), title, description, daysAhead);
    }

    private void saveReminder(CreateReminderActivity add, String title, String description, int daysAhead) {
        add.title_value.setText(title);
        add.desc_value.setText(description);
        pickDate(add, daysAhead);
        done(add);
        assertTrue(add.isFinishing());
    }

    /** Picks the day daysAhead from today in the date picker and saves it. */
    private void pickDate(CreateReminderActivity activity, int daysAhead) {
        activity.findViewById(R.id.mLlDate).performClick();
        idle(1);
        DatePickerFragment picker = (DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("Date Picker Fragment Show");
        // Adding days rolls over month and year ends; DatePicker months are 0-based like
        // Calendar's, so they pass straight through.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        picker.datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.saveView.performClick();
        idle(1);
    }

    /** The day daysAhead from today as the create screen writes it (d-M-yyyy). */
    private static String dateText(int daysAhead) {
        // Computed with the same Calendar arithmetic as pickDate, so both agree on month and year
        // rollover.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        return dayText(day);
    }

    private static String dayText(Calendar day) {
        // Calendar.MONTH is 0-based, hence the +1; there is no zero padding, so single-digit days
        // and months stay one digit.
        return day.get(Calendar.DAY_OF_MONTH) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.YEAR);
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    /** The day each set alarm fires on, earliest first. */
    private List<String> alarmDays() {
        // Copied so sorting doesn't reorder the shadow's own list; ScheduledAlarm orders by
        // trigger time.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<>(alarms());
        Collections.sort(alarms);
        List<String> days = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            days.add(dayText(at));
        }
        return days;
    }

    /** Idles the main looper until the condition holds, for at most 5 s of real time (the app hops to executors). */
    private static void waitFor(BooleanSupplier condition) {
        // The limit is in real time because executor threads run outside the paused looper; each
        // round advances the looper by 100 ms of simulated time.
        Instant end = Instant.now().plusSeconds(5);
        while (!condition.getAsBoolean() && Instant.now().isBefore(end)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked again so a timeout fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    private static void idle(int seconds) {
        // Advances the paused main looper's clock by whole simulated seconds, running every task
        // due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
