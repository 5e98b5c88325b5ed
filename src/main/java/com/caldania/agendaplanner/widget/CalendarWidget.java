/*
 * Draws a month calendar into each home-screen widget instance and moves it between months.
 * updateWidget builds the whole RemoteViews tree: a day-name header plus one to six week rows
 * computed with java.util.Calendar, a grid collection backed by CalendarWidgetService, and click
 * PendingIntents that send the previous, next and reset actions back to this provider's onReceive.
 * Those handlers shift the static currentDate, save it as the widget date, store its zero-based
 * month and year under "month" and "year" in default preferences, and redraw every instance.
 * updateWidget reads those two keys to choose the month it draws. onEnabled schedules a periodic
 * WidgetUpdateWorker job.
 */
package com.caldania.agendaplanner.widget;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.SplashScreenActivity;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.caldania.agendaplanner.work_scheduler.WidgetUpdateWorker;

import i3.DayModel;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;

public class CalendarWidget extends AppWidgetProvider {

    /**
     * Static, so it is null again after the process dies. updateWidget and the previous/next
     * handlers then reload the saved widget date, falling back to today only when none is saved.
     */
    public static LocalDate currentDate;
    /**
     * Registered with the local broadcast manager in onEnabled for the "refresh_app_widget"
     * action.
     */
    public RefreshReceiver refreshReceiver = new RefreshReceiver();
    /**
     * Time in milliseconds of the last accepted list_select click. It is static, so every provider
     * instance in the process shares it, and its start value of 0 lets the first click through.
     */
    public static long lastClickTime = 0;
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void onAppWidgetOptionsChanged(
            Context context,
            AppWidgetManager appWidgetManager,
            int appWidgetId,
            Bundle newOptions) {
        super.onAppWidgetOptionsChanged(
                context,
                appWidgetManager,
                appWidgetId,
                newOptions);
        // The host reports a new size here, and the redraw recomputes the row count and the month
        // label length from the new minimum width and height.
        updateWidget(context, appWidgetId);
    }

    /**
     * Rebuilds one widget from scratch and pushes it with updateAppWidget. The drawn month comes
     * from the "month" and "year" preferences, not from currentDate. currentDate is only loaded
     * here so that a later previous or next click has a base to step from.
     */
    public static void updateWidget(final Context context, int appWidgetId) {
        if (currentDate == null){
            SharedPreferenceUtils.getInstance(context);
            // The date is saved as LocalDate.toString(), an ISO yyyy-MM-dd value that
            // LocalDate.parse reads back, and the "" default means no date was saved.
            String date1 = SharedPreferenceUtils.sharedPreferences.getString("pref_calender_widget_date", "");
            if (date1 != null && !date1.isEmpty()) {
                currentDate = LocalDate.parse(date1);
            } else {
                // Nothing is saved yet, so the widget starts at today and stores it, and the next
                // process start finds the same date.
                currentDate = new LocalDate();
                SharedPreferenceUtils.getInstance(context).setWidgetDate(currentDate.toString());
            }
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        final Resources res = context.getResources();
        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);

        // Stays at 6 when the host supplies no options bundle.
        int numWeeks = 6; // Max number of weeks in a month
        int smallestWidth = 0;
        int smallestHeight = 0;
        boolean showShortMonthLabel = false;
        boolean tinyView = false;

        if (options != null) {
            smallestWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            smallestHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
            // read from resource id
            showShortMonthLabel =
                    smallestWidth <= res.getInteger(R.integer.max_width_short_month_label_dp);
            tinyView =
                    smallestHeight <= res.getInteger(R.integer.max_height_mini_view_dp);
            // Sizes are in dp and are compared with resource limits. A height at or under the
            // mini-view limit gives the tiny view with two rows, or one row if the height is also
            // at or under the one-row limit. Any taller widget gets six rows.
            numWeeks = tinyView
                    ? (smallestHeight <= res.getInteger(R.integer.max_height_mini_view_1_row_dp)
                    ? 1 : 2) : 6;
        }

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        RemoteViews views = new RemoteViews(
                context.getPackageName(),
                R.layout.widget);

        final Intent svcIntent = new Intent(context, CalendarWidgetService.class);
        // Backs the gridView collection with CalendarWidgetService, whose factory supplies the
        // item views.
        views.setRemoteAdapter(R.id.gridView, svcIntent);

        final Intent clickIntent = new Intent(context, CalendarWidget.class);
        clickIntent.setAction("list_select");
        // The template must be mutable so that each item's fill-in intent can add its extras, such
        // as dayModel, which onReceive reads under the list_select action.
        final PendingIntent clickPI = PendingIntent.getBroadcast(
                context,
                (int) System.currentTimeMillis(),  // Use unique RequestCode
                clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        views.setPendingIntentTemplate(R.id.gridView, clickPI);


        // The calendar starts at the current moment. today and realYear are captured before it is
        // moved, so the isToday test below compares against the real date.
        final Calendar calendar = Calendar.getInstance();
        final int today = calendar.get(Calendar.DAY_OF_YEAR);
        final int realYear = calendar.get(Calendar.YEAR);
        int month;

        // The tiny view always shows the current month and ignores the saved one. The full view
        // reads the zero-based month and year saved by the previous and next handlers, and
        // defaults to now.
        if (tinyView) {
            month = calendar.get(Calendar.MONTH);
        } else {
            month = sharedPref.getInt(
                    "month",
                    calendar.get(Calendar.MONTH));
            int year = sharedPref.getInt(
                    "year",
                    calendar.get(Calendar.YEAR));
            // Day 1 is set first so that moving to a shorter month cannot roll over. For example,
            // on 31 January, setting the month to February while day 31 is kept would land in
            // March.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.YEAR, year);
        }

        // Set the live month name
        views.setTextViewText(R.id.month_label, DateFormat.format(showShortMonthLabel
                        ? "MMM yy"
                        : "MMMM yyyy",
                calendar));

        // Go to the first day of the month, then back to the Sunday of that week
        if (!tinyView) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            int firstDayOfTheMonth = calendar.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, so delta is zero or negative. A month
            // starting on a Wednesday (4) gives delta -3, and the grid opens on the Sunday three
            // days earlier, inside the previous month.
            int delta = Calendar.SUNDAY - firstDayOfTheMonth;
            calendar.add(Calendar.DATE, delta);
        } else {
            // Tiny view: start from the Sunday of the current week
            int delta = Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK);
            calendar.add(Calendar.DATE, delta);
        }

        // Clears the calendar container before the header and the week rows are added to it.
        views.removeAllViews(R.id.calendar);

        // Add day names header
        RemoteViews dayNamesHeading = new RemoteViews(context.getPackageName(), R.layout.row_header);

        final DateFormatSymbols dfs = DateFormatSymbols.getInstance();
        // getShortWeekdays is indexed by the Calendar day constants 1 to 7, and index 0 is unused.
        // That is why the loop runs from SUNDAY to SATURDAY and shows only the first character of
        // each name.
        String[] dayOfWeekNames = dfs.getShortWeekdays();

        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            RemoteViews cell = new RemoteViews(context.getPackageName(), R.layout.cell_header);
            cell.setTextViewText(android.R.id.text1, String.valueOf(dayOfWeekNames[i].charAt(0)));
            dayNamesHeading.addView(R.id.row_container, cell);
        }
        views.addView(R.id.calendar, dayNamesHeading);

        // Each row walks seven consecutive days. The calendar.add at the end of the inner loop
        // carries across month and year ends, so a full view covers 42 days from the starting
        // Sunday.
        for (int week = 0; week < numWeeks; week++) {
            RemoteViews weekRow = new RemoteViews(context.getPackageName(), R.layout.row_week);

            for (int day = 0; day < 7; day++) {
                boolean isActiveMonth = calendar.get(Calendar.MONTH) == month;
                boolean isRealYear = calendar.get(Calendar.YEAR) == realYear;
                // today is a day-of-year number, so the year and the displayed month must also
                // match. Without the year test, the same day number in another year would be
                // highlighted.
                boolean isToday = isRealYear && isActiveMonth & calendar.get(Calendar.DAY_OF_YEAR) == today;
                boolean isFirst = calendar.get(Calendar.DATE) == 1;

                int layoutToUse = R.layout.cell_day;

                // Layouts are chosen in this order: today, then any day of the displayed month,
                // and otherwise the plain layout for the leading and trailing days of the
                // neighbouring months.
                if (isToday) {
                    layoutToUse = R.layout.cell_today;
                } else if (isActiveMonth) {
                    layoutToUse = R.layout.cell_day_this_month;
                }
                RemoteViews cell = new RemoteViews(context.getPackageName(), layoutToUse);
                cell.setTextViewText(android.R.id.text1, Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));

                // Display month next to first day of the month.
                if (isFirst) {
                    cell.setTextViewText(R.id.month_label, DateFormat.format("MMM", calendar));
                }
                weekRow.addView(R.id.row_container, cell);
                calendar.add(Calendar.DATE, 1);
            }
            views.addView(R.id.calendar, weekRow);
        }

        // Request code 0 is reused for several PendingIntents here. They stay distinct because
        // their component or action differs, and FLAG_UPDATE_CURRENT refreshes the extras of an
        // existing one.
        views.setOnClickPendingIntent(R.id.calendar,
                PendingIntent.getActivity(
                        context,
                        0,
                        new Intent(context, SplashScreenActivity.class)
                                .putExtra("from","widget")
                                .setAction(INTENT_ACTION_APP_LAUNCH),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // Opens MainActivity directly on the calendar tab with isFromWidgetAddNew set, while a tap
        // on the calendar body goes through SplashScreenActivity.
        views.setOnClickPendingIntent(R.id.app_button,
                PendingIntent.getActivity(
                        context,
                        0,
                        new Intent(context, MainActivity.class)
                                .setAction(INTENT_ACTION_APP_LAUNCH)
                                .putExtra("TAB_TYPE", "TYPE_CALENDAR").putExtra("isFromWidgetAddNew",true),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // The tiny view shows only the current weeks, so month paging is hidden there.
        views.setViewVisibility(R.id.prev_month_button,
                tinyView ? View.GONE : View.VISIBLE);
        views.setOnClickPendingIntent(R.id.prev_month_button,
                PendingIntent.getBroadcast(
                        context,
                        0,
                        new Intent(context, CalendarWidget.class)
                                .setAction(INTENT_ACTION_PREVIOUS_MONTH),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        views.setViewVisibility(R.id.next_month_button,
                tinyView ? View.GONE : View.VISIBLE);
        views.setOnClickPendingIntent(R.id.next_month_button,
                PendingIntent.getBroadcast(
                        context,
                        0,
                        new Intent(context, CalendarWidget.class)
                                .setAction(INTENT_ACTION_NEXT_MONTH),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // Tapping the month title sends the reset action, which returns the widget to the current
        // month.
        views.setOnClickPendingIntent(R.id.month_label,
                PendingIntent.getBroadcast(
                        context,
                        0,
                        new Intent(context, CalendarWidget.class)
                                .setAction(INTENT_ACTION_RESET_MONTH),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // Hidden only for the one-row tiny view.
        views.setViewVisibility(R.id.month_bar, numWeeks > 1 ? View.VISIBLE : View.GONE);

        appWidgetManager.updateAppWidget(appWidgetId, views);

    }

    /**
     * Redraws every instance of this provider, found through its ComponentName.
     */
    public static void updateAllWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, CalendarWidget.class));
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetId);
        }
    }


    @Override
    public final void onUpdate(Context context,
                         AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each id the system asks to refresh is rebuilt in full, so a periodic update or a newly
        // placed widget shows the saved month.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetId);
        }
    }

    /**
     * The action strings are matched in onReceive. APP_LAUNCH is set only on activity intents, so
     * its broadcast branch does nothing.
     */
    private static final String INTENT_ACTION_APP_LAUNCH =
            "com.example.android.CalendarWidget.action.APP_LAUNCH";

    private static final String INTENT_ACTION_PREVIOUS_MONTH =
            "com.example.android.CalendarWidget.action.PREVIOUS_MONTH";

    private static final String INTENT_ACTION_NEXT_MONTH =
            "com.example.android.CalendarWidget.action.NEXT_MONTH";

    private static final String INTENT_ACTION_RESET_MONTH =
            "com.example.android.CalendarWidget.action.RESET_MONTH";

    /**
     * Returns every instance to today. It resets currentDate and the saved widget date, removes
     * the month and year keys so updateWidget falls back to the current month, tells the grid
     * collections to reload, and then redraws.
     */
    public static void resetCalendar(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
                new ComponentName(
                        context,
                        CalendarWidget.class));
        currentDate = new LocalDate();
        SharedPreferenceUtils.getInstance(context).setWidgetDate(currentDate.toString());
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.gridView);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove("month")
                .remove("year")
                .apply();
        updateAllWidgets(context);
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);

        // Register receiver for refresh_app_widget
        IntentFilter filter = new IntentFilter("refresh_app_widget");
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, filter);

        // Periodic WorkRequest for WidgetUpdateWorker
        WorkRequest.Builder workRequestBuilder = new PeriodicWorkRequest.Builder(
                WidgetUpdateWorker.class,
                15L, TimeUnit.MINUTES);
        // Fifteen minutes is the shortest period WorkManager accepts for periodic work. The
        // constraint also holds the job while the battery is low.
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiresBatteryNotLow(true);
        Constraints constraints = constraintsBuilder.build();
        workRequestBuilder.setConstraints(constraints);
        // KEEP in the enqueue below leaves an existing "widget_update" job and its schedule in
        // place, so enabling the provider again does not restart the period.
        PeriodicWorkRequest widgetUpdateWork = (PeriodicWorkRequest) workRequestBuilder.build();

        // Schedule the worker
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("widget_update", ExistingPeriodicWorkPolicy.KEEP, widgetUpdateWork);
        Log.e("widget_update1", "widget_update");

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget broadcasts to onUpdate, onEnabled and the
        // other callbacks, and the custom actions are handled after it.
        super.onReceive(context, intent);

        final String action = intent.getAction();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // The ids of all instances, used to reload their grid collections.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
                new ComponentName(context, CalendarWidget.class));
        if (INTENT_ACTION_PREVIOUS_MONTH.equals(action)) {

            // Same lazy load as in updateWidget, because a click can arrive in a fresh process
            // before any redraw has set currentDate.
            if (currentDate == null) {
                SharedPreferenceUtils.getInstance(context);
                String date1 = SharedPreferenceUtils.sharedPreferences.getString("pref_calender_widget_date", "");
                if (date1 != null && !date1.isEmpty()) {
                    currentDate = LocalDate.parse(date1);
                } else {
                    currentDate = new LocalDate();
                    SharedPreferenceUtils.getInstance(context).setWidgetDate(currentDate.toString());
                }
            }
            // Go back one month
            LocalDate previousDate = currentDate;
            // Step back one month. The saved month is getMonthOfYear() - 1 to match the zero-based
            // Calendar.MONTH that updateWidget reads; for example, March gives 3 and is stored as
            // 2.
            currentDate = previousDate.minusMonths(1);
            SharedPreferenceUtils.getInstance(context).setWidgetDate(currentDate.toString());
            Log.e("data after prev", "localDate: " + currentDate);
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.gridView);
            // apply writes to disk later, but it updates the in-memory preferences at once, so
            // updateAllWidgets below already reads the new month.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putInt("month", currentDate.getMonthOfYear() - 1)
                    .putInt("year", currentDate.getYear())
                    .apply();

            updateAllWidgets(context);

        } else if (INTENT_ACTION_NEXT_MONTH.equals(action)) {
            if (currentDate == null) {
                SharedPreferenceUtils.getInstance(context);
                String date1 = SharedPreferenceUtils.sharedPreferences.getString("pref_calender_widget_date", "");
                if (date1 != null && !date1.isEmpty()) {
                    currentDate = LocalDate.parse(date1);
                } else {
                    currentDate = new LocalDate();
                    SharedPreferenceUtils.getInstance(context).setWidgetDate(currentDate.toString());
                }
            }
            // plusMonths, like minusMonths above, clamps to the last valid day. For example, 31
            // January becomes 28 or 29 February, and later steps keep that smaller day.
            currentDate = currentDate.plusMonths(1);
            SharedPreferenceUtils.getInstance(context).setWidgetDate(currentDate.toString());
            Log.e("data after next", "localDate: " + currentDate);

            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.gridView);
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putInt("month", currentDate.getMonthOfYear() - 1)
                    .putInt("year", currentDate.getYear())
                    .apply();

            updateAllWidgets(context);


        } else if (INTENT_ACTION_RESET_MONTH.equals(action)) {
            // Same order as resetCalendar: save today, remove the month keys so updateWidget falls
            // back to the current month, then redraw all instances.
            currentDate = new LocalDate();
            SharedPreferenceUtils.getInstance(context).setWidgetDate(currentDate.toString());
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.gridView);
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .remove("month")
                    .remove("year")
                    .apply();

            updateAllWidgets(context);


        } else if (INTENT_ACTION_APP_LAUNCH.equals(action)) {

        } else {
            // list_select arrives from the grid's template intent, merged with an item's fill-in
            // extras.
            if ("list_select".equals(action)) {

                long currentTime = System.currentTimeMillis();
                // Clicks that come less than 500 ms after the last accepted one are dropped. For
                // example, a second tap 300 ms later returns here without opening anything.
                if (currentTime - lastClickTime < 500) { // Prevent rapid duplicate clicks
                    return;
                }
                lastClickTime = currentTime;

                Log.e("333","clicked");

                // A click without a dayModel extra still counts for the debounce but opens
                // nothing.
                if (intent.hasExtra("dayModel")) {
                    DayModel dayModel = (DayModel) intent.getSerializableExtra("dayModel");
                    // Open the calendar tab of MainActivity for the clicked day
                    Intent detailIntent = new Intent(context, MainActivity.class);
                    detailIntent.putExtra("TAB_TYPE", "TYPE_CALENDAR");
                    detailIntent.putExtra("IgnoreBattery", true);
                    detailIntent.putExtra("dayModel", dayModel);
                    detailIntent.putExtra("isFromWidget", true);
                    // Starting an activity from a receiver context needs NEW_TASK. CLEAR_TASK
                    // finishes the app's existing task, so MainActivity opens fresh on the clicked
                    // day.
                    detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(detailIntent);
                }
            }
        }
    }
}
