/*
 * Draws one month as a grid built in code. newInstance stores its arguments in fields, and
 * onCreateView turns them into week rows of seven equal-width cells. Each day cell shows its
 * number, then the titles found by walking the nextEvent chain from the map entry for its date.
 * Taps call the static AfterCallFragment.afterCallFragment, so that instance must exist whenever a
 * page is shown.
 */
package g3;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caldania.agendaplanner.callerinfo.fragments.AfterCallFragment;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.HashMap;

import i3.DayModel;
import model.CalendarEvent;

/**
 * One page of the caller screen's month pager: the month's days in seven columns from column
 * firstDayIndex (0 is Sunday), each cell rowHeight high with the titles of the events starting that
 * day (on day 1 also the continuations of longer events from earlier months). Tapping a cell opens
 * the day's events, or a new event when it has none; tapping the day number shows that date in the
 * agenda list.
 */
public class MonthViewFragment extends Fragment {
    public boolean fromCaller;
    public int month;
    public int year;
    public ArrayList<DayModel> days;
    public int firstDayIndex;
    /**
     * Looked up by each cell's date. Each value is the first event of a nextEvent chain.
     */
    public HashMap<LocalDate, CalendarEvent> alleventlist;
    public int rowHeight;
    public HashMap<LocalDate, CalendarEvent> montheventlist;

    /**
     * Keeps the given lists and maps by reference and puts nothing in the arguments Bundle.
     */
    public static MonthViewFragment newInstance(boolean fromCaller, int month, int year, ArrayList<DayModel> days, int firstDayIndex,
                                                HashMap<LocalDate, CalendarEvent> alleventlist, int rowHeight,
                                                HashMap<LocalDate, CalendarEvent> montheventlist) throws CloneNotSupportedException {
        MonthViewFragment fragment = new MonthViewFragment();
        fragment.fromCaller = fromCaller;
        fragment.month = month;
        fragment.year = year;
        fragment.days = days;
        fragment.firstDayIndex = firstDayIndex;
        fragment.alleventlist = alleventlist;
        fragment.rowHeight = rowHeight;
        fragment.montheventlist = montheventlist;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        // A page the system recreated without newInstance has no month to show.
        if (days == null) {
            return page;
        }
        // Ceiling division of the used cells by 7. A 31-day month starting in column 5 needs (5 +
        // 31 + 6) / 7 = 6 rows; a 28-day month starting in column 0 needs exactly 4.
        int rows = (firstDayIndex + days.size() + 6) / 7;
        for (int row = 0; row < rows; row++) {
            LinearLayout week = new LinearLayout(getContext());
            week.setOrientation(LinearLayout.HORIZONTAL);
            for (int column = 0; column < 7; column++) {
                // Grid positions before firstDayIndex or past the last day give an out-of-range
                // index. They get an empty View, which keeps the columns aligned.
                int index = row * 7 + column - firstDayIndex;
                // Width 0 with weight 1 splits the row into seven equal columns.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                week.addView(index >= 0 && index < days.size() ? dayCell(days.get(index)) : new View(getContext()), params);
            }
            // Each week row is exactly rowHeight pixels high, however many titles its cells hold.
            page.addView(week, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        return page;
    }

    private View dayCell(DayModel day) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setPadding(2, 2, 2, 2);
        TextView number = new TextView(getContext());
        number.setText(String.valueOf(day.day));
        number.setGravity(Gravity.CENTER_HORIZONTAL);
        if (day.isToday) {
            number.setTypeface(Typeface.DEFAULT_BOLD);
            number.setTextColor(Color.parseColor("#1A73E8"));
        }
        cell.addView(number);
        // LocalDate takes a month from 1 to 12. This date is the key used for both event maps.
        LocalDate date = new LocalDate(year, month, day.day);
        // On day 1, montheventlist's chain is listed first, then the day's own events from
        // alleventlist.
        if (day.day == 1 && montheventlist != null) {
            addTitles(cell, montheventlist.get(date));
        }
        addTitles(cell, alleventlist == null ? null : alleventlist.get(date));
        number.setOnClickListener(v -> AfterCallFragment.afterCallFragment.selectdateFromMonthPager(year, month, day.day));
        // The tap passes the head of the day's chain, or null when the map or the day has no
        // entry.
        cell.setOnClickListener(v -> AfterCallFragment.afterCallFragment.selectEventFromMonthPager(year, month, day.day,
                alleventlist == null ? null : alleventlist.get(date)));
        return cell;
    }

    private void addTitles(LinearLayout cell, CalendarEvent event) {
        while (event != null) {
            TextView title = new TextView(getContext());
            title.setText(event.title);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            title.setTextColor(Color.WHITE);
            // A colour of 0 counts as unset and falls back to a fixed blue.
            title.setBackgroundColor(event.color != 0 ? event.color : Color.parseColor("#4285F4"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 2;
            cell.addView(title, params);
            // Stops at the first null nextEvent, so a chain of three events adds three title rows;
            // a null start adds none.
            event = event.nextEvent;
        }
    }
}
