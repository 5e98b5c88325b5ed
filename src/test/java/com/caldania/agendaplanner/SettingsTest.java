/*
 * Drives the settings screens through Robolectric and checks what they change: the booleans and
 * strings in the sp_calendar shared preferences, AppCompat's default night mode, the locale, and
 * notifications posted by EventReceiver. setUp clears the statics the app keeps for the life of a
 * process and tearDown restores the default locale and night mode, so no test depends on what
 * another one left behind. Follow-on screens are built from the intent the previous screen
 * started, as a user would reach them. Tones serves a three-row audio table under MediaStore's
 * authority so the sound list has tones to search and preview.
 */
package com.caldania.agendaplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.caldania.agendaplanner.activities.LanguageActivity;
import com.caldania.agendaplanner.activities.NotificationSettingsActivity;
import com.caldania.agendaplanner.activities.PermissionActivity;
import com.caldania.agendaplanner.activities.RequiredPermissionActivity;
import com.caldania.agendaplanner.activities.SoundListActivity;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.receiver.EventReceiver;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Locale;

import app.ui.LanguageAdapter;

/** The settings screens: notification switches and night mode, the event sound list, the language, the required permissions. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The Application Robolectric creates for each test, used for prefs, permissions and system
     * services.
     */
    private Application app;
    /**
     * Saved so tearDown can restore it; the language test changes the process-wide default.
     */
    private Locale locale;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        locale = Locale.getDefault();
        // The app keeps these in statics, which a new process would start afresh.
        SharedPreferenceUtils.instance = null;
        LanguageAdapter.selectedPosition = 0;
        SoundListActivity.mediaPlayer = null;
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        // AppCompat keeps the night mode in a static, so without this the night-mode test's
        // setting would carry into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        SharedPreferenceUtils.instance = null;
    }

    private boolean pref(String key) {
        // Reads the same prefs file the app writes, with false as the default, so a key never
        // written reads as off.
        return app.getSharedPreferences("sp_calendar", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    private void idle() {
        // Runs every task due now on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachNotificationSwitchTurnsItsPrefOffAndOnAndEventReceiverFollows() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // ids[i] and keys[i] pair each switch with the pref it writes, so the two arrays must stay
        // in the same order.
        int[] ids = {R.id.swReminderNotification, R.id.swReminderSound, R.id.swEventsNotification,
                R.id.swDailyEventsNotification, R.id.swEventSound};
        String[] keys = {"NOTIFICATION_REMINDERS", "NOTIFICATION_SOUND_REMINDERS", "NOTIFICATION_EVENTS",
                "NOTIFICATION_EVENTS_DAILY", "NOTIFICATION_SOUND_EVENTS"};
        // All on, as the first run leaves them.
        for (String key : keys) {
            // commit writes synchronously, so the screen built next reads every key as on.
            app.getSharedPreferences("sp_calendar", Context.MODE_PRIVATE).edit().putBoolean(key, true).commit();
        }
        NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class,
                new Intent(app, NotificationSettingsActivity.class)).setup().get();
        for (int i = 0; i < ids.length; i++) {
            ToggleButton toggle = screen.findViewById(ids[i]);
            assertTrue(keys[i], toggle.isChecked());
            toggle.performClick();
            // Each click must move both the toggle's checked state and its pref together, first
            // off, then back on.
            assertFalse(keys[i], toggle.isChecked() || pref(keys[i]));
            toggle.performClick();
            assertTrue(keys[i], toggle.isChecked() && pref(keys[i]));
        }

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        ToggleButton events = screen.findViewById(R.id.swEventsNotification);
        // Turns only event notifications off; EventReceiver then gets the same broadcast an event
        // alarm sends.
        events.performClick();
        new EventReceiver().onReceive(app, eventAlarm(7));
        // The shadow's size counts posted notifications; none may appear while the switch is off.
        assertEquals("events switch off: nothing posted", 0, shadowOf(notifications).size());
        events.performClick();
        new EventReceiver().onReceive(app, eventAlarm(7));
        // Once back on, the same broadcast posts a notification titled with EVENT_TITLE.
        assertEquals("Dentist", shadowOf(notifications.getActiveNotifications()[0].getNotification()).getContentTitle());
    }

    @Test
    public void withoutTheNotificationPermissionASwitchAsksFirstAndTurnsOnWhenGranted() {
        // No permission is granted in this test, so turning a switch on must ask for one first.
        NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class,
                new Intent(app, NotificationSettingsActivity.class)).setup().get();
        screen.findViewById(R.id.swReminderNotification).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The code the screen asked with; it is handed back unchanged to
        // onRequestPermissionsResult below.
        assertEquals(105, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        assertFalse(pref("NOTIFICATION_REMINDERS"));

        // Granted before the result is delivered, so a permission check in the result handler also
        // sees it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        screen.onRequestPermissionsResult(105, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.reminderSwitch.isChecked() && pref("NOTIFICATION_REMINDERS"));
    }

    /** The broadcast PeriodicAlarmWorker schedules for an event. */
    private Intent eventAlarm(long eventId) {
        return new Intent(app, EventReceiver.class).setAction("com.caldania.agendaplanner.EventReceiver")
                .putExtra("EVENT_NOTIFY", "EVENT_NOTIFICATION_SET").putExtra("EVENT_ID", eventId)
                .putExtra("EVENT_ACCOUNT_NAME", "me@local").putExtra("EVENT_TITLE", "Dentist")
                .putExtra("EVENT_LOCATION", "").putExtra("EVENT_RANGE", "Monday, 3 Mar · 10:00 ");
    }

    @Test
    public void nightModeSwitchIsAppliedAgainAfterARestart() {
        NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class,
                new Intent(app, NotificationSettingsActivity.class)).setup().get();
        // No idle: AppCompat would recreate activities that earlier tests left behind in its static list.
        ((ToggleButton) screen.findViewById(R.id.swEnableNightMode)).performClick();
        // The click both stores DARK_MODE and applies night mode at once.
        assertTrue(pref("DARK_MODE"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // A new process starts with no night mode set; CalendarApp reads it back from the prefs.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        // Cleared so onCreate reads the prefs afresh instead of through the cached instance.
        SharedPreferenceUtils.instance = null;
        ((CalendarApp) app).onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    /** Night mode on, as the switch above leaves the app's configuration. */
    @Test
    @Config(qualifiers = "night")
    public void inNightModeTheMainScreensTitleAndTabsStandOutFromTheBackground() {
        TestDevice.calendar();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();

        // The parent of the month tab carries the title bar background and must be a ColorDrawable
        // or the cast throws; luminance under 0.1 means near black.
        int background = ((ColorDrawable) ((View) main.findViewById(R.id.mLlMonth).getParent()).getBackground()).getColor();
        assertTrue(Color.luminance(background) < 0.1f);
        // Every id here, the mLl ones too, is cast to TextView, and its text must have luminance
        // over 0.5, light on the dark background; the resource entry name labels a failure.
        for (int id : new int[]{R.id.mTvMonthName, R.id.mLlMonth, R.id.mLlWeek, R.id.mLlDay, R.id.mLlEvents, R.id.mTabLlNotes, R.id.mTabLlReminder}) {
            assertTrue(main.getResources().getResourceEntryName(id), Color.luminance(((TextView) main.findViewById(id)).getCurrentTextColor()) > 0.5f);
        }
    }

    /** The device's tones, as MediaStore's audio table answers RingtoneManager. */
    public static class Tones extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the columns asked for, so any projection a caller passes gets
            // an answer.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any other URI gets an empty cursor with the asked columns.
            if (!uri.equals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI)) {
                return cursor;
            }
            // Three tones with ids 1 to 3; Chimes is id 2, the row the test's uri points at.
            String[][] rows = {{"1", "Beacon"}, {"2", "Chimes"}, {"3", "Ripples"}};
            for (String[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // _ID gets the id, TITLE_KEY the lowercased title and every other column the
                    // title, so projection {_ID, TITLE} gives the row {"2", "Chimes"}.
                    values[c] = projection[c].equals(MediaStore.Audio.Media._ID) ? row[0]
                            : projection[c].equals(MediaStore.Audio.Media.TITLE_KEY) ? row[1].toLowerCase() : row[1];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing, as the provider is only queried.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void toneChosenAfterASearchIsSavedAndNamed() throws Exception {
        // Registers Tones under MediaStore's authority, so queries on MediaStore URIs reach it.
        Robolectric.setupContentProvider(Tones.class, MediaStore.AUTHORITY);
        // The internal audio uri with /2 appended, the uri of Chimes's row.
        Uri chimes = Uri.parse(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/2");
        // Registers that uri as a 3000 ms playable source, so the preview can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, chimes), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<NotificationSettingsActivity> shown = Robolectric.buildActivity(NotificationSettingsActivity.class,
                new Intent(app, NotificationSettingsActivity.class)).setup();
        NotificationSettingsActivity settings = shown.get();
        settings.findViewById(R.id.setEventSoundLayout).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        SoundListActivity list = Robolectric.buildActivity(SoundListActivity.class, next).setup().get();

        ((EditText) list.findViewById(R.id.searchET)).setText("chi");
        RecyclerView rows = list.findViewById(R.id.soundListRV);
        // measure(0, 0) is an unspecified size; the layout that follows creates views for the
        // filtered rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("Chimes", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.radioBtn).performClick();
        // The screen keeps its preview player in a static, reset to null in setUp.
        assertTrue("preview plays", SoundListActivity.mediaPlayer.isPlaying());
        idle();
        // The play animation shows only once the looper runs the tasks posted by the tap.
        assertEquals(View.VISIBLE, row.findViewById(R.id.playAnim).getVisibility());

        // The choice is stored as JSON under alarm_tone; the {} default makes getString throw when
        // nothing was saved.
        JSONObject saved = new JSONObject(app.getSharedPreferences("sp_calendar", Context.MODE_PRIVATE).getString("alarm_tone", "{}"));
        assertEquals("Chimes", saved.getString("title"));
        assertEquals(chimes.toString(), saved.getString("uri"));
        // The name must be shown after the settings screen is paused and resumed, as on returning
        // from the list.
        shown.pause().resume();
        assertEquals("Chimes", settings.soundNameText.getText().toString());
    }

    @Test
    public void languageChosenAgainFromTheMainScreenChangesTheLocale() {
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class,
                new Intent(app, LanguageActivity.class).putExtra("isShowBack", true)).setup().get();
        RecyclerView rows = screen.findViewById(R.id.mRvLanguages);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The second row's language must save the code fr, as the next assertions require.
        rows.getChildAt(1).performClick();
        screen.findViewById(R.id.doneLanguageBtn).performClick();
        idle();

        assertEquals("fr", app.getSharedPreferences("sp_calendar", Context.MODE_PRIVATE).getString("selected_language", ""));
        assertEquals("fr", Locale.getDefault().getLanguage());
        // Both the process default and the screen's own resource configuration must switch.
        assertEquals("fr", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The next screen (here the permission screen: nothing is granted) opens in the saved language.
        Intent next = shadowOf(screen).getNextStartedActivity();
        // With nothing granted in this test, the done button leads to the permission screen.
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        PermissionActivity after = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
        // A freshly built screen must open in the saved language, not only the one already
        // showing.
        assertEquals("fr", after.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void requiredPermissionsShowTheDeniedOneUnchecked() {
        // Everything but phone state is granted, so only that row should show as unchecked.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.POST_NOTIFICATIONS);
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class,
                new Intent(app, NotificationSettingsActivity.class)).setup().get();
        settings.findViewById(R.id.mRlRequiredPermission).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        RequiredPermissionActivity screen = Robolectric.buildActivity(RequiredPermissionActivity.class, next).setup().get();

        // Phone state wasn't granted, so its icon is the unchecked radio.
        assertEquals(R.drawable.ic_unchecked_radio, drawableOf(screen, R.id.imgPhoneState));
        assertEquals(R.drawable.ic_checked_radio, drawableOf(screen, R.id.imgCalender));
        assertEquals(R.drawable.ic_checked_radio, drawableOf(screen, R.id.imgNotification));
    }

    private static int drawableOf(android.app.Activity activity, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so icons are
        // compared by resource rather than by pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
