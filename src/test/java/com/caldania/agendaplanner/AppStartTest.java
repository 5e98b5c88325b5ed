/*
 * Drives the app under Robolectric from its launcher intent through the first-run screens,
 * building each next activity from the intent the previous one started, as the system would.
 * launch builds whatever activity the manifest names as launcher, next waits until a screen has
 * asked to start another and builds that one, and waitFor advances the main looper in 100 ms steps
 * for up to 5 s of wall time. text and writePng read back what a screen shows, as plain text lines
 * and as a PNG under target/. Each test begins with the preferences singleton cleared.
 */
package com.caldania.agendaplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import androidx.recyclerview.widget.RecyclerView;

import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.calendar.views.JCalendarMonthTopView;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

import device.CalendarProvider;

/** Starts the app from its launcher intent, as the device's launcher would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** Each test is a fresh install: the app's preferences singleton is made anew on this test's application. */
    @Before
    public void freshInstall() {
        // Clearing the static field means nothing held by an instance from an earlier test is
        // reused here.
        SharedPreferenceUtils.instance = null;
    }

    @Test
    public void launcherOpensTheLanguageScreenOnFirstRun() throws Exception {
        // Registered before any screen starts, so calendar queries the app makes against
        // CalendarContract's authority reach this provider instead of finding none.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        CalendarApp app = (CalendarApp) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher's class name is loaded by reflection, so the test follows whatever activity
        // the manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // The main looper is paused under Robolectric; advancing it 8 s of simulated time lets
        // tasks the splash posted with a delay run before its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));

        // getNextStartedActivity removes the intent it returns; if the splash started nothing it
        // is null and the next line throws NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Reached screen: " + screen.getClass().getName());
        // FileOutputStream throws FileNotFoundException when target/ does not exist, so the
        // directory must be there before the test runs.
        writePng(screen, new File("target/start-screen.png"));
        assertEquals("com.caldania.agendaplanner.activities.LanguageActivity", screen.getClass().getName());
    }

    /**
     * First run: language Done, the permissions granted, drawing over other apps allowed in the system settings;
     * the main screen shows this month with the device calendar's events. The next launch opens it straight away.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void firstRunReachesThisMonthWithTheCalendarsEventsAndTheNextLaunchGoesStraightThere() throws Exception {
        // Events on the 10th and 20th of the current month: the month grid is expected to mark
        // exactly those days, and the 11th not.
        long calendar = TestDevice.calendar();
        LocalDate today = LocalDate.now();
        TestDevice.event(calendar, "Dentist", at(today.withDayOfMonth(10), 10), at(today.withDayOfMonth(10), 11), false, null);
        TestDevice.event(calendar, "Team lunch", at(today.withDayOfMonth(20), 12), at(today.withDayOfMonth(20), 13), false, null);

        Activity language = next(launch());
        language.findViewById(R.id.doneLanguageBtn).performClick();
        Activity permission = next(language);
        permission.findViewById(R.id.mTvPermission).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(permission).getLastRequestedPermission();
        // Granted on the shadow application before the result callback below, so any permission
        // check made inside that callback sees them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The system answers the request: every permission PERMISSION_GRANTED (0).
        permission.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Activity overlay = next(permission);
        overlay.findViewById(R.id.allowPermissionButton).performClick();
        // The overlay screen asks for the system settings screen for a result; the test turns the
        // overlay permission on and returns RESULT_OK for that same intent, as if the user came
        // back from settings.
        Intent settings = shadowOf(overlay).getNextStartedActivityForResult().intent;
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(overlay).receiveResult(settings, Activity.RESULT_OK, null);
        MainActivity main = (MainActivity) next(overlay);
        // The event list fills in the background, so the test waits until the later of the two
        // events is listed before taking the screenshot.
        waitFor(() -> text(main.mRvEvents).contains("Team lunch"));
        writePng(main, new File("target/main-screen.png"));

        JCalendarMonthTopView month = shownMonth(main);
        assertEquals(today.getMonthValue() + "/" + today.getYear(), month.month + "/" + month.year);
        // Indices here are day of month minus one: 9 is the 10th (Dentist), 19 the 20th (Team
        // lunch), 10 the 11th, which has no event.
        assertTrue(month.days.get(9).hasEvents && month.days.get(19).hasEvents && !month.days.get(10).hasEvents);
        assertTrue(text(main.mRvEvents).contains("Dentist"));
        // A second launch on the same application, with the first run's choices stored, must go
        // straight to MainActivity.
        assertTrue(next(launch()) instanceof MainActivity);
    }

    /** The page of the month grid on screen. */
    static JCalendarMonthTopView shownMonth(MainActivity main) {
        // The pager's first child is the RecyclerView holding its pages; taking that
        // RecyclerView's first child assumes the page on screen is the first one laid out.
        RecyclerView pages = (RecyclerView) main.calendarView.viewPager.getChildAt(0);
        return pages.getChildAt(0).findViewById(R.id.jcalendarmonthview);
    }

    static long at(LocalDate day, int hour) {
        // Local wall-clock time in the default zone as epoch milliseconds; for example hour 10
        // gives 10:00:00.000 of that day.
        return day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static Activity launch() throws Exception {
        CalendarApp app = (CalendarApp) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Same launcher lookup as the first test, but without waiting out the splash; the caller
        // passes the result to next.
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    /** The screen that from starts, once it has started it (waiting up to 5 s for background loads). */
    static Activity next(Activity from) throws Exception {
        // peekNextStartedActivity leaves the intent in place, so the loop can poll it;
        // getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    static void waitFor(BooleanSupplier done) {
        // The deadline is in wall time while each step advances the looper 100 ms of simulated
        // time, so background threads get real time to finish and their posted results get run; on
        // timeout it returns quietly and the caller's assertion reports the failure.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Every text shown under view, one a line. */
    static String text(View view) {
        // A hidden or gone view adds nothing, and neither do any of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A TextView, including subclasses such as buttons, ends the walk with its own text.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        // A view that is neither a TextView nor a ViewGroup adds an empty string.
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out measures 0 and Bitmap.createBitmap throws
        // IllegalArgumentException on a zero width or height, so at least 1×1 is used.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
