/*
 * Builds a month calendar that pages sideways for the caller screen and, in the same pass, a flat
 * agenda list that it posts on the default EventBus. setupCalendar must run before the other
 * methods, because it looks up the child views and sets baseDate. It builds one month model per
 * month, from the month of basedate through the month of todaydate. It merges week headers,
 * month-start markers, the caller's events and a today marker into one map keyed by date. It then
 * sorts that map into AgendaItem rows plus an index from each date to its row. The ViewPager2 page
 * callback keeps currentMonth, the header label and AfterCallFragment in step with the page shown,
 * and CalendarAdapter binds each month model to a JCalendarMonthTopView.
 */
package com.caldania.agendaplanner.callerinfo.others;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.views.JCalendarMonthTopView;
import com.caldania.agendaplanner.callerinfo.fragments.AfterCallFragment;
import com.caldania.agendaplanner.event.activities.CreateEventActivity;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.calendar.dialog.NextPageClickListener;
import app.calendar.dialog.PreviousPageClickListener;
import app.callbacks.DialogResultCallback;

import dialogs.Dialog2;
import i3.AgendaItem;
import i3.DateSelectedEvent;
import i3.DayModel;
import i3.EventsLoadedEvent;
import model.CalendarEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.Months;

public class GooglecalenderViewForCaller extends LinearLayout {
    public ViewPager2 viewPager;
    public LinearLayout preMonthButton;
    public LinearLayout nextMonthButton;
    public TextView currentMonthNameText;
    public DialogResultCallback monthChangeListener;
    /**
     * Set by setupCalendar; while it is null, getPositionForDate returns 0 and
     * setCurrentmonth(LocalDate) does nothing.
     */
    public LocalDate baseDate;
    /**
     * A pager page index, where 0 is the month of baseDate, not a calendar month number.
     */
    public int currentMonth = 0;
    /**
     * setupCalendar reads each date's titles from here and walks each entry's nextEvent chain to
     * find an event's colour, day count and times.
     */
    public HashMap<LocalDate, CalendarEvent> eventsByDate = new HashMap<>();
    /**
     * Used for agenda rows that are not events, and for events whose colour is 0 or that have no
     * matching entry.
     */
    public int defaultColor = Color.parseColor("#FFDCDE");
    public Context context;
    public FirebaseAnalytics analytics;

    public GooglecalenderViewForCaller(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.viewpager_google_calendar_top_lay, this);
        this.context = context;
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Snaps the base to its first day and the target to its last day, so Months.monthsBetween
     * counts whole calendar months: base 10 Jan and date 5 Mar compare 1 Jan with 31 Mar and give
     * page 2.
     */
    public final int getPositionForDate(LocalDate date) {
        if (date == null || baseDate == null) return 0;
        LocalDate baseMonth = baseDate.toDateTimeAtStartOfDay().dayOfMonth().withMinimumValue().toLocalDate();
        LocalDate.Property property = date.dayOfMonth();
        int value = property.getMaximumValue();
        LocalDate propertyDate = property.getLocalDate();
        LocalDate targetMonth = propertyDate.withDayOfMonth(value);
        return Months.monthsBetween(baseMonth, targetMonth).getMonths();
    }

    public final void setupCalendar( HashMap<LocalDate, CalendarEvent> eventsByDate,LocalDate basedate,LocalDate todaydate) {
        // Only the map is copied; its CalendarEvent values are the caller's objects, and their
        // titles arrays may be replaced further down.
        this.eventsByDate = new HashMap<>(eventsByDate);
        // The views are looked up here, not in the constructor, so viewPager stays null until
        // setupCalendar has run, and setCurrentmonth and refreshCurrentView depend on it.
        viewPager = findViewById(R.id.viewpager);
        preMonthButton = findViewById(R.id.mLlPreMonth);
        nextMonthButton = findViewById(R.id.mLlNextMonth);
        currentMonthNameText = findViewById(R.id.mTvCurrentMonthName);

        ImageView btnAddEvents = findViewById(R.id.mImgAddEvent);
        btnAddEvents.setOnClickListener(v -> {

            Bundle bundle = new Bundle();
            bundle.putString("Button", "Add Event");
            analytics.logEvent("CallerInfo", bundle);
            Intent intent = new Intent(context, CreateEventActivity.class);
            context.startActivity(intent);
            AppConstants.pendingTitle = "TYPE_EVENTS";
        });


        this.baseDate = basedate;
        // tempDT moves forward one month per pass, and only its month, year and zone are used,
        // because each pass snaps it to day 1 or to the last day.
        DateTime tempDT = basedate.toDateTimeAtStartOfDay();
        LocalDate todayDate = todaydate;
        // number of months to show after the base month
        int todayMonth= Months.monthsBetween(basedate.withDayOfMonth(1),todayDate.withDayOfMonth(1)).getMonths();


        // One Dialog2 per month; a list index equals both the pager page and the month offset from
        // basedate.
        final ArrayList<Dialog2>items=new ArrayList<>();
        String[] baseItem;
        // Merges week headers, month starts and events by date; each value's titles array becomes
        // that date's agenda rows, in array order.
        HashMap<LocalDate, CalendarEvent> eventHashMap = new HashMap<>();
        for (int mth=0; mth<=todayMonth; mth++) {
            // Joda dayOfWeek runs from 1 (Monday) to 7 (Sunday); turning 7 into 0 gives a
            // Sunday-first column for day 1, so a month that starts on Wednesday gives 3 and one
            // that starts on Sunday gives 0.
            int index = tempDT.dayOfMonth().withMinimumValue().dayOfWeek().get() == 7 ? 0 : tempDT.dayOfMonth().withMinimumValue().dayOfWeek().get();
            int nodays = tempDT.dayOfMonth().withMaximumValue().dayOfWeek().get();
            Dialog2 model=new Dialog2();

            SharedPreferenceUtils prefUtils = SharedPreferenceUtils.getInstance(this.context);
            // The month name follows the saved language, "en" by default, while the week headers
            // below are formatted in the default locale.
            String selectedLanguage = prefUtils.getString("selected_language", "en");
            model.monthName= tempDT.toString("MMMM", new Locale(selectedLanguage));
            model.month=tempDT.getMonthOfYear(); //month no
            model.dayCount=tempDT.dayOfMonth().getMaximumValue(); //days count
            model.year=tempDT.getYear();   //only year
            model.firstDayIndex=index;
            // The real current year, not the year of todaydate; headers that end in another year
            // get that year added.
            int currentYear = new LocalDate().getYear();
            ArrayList<DayModel> days = new ArrayList<>();
            // Day 1 at the start of the day in tempDT's zone; the day loop moves it forward one
            // day at a time.
            DateTime tempDate = tempDT.dayOfMonth().withMinimumValue();
            tempDate = tempDate.toLocalDate().toDateTimeAtStartOfDay(tempDate.getZone());
            // one week header row per week of the month
            for (LocalDate r = tempDate.dayOfWeek().withMinimumValue().toLocalDate().minusDays(1); r.compareTo(tempDate.dayOfMonth().withMaximumValue().toLocalDate()) < 0; r = r.plusWeeks(1)) {
                // When both ends of the week fall in the same month, the start shows only
                // its day, as in "3 - 9 MAR". Otherwise both ends show the month, as in "29 FEB -
                // 6 MAR".
                if (r.getMonthOfYear() == r.plusDays(6).getMonthOfYear()) {
                    // r starts on the Sunday before the Monday of day 1's week, so each header is
                    // keyed by a Sunday and covers it plus six days, and the loop stops once r is
                    // no longer before the month's last day.
                    String toSHow;
                    if (r.getYear() != currentYear) {
                        // The "tojigs" prefix is what the agenda loop checks with startsWith to
                        // give a string type 3.
                        toSHow = "tojigs" + r.toString("d").toUpperCase() + " - " + r.plusDays(6).toString("d MMM YYYY").toUpperCase();
                    } else {
                        toSHow = "tojigs" + r.toString("d").toUpperCase() + " - " + r.plusDays(6).toString("d MMM").toUpperCase();
                    }
                    baseItem = new String[]{toSHow};
                    // A week that spans two months is met in both passes; containsKey keeps only
                    // the first header stored for that Sunday.
                    if (!eventHashMap.containsKey(r)) {
                        eventHashMap.put(r, new CalendarEvent(baseItem));
                    }
                } else {
                    String toSHow;
                    if (r.getYear() != currentYear) {
                        toSHow = "tojigs" + r.toString("d MMM").toUpperCase() + " - " + r.plusDays(6).toString("d MMM YYYY").toUpperCase();
                    } else {
                        toSHow = "tojigs" + r.toString("d MMM").toUpperCase() + " - " + r.plusDays(6).toString("d MMM").toUpperCase();
                    }
                    baseItem = new String[]{toSHow};
                    if (!eventHashMap.containsKey(r)) {
                        eventHashMap.put(r, new CalendarEvent(baseItem));
                    }

                }
            }
            for (int x=1; x<=model.dayCount; x++) {
                DayModel day = new DayModel();
                day.day = tempDate.getDayOfMonth();
                day.month=tempDate.getMonthOfYear();  //month
                day.year = tempDate.getYear();  //year
                day.date=tempDate.toLocalDate();  //actual date object


                // For a date with events, the event titles are added after anything already stored
                // there, such as a header, so that text comes first; otherwise the caller's
                // CalendarEvent is stored as it is.
                if (this.eventsByDate.containsKey(tempDate.toLocalDate())) {
                    if (eventHashMap.containsKey(tempDate.toLocalDate())) {
                        CalendarEvent calendarEvent = eventHashMap.get(tempDate.toLocalDate());
                        List<String> strings = Arrays.asList(calendarEvent.titles);
                        ArrayList<String> list1 = new ArrayList<String>(strings);

                        List<String> strings1 = Arrays.asList(this.eventsByDate.get(tempDate.toLocalDate()).titles);
                        ArrayList<String> list2 = new ArrayList<String>(strings1);



                        for (String item: list2)
                            list1.add(item);
                        int count = list1.size();//sizeOfMixedList
                        String[] array = new String[count];
                        calendarEvent.titles=list1.toArray(array);
                        eventHashMap.put(tempDate.toLocalDate(), calendarEvent);
                    } else {
                        eventHashMap.put(tempDate.toLocalDate(), this.eventsByDate.get(tempDate.toLocalDate()));
                    }

                    day.hasEvents=true;
                }
                LocalDate m = tempDate.toLocalDate();
                LocalDate today = new LocalDate();
                // Compared with the real current date; currentMonth takes today's page and keeps
                // its earlier value when today is not among the months built.
                if (m.equals(today)) {
                    day.isToday=true;
                    currentMonth=mth;
                } else {
                    day.isToday=false;
                }
                days.add(day);
                // Day 1 gets "start" placed before any header or event titles already stored for
                // it, or in a new entry if none exist, and the agenda loop turns it into a type 1
                // row.
                if (x==1) {
                    CalendarEvent calendarEvent = new CalendarEvent();
                    calendarEvent.titles=new String[] {"start"};
                    if (eventHashMap.containsKey(tempDate.toLocalDate())) {
                        calendarEvent = eventHashMap.get(tempDate.toLocalDate());
                        List<String> strings = Arrays.asList(calendarEvent.titles);
                        ArrayList<String> list1 = new ArrayList<String>(strings);
                        list1.add(0, "start");
                        int count = list1.size();//sizeOfMixedList
                        String[] array = new String[count];
                        calendarEvent.titles=list1.toArray(array);
                    }
                    eventHashMap.put(tempDate.toLocalDate(), calendarEvent);
                }
                tempDate = tempDate.plusDays(1);
            }
            model.days=days;
            items.add(model);    //count & details of days
            tempDT = tempDT.plusMonths(1);
        }


        Context context1 = this.context;
        // The adapter and the page callback share the items list, so page indexes line up with it.
        CalendarAdapter adapter=new CalendarAdapter(context1,items);

        viewPager.setAdapter(adapter);

        preMonthButton.setOnClickListener(new PreviousPageClickListener(this, 1));
        nextMonthButton.setOnClickListener(new NextPageClickListener(2, this));


        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int selectedIndex) {
                Log.e("333","ForCaller");
                currentMonth = selectedIndex;
                LocalDate today = new LocalDate();

                if (currentMonthNameText!=null){

                    String toShowName = "";
                    // The label is the month name and a space, with the year added only when it
                    // differs from the current year.
                    if (items.get(selectedIndex).year != today.getYear()) {
                        toShowName += items.get(selectedIndex).year;
                    }
                    currentMonthNameText.setText(items.get(selectedIndex).monthName + " " + toShowName);
                }


                // The static AfterCallFragment.mRvEvents is set only once the caller screen has
                // opened; until then the date is only remembered.
                if (AfterCallFragment.mRvEvents != null && AfterCallFragment.mRvEvents.getVisibility() == View.VISIBLE) {
                    DateSelectedEvent event = new DateSelectedEvent(new LocalDate(items.get(selectedIndex).year,items.get(selectedIndex).month,1));
                    EventBus.getDefault().post(event);
                } else {
                    AfterCallFragment.lastdate = new LocalDate(items.get(selectedIndex).year,items.get(selectedIndex).month,1);
                }

                // Redraws the month view bound to the new page.
                refreshCurrentView();
                if (monthChangeListener!=null){
                    monthChangeListener.onDialogResult(items.get(selectedIndex));
                }
            }
        });

        // Today's date always ends up with an entry: a new "todaydate" marker when it has none,
        // and otherwise its existing titles copied into a new array, with no marker added.
        LocalDate todayDate1 = new LocalDate();
        if (!eventHashMap.containsKey(todayDate1)) {
            baseItem = new String[]{"todaydate"};
            eventHashMap.put(todayDate1, new CalendarEvent(baseItem));
        } else {
            List<String> strings = Arrays.asList(eventHashMap.get(todayDate1).titles);
            ArrayList<String> list1 = new ArrayList<String>(strings);
            int count = list1.size();//sizeOfMixedList
            baseItem = new String[count];
            CalendarEvent calendarEvent = eventHashMap.get(todayDate1);
            calendarEvent.titles= list1.toArray(baseItem);
            eventHashMap.put(todayDate1, calendarEvent);
        }

        // TreeMap orders the entries by LocalDate, so the rows come out in date order.
        TreeMap<LocalDate, CalendarEvent> sortedMap =
                new TreeMap<>(eventHashMap);

        // Eventid = 0
        // Start = 1
        // TodayDate = 2
        // Group by week = 3
        HashMap<LocalDate, Integer> idMap = new HashMap<>();

        // totalCount stays equal to entryArrayList.size(), because every add increments it; idMap
        // is overwritten for each title, so it ends up holding the index of a date's last row.
        ArrayList<AgendaItem> entryArrayList = new ArrayList<>();
        int totalCount = 0;
        for (Map.Entry<LocalDate, CalendarEvent> entry : sortedMap.entrySet()) {
            CalendarEvent calendarEvent = entry.getValue();

            String[] st = entry.getValue().titles;
            for (String each : st) {
                // Null titles produce no row.
                if (each == null) continue;
                int type = 0;
                if (each.startsWith("todaydate"))
                    type = 2;
                else if (each.equals("start"))
                    type = 1;
                else if (each.startsWith("tojigs"))
                    type = 3;

                // A today marker is dropped when the row before it is an event on the same date.
                if (type == 2 && entryArrayList.get(entryArrayList.size() - 1).type == 0 && entryArrayList.get(entryArrayList.size() - 1).date.equals(entry.getKey())) {
                    continue;
                }

                // Filler rows named "dup" go between rows: code 100 between two events on
                // different dates, for example an event on the 3rd and one on the 5th give event,
                // dup(5th), event.
                if (type == 0 && entryArrayList.size() > 0 && entryArrayList.get(entryArrayList.size() - 1).type == 0 && !entryArrayList.get(entryArrayList.size() - 1).date.equals(entry.getKey())) {
                    entryArrayList.add(new AgendaItem("dup", entry.getKey(), 100));
                    totalCount++;
                } else if (type == 3 && entryArrayList.size() > 0 && entryArrayList.get(entryArrayList.size() - 1).type == 0) {
                    entryArrayList.add(new AgendaItem("dup", entryArrayList.get(entryArrayList.size() - 1).date, 100));
                    totalCount++;
                } else if (type == 1 && entryArrayList.size() > 0 && entryArrayList.get(entryArrayList.size() - 1).type == 0) {
                    entryArrayList.add(new AgendaItem("dup", entryArrayList.get(entryArrayList.size() - 1).date, 200));
                    totalCount++;
                } else if (type == 0 && entryArrayList.size() > 0 && entryArrayList.get(entryArrayList.size() - 1).type == 1) {
                    entryArrayList.add(new AgendaItem("dup", entry.getKey(), 200));
                    totalCount++;
                } else if (type == 2 && entryArrayList.size() > 0 && entryArrayList.get(entryArrayList.size() - 1).type == 0) {
                    entryArrayList.add(new AgendaItem("dup", entryArrayList.get(entryArrayList.size() - 1).date, 100));
                    totalCount++;
                }

                int color = defaultColor;
                if (type == 0) {
                    // Finds the linked event whose title equals this row's text, which gives the
                    // row its colour, day span or times.
                    CalendarEvent ev = eventsByDate.get(entry.getKey());
                    while (ev != null && !ev.title.equals(each)) {
                        ev = ev.nextEvent;
                    }
                    if (ev != null && ev.color != 0) {
                        color = ev.color;
                    } else {
                        color = defaultColor;
                    }
                    try {
                        // A multi-day event shows its range from the key date, and dayCount 3 adds
                        // the date two days later as its end, both as day and full month name.
                        if (ev.dayCount > 1) {
                            each += " (" + entry.getKey().toString("d MMMM") + "-" + entry.getKey().plusDays(ev.dayCount - 1).toString("d MMMM") + ")";
                        } else if (!ev.allDay) {
                            // creating string start time and end time
                            try {
                                DateTime startTime = new DateTime(ev.startMillis, DateTimeZone.forID(ev.timeZone));
                                DateTime endTime = new DateTime(ev.endMillis, DateTimeZone.forID(ev.timeZone));
                                // The AM/PM mark goes on the start only when it differs from the
                                // end's: 9:00 to 10:30 AM gives " (9:00 -10:30 AM)", and 11:00 AM
                                // to 1:00 PM gives " (11:00 AM-1:00 PM)".
                                String meridiem = startTime.toString("a").equals(endTime.toString("a")) ? "" : "a";
                                each += " (" + startTime.toString("h:mm " + meridiem) + "-" + endTime.toString("h:mm a") + ")";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        Log.e("error",e.getMessage());

                    }
                }
                AgendaItem calendarEntry = new AgendaItem(each, entry.getKey(), type);
                calendarEntry.colorValue = color;
                entryArrayList.add(calendarEntry);
                idMap.put(entry.getKey(), totalCount);
                totalCount++;
            }

        }
        // Hands the rows, the date-to-index map and the month models to the listeners on the
        // default EventBus in one event.
        EventsLoadedEvent calendarDataEvent = new EventsLoadedEvent(entryArrayList, idMap, items);
        EventBus.getDefault().post(calendarDataEvent);
    }

    /**
     * ViewPager2's first child is its inner RecyclerView, and only the holder bound to the current
     * page is redrawn; if that page isn't bound yet, nothing happens.
     */
    public final void refreshCurrentView() {
        CalendarAdapter adapter = (CalendarAdapter) viewPager.getAdapter();
        if (adapter != null) {
            int curPos = viewPager.getCurrentItem();
            RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
            CalendarAdapter.CalendarViewHolder holder = (CalendarAdapter.CalendarViewHolder) recyclerView.findViewHolderForAdapterPosition(curPos);
            if (holder != null && holder.monthView != null) {
                holder.monthView.requestLayout();
                holder.monthView.invalidate();
            }
        }
    }

    public int getCurrentmonth() {
        return currentMonth;
    }

    /**
     * Reads the platform's status_bar_height dimension, and returns 0 when the resource is not
     * found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Jumps without animation to the month that holds date, then redraws it.
     */
    public void setCurrentmonth(LocalDate  date) {
        if (baseDate == null) return;
        currentMonth = getPositionForDate(date);
        if (viewPager.getCurrentItem()!=currentMonth){
            viewPager.setCurrentItem(currentMonth, false);
        }
        refreshCurrentView();
    }

    public void setMonthChangeListner(DialogResultCallback listner) {
        monthChangeListener = listner;
    }

    /**
     * Unlike the LocalDate overload, it takes a page index directly and does not call
     * refreshCurrentView.
     */
    public void setCurrentmonth(int month) {
        currentMonth = month;
        if (viewPager.getCurrentItem()!=currentMonth){
            viewPager.setCurrentItem(currentMonth, false);
        }
    }


    /**
     * Each page is one month; pages are bound from the Dialog2 models built in setupCalendar.
     */
    public final class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder> {
        public LayoutInflater inflater;
        public ArrayList<Dialog2> items;


        public CalendarAdapter(Context context, ArrayList<Dialog2>items) {
            inflater= LayoutInflater.from(context);
            this.items=items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(CalendarViewHolder holder, int position) {
            Dialog2 item=items.get(position);
            JCalendarMonthTopView view= holder.monthView;
            ArrayList<DayModel> days=item.days;
            // firstDayIndex is the Sunday-first column of day 1 worked out in setupCalendar.
            int nodays=item.firstDayIndex;
            int month=item.month;
            int year=item.year;
            view.days=days;
            view.firstDayIndex=nodays;
            view.month=month;
            view.year=year;
            view.requestLayout();
            view.invalidate();
        }

        @Override
        public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Each page uses the fraglay layout, whose jcalendarmonthview the holder keeps.
            View view = inflater.inflate(R.layout.fraglay, parent, false);
            CalendarViewHolder holder = new CalendarViewHolder(view);
            return holder;
        }

        public final class CalendarViewHolder extends RecyclerView.ViewHolder {

            public JCalendarMonthTopView monthView;

            public CalendarViewHolder( View view) {
                super(view);
                monthView = view.findViewById(R.id.jcalendarmonthview);
            }
        }

    }
}
