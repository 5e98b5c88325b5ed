/*
 * Robolectric tests that drive the main calendar screen with real clicks and then read what its
 * views show or draw. Before each test, openMainScreen clears the preference singleton, seeds a
 * device calendar with three events through TestDevice, grants permissions, stores the view type
 * and launches the activity through start. start blocks until the agenda list holds the "Team
 * lunch" row and the progress bar is gone, then idles a further second, so clicks land on a
 * settled screen. Tests that change event data call start again so a new activity loads it.
 * drawnText is how the week-view tests read titles, which that view paints itself.
 */
package com.caldania.agendaplanner;

import static com.caldania.agendaplanner.AppStartTest.at;
import static com.caldania.agendaplanner.AppStartTest.shownMonth;
import static com.caldania.agendaplanner.AppStartTest.text;
import static com.caldania.agendaplanner.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;

import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

/** The main screen as the start leaves it (the calendar: this month over the agenda), with three events in the device calendar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class MainScreenTest {
    /**
     * The seeded events and every asserted date derive from this single value, so they agree with
     * each other within a test.
     */
    private final LocalDate today = LocalDate.now();
    private MainActivity main;
    /**
     * Calendar id from TestDevice, kept so a test can add a further event to the same calendar
     * before relaunching.
     */
    private long calendar;

    @Before
    public void openMainScreen() {
        // Clearing the static singleton makes the getInstance call below build a new one for this
        // run's application.
        SharedPreferenceUtils.instance = null;
        calendar = TestDevice.calendar();
        // Dentist on the 10th and Team lunch on the 20th fall in the current month whatever today
        // is, so the month and agenda views always hold them.
        TestDevice.event(calendar, "Dentist", at(today.withDayOfMonth(10), 10), at(today.withDayOfMonth(10), 11), false, null);
        TestDevice.event(calendar, "Team lunch", at(today.withDayOfMonth(20), 12), at(today.withDayOfMonth(20), 13), false, null);
        // Gym is on today itself, so the week and day views, which start at today, include it.
        TestDevice.event(calendar, "Gym", at(today, 1), at(today, 3), false, null);
        // Granted before launch, because the activity reads the calendar as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS);
        // The view type that the splash stores on a first run.
        SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setInt("CALENDAR_VIEW_TYPE", 3);
        main = start();
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible in one call.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("TAB_TYPE", "TYPE_CALENDAR").putExtra("ads", true)).setup().get();
        // Loading continues after setup returns. The later-dated event appearing and the spinner
        // hiding together mark the end of the first load.
        waitFor(() -> text(main.mRvEvents).contains("Team lunch") && main.mPbProcessing.getVisibility() == View.GONE);
        // Lets work posted at the end of loading run before the caller acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    @Test
    public void weekAndDayTabsShowTheWeekViewFromTheSelectedDayWithItsEvents() {
        main.findViewById(R.id.mLlWeek).performClick();
        // The tab switch completes in posted work, so the looper runs briefly before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String week = drawnText(main.mWeekView);
        assertEquals(View.VISIBLE, main.weekviewcontainer.getVisibility());
        assertEquals(7, main.mWeekView.getNumberOfVisibleDays());
        // day() turns the view's Calendar into the same yyyy-MM-dd form that LocalDate.toString
        // gives, so the two compare as strings.
        assertEquals(today.toString(), day(main.mWeekView.getFirstVisibleDay()));
        assertTrue(week, week.contains("Gym"));

        // The day tab reuses the same mWeekView and only narrows it to one visible day.
        main.findViewById(R.id.mLlDay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String day = drawnText(main.mWeekView);
        assertEquals(1, main.mWeekView.getNumberOfVisibleDays());
        assertEquals(today.toString(), day(main.mWeekView.getFirstVisibleDay()));
        assertTrue(day, day.contains("Gym"));
    }

    @Test
    public void eventsTabListsTheEventsByStartTime() {
        main.findViewById(R.id.mLlEvents).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String rows = text(main.mRvEvents);
        // An app bar bottom of 0 means the collapsing month grid above the list is fully hidden.
        assertEquals("the month grid is folded away", 0, main.mAppBar.getBottom());
        // The first check stops a missing Dentist, whose indexOf is -1, from passing as "before".
        // Dentist on the 10th must come before Team lunch on the 20th.
        assertTrue(rows, rows.indexOf("Dentist") >= 0 && rows.indexOf("Dentist") < rows.indexOf("Team lunch"));
    }

    @Test
    public void todayBringsTheMonthBackToThisMonth() {
        // Two forward steps, e.g. from November the shown month must be 1, because plusMonths
        // wraps the year.
        main.findViewById(R.id.mLlNextMonth).performClick();
        main.findViewById(R.id.mLlNextMonth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(today.plusMonths(2).getMonthValue(), shownMonth(main).month);

        // Today triggers a reload, so the test waits for the spinner before reading the month.
        main.findViewById(R.id.mRlTodayDate).performClick();
        waitFor(() -> main.mPbProcessing.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(today.getMonthValue(), shownMonth(main).month);
    }

    @Test
    public void tappingAnEventOpensItsDetailsCardAndCloseShrinksIt() {
        RecyclerView rows = main.mRvEvents;
        View dentist = null;
        // Only rows laid out as children are searched. If none holds Dentist, the variable stays
        // null and the click below throws, failing the test.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i)).contains("Dentist")) {
                dentist = rows.getChildAt(i);
            }
        }
        dentist.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, main.closebtn.getVisibility());
        String card = text(main.redlay);
        // The card gives the seeded 10 to 11 o'clock slot in 12-hour form with AM.
        assertTrue(card, card.contains("Dentist") && card.contains("10:00 AM") && card.contains("11:00 AM"));
        // Open, the card spans the full device width. Closing collapses its height to 0.
        assertEquals(main.getDevicewidth(), main.redlay.getLayoutParams().width);

        main.closebtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, main.closebtn.getVisibility());
        assertEquals(0, main.redlay.getLayoutParams().height);
    }

    @Test
    public void aRepeatingEventsCardShowsItsRepeatRuleAndAPlainOneHidesIt() {
        // Added after setup, so start() below launches a new activity that loads it. The rule is
        // an iCalendar weekly recurrence on Tuesdays.
        TestDevice.event(calendar, "Choir", at(today.withDayOfMonth(15), 18), at(today.withDayOfMonth(15), 19), false, "FREQ=WEEKLY;BYDAY=TU");
        main = start();
        tapRow("Choir");
        assertTrue(main.mTvRepeats.isShown());
        assertEquals("Weekly on Tuesday", main.mTvRepeats.getText().toString());

        main.closebtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapRow("Dentist");
        // Dentist has no recurrence rule, so the same card hides the repeats line.
        assertEquals(View.GONE, main.mTvRepeats.getVisibility());
    }

    @Test
    public void aMeetingBlockWithoutALinkHidesTheMeetRowAndTheLastDialInNumberGoes() {
        // Dentist's description holds only a dial-in number with no meeting block, and its contact
        // row must show.
        describe("Dentist", "Bring the card. Or dial: 5550100#");
        // Team lunch's description holds the separator line with no link after it, so both the
        // meet row and the contact row must be hidden.
        describe("Team lunch", "Table by the window\n-::~:~::~:~:~::~:~::-\nJoin by phone only\nLearn more");
        main = start();
        tapRow("Dentist");
        assertEquals(View.VISIBLE, main.mRlContact.getVisibility());
        main.closebtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        tapRow("Team lunch");
        assertTrue(text(main.redlay).contains("Team lunch"));
        assertEquals(View.GONE, main.mRlMeet.getVisibility());
        assertEquals(View.GONE, main.mRlContact.getVisibility());
    }

    private static void describe(String title, String description) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.CalendarContract.Events.DESCRIPTION, description);
        // Updates every event whose title equals the argument. The title goes in as a selection
        // argument rather than into the SQL text.
        RuntimeEnvironment.getApplication().getContentResolver().update(android.provider.CalendarContract.Events.CONTENT_URI, values,
                android.provider.CalendarContract.Events.TITLE + " = ?", new String[]{title});
    }

    private void tapRow(String title) {
        // Clicks every laid-out row containing the title, or none if nothing matches, then gives
        // the card a second to open.
        for (int i = 0; i < main.mRvEvents.getChildCount(); i++) {
            if (text(main.mRvEvents.getChildAt(i)).contains(title)) {
                main.mRvEvents.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void deleteOnATappedEventsCardRemovesThatEvent() {
        tapRow("Team lunch");
        main.mImgDelete1.performClick();
        // The confirmation is the latest dialog shown, and its yes button performs the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.mAlertYes).performClick();
        // Waiting for the row to disappear and the spinner to hide means the list has reloaded
        // after the delete.
        waitFor(() -> !text(main.mRvEvents).contains("Team lunch") && main.mPbProcessing.getVisibility() == View.GONE);
        try (android.database.Cursor left = RuntimeEnvironment.getApplication().getContentResolver().query(
                android.provider.CalendarContract.Events.CONTENT_URI, new String[]{"title"}, null, null, null)) {
            // The query spans all events in the provider. Three were seeded, so exactly one was
            // removed.
            assertEquals(2, left.getCount());
        }
        // The other events are untouched.
        assertTrue(text(main.mRvEvents).contains("Dentist"));
    }

    @Test
    public void viewOptionsMonthShowsTheMonthPagesAndTheNextStartOpensThem() {
        main.findViewById(R.id.mImgViewOptions).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        // Month is picked and then confirmed with Done; the choice is applied only after Done.
        options.findViewById(R.id.mRlMonth).performClick();
        options.findViewById(R.id.mTvDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.monthviewpager.getVisibility());
        assertTrue(text(main.monthviewpager).contains("Team lunch"));

        // A new activity must also open on the month pages, so the choice outlives the activity
        // that made it.
        MainActivity again = start();
        assertEquals(View.VISIBLE, again.monthviewpager.getVisibility());
    }

    private static String day(Calendar calendar) {
        // Converted in the system zone, the same zone LocalDate.now() uses for today.
        return calendar.getTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    /** The texts that view draws (the week view paints its events' titles itself). */
    private static String drawnText(View view) {
        // Each text-drawing overload below records its text plus a newline, then draws as normal.
        // The bitmap is at least 1×1 because createBitmap rejects a zero width or height.
        StringBuilder drawn = new StringBuilder();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text).append('\n');
                super.drawText(text, x, y, paint);
            }

            @Override
            public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
                drawn.append(text, index, count).append('\n');
                super.drawText(text, index, count, x, y, paint);
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                drawn.append(text, start, end).append('\n');
                super.drawText(text, start, end, x, y, paint);
            }

            @Override
            public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount, float x, float y, boolean isRtl, Paint paint) {
                drawn.append(text, index, count).append('\n');
                super.drawTextRun(text, index, count, contextIndex, contextCount, x, y, isRtl, paint);
            }

            @Override
            public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
                drawn.append(text, start, end).append('\n');
                super.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
            }
        };
        // Both passes are recorded, so a title can appear twice. The tests only check that the
        // text is contained.
        view.draw(canvas);
        view.draw(canvas);
        return drawn.toString();
    }
}
