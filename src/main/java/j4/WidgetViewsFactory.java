/*
 * Rebuilds its day list in onDataSetChanged and serves it through getCount and getViewAt, one
 * RemoteViews per day; after a rebuild the list always holds 42 entries. The list is the state
 * shared between these calls and is cleared in onDestroy. Positions double as stable ids.
 */
package j4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

import i3.DayModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.joda.time.LocalDate;

/**
 * Fills the widget's gridView: one cell per day of the six Sunday-first weeks that CalendarWidget
 * draws for the shown month. A cell marks a day with saved events and carries its DayModel, so a
 * tap sends "list_select" with that day.
 */
public class WidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private final Context context;
    private final ArrayList<DayModel> days = new ArrayList<>();

    public WidgetViewsFactory(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    /**
     * The shown month is read from the "month"/"year" default prefs, as CalendarWidget does; the
     * days with events are the keys of the events saved in SharedPreferenceUtils.
     */
    @Override
    public void onDataSetChanged() {
        days.clear();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 before month and year keeps the date from rolling over: on the 31st,
        // switching to a 30-day month would otherwise land in the next month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The stored month is read as a zero-based Calendar month, as its default shows.
        calendar.set(Calendar.MONTH, sharedPref.getInt("month", calendar.get(Calendar.MONTH)));
        calendar.set(Calendar.YEAR, sharedPref.getInt("year", calendar.get(Calendar.YEAR)));
        // Steps back to the Sunday on or before the 1st. DAY_OF_WEEK runs from 1 (Sunday) to 7, so
        // a month starting on a Wednesday (4) moves back 3 days, and one starting on a Sunday
        // stays put.
        calendar.add(Calendar.DATE, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        HashMap events = SharedPreferenceUtils.getInstance(context).getEvents();
        LocalDate today = new LocalDate();
        // 42 cells make six full weeks, which is enough for any month wherever its first day
        // falls.
        for (int i = 0; i < 42; i++) {
            DayModel day = new DayModel();
            day.day = calendar.get(Calendar.DAY_OF_MONTH);
            day.month = calendar.get(Calendar.MONTH) + 1;
            day.year = calendar.get(Calendar.YEAR);
            day.date = new LocalDate(day.year, day.month, day.day);
            // The event map is raw. A day is marked only if a LocalDate equal to it is a key, and
            // a null map marks no days.
            day.hasEvents = events != null && events.containsKey(day.date);
            day.isToday = day.date.equals(today);
            days.add(day);
            calendar.add(Calendar.DATE, 1);
        }
    }

    @Override
    public void onDestroy() {
        days.clear();
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        DayModel day = days.get(position);
        RemoteViews cell = new RemoteViews(context.getPackageName(), R.layout.widget_grid_cell);
        cell.setViewVisibility(R.id.event_dot, day.hasEvents ? View.VISIBLE : View.INVISIBLE);
        Intent fillInIntent = new Intent();
        fillInIntent.putExtra("dayModel", day);
        // setOnClickFillInIntent merges these extras into the collection's click template, so the
        // tapped DayModel travels with the click.
        cell.setOnClickFillInIntent(R.id.grid_cell, fillInIntent);
        return cell;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
