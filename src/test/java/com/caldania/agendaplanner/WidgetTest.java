/*
 * Robolectric tests of the month-calendar home-screen widget. placeWidget resets the app's static
 * state and seeds one timed event in this month, loading it into CalendarEventHelper's cache. It
 * then binds widget id 7 at 250 by 250 and delivers the enable and update broadcasts. Each test
 * reads the view that the shadow widget manager holds for that id, then presses a button, taps a
 * day or runs the worker. It drains the main looper after each of these, so the provider's redraw
 * has landed before it asserts. The day grid is filled by hand through showDays, which adapts the
 * widget service's factory into the grid.
 */
package com.caldania.agendaplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.caldania.agendaplanner.widget.CalendarWidget;
import com.caldania.agendaplanner.widget.CalendarWidgetService;
import com.caldania.agendaplanner.work_scheduler.WidgetUpdateWorker;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.recur.CalendarEventHelper;
import i3.DayModel;

/** The home-screen widget as a launcher places it, with an event in the device calendar. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private Application app;
    private ShadowAppWidgetManager launcher;
    /**
     * Fixed when JUnit builds the test instance; every expected month label and grid position is
     * computed from this one value.
     */
    private final LocalDate today = new LocalDate();
    /**
     * Set in placeWidget to a day of the shown month that is never today.
     */
    private LocalDate eventDay;
    private int widgetId;

    @Before
    public void placeWidget() {
        // These statics outlive a single test in the same JVM, so they are cleared first;
        // otherwise a stored date, click time or cached event list left by an earlier test could
        // change what this one sees.
        SharedPreferenceUtils.instance = null;
        CalendarWidget.currentDate = null;
        CalendarWidget.lastClickTime = 0;
        CalendarEventHelper.eventCache.clear();
        app = RuntimeEnvironment.getApplication();
        // Every month has a 15th and a 16th, so the event stays in the shown month but never on
        // today; for example, on the 15th it goes on the 16th. This keeps the today cell and the
        // event cell distinct in the assertions.
        eventDay = today.withDayOfMonth(today.getDayOfMonth() == 15 ? 16 : 15);
        long calendarId = TestDevice.calendar();
        // The event runs 10:00 to 11:00 local time on eventDay (3600000 ms is one hour).
        long start = eventDay.toDateTimeAtStartOfDay().plusHours(10).getMillis();
        TestDevice.event(calendarId, "Dentist", start, start + 3600000L, false, null);
        // The app's start reads the device calendar into its event cache, which the widget shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        CalendarEventHelper.loadEvents(app);
        // The launcher binds a new id to the provider with the widget's size, then the system tells the provider.
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        launcher = shadowOf(manager);
        // The shadow only lets bindAppWidgetIdIfAllowed succeed once binding is allowed; without
        // this, the assertTrue below fails.
        launcher.setAllowedToBindAppWidgets(true);
        ComponentName provider = new ComponentName(app, CalendarWidget.class);
        Bundle size = new Bundle();
        // The launcher's size options in dp, which the provider can read when it lays the widget
        // out.
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 250);
        widgetId = 7;
        assertTrue(manager.bindAppWidgetIdIfAllowed(widgetId, provider, size));
        // ENABLED goes first and UPDATE follows with the bound id, the order the system uses when
        // a first widget is placed.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider));
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
        // Broadcasts and anything the provider posts run only when the main looper is drained, so
        // the widget has not been drawn before this call.
        idle();
    }

    @Test
    public void placedWidgetShowsThisMonthWithTodayAndTheEventDayMarked() {
        View widget = launcher.getViewFor(widgetId);
        // The label must read this month, because placeWidget cleared any stored month.
        assertEquals(monthName(today), label(widget));

        ViewGroup rows = widget.findViewById(R.id.calendar);
        // Row 0 holds the day names; rows 1 to 6 are the weeks, which is why the loop below starts
        // at 1.
        assertEquals("day-name header and six weeks", 7, rows.getChildCount());
        int cells = 0, thisMonth = 0, todayCells = 0;
        for (int week = 1; week < rows.getChildCount(); week++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(week);
            for (int d = 0; d < row.getChildCount(); d++, cells++) {
                View cell = row.getChildAt(d);
                TextView number = cell.findViewById(android.R.id.text1);
                // The test recognises the today cell by its background and other in-month days by
                // the plain text colour 0xFF212121; leading and trailing days of neighbouring
                // months match neither.
                if (cell.getBackground() != null) {
                    todayCells++;
                    assertEquals(String.valueOf(today.getDayOfMonth()), number.getText().toString());
                } else if (number.getCurrentTextColor() == 0xFF212121) {
                    thisMonth++;
                }
            }
        }
        assertEquals(42, cells);
        assertEquals(1, todayCells);
        // Today is counted apart from the plain cells, so both are added: in a 30-day month, 29
        // plain cells plus 1 today cell give 30.
        assertEquals(today.dayOfMonth().getMaximumValue(), thisMonth + todayCells);

        GridView grid = showDays(widget);
        assertEquals(42, grid.getChildCount());
        for (int i = 0; i < 42; i++) {
            View dot = grid.getChildAt(i).findViewById(R.id.event_dot);
            // Only the cell at the event day's grid position may show the dot; every other cell
            // must hide it.
            assertEquals("day cell " + i, i == position(eventDay), dot.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void atATallerSizeEachTapCellLiesOnItsDrawnWeek() {
        View widget = launcher.getViewFor(widgetId);
        GridView grid = showDays(widget);
        float dp = app.getResources().getDisplayMetrics().density;
        // Measures at 250 by 320 dp, taller than the bound 250 by 250, to check that drawn weeks
        // and tap cells stretch alike.
        widget.measure(View.MeasureSpec.makeMeasureSpec((int) (250 * dp), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (320 * dp), View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());

        ViewGroup rows = widget.findViewById(R.id.calendar);
        for (int week = 1; week < rows.getChildCount(); week++) {
            View row = rows.getChildAt(week);
            // The grid holds the 42 days in reading order, so week w starts at cell 7*(w-1); for
            // example, week 3 starts at cell 14.
            View cell = grid.getChildAt(7 * (week - 1));
            // Each container's top is added to its child's top, so the drawn week row and its tap
            // cell must start at the same height in the widget and have the same height.
            assertEquals("top of week " + week, rows.getTop() + row.getTop(), grid.getTop() + cell.getTop());
            assertEquals("height of week " + week, row.getHeight(), cell.getHeight());
        }
    }

    @Test
    public void nextTwiceAndPreviousOnceShowTheFollowingMonth() {
        press(R.id.next_month_button);
        press(R.id.next_month_button);
        press(R.id.prev_month_button);
        // Two steps forward and one back leave the widget one month ahead of today.
        assertEquals(monthName(today.plusMonths(1)), label(launcher.getViewFor(widgetId)));
    }

    @Test
    public void tappingTheMonthNameReturnsToThisMonth() {
        press(R.id.prev_month_button);
        assertEquals(monthName(today.minusMonths(1)), label(launcher.getViewFor(widgetId)));
        // The month label is itself a button that resets the widget to the current month.
        press(R.id.month_label);
        assertEquals(monthName(today), label(launcher.getViewFor(widgetId)));
    }

    @Test
    public void tappingADayOpensTheCalendarOnThatDay() {
        GridView grid = showDays(launcher.getViewFor(widgetId));
        int pos = position(eventDay);
        // The click goes through the grid as an item click, the path a launcher uses for
        // collection items, and idle lets the resulting activity start be recorded.
        grid.performItemClick(grid.getChildAt(pos), pos, grid.getItemIdAtPosition(pos));
        idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // MainActivity is opened on its calendar tab, with the tapped day passed as a serialized
        // DayModel.
        assertEquals("TYPE_CALENDAR", started.getStringExtra("TAB_TYPE"));
        assertEquals(eventDay, ((DayModel) started.getSerializableExtra("dayModel")).date);
    }

    @Test
    public void theScheduledWorkerRedrawsTheWidgetInThisMonth() throws Exception {
        press(R.id.next_month_button);
        // Pressing a month button must have enqueued unique work named widget_update; the future
        // is awaited for at most 5 seconds.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("widget_update").get(5, TimeUnit.SECONDS);
        assertEquals(1, work.size());
        String workerClass = WidgetUpdateWorker.class.getName();
        // WorkManager tags each request with its worker's class name, which identifies the queued
        // worker here.
        assertTrue(work.get(0).getTags().contains(workerClass));

        // Hand-built parameters with an inline executor, so the worker is created by the default
        // factory and doWork runs synchronously on this thread rather than on WorkManager's
        // schedule.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
        Worker worker = (Worker) WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app, workerClass, params);
        assertEquals(ListenableWorker.Result.success(), worker.doWork());
        idle();
        // Even though next was pressed, the worker's redraw brings the widget back to this month.
        assertEquals(monthName(today), label(launcher.getViewFor(widgetId)));
    }

    /**
     * The home screen's part, which Robolectric's widget host lacks: it binds the widget's RemoteViewsService, loads its
     * factory and shows each factory cell in the widget's grid as a collection item (so a tap sends its fill-in intent
     * through the grid's template).
     */
    private GridView showDays(View widget) {
        Intent intent = new Intent(app, CalendarWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.buildService(CalendarWidgetService.class, intent).create().get().onGetViewFactory(intent);
        // The factory needs onCreate and then onDataSetChanged before getCount or getViewAt, as a
        // host calls them; skipping onDataSetChanged would leave its data unloaded.
        factory.onCreate();
        factory.onDataSetChanged();
        // The flag is a hidden RemoteViews constant, so it is read and later added by reflection.
        int collectionChild = ReflectionHelpers.getStaticField(RemoteViews.class, "FLAG_WIDGET_IS_COLLECTION_CHILD");
        GridView grid = widget.findViewById(R.id.gridView);
        grid.setAdapter(new BaseAdapter() {
            @Override public int getCount() { return factory.getCount(); }
            @Override public Object getItem(int position) { return null; }
            @Override public long getItemId(int position) { return factory.getItemId(position); }
            @Override public View getView(int position, View old, ViewGroup parent) {
                RemoteViews cell = factory.getViewAt(position);
                ReflectionHelpers.callInstanceMethod(cell, "addFlags", ReflectionHelpers.ClassParameter.from(int.class, collectionChild));
                return cell.apply(parent.getContext(), parent);
            }
        });
        // A GridView only creates child views for rows that fit, so it is laid out at 700 by 2000
        // px to make all 42 cells exist for getChildAt.
        grid.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 700, 2000);
        return grid;
    }

    private void press(int button) {
        // The button is looked up on the host's current view each time, since every redraw may
        // replace the widget view; idle then lets the click's broadcast and redraw run.
        launcher.getViewFor(widgetId).findViewById(button).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String label(View widget) {
        return ((TextView) widget.findViewById(R.id.month_label)).getText().toString();
    }

    private static String monthName(LocalDate date) {
        // LLLL is the standalone month name, formatted in the default locale so that it matches
        // the text the widget writes.
        return new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(date.toDate());
    }

    /** The grid starts on the Sunday on or before the 1st of the shown month. */
    private int position(LocalDate day) {
        LocalDate first = today.withDayOfMonth(1);
        // Joda numbers Monday 1 through Sunday 7, so % 7 makes Sunday 0. If the 1st is a Wednesday
        // (3), the grid starts 3 days earlier, and the 15th lands at position 14 + 3 = 17.
        LocalDate start = first.minusDays(first.getDayOfWeek() % 7);
        return org.joda.time.Days.daysBetween(start, day).getDays();
    }
}
