/*
 * Drives the app's alarm paths under Robolectric. Events are written to the calendar provider
 * through TestDevice, the periodic worker runs through the app's own WorkManager configuration,
 * and scheduled alarms are found on the shadow AlarmManager by their target receiver and fired.
 * The tests then check the posted notifications, the started service and the opened screen. setUp
 * leaves first-run settings and a stored alarm tone before each test, and await waits for
 * background work by idling the main looper between polls. Event times are floored to whole
 * minutes so they compare equal to trigger times.
 */
package com.caldania.agendaplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.caldania.agendaplanner.activities.EventTriggerActivity;
import com.caldania.agendaplanner.activities.SplashScreenActivity;
import com.caldania.agendaplanner.receiver.EventReceiver;
import com.caldania.agendaplanner.receiver.NotificationReceiverEvening;
import com.caldania.agendaplanner.receiver.NotificationReceiverMorning;
import com.caldania.agendaplanner.receiver.ReminderReceiver;
import com.caldania.agendaplanner.service.AlarmService;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.caldania.agendaplanner.work_scheduler.PeriodicAlarmWorker;

import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import app.recur.CalendarEventHelper;
import model.RingtoneItem;

import ringtone.RingtonePlayer;

/** Event alarms, snooze and dismiss, the periodic re-arming and the daily morning and evening notifications. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    /**
     * setUp stores this as the chosen tone; playableAlarmTone registers it with ShadowMediaPlayer
     * so the player can prepare and play it.
     */
    private static final String CHOSEN_TONE = "content://media/internal/audio/media/17";
    private Context app;
    private AlarmManager alarmManager;
    private NotificationManager notificationManager;
    /**
     * Local calendar from TestDevice that holds every test event except the holiday one.
     */
    private long calendarId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Calendar reading and notification posting are granted up front for every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.POST_NOTIFICATIONS);
        // Makes canScheduleExactAlarms report true.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        calendarId = TestDevice.calendar();
        // The settings as a first run leaves them (splash defaults, remote config defaults 1).
        SharedPreferenceUtils.getInstance(app);
        SharedPreferenceUtils.setBoolean(AppConstants.notificationEventsKey, true);
        SharedPreferenceUtils.setBoolean(AppConstants.notificationEventsDailyKey, true);
        SharedPreferenceUtils.setBoolean(AppConstants.notificationSoundEventsKey, false);
        SharedPreferenceUtils.setLong(AppConstants.morningNotificationChannel, 1L);
        SharedPreferenceUtils.setLong(AppConstants.eveningNotificationChannel, 1L);
        // The alarm tone chosen in the sound list, saved as the list saves it.
        SharedPreferenceUtils.sharedPreferences.edit().putString("alarm_tone", new Gson().toJson(new RingtoneItem("Bell", CHOSEN_TONE))).commit();
    }

    @Test
    public void eventAlarmPostsNotificationAndOpensAlarmScreen() throws Exception {
        // Thirty minutes ahead lies inside the two-hour window that the periodic work arms, and
        // rounding to the minute matches the trigger time.
        long start = minute(System.currentTimeMillis() + 30 * 60000L);
        long id = TestDevice.event(calendarId, "Dentist", start, start + 3600000L, false, null);

        EventTriggerActivity screen = fireAlarmAndOpenScreen(id);

        assertNotNull(notificationTitled("Dentist"));
        assertEquals("Dentist", screen.titleText.getText().toString());
        // Times show in the default zone as hour, minute and AM/PM; for example, 15:05 reads "3:05
        // PM".
        assertEquals(new DateTime(start).toString("h:mm a"), screen.startTimeText.getText().toString());
        assertEquals(new DateTime(start + 3600000L).toString("h:mm a"), screen.endTimeText.getText().toString());
    }

    @Test
    public void snoozeOfTenMinutesSetsTheAlarmTenMinutesLater() throws Exception {
        long start = minute(System.currentTimeMillis() + 30 * 60000L);
        long id = TestDevice.event(calendarId, "Standup", start, start + 1800000L, false, null);
        EventTriggerActivity screen = fireAlarmAndOpenScreen(id);

        // Two steps up and one down make a net step up from the starting value, which must then
        // read 10 minutes.
        screen.plusButton.performClick();
        screen.plusButton.performClick();
        screen.minusButton.performClick();
        assertEquals("Snooze 10 mins", screen.snoozeTimeText.getText().toString());
        // before and after bracket the click, so the expected trigger is any minute from before
        // plus 10 min to after plus 10 min, each floored.
        long before = System.currentTimeMillis();
        screen.snoozeTimeText.performClick();
        long after = System.currentTimeMillis();

        // The alarm is set on the minute, ten minutes on (the clock may pass a minute during the click).
        await(() -> alarmIn(EventReceiver.class, minute(before + 10 * 60000L), minute(after + 10 * 60000L)) != null);
        Intent snoozed = shadowOf(alarmIn(EventReceiver.class, minute(before + 10 * 60000L), minute(after + 10 * 60000L)).operation).getSavedIntent();
        // The snooze alarm carries the event id and title extras that EventReceiver receives.
        assertEquals(id, snoozed.getLongExtra("EVENT_ID", 0));
        assertEquals("Standup", snoozed.getStringExtra("EVENT_TITLE"));
        // Snoozing also finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void snoozeReArmsTheEventOnTheScreenNotTheFirstOfItsDay() throws Exception {
        // Next 18:20. The second event, at 18:50 the same day, is the one on screen, so the snooze
        // must carry its times rather than Standup's.
        long first = nextAt(18) + 20 * 60000L;
        TestDevice.event(calendarId, "Standup", first, first + 3600000L, false, null);
        long id = TestDevice.event(calendarId, "Review", first + 30 * 60000L, first + 90 * 60000L, false, null);
        // As AlarmService opens it for the ringing event.
        EventTriggerActivity screen = Robolectric.buildActivity(EventTriggerActivity.class,
                new Intent(app, EventTriggerActivity.class).putExtra("EVENT_ID", id)).setup().get();
        await(() -> screen.titleText.getText().length() > 0);
        assertEquals("Review", screen.titleText.getText().toString());

        screen.snoozeTimeText.performClick();
        await(() -> !alarmsFor(EventReceiver.class).isEmpty());
        // No periodic work runs in this test, so the first EventReceiver alarm is taken as the
        // snooze's.
        Intent snoozed = shadowOf(alarmsFor(EventReceiver.class).get(0).operation).getSavedIntent();
        // These are 18:50 and 19:50, Review's own start and end.
        assertEquals(first + 30 * 60000L, snoozed.getLongExtra("EVENT_START_DATE_TIME", 0));
        assertEquals(first + 90 * 60000L, snoozed.getLongExtra("EVENT_END_DATE_TIME", 0));
    }

    @Test
    public void closeStopsTheRingingAlarm() throws Exception {
        // Event alarm sound is turned on here; setUp left it off.
        SharedPreferenceUtils.setBoolean(AppConstants.notificationSoundEventsKey, true);
        playableAlarmTone();
        long start = minute(System.currentTimeMillis() + 30 * 60000L);
        long id = TestDevice.event(calendarId, "Flight", start, start + 7200000L, false, null);
        EventTriggerActivity screen = fireAlarmAndOpenScreen(id);
        // Held before the click, because stop() sets the field to null.
        MediaPlayer ringing = RingtonePlayer.getInstance(app).mediaPlayer;
        assertTrue(ringing.isPlaying());

        screen.closeButton.performClick();

        // ShadowMediaPlayer reports END once the player is released, so the close released it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringing).getState());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void holidayLoadedWithTheEventsIsNotifiedTwoAndAHalfHoursAfterItsStart() throws Exception {
        SharedPreferenceUtils.putValue("IS_SET_SYSTEM_EVENTS_NOTIFICATIONS", false);
        long start = minute(System.currentTimeMillis() + 3600000L);
        // A day-long event starting an hour from now, in a second calendar made by
        // holidayCalendar.
        long id = TestDevice.event(holidayCalendar(), "Diwali", start, start + 86400000L, false, null);

        CalendarEventHelper.loadEvents(app);
        // 9,000,000 ms is 150 minutes, the two and a half hours after the start.
        await(() -> alarmFor(EventReceiver.class, start + 9000000L) != null);
        shadowOf(alarmManager).fireAlarm(alarmFor(EventReceiver.class, start + 9000000L));
        idle();

        // The holiday notification uses the event id, cast to int, as its notification id.
        Notification holiday = shadowOf(notificationManager).getNotification((int) id);
        assertEquals("Diwali", title(holiday));
        assertEquals("8am", String.valueOf(holiday.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void stopActionOfTheRingingReminderReachesSnoozeReceiver() throws Exception {
        // Turns on reminder sound and reminder notifications; setUp sets neither.
        SharedPreferenceUtils.setBoolean(AppConstants.notificationSoundRemindersKey, true);
        SharedPreferenceUtils.setBoolean(AppConstants.notificationRemindersKey, true);
        playableAlarmTone();
        // Sent as a scheduled reminder would arrive: the action, the SetNotification marker, the
        // id "7" as text, a title and a description.
        Intent reminder = new Intent(app, ReminderReceiver.class).setAction("com.caldania.agendaplanner.ReminderReceiver")
                .putExtra("SetNotify", "SetNotification").putExtra("NotiID", "7")
                .putExtra("Noti_Title", "Water plants").putExtra("Noti_Desc", "Balcony");
        app.sendBroadcast(reminder);
        idle();
        MediaPlayer ringing = RingtonePlayer.getInstance(app).mediaPlayer;
        assertTrue(ringing.isPlaying());

        // Sends the PendingIntent of the first action on notification 7, the id given as text
        // above.
        shadowOf(notificationManager).getNotification(7).actions[0].actionIntent.send();
        idle();

        // The same player was stopped and released through that action.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringing).getState());
    }

    @Test
    public void periodicWorkArmsTheEventsOfTheNextTwoHoursOnly() throws Exception {
        long now = System.currentTimeMillis();
        // Starts 45 minutes ahead, inside the two hours. Gym at three hours is outside, and
        // Breakfast started an hour ago.
        long soon = TestDevice.event(calendarId, "Call Ann", minute(now + 45 * 60000L), now + 90 * 60000L, false, null);
        long later = TestDevice.event(calendarId, "Gym", minute(now + 3 * 3600000L), now + 4 * 3600000L, false, null);
        TestDevice.event(calendarId, "Breakfast", minute(now - 3600000L), now - 1800000L, false, null);

        runPeriodicWork();
        await(() -> alarmFor(EventReceiver.class, minute(now + 45 * 60000L)) != null);
        // Only the soon event is armed, neither the later one nor the past one.
        assertEquals(Collections.singleton(soon), armedEventIds());

        // "Gym" is moved to start within two hours: the next run arms it too.
        ContentValues moved = new ContentValues();
        // Moved to one hour ahead; its end stays at four hours.
        moved.put(CalendarContract.Events.DTSTART, minute(now + 60 * 60000L));
        app.getContentResolver().update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, later), moved, null, null);
        runPeriodicWork();
        await(() -> alarmFor(EventReceiver.class, minute(now + 60 * 60000L)) != null);
        // After the second run both events are armed, and soon is still among them.
        assertEquals(new HashSet<>(Arrays.asList(soon, later)), armedEventIds());
    }

    @Test
    public void appStartArmsTheDailyAlarmsThatPostTheDayCounts() throws Exception {
        // Today's local midnight, from which the events below are placed by hours.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long midnight = today.getTimeInMillis();
        // Three rows fall today, at 9:00, 15:00 and 11:00, two of them titled Standup. 33 h on is
        // 9:00 tomorrow. The expected counts are 2 today and 1 tomorrow.
        TestDevice.event(calendarId, "Standup", midnight + 9 * 3600000L, midnight + 10 * 3600000L, false, null);
        TestDevice.event(calendarId, "Standup", midnight + 15 * 3600000L, midnight + 16 * 3600000L, false, null);
        TestDevice.event(calendarId, "Review", midnight + 11 * 3600000L, midnight + 12 * 3600000L, false, null);
        TestDevice.event(calendarId, "Dentist", midnight + 33 * 3600000L, midnight + 34 * 3600000L, false, null);
        // The splash screen arms the morning and evening alarms that are read next.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        idle();

        ShadowAlarmManager.ScheduledAlarm morning = alarmsFor(NotificationReceiverMorning.class).get(0);
        ShadowAlarmManager.ScheduledAlarm evening = alarmsFor(NotificationReceiverEvening.class).get(0);
        // The saved intents go straight to their receivers instead of firing the alarms; see
        // deliver.
        deliver(shadowOf(morning.operation).getSavedIntent());
        deliver(shadowOf(evening.operation).getSavedIntent());

        // The morning notification posts with id 1 and the evening one with id 0.
        assertEquals("2 Event Today", title(shadowOf(notificationManager).getNotification(1)));
        assertEquals("1 Event Tomorrow", title(shadowOf(notificationManager).getNotification(0)));
    }

    @Test
    public void aWeeklyEventCountsOnTheDayItRecursAndAnEmptyEveningStillRearms() throws Exception {
        Calendar lastWeek = Calendar.getInstance();
        lastWeek.add(Calendar.DATE, -7);
        lastWeek.set(Calendar.HOUR_OF_DAY, 18);
        lastWeek.set(Calendar.MINUTE, 0);
        // Seven days ago at 18:00 with a weekly rule, so it recurs today at 18:00. minute() drops
        // the seconds that set() left.
        TestDevice.event(calendarId, "Yoga", minute(lastWeek.getTimeInMillis()), minute(lastWeek.getTimeInMillis()) + 3600000L, false, "FREQ=WEEKLY");
        // The morning receiver runs directly, with no alarm set first.
        deliver(new Intent(app, NotificationReceiverMorning.class).setAction("com.caldania.agendaplanner.DailyMorningEventReceiver"));
        assertEquals("1 Event Today", title(shadowOf(notificationManager).getNotification(1)));

        // Evening mode 2 posts nothing when tomorrow is empty, but the next evening's alarm is set.
        SharedPreferenceUtils.setLong(AppConstants.eveningNotificationChannel, 2L);
        deliver(new Intent(app, NotificationReceiverEvening.class).setAction("com.caldania.agendaplanner.DailyEveningEventReceiver"));
        assertNull(shadowOf(notificationManager).getNotification(0));
        // Even after an empty evening, the next evening alarm is still set for the coming 20:00.
        assertEquals(nextAt(20), alarmsFor(NotificationReceiverEvening.class).get(0).triggerAtTime);
    }

    @Test
    public void disabledSettingsPostNothing() throws Exception {
        // Daily notifications off: the morning and evening alarms post nothing.
        SharedPreferenceUtils.setBoolean(AppConstants.notificationEventsDailyKey, false);
        // Both receivers run with the daily setting off.
        deliver(new Intent(app, NotificationReceiverMorning.class).setAction("com.caldania.agendaplanner.DailyMorningEventReceiver"));
        deliver(new Intent(app, NotificationReceiverEvening.class).setAction("com.caldania.agendaplanner.DailyEveningEventReceiver"));
        assertEquals(0, shadowOf(notificationManager).getAllNotifications().size());
        // Evening mode 2 (silent on an empty day) with nothing tomorrow posts nothing either.
        SharedPreferenceUtils.setBoolean(AppConstants.notificationEventsDailyKey, true);
        SharedPreferenceUtils.setLong(AppConstants.eveningNotificationChannel, 2L);
        deliver(new Intent(app, NotificationReceiverEvening.class).setAction("com.caldania.agendaplanner.DailyEveningEventReceiver"));
        assertEquals(0, shadowOf(notificationManager).getAllNotifications().size());
        // Event notifications off: EventReceiver posts no event notification (the alarm screen still rings).
        long start = minute(System.currentTimeMillis() + 30 * 60000L);
        TestDevice.event(calendarId, "Standup", start, start + 1800000L, false, null);
        // Turned off after the event exists, before the periodic work arms it.
        SharedPreferenceUtils.setBoolean(AppConstants.notificationEventsKey, false);
        runPeriodicWork();
        await(() -> !alarmsFor(EventReceiver.class).isEmpty());
        // The alarm is still armed and fired; only the notification is checked.
        shadowOf(alarmManager).fireAlarm(alarmsFor(EventReceiver.class).get(0));
        idle();
        assertNull(notificationTitled("Standup"));
    }

    @Test
    public void bootAndClockChangeRearmTheDailyAlarms() {
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle();
        // The morning alarm is due at the next 08:00 and the evening one at the next 20:00.
        assertEquals(nextAt(8), alarmsFor(NotificationReceiverMorning.class).get(0).triggerAtTime);
        assertEquals(nextAt(20), alarmsFor(NotificationReceiverEvening.class).get(0).triggerAtTime);

        // Clearing every alarm first means the checks below see only what the time-change
        // broadcast arms.
        alarmManager.cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED).setPackage(app.getPackageName()));
        idle();
        assertEquals(nextAt(8), alarmsFor(NotificationReceiverMorning.class).get(0).triggerAtTime);
        assertEquals(nextAt(20), alarmsFor(NotificationReceiverEvening.class).get(0).triggerAtTime);
    }

    // ---- helpers ----

    /** Runs the app's periodic work the way WorkManager does: its worker factory builds the worker, startWork runs it. */
    private void runPeriodicWork() throws Exception {
        // Runs every task on the calling thread, so the worker's executors add no thread.
        Executor direct = Runnable::run;
        // The application supplies the WorkManager configuration whose worker factory builds the
        // worker.
        Configuration configuration = ((Configuration.Provider) RuntimeEnvironment.getApplication()).getWorkManagerConfiguration();
        // Fresh id, no input, tag RE-SCHEDULE-EVENTS and run attempt 0, with the direct executor
        // for both background and task work and no progress or foreground updaters.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.singletonList("RE-SCHEDULE-EVENTS"),
                new WorkerParameters.RuntimeExtras(), 0, direct, new WorkManagerTaskExecutor(direct), configuration.getWorkerFactory(), null, null);
        // Tries the app's factory first and falls back to building the class by reflection.
        ListenableWorker worker = configuration.getWorkerFactory().createWorkerWithDefaultFallback(app, PeriodicAlarmWorker.class.getName(), parameters);
        // get() blocks until the work's future completes; any result other than Success fails the
        // test.
        assertTrue(worker.startWork().get() instanceof ListenableWorker.Result.Success);
    }

    /** Re-arms the event through the periodic work, fires its alarm as AlarmManager would, and follows the app to the alarm screen. */
    private EventTriggerActivity fireAlarmAndOpenScreen(long eventId) throws Exception {
        runPeriodicWork();
        // Callers create one event inside the window, so the first EventReceiver alarm belongs to
        // it.
        await(() -> !alarmsFor(EventReceiver.class).isEmpty());
        shadowOf(alarmManager).fireAlarm(alarmsFor(EventReceiver.class).get(0));
        idle();
        // The fired alarm must start AlarmService, whose intent is then given to a service that
        // Robolectric builds.
        Intent serviceIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AlarmService.class.getName(), serviceIntent.getComponent().getClassName());
        // Flags 0 and start id 1.
        AlarmService service = Robolectric.buildService(AlarmService.class, serviceIntent).create().startCommand(0, 1).get();
        idle();
        // The activity AlarmService asked for must carry the same event id.
        Intent screenIntent = shadowOf(service).getNextStartedActivity();
        assertEquals(eventId, screenIntent.getLongExtra("EVENT_ID", 0));
        EventTriggerActivity screen = Robolectric.buildActivity(EventTriggerActivity.class, screenIntent).setup().get();
        // The screen fills its title asynchronously, so the helper waits for it before returning.
        await(() -> screen.titleText.getText().length() > 0);
        return screen;
    }

    /**
     * Delivers an explicit broadcast to the one receiver it names, as the system does. (Robolectric would also hand it
     * to DailyMorning/EveningEventReceiver, which share the action in the manifest but are not named by the intent.)
     */
    private void deliver(Intent intent) throws Exception {
        // The intent needs an explicit component. The receiver is built by its no-argument
        // constructor, and onReceive gets the application context.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).getDeclaredConstructor().newInstance();
        receiver.onReceive(app, intent);
        // Lets anything the receiver queued on the main looper run.
        idle();
    }

    private static long holidayCalendar() {
        // A visible local calendar separate from calendarId; the method returns its new row id.
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "me@local");
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Holidays in India");
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        return ContentUris.parseId(TestDevice.resolver().insert(CalendarContract.Calendars.CONTENT_URI, values));
    }

    private void playableAlarmTone() {
        // Registers CHOSEN_TONE as a 30,000 ms clip with no preparation delay, so prepare and
        // start succeed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(CHOSEN_TONE)), new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarmsFor(Class<?> receiver) {
        List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Alarms without a PendingIntent, or whose intent names no component, are skipped.
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            // Matched by the receiver's class name, so alarms for other receivers are ignored.
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(receiver.getName())) {
                found.add(alarm);
            }
        }
        return found;
    }

    private Set<Long> armedEventIds() {
        Set<Long> ids = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmsFor(EventReceiver.class)) {
            // Event ids come from the saved intents; the set drops repeats, so an event armed
            // twice counts once.
            ids.add(shadowOf(alarm.operation).getSavedIntent().getLongExtra("EVENT_ID", 0));
        }
        return ids;
    }

    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver, long triggerAt) {
        // An exact trigger time is a one-point range.
        return alarmIn(receiver, triggerAt, triggerAt);
    }

    private ShadowAlarmManager.ScheduledAlarm alarmIn(Class<?> receiver, long from, long to) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmsFor(receiver)) {
            // Both bounds are inclusive. The first match in the scheduled list is returned, or
            // null if there is none.
            if (alarm.triggerAtTime >= from && alarm.triggerAtTime <= to) {
                return alarm;
            }
        }
        return null;
    }

    private Notification notificationTitled(String title) {
        for (Notification notification : shadowOf(notificationManager).getAllNotifications()) {
            // Returns the first posted notification with exactly this title, or null.
            if (title.equals(title(notification))) {
                return notification;
            }
        }
        return null;
    }

    private static String title(Notification notification) {
        // A missing title becomes the text "null" through String.valueOf.
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static long minute(long millis) {
        // Floors to the whole minute; for example, 125,500 ms becomes 120,000 ms.
        return millis - millis % 60000L;
    }

    private static long nextAt(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time already passed, or exactly now, moves to the next day; for example, at 21:00,
        // nextAt(20) is 20:00 tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DATE, 1);
        }
        return calendar.getTimeInMillis();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work done on the app's own background executors: up to 5 s, idling the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms give about 5 s, and each round idles the main looper so results
        // posted back to it are handled.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // One last idle and check lets a condition met on the final round still pass; a miss fails
        // with "timed out".
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
