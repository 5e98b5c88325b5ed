/*
 * Drives the caller-info feature under Robolectric: tests send phone-state broadcasts to the app,
 * then check the popup window added through the WindowManager, the CallerInfoActivity intent
 * started when the call goes idle, and that screen's views. setUp resets the static state of
 * SharedPreferenceUtils, AppConstants and CallerInfoActivity and turns all four caller-info
 * switches on, so each test starts from first-run defaults and turns switches off itself. Every
 * screen opened through startScreen is kept in screens so tearDown can destroy it. The popup's
 * self-reposting timer and the event loading run asynchronously, so the helpers step or poll the
 * main looper instead of checking once.
 */
package com.caldania.agendaplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.callerinfo.activities.CallerInfoActivity;
import com.caldania.agendaplanner.callerinfo.activities.CallerSettingsActivity;
import com.caldania.agendaplanner.callerinfo.receivers.CallerReminderReceiver;
import com.caldania.agendaplanner.callerinfo.receivers.PhoneStateReceiver;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Caller info: the in-call popup, the after-call screen, caller reminders and caller settings. */
@RunWith(RobolectricTestRunner.class)
public class CallerInfoTest {
    /**
     * The caller number: tests that link it to a contact expect the contact's name, and tests
     * without one expect these digits.
     */
    private static final String NUMBER = "5551234";
    private Application app;
    /**
     * Controllers of every after-call screen opened by startScreen, so tearDown can close each of
     * them.
     */
    private final List<ActivityController<CallerInfoActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A new process: no preferences instance and no event cache left from an earlier run.
        SharedPreferenceUtils.instance = null;
        AppConstants.eventsById = new HashMap<>();
        // Reset with the other statics, so a screen from an earlier test is not carried into this
        // one.
        CallerInfoActivity.callerInfoActivity = null;
        // The switches as the first run sets them.
        for (String key : new String[]{AppConstants.callerInfoShowKey, AppConstants.callerInfoAfterMissedCallKey,
                AppConstants.callerInfoAfterCompletedCallKey, AppConstants.callerInfoAfterUnknownCallKey}) {
            // getInstance builds a new preferences instance after the reset above, and it holds
            // these defaults: the show, missed-call, completed-call and unknown-caller switches
            // all start on.
            SharedPreferenceUtils.getInstance(app).setBoolean(key, true);
        }
        // Overlay drawing is reported as allowed. The popup is added as a window through the
        // WindowManager, which is the list that windows() reads.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Closes the screens, so their fragments leave the process-wide EventBus before the next test. */
    @After
    public void tearDown() {
        for (ActivityController<CallerInfoActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Runs the tasks posted during destroy, so they cannot fire inside the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ringingShowsThePopupWithTheContactNameAndIdleOpensTheDaysEvents() {
        long calendar = TestDevice.calendar();
        long now = System.currentTimeMillis();
        // The event starts 60 s from now and lasts 60 s. It is later found by its title in the
        // month pager.
        TestDevice.event(calendar, "Dentist", now + 60_000L, now + 120_000L, false, null);
        TestDevice.contact("Alice Smith", NUMBER);

        // Ringing from a number that has a contact, so the popup's name view shows the contact's
        // name.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        View popup = awaitPopup();
        assertEquals("Alice Smith", ((TextView) popup.findViewById(R.id.mTvContactName)).getText().toString());

        // Going idle with no off-hook state in between means the call was never answered, so the
        // screen that starts is tagged as a missed call.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, NUMBER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(windows().contains(popup));
        // getNextStartedActivity takes the intent off the queue, so later calls see only intents
        // started after this one.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CallerInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NUMBER, next.getStringExtra("mobile_number"));
        assertEquals("Missed Call", next.getStringExtra("CallType"));

        // Robolectric does not launch started activities by itself, so the captured intent is
        // built into a screen here.
        CallerInfoActivity screen = startScreen(next);
        assertEquals("Alice Smith", ((TextView) screen.findViewById(R.id.mTvCallerName)).getText().toString());
        // The pager fills only after the events load on another thread, so this waits with
        // awaitText instead of checking once with findText.
        assertNotNull(awaitText(screen.findViewById(R.id.monthviewpager), "Dentist"));
    }

    /** A phone-sized screen: on the default 470dp one the agenda list under the month strip is one row high. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void tappingTheDayListsItsEventsAndOpensOneInTheDetailsCard() {
        long calendar = TestDevice.calendar();
        long now = System.currentTimeMillis();
        TestDevice.event(calendar, "Dentist", now + 60_000L, now + 120_000L, false, null);
        CallerInfoActivity screen = startScreen(afterCallIntent(0));

        // The title's parent is taken as the day cell, and its first child is tapped to select
        // that day.
        View dentist = awaitText(screen.findViewById(R.id.monthviewpager), "Dentist");
        ((ViewGroup) dentist.getParent()).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // findText matches by prefix, so "Dentist (" picks the event-list row whose text continues
        // past the title.
        findText(screen.findViewById(R.id.mRvEvents), "Dentist (").performClick();
        // One second of looper time lets the details card open before its title and edit button
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TextView cardTitle = screen.findViewById(R.id.textView12);
        assertTrue(cardTitle.isShown());
        assertEquals("Dentist", cardTitle.getText().toString());
        assertTrue(screen.findViewById(R.id.mImgEdit).isShown());
    }

    @Test
    public void popupMessageShortcutOpensQuickRepliesThatTextTheCaller() {
        TestDevice.calendar();
        TestDevice.contact("Alice Smith", NUMBER);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        // The shortcut's intent is taken from the queue before the call goes idle, so it is the
        // first one started.
        awaitPopup().findViewById(R.id.mImgMessage).performClick();
        Intent shortcut = shadowOf(app).getNextStartedActivity();
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, NUMBER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        CallerInfoActivity screen = startScreen(shortcut);
        // Page 1 of the caller pager holds the quick replies.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.mCallerPager)).getCurrentItem());
        screen.findViewById(R.id.mRbImDriving).performClick();
        screen.findViewById(R.id.mLlSendMessage).performClick();

        // The activity itself started this intent, so it is read from the activity's shadow rather
        // than the application's.
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:" + NUMBER, sms.getData().toString());
        assertEquals(screen.getString(R.string.i_am_driving), sms.getStringExtra("sms_body"));
    }

    @Test
    public void callerReminderIsListedAlarmedAndNotifies() throws Exception {
        TestDevice.calendar();
        TestDevice.contact("Alice Smith", NUMBER);
        // setUp does not set this switch. It is turned on here so that the fired alarm is expected
        // to post a notification.
        SharedPreferenceUtils.getInstance(app).setBoolean(AppConstants.callerReminderNotificationShowKey, true);
        // pos 2 opens the page that holds the add-reminder button and the mRvReminder list.
        CallerInfoActivity screen = startScreen(afterCallIntent(2));

        // Saving closes the dialog, and the list row shows the title with the contact's name in
        // parentheses.
        assertFalse(addReminder(screen, "Call back").isShowing());
        assertNotNull(findText(screen.findViewById(R.id.mRvReminder), "Call back(Alice Smith)"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(CallerReminderReceiver.class.getName(), fired.getComponent().getClassName());

        // Sending the PendingIntent delivers it the way the alarm would. Idling lets the receiver
        // post a notification titled with the reminder and texted with the contact name.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Call back", shadowOf(posted).getContentTitle().toString());
        assertEquals("Alice Smith", shadowOf(posted).getContentText().toString());
    }

    @Test
    public void eachCallerReminderKeepsItsOwnAlarm() {
        TestDevice.calendar();
        CallerInfoActivity screen = startScreen(afterCallIntent(2));
        // Two reminders must give two alarms, told apart by their id and name extras. In a fresh
        // process the ids count from 1.
        addReminder(screen, "Call back");
        addReminder(screen, "Send the file");

        List<String> alarmed = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            alarmed.add(fired.getIntExtra("extra_reminder_id", 0) + " " + fired.getStringExtra("extra_reminder_name"));
        }
        // Sorted so the check does not depend on the order the alarm manager keeps them in, for
        // example "1 Call back" before "2 Send the file".
        alarmed.sort(null);
        assertEquals(List.of("1 Call back", "2 Send the file"), alarmed);
    }

    @Test
    public void afterCallScreenFollowsTheMissedCallAndUnknownCallerSwitches() {
        TestDevice.calendar();
        TestDevice.contact("Alice Smith", NUMBER);
        // The missed-call and unknown-caller screens are off, and the completed-call screen stays
        // on from setUp.
        SharedPreferenceUtils.getInstance(app).setBoolean(AppConstants.callerInfoAfterMissedCallKey, false);
        SharedPreferenceUtils.getInstance(app).setBoolean(AppConstants.callerInfoAfterUnknownCallKey, false);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        awaitPopup();
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, NUMBER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Ringing then idle is a missed call, so with that switch off no screen starts.
        assertNull(shadowOf(app).getNextStartedActivity());

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        awaitPopup();
        // Off-hook between ringing and idle makes it an answered call. The completed-call switch
        // is still on, so a screen starts tagged "Incoming".
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, NUMBER);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, NUMBER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("Incoming", shadowOf(app).getNextStartedActivity().getStringExtra("CallType"));

        // A number with no contact: no window may carry the popup's name view, and with the
        // unknown-caller switch off no screen follows idle either.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5559999");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        for (View window : windows()) {
            assertNull(window.findViewById(R.id.mTvContactName));
        }
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "5559999");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anAnsweredCallLeavesNoWindowAndTheScreenGetsItsPickUpTime() throws Exception {
        TestDevice.contact("Alice Smith", NUMBER);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        awaitPopup();
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, NUMBER);
        // The popup's timer reposts itself at once, so the looper runs task by task until the call is picked up.
        for (int i = 0; i < 50 && !PhoneStateReceiver.isIncomingCall; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Real time passes between pick-up and hang-up, so the StartTime and EndTime extras must
        // end up at least 300 apart.
        Thread.sleep(300);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, NUMBER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // Once an answered call ends, no window is left behind.
        assertEquals(List.of(), windows());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("Incoming", next.getStringExtra("CallType"));
        assertTrue(next.getLongExtra("EndTime", 0) - next.getLongExtra("StartTime", 0) >= 300);
    }

    @Test
    public void anUnknownCallWithItsSwitchOffLeavesTheNextCallAnOutgoingOne() {
        SharedPreferenceUtils.getInstance(app).setBoolean(AppConstants.callerInfoAfterUnknownCallKey, false);
        // Cleared like the statics in setUp, because this test depends on the receiver's state
        // carrying from one call to the next.
        PhoneStateReceiver.mTvTime = null;
        TestDevice.contact("Alice Smith", NUMBER);
        // An unknown caller rings and goes idle while its switch is off. That call must not leave
        // the receiver treating the next call as incoming.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5559999");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "5559999");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // Off-hook with no ringing before it is an outgoing call, and the popup still shows for
        // it.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, NUMBER);
        awaitPopup();
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, NUMBER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("Outgoing", shadowOf(app).getNextStartedActivity().getStringExtra("CallType"));
    }

    @Test
    public void backWithNoDetailsOpenLeavesTheAfterCallScreen() {
        TestDevice.calendar();
        CallerInfoActivity screen = startScreen(afterCallIntent(0));
        // With no event details open, the back press is not consumed by the screen, so the screen
        // finishes.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void callerInfoTurnedOnAndItsPermissionsGrantedStaysOn() {
        // Contacts and phone-state permissions start denied and the switch starts off, so tapping
        // the switch makes the screen request them.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        SharedPreferenceUtils.getInstance(app).setBoolean(AppConstants.callerInfoShowKey, false);
        ActivityController<CallerSettingsActivity> controller = Robolectric.buildActivity(CallerSettingsActivity.class).setup();
        CallerSettingsActivity settings = controller.get();
        settings.findViewById(R.id.swShowCallerInfo).performClick();
        // Whatever the screen asked for is granted and reported back under request code 201. The
        // new all-zero array means PERMISSION_GRANTED for each entry, because that constant is 0.
        String[] asked = shadowOf(settings).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        settings.onRequestPermissionsResult(201, asked, new int[asked.length]);
        // Pausing and resuming re-runs the screen's resume path. The switch must stay on now that
        // the permissions are held.
        controller.pause().resume();
        assertTrue(((Checkable) settings.findViewById(R.id.swShowCallerInfo)).isChecked());
    }

    @Test
    public void callerSettingsAreKept() {
        // Choices made on one instance are read back by a fresh instance after the first is
        // destroyed, so they must come from stored preferences.
        ActivityController<CallerSettingsActivity> first = Robolectric.buildActivity(CallerSettingsActivity.class).setup();
        first.get().findViewById(R.id.swCallerReminderNotification).performClick();
        first.get().findViewById(R.id.mRbWeekView).performClick();
        first.pause().stop().destroy();

        CallerSettingsActivity again = Robolectric.buildActivity(CallerSettingsActivity.class).setup().get();
        assertTrue(((Checkable) again.findViewById(R.id.swCallerReminderNotification)).isChecked());
        assertTrue(((Checkable) again.findViewById(R.id.mRbWeekView)).isChecked());
        // The show switch is still on from setUp's defaults.
        assertTrue(((Checkable) again.findViewById(R.id.swShowCallerInfo)).isChecked());
    }

    @Test
    public void unknownNumberShowsTheNumber() {
        TestDevice.calendar();
        TestDevice.contact("Alice Smith", NUMBER);

        // With no contact for this number, both the popup and the after-call screen fall back to
        // the digits.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5559999");
        View popup = awaitPopup();
        assertEquals("5559999", ((TextView) popup.findViewById(R.id.mTvContactName)).getText().toString());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "5559999");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        CallerInfoActivity screen = startScreen(shadowOf(app).getNextStartedActivity());
        assertEquals("5559999", ((TextView) screen.findViewById(R.id.mTvCallerName)).getText().toString());
    }

    /** Saves a caller reminder from the reminder tab's dialog; returns the dialog. */
    private static Dialog addReminder(CallerInfoActivity screen, String title) {
        screen.findViewById(R.id.mLlAddReminder).performClick();
        // The dialog is built when the button is tapped, and idling lets it show so that
        // getLatestDialog returns it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.reminderTitle)).setText(title);
        dialog.findViewById(R.id.mTvSave).performClick();
        // 100 ms lets the save store the reminder, schedule its alarm and refresh the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return dialog;
    }

    /** The broadcast the telephony system sends on a call-state change. */
    private void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        // Every broadcast carries both extras; the tests vary only the state and the number.
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
    }

    /** Runs main-looper tasks one at a time (the popup's timer reposts itself) until the popup window is added. */
    private View awaitPopup() {
        // Capped at 50 tasks. Each pass checks the windows before running one more task, so a
        // popup that is already present returns at once; idling the whole queue could keep running
        // while the timer reposts itself.
        for (int i = 0; i < 50; i++) {
            for (View window : windows()) {
                // The popup is told apart from other windows by its contact-name view.
                if (window.findViewById(R.id.mTvContactName) != null) {
                    return window;
                }
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        throw new AssertionError("no popup window");
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The shadow lists the views currently added through the WindowManager, which is where the
        // popup lives.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** The intent PhoneStateReceiver's popup shortcuts start CallerInfoActivity with. */
    private Intent afterCallIntent(int pos) {
        Intent intent = new Intent(app, CallerInfoActivity.class);
        intent.putExtra("mobile_number", NUMBER);
        intent.putExtra("StartTime", System.currentTimeMillis());
        // Start and end are both now, so the call reads as lasting close to zero time.
        intent.putExtra("EndTime", System.currentTimeMillis());
        intent.putExtra("CallType", "Incoming");
        // These tests pass 0, or 2 to reach the reminder page.
        intent.putExtra("pos", pos);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private CallerInfoActivity startScreen(Intent intent) {
        // setup takes the screen through create, start and resume and makes it visible. The
        // controller is kept so tearDown can close it.
        ActivityController<CallerInfoActivity> controller = Robolectric.buildActivity(CallerInfoActivity.class, intent).setup();
        screens.add(controller);
        CallerInfoActivity screen = controller.get();
        // One second of looper time lets the tasks posted during setup run before the test reads
        // any views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /** The events load on an executor thread: polls up to 5 s, letting the main looper run meanwhile. */
    private static View awaitText(View root, String text) {
        // The deadline uses System.nanoTime, which is wall-clock time and not looper time, so the
        // loading thread gets 5 real seconds.
        long end = System.nanoTime() + 5_000_000_000L;
        View found = findText(root, text);
        while (found == null && System.nanoTime() < end) {
            // Each poll gives 10 ms of looper time, so results posted back from the loading thread
            // reach the views.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            found = findText(root, text);
        }
        // Returns null if the deadline passes; the callers then assert that the result is not
        // null.
        return found;
    }

    private static View findText(View root, String text) {
        List<View> found = new ArrayList<>();
        // findViewsWithText matches any text that contains the search text, ignoring case. The
        // loop then keeps only a shown TextView whose text starts with that exact text.
        root.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && ((TextView) view).getText().toString().startsWith(text)) {
                return view;
            }
        }
        return null;
    }
}
