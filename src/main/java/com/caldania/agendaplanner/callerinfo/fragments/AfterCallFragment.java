package com.caldania.agendaplanner.callerinfo.fragments;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.MyRecyclerView;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekViewEvent;
import com.caldania.agendaplanner.callerinfo.others.GooglecalenderViewForCaller;
import com.caldania.agendaplanner.event.activities.CreateEventActivity;
import com.caldania.agendaplanner.receiver.EventReceiver;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.CustomAlertDialog;
import com.caldania.agendaplanner.utils.NonScrollableViewPager;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import app.ui.AttendeeAdapter;
import app.ui.EventAdapter;

import g3.MonthViewFragment;

import app.callbacks.DialogResultCallback;

import model.Attendee;
import i3.AgendaItem;
import model.CalendarEvent;
import i3.DateSelectedEvent;
import dialogs.Dialog2;
import i3.EventsLoadedEvent;
import i3.MonthChangedEvent;

import app.recur.CalendarEventHelper;
import app.recur.RecurrenceRuleText;

import model.EventItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One fragment serves as listener for every WeekView callback (scroll, event click, long press,
 * empty-slot click and month loading) and as the agenda list's app-bar tracker. Those interface
 * methods are therefore the entry points the calendar widgets call back into, alongside the
 * EventBus subscribers below. Most helper methods dereference the static mActivity and assume
 * onAttach has already run with an AppCompatActivity.
 */
@Keep
public class AfterCallFragment extends Fragment implements MyRecyclerView.AppBarTracking, WeekView.ScrollListener,
        WeekView.EventClickListener, MonthLoader.MonthChangeListener,
        WeekView.EmptyViewClickListener, WeekView.EventLongPressListener, WeekView.EmptyViewLongPressListener {
    private static final String TAG = "AfterCallFragment";

    /**
     * Static, so each onCreateView overwrites it with the newest view's list. Code holding an
     * older instance then reaches the newest list, not its own.
     */
    public static MyRecyclerView mRvEvents;
    /**
     * Set in onAttach only when the context is an AppCompatActivity. It is never cleared in this
     * class, so it keeps pointing at the last attached instance after detach.
     */
    public static AfterCallFragment afterCallFragment;
    /**
     * Full weekday names indexed by Joda's ISO day of week, where Monday is 1 and Sunday is 7.
     * Slot 0 is blank so the day number can be used as the index without subtracting one.
     */
    private String[] daysList1 = {"", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    /**
     * Short weekday names, indexed directly by getDayOfWeek() for the detail texts. For example, a
     * Wednesday gives 3, which reads "Wed". Slot 0 is a blank placeholder that no valid day number
     * reaches.
     */
    private String[] daysList = {"", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    public GooglecalenderViewForCaller calendarView;

    /**
     * The date the visible views are positioned on. It is written by month-page changes, agenda
     * scrolling, week-view scrolling and date selection, and read by clickViews to restore the
     * position after a mode switch. Being static, it survives recreating the fragment.
     */
    public static LocalDate lastdate = new LocalDate();
    /**
     * Keyed by an event's start date. Each value is the head of a chain linked through nextEvent,
     * holding every event that starts on that day.
     */
    public HashMap<LocalDate, CalendarEvent> alleventlist = new HashMap<>();
    /**
     * Holds only continuation entries, each keyed by the first day of a month that a multi-day
     * event reaches into from an earlier month. Several events reaching the same month are chained
     * through nextEvent under that one key.
     */
    public HashMap<LocalDate, CalendarEvent> montheventlist = new HashMap<>();
    public static AppCompatActivity mActivity;
    /**
     * The agenda rows the EventListAdapter shows. It is replaced wholesale by each
     * EventsLoadedEvent and edited in place by onEvent(DateSelectedEvent), which inserts and
     * removes synthetic rows.
     */
    private ArrayList<AgendaItem> eventalllist;
    /**
     * Maps a date to its row index in eventalllist. dupindextrack keeps a copy of the indexes as
     * they stood before any synthetic rows were inserted, so a later selection can restore them.
     */
    private HashMap<LocalDate, Integer> indextrack;
    private HashMap<LocalDate, Integer> dupindextrack;
    public RelativeLayout layoutMonthView, layoutMonthBg;
    private RelativeLayout mRlMeet, mRlContact, mRlAttendee;
    private TextView mTvContacts;
    private TextView mTvStartDate, mTvEndDate, mTvStartTime, mTvEndTime;
    private NonScrollableViewPager monthviewpager;
    private TextView eventnametextview, holidaytextview;
    private TextView eventrangetextview, mTvLocation, mTvReminderText, mTvDescription;
    private TextView mTvRepeats, eventfixstextview;
    private ProgressBar mPbProcessing;
    private ImageView calendaricon, mImgLocation, mImgReminderIcon, mImgDescription, mImgAttendee;
    /**
     * Colour of the row last expanded into the details panel. closebtnClick reuses it to repaint
     * the overlay as it shrinks back.
     */
    public int mycolor;
    private ImageButton mImgDelete1;
    private ImageButton mImgEdit;
    ImageButton closebtn;
    private View shadow, redlay, myshadow, roundrect, eventview, fullview;
    public static WeekView mWeekView;
    public static View weekviewcontainer;
    public FrameLayout ad_placehol;
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The bottom sheet last opened from the month pager. It is kept so that an earlier sheet that
     * is still showing is dismissed before a new one is built.
     */
    public BottomSheetDialog mBottomSheetDialog;
    /**
     * Row index in eventalllist where the last set of synthetic "dupli"/"click" rows begins, or -1
     * when none are inserted. The next date selection removes the rows found there first.
     */
    private int lastchangeindex = -1;
    /**
     * Upper-case weekday labels for the sticky headers, indexed by getDayOfWeek() - 1, so Monday
     * (1) reads index 0.
     */
    private String[] var = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};
    public boolean initialLayoutComplete = false;
    /**
     * The meeting link pulled from the description of the event last opened in the details panel.
     * The mRlMeet click handler opens it; it stays empty until an event with a matching
     * description has been opened.
     */
    private String meetLink = "";
    /**
     * expandedfirst is the agenda row used as scroll target, usually three rows above the row of
     * interest so that row sits a little below the top. appbaroffset reports it, and the
     * idle-scroll handler reads its date. month holds the value the scroll listener compares
     * against a row's month-of-year to decide whether to post a MonthChangedEvent.
     */
    private int expandedfirst, month;
    /**
     * Set while the details panel is filled. It tells the reveal step after the expand animation
     * whether the start and end time views should show: false for all-day and multi-day events.
     */
    private boolean canShowEventTimeInInfo = true;
    private RecyclerView mRvAttendee;
    private AttendeeAdapter attendeeItemListAdapter;
    private ArrayList<Attendee> attendeeInfoArrayList;
    public NativeAd unifiedNativeAd;

    /**
     * Returns the shared empty extras instead of the fragment's default set, so view-model
     * factories using this fragment get no creation extras from it.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * The static fields are only set for an AppCompatActivity host. With any other context,
     * mActivity keeps its previous value, which may be null after an earlier onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            mActivity = (AppCompatActivity) context;
            afterCallFragment = this;
        }
    }

    /**
     * Reverses the expand animation a row tap starts. All detail views are hidden first. Then four
     * 300 ms animators shrink the overlay redlay from full screen back toward the tapped title
     * view (eventview) and move it to that row's position (fullview). Both views are recorded by
     * the row tap, so this needs a prior tap before the size and offsets can be read.
     */
    public void closebtnClick() {
        mRlContact.setVisibility(View.GONE);
        mRlMeet.setVisibility(View.GONE);
        closebtn.setVisibility(View.GONE);
        mImgEdit.setVisibility(View.GONE);
        mImgDelete1.setVisibility(View.GONE);
        eventnametextview.setVisibility(View.GONE);
        mTvLocation.setVisibility(View.GONE);
        mTvReminderText.setVisibility(View.GONE);
        mTvDescription.setVisibility(View.GONE);
        roundrect.setVisibility(View.GONE);
        eventrangetextview.setVisibility(View.GONE);
        mTvStartDate.setVisibility(View.GONE);
        mTvStartTime.setVisibility(View.GONE);
        mTvEndDate.setVisibility(View.GONE);
        mTvEndTime.setVisibility(View.GONE);
        calendaricon.setVisibility(View.GONE);
        mImgLocation.setVisibility(View.GONE);
        mImgReminderIcon.setVisibility(View.GONE);
        mImgDescription.setVisibility(View.GONE);
        holidaytextview.setVisibility(View.GONE);
        mTvRepeats.setVisibility(View.GONE);
        eventfixstextview.setVisibility(View.GONE);
        // Width shrinks from the full display width to the tapped title view's width.
        ValueAnimator anim = ValueAnimator.ofInt(getDevicewidth(), eventview.getWidth());
        anim.addUpdateListener(valueAnimator -> {
            int val = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = redlay.getLayoutParams();
            layoutParams.width = val;
            redlay.setLayoutParams(layoutParams);
        });
        anim.setDuration(300);

        // Height runs from the real display height down to 0, so the panel folds to nothing
        // vertically while its width stops at the title's width.
        ValueAnimator anim2 = ValueAnimator.ofInt(getDeviceHeight(), 0);
        anim2.addUpdateListener(valueAnimator -> {
            int val = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = redlay.getLayoutParams();
            layoutParams.height = val;
            redlay.setLayoutParams(layoutParams);
            // Past 70% of the collapse, while the overlay is still raised, the white panel look is
            // swapped for the row's rounded coloured shape, elevation is dropped and the shadow is
            // hidden. Setting translationZ to 0 makes the condition false afterwards, so the swap
            // happens once per collapse.
            if (redlay.getTranslationZ() != 0 && valueAnimator.getAnimatedFraction() > 0.7) {

                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(mActivity.getResources().getDimensionPixelSize(R.dimen.fourdp));
                gd.setColor(mycolor);
                redlay.setBackground(gd);
                redlay.setTranslationZ(0);
                shadow.setVisibility(View.GONE);
            }

        });
        anim2.setDuration(300);

        // Horizontal offset moves from 0 to the tapped title view's left edge inside its row.
        ValueAnimator anim3 = ValueAnimator.ofFloat(0, eventview.getLeft());
        anim3.addUpdateListener(valueAnimator -> {

            float val = (Float) valueAnimator.getAnimatedValue();
            redlay.setTranslationX(val);

        });

        anim3.setDuration(300);

        // Vertical offset moves from 0 to the top of the tapped row inside the list, so the
        // overlay ends over the row it came from.
        ValueAnimator anim4 = ValueAnimator.ofFloat(0, fullview.getTop());
        anim4.addUpdateListener(valueAnimator -> {

            float val = (Float) valueAnimator.getAnimatedValue();
            redlay.setTranslationY(val);

        });

        anim4.setDuration(300);
        // The four animators start back to back with equal durations, so size and position change
        // together.
        anim.start();
        anim2.start();
        anim4.start();
        anim3.start();


    }

    /**
     * Returns the physical display height from getRealSize, which includes the status and
     * navigation bars. The expand and collapse animations use this as the panel's full height.
     */
    private int getDeviceHeight() {

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        int mDeviceHeight = size.y;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        return mDeviceHeight;
    }

    /**
     * Returns the width from the display metrics (getMetrics), not from getRealSize as the height
     * is. The expand and collapse animations use it as the full panel width.
     */
    private int getDevicewidth() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        return width;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. Returns 0 when the resource id
     * is not found.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = mActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;

    }

    /**
     * Same lookup for the platform's navigation_bar_height dimension. A missing resource yields 0,
     * which the month row height formula then simply subtracts.
     */
    public int getnavigationHeight() {
        Resources resources = mActivity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Builds a label from hour, minute, month and day. Calendar.MONTH counts from 0, hence the +1:
     * 9:05 on 7 March gives "Event of 09:05 3/7".
     */
    public String getEventTitle(Calendar time) {
        return String.format("Event of %02d:%02d %s/%d", time.get(Calendar.HOUR_OF_DAY),
                time.get(Calendar.MINUTE), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The main-thread load path taken when AppConstants.eventsById already holds events. It merges
     * that cache into alleventlist, rebuilds the month continuations and hands both maps to the
     * calendar view for a range of one year either side of today. clickViews then runs 200 ms
     * later to show the stored view mode.
     */
    private void getPreLoadedData() {
        LocalDate startrange = new LocalDate().minusYears(1);
        LocalDate endrange = new LocalDate().plusYears(1);
        // putAll merges into whatever alleventlist already holds. Dates missing from the cache
        // keep their old chains, and dates present in it are replaced.
        alleventlist.putAll(AppConstants.eventsById);

        // A fresh map per build, so continuation chains from an earlier build are not extended a
        // second time.
        montheventlist = new HashMap<>();

        // Multi-day events get a continuation entry at the start of every following month they reach into
        for (LocalDate key : alleventlist.keySet()) {

            // Every event in the day's chain is visited, not just the head, so a multi-day event
            // anywhere in the chain gets its continuations.
            CalendarEvent cllpcloud = alleventlist.get(key);
            while (cllpcloud != null) {
                // Only events spanning more than one day can reach into later months. The first
                // candidate month is the one after the start date's month, and it is keyed by its
                // first day.
                int j = cllpcloud.dayCount;
                if (j > 1) {
                    LocalDate jmonthstart = key.plusMonths(1).withDayOfMonth(1);
                    LocalDate jend = new LocalDate(cllpcloud.endMillis);
                    // One continuation is made per following month whose first day falls before
                    // the end date. For an event from 20 January to 5 March this yields entries at
                    // 1 February and 1 March. It stops there because 5 March is not after 1 April.
                    // An end date exactly on a month's first day adds no entry for that month.
                    while (jend.isAfter(jmonthstart)) {

                        // When the month already has continuations, the new one is linked in front
                        // of the existing chain, so each event that reaches the month stays
                        // reachable from the single key.
                        if (montheventlist.containsKey(jmonthstart)) {

                            // ISO day of week of the month's first day (Monday 1 to Sunday 7),
                            // with Sunday mapped to 0. Because jmonthstart is already day 1,
                            // withMinimumValue leaves the date unchanged.
                            int firstdayof = jmonthstart.dayOfMonth().withMinimumValue().dayOfWeek().get();
                            if (firstdayof == 7) {
                                firstdayof = 0;
                            }
                            // The continuation's dayCount is the first day's column offset plus
                            // the days from the month start to the end date. Example: 1 February
                            // 2024 is a Thursday (4) and the event ends 10 February, 9 days later,
                            // so dayCount becomes 13.
                            int j1 = firstdayof + Days.daysBetween(jmonthstart, jend).getDays();

                            // Only title, zone, flags, times, calendar name, id and attendees are
                            // carried over. Description, location, reminder, colour and recurrence
                            // rule are not set on the continuation.
                            CalendarEvent cloud = new CalendarEvent();
                            cloud.title = cllpcloud.title;
                            cloud.timeZone = cllpcloud.timeZone;
                            cloud.allDay = cllpcloud.allDay;
                            cloud.pinned = cllpcloud.pinned;
                            cloud.endMillis = cllpcloud.endMillis;
                            cloud.calendarName = cllpcloud.calendarName;
                            // isContinuation makes onMonthChange place the entry at the start of
                            // its month's first day instead of at the original start time.
                            // startMillis still holds the real start.
                            cloud.isContinuation = true;
                            cloud.startMillis = cllpcloud.startMillis;
                            cloud.dayCount = j1;
                            cloud.id = cllpcloud.id;
                            cloud.attendees = cllpcloud.attendees;
                            cloud.nextEvent = montheventlist.get(jmonthstart);
                            montheventlist.put(jmonthstart, cloud);

                        } else {

                            int firstdayof = jmonthstart.dayOfMonth().withMinimumValue().dayOfWeek().get();
                            if (firstdayof == 7) {
                                firstdayof = 0;
                            }
                            int j1 = firstdayof + Days.daysBetween(jmonthstart, jend).getDays();

                            CalendarEvent cloud = new CalendarEvent();
                            cloud.title = cllpcloud.title;
                            cloud.timeZone = cllpcloud.timeZone;
                            cloud.calendarName = cllpcloud.calendarName;
                            cloud.allDay = cllpcloud.allDay;
                            cloud.pinned = cllpcloud.pinned;
                            cloud.endMillis = cllpcloud.endMillis;
                            cloud.isContinuation = true;
                            cloud.startMillis = cllpcloud.startMillis;
                            cloud.dayCount = j1;
                            cloud.id = cllpcloud.id;
                            cloud.attendees = cllpcloud.attendees;
                            montheventlist.put(jmonthstart, cloud);

                        }

                        Log.e("nextmonth", jmonthstart.toString());
                        Log.e("jdata" + key.toString() + "," + cllpcloud.dayCount, cllpcloud.title + "," + new LocalDate(cllpcloud.startMillis) + "," + new LocalDate(cllpcloud.endMillis));

                        // Advance to the first day of the next month. The chosen day is already 1,
                        // so withDayOfMonth(1) leaves it unchanged.
                        jmonthstart = jmonthstart.plusMonths(1).withDayOfMonth(1);
                    }
                }
                // Walk on through the day's chain. The loop ends at the tail, whose nextEvent is
                // null.
                cllpcloud = cllpcloud.nextEvent;
            }
        }
        // Any exception from the calendar setup is logged and swallowed. If it is thrown before
        // the progress bar line, the spinner stays visible.
        try {
            if (calendarView != null) {
                calendarView.setupCalendar(alleventlist, startrange, endrange);

                calendarView.setCurrentmonth(new LocalDate());

            }

            mPbProcessing.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("error", e.getMessage() + " error");
        }
        // The Handler binds to the calling thread's looper. That is the main thread here, because
        // this method is called from onCreateView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickViews();
            }
        }, 200);

    }

    /**
     * The background load path: it is executed on a single-thread executor from onCreateView and
     * from refreshData. The shared-preference cache wins when it is non-empty; otherwise events
     * are read through CalendarEventHelper. The result is republished as the static cache and
     * continuations are rebuilt as in getPreLoadedData. View work is handed back to the main
     * thread.
     */
    public final void initData() {
        LocalDate startrange = new LocalDate().minusYears(1);
        LocalDate endrange = new LocalDate().plusYears(1);

        // getEvents() is called up to three times here, so each check and the final assignment may
        // each read the store again.
        if (SharedPreferenceUtils.getInstance(mActivity).getEvents() != null && SharedPreferenceUtils.getInstance(mActivity).getEvents().size() > 0) {
            alleventlist = SharedPreferenceUtils.getInstance(mActivity).getEvents();
        } else {
            alleventlist = CalendarEventHelper.loadEvents(mActivity);
        }

        // A new map is filled by putAll, so the static cache and alleventlist are separate maps
        // that share the same CalendarEvent objects. Clearing one map later leaves the other
        // intact.
        AppConstants.eventsById = new HashMap<>();
        AppConstants.eventsById.putAll(alleventlist);
        montheventlist = new HashMap<>();

        // Multi-day events get a continuation entry at the start of every following month they reach into
        for (LocalDate key : alleventlist.keySet()) {

            // The continuation build matches getPreLoadedData: each chain member with dayCount
            // above 1 gets one entry per later month it reaches.
            CalendarEvent cllpcloud = alleventlist.get(key);

            while (cllpcloud != null) {
                int j = cllpcloud.dayCount;
                if (j > 1) {
                    LocalDate jmonthstart = key.plusMonths(1).withDayOfMonth(1);
                    LocalDate jend = new LocalDate(cllpcloud.endMillis);
                    while (jend.isAfter(jmonthstart)) {
                        if (montheventlist.containsKey(jmonthstart)) {

                            int firstdayof = jmonthstart.dayOfMonth().withMinimumValue().dayOfWeek().get();
                            if (firstdayof == 7) {
                                firstdayof = 0;
                            }
                            int j1 = firstdayof + Days.daysBetween(jmonthstart, jend).getDays();

                            CalendarEvent cloud = new CalendarEvent();
                            cloud.title = cllpcloud.title;
                            cloud.timeZone = cllpcloud.timeZone;
                            cloud.allDay = cllpcloud.allDay;
                            cloud.pinned = cllpcloud.pinned;
                            cloud.endMillis = cllpcloud.endMillis;
                            cloud.calendarName = cllpcloud.calendarName;
                            cloud.isContinuation = true;
                            cloud.startMillis = cllpcloud.startMillis;
                            cloud.dayCount = j1;
                            cloud.id = cllpcloud.id;
                            cloud.attendees = cllpcloud.attendees;
                            cloud.nextEvent = montheventlist.get(jmonthstart);
                            montheventlist.put(jmonthstart, cloud);
                        } else {
                            int firstdayof = jmonthstart.dayOfMonth().withMinimumValue().dayOfWeek().get();
                            if (firstdayof == 7) {
                                firstdayof = 0;
                            }
                            int j1 = firstdayof + Days.daysBetween(jmonthstart, jend).getDays();

                            CalendarEvent cloud = new CalendarEvent();
                            cloud.title = cllpcloud.title;
                            cloud.timeZone = cllpcloud.timeZone;
                            cloud.calendarName = cllpcloud.calendarName;
                            cloud.allDay = cllpcloud.allDay;
                            cloud.pinned = cllpcloud.pinned;
                            cloud.endMillis = cllpcloud.endMillis;
                            cloud.isContinuation = true;
                            cloud.startMillis = cllpcloud.startMillis;
                            cloud.dayCount = j1;
                            cloud.id = cllpcloud.id;
                            cloud.attendees = cllpcloud.attendees;
                            montheventlist.put(jmonthstart, cloud);
                        }

                        Log.e("nextmonth", jmonthstart.toString());
                        Log.e("jdata" + key.toString() + "," + cllpcloud.dayCount, cllpcloud.title + "," + new LocalDate(cllpcloud.startMillis) + "," + new LocalDate(cllpcloud.endMillis));

                        jmonthstart = jmonthstart.plusMonths(1).withDayOfMonth(1);
                    }
                }

                cllpcloud = cllpcloud.nextEvent;

            }
        }

        // The views are touched on the main thread; this method runs on an executor.
        mActivity.runOnUiThread(() -> {
        // Exceptions from the calendar setup are logged only. If one is thrown before the progress
        // bar line, the spinner keeps showing.
        try {

            if (calendarView != null) {
                calendarView.setupCalendar(alleventlist, startrange, endrange);

                calendarView.setCurrentmonth(new LocalDate());

            }

            mPbProcessing.setVisibility(View.GONE);


        } catch (Exception e) {
            Log.e("error", e.getMessage() + " error");
        }
        });
        // The main looper is named explicitly because this method runs on an executor thread. A
        // Handler built with no argument there would have no looper and would throw.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                clickViews();
            }
        }, 200);


    }

    /**
     * Applies the stored view mode, defaulting to the month key. Month mode shows the pager and
     * moves it to lastdate's page. Week and day modes show the WeekView with 7 or 1 visible days
     * and jump to lastdate. Any other stored value falls back to the month layout. Only the
     * visible container changes; the agenda list is hidden in every branch.
     */
    private void clickViews() {

        // The preference is read again for each branch test, and the comparison ignores case, so a
        // stored key differing only in letter case still selects its mode.
        if (SharedPreferenceUtils.getInstance(mActivity).getString(AppConstants.callerInfoViewKey, AppConstants.callerInfoDefaultMonthViewKey).equalsIgnoreCase(AppConstants.callerInfoDefaultMonthViewKey)) {

            mRvEvents.setVisibility(View.GONE);
            weekviewcontainer.setVisibility(View.GONE);
            monthviewpager.setVisibility(View.VISIBLE);
            layoutMonthView.setVisibility(View.VISIBLE);
            layoutMonthBg.setVisibility(View.VISIBLE);
            // smoothScroll is true here, so the pager animates to lastdate's month page instead of
            // jumping.
            monthviewpager.setCurrentItem(calendarView.getPositionForDate(lastdate), true);
            calendarView.preMonthButton.setVisibility(View.VISIBLE);
            calendarView.nextMonthButton.setVisibility(View.VISIBLE);

        } else if (SharedPreferenceUtils.getInstance(mActivity).getString(AppConstants.callerInfoViewKey, AppConstants.callerInfoDefaultMonthViewKey).equalsIgnoreCase(AppConstants.callerInfoDefaultWeekViewKey)) {

            weekviewcontainer.setVisibility(View.VISIBLE);
            monthviewpager.setVisibility(View.GONE);
            layoutMonthView.setVisibility(View.GONE);
            mRvEvents.setVisibility(View.GONE);
            // Seven visible days. Header and event text are both 12 sp converted to pixels with
            // the current display metrics. If neither mActivity nor getActivity() is available,
            // the sizes are left as they were.
            mWeekView.setNumberOfVisibleDays(7);
            if (mActivity != null) {
                Resources r = mActivity.getResources();
                float px12 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, r.getDisplayMetrics());
                mWeekView.setTextSize((int) px12);
                float px13 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, r.getDisplayMetrics());
                mWeekView.setEventTextSize((int) px13);
            } else if (getActivity() != null) {
                Resources r = getActivity().getResources();
                float px12 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, r.getDisplayMetrics());
                mWeekView.setTextSize((int) px12);
                float px13 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, r.getDisplayMetrics());
                mWeekView.setEventTextSize((int) px13);
            }
            // The Calendar starts at the current moment and gets lastdate's day, month and year.
            // The time of day is kept, and month is lastdate's month minus one because Calendar
            // months count from 0.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, lastdate.getDayOfMonth());
            cal.set(Calendar.MONTH, lastdate.getMonthOfYear() - 1);
            cal.set(Calendar.YEAR, lastdate.getYear());
            mWeekView.goToDate(cal);

        } else if (SharedPreferenceUtils.getInstance(mActivity).getString(AppConstants.callerInfoViewKey, AppConstants.callerInfoDefaultMonthViewKey).equalsIgnoreCase(AppConstants.callerInfoDefaultDayViewKey)) {

            // Day mode also hides the calendar's previous and next month buttons, which the week
            // branch leaves untouched.
            monthviewpager.setVisibility(View.GONE);
            layoutMonthView.setVisibility(View.GONE);
            weekviewcontainer.setVisibility(View.VISIBLE);
            mRvEvents.setVisibility(View.GONE);
            calendarView.preMonthButton.setVisibility(View.GONE);
            calendarView.nextMonthButton.setVisibility(View.GONE);
            mWeekView.setNumberOfVisibleDays(1);
            if (mActivity != null) {
                Resources r = mActivity.getResources();
                float px12 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, r.getDisplayMetrics());
                mWeekView.setTextSize((int) px12);
                float px13 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, r.getDisplayMetrics());
                mWeekView.setEventTextSize((int) px13);
            } else if (getActivity() != null) {
                Resources r = getActivity().getResources();
                float px12 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, r.getDisplayMetrics());
                mWeekView.setTextSize((int) px12);
                float px13 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, r.getDisplayMetrics());
                mWeekView.setEventTextSize((int) px13);
            }
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, lastdate.getDayOfMonth());
            cal.set(Calendar.MONTH, lastdate.getMonthOfYear() - 1);
            cal.set(Calendar.YEAR, lastdate.getYear());

            mWeekView.goToDate(cal);

        } else {

            // Fallback for any unrecognised stored value. It matches the month branch except that
            // layoutMonthBg's visibility is not changed.
            mRvEvents.setVisibility(View.GONE);
            weekviewcontainer.setVisibility(View.GONE);
            monthviewpager.setVisibility(View.VISIBLE);
            layoutMonthView.setVisibility(View.VISIBLE);
            monthviewpager.setCurrentItem(calendarView.getPositionForDate(lastdate), true);
            calendarView.preMonthButton.setVisibility(View.VISIBLE);
            calendarView.nextMonthButton.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Clears the shared event cache, then moves every visible view to today on the main
     * thread. indextrack must already be filled by onEvent(EventsLoadedEvent).
     */
    public void refreshEvents1(String from) {
        mPbProcessing.setVisibility(View.VISIBLE);
        // Emptying the static cache means a later onCreateView finds no cached events, unless the
        // preference cache refills it, and takes the background load path.
        if (AppConstants.eventsById != null && AppConstants.eventsById.size() > 0) {
            AppConstants.eventsById.clear();
        }
        // runOnUiThread runs the block at once when already on the main thread; otherwise it is
        // queued.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LocalDate todayy = new LocalDate();
                // The pager is only moved when it is showing and has an adapter. The adapter is
                // set on the first EventsLoadedEvent, so before that this step is skipped.
                if (monthviewpager.getVisibility() == View.VISIBLE && monthviewpager.getAdapter() != null)
                    monthviewpager.setCurrentItem(calendarView.getPositionForDate(todayy), false);


                if (weekviewcontainer.getVisibility() == View.VISIBLE) {
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.DAY_OF_MONTH, todayy.getDayOfMonth());
                    cal.set(Calendar.MONTH, todayy.getMonthOfYear() - 1);
                    cal.set(Calendar.YEAR, todayy.getYear());
                    mWeekView.goToDate(cal);
                }
                // The agenda is repositioned even when hidden, so it is already on today when it
                // is next shown.
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRvEvents.getLayoutManager();
                mRvEvents.stopScroll();

                // Reads today's row from indextrack. That map only exists after onCreateView and
                // is filled by EventsLoadedEvent; if today has no row, the agenda is left where it
                // is.
                if (indextrack.containsKey(new LocalDate(todayy.getYear(), todayy.getMonthOfYear(), todayy.getDayOfMonth()))) {
                    Integer index = indextrack.get(new LocalDate(todayy.getYear(), todayy.getMonthOfYear(), todayy.getDayOfMonth()));

                    if (isAppBarExpanded()) {
                        calendarView.setCurrentmonth(new LocalDate());
                    }
                    // Scrolling to three rows above today's row leaves today slightly below the
                    // top. A MonthChangedEvent with dy 0 tells subscribers the month changed
                    // without any scroll motion.
                    expandedfirst = index - 3;
                    mLayoutManager.scrollToPosition(index - 3);
                    EventBus.getDefault().post(new MonthChangedEvent(todayy, 0));
                    month = todayy.getDayOfMonth();
                    lastdate = todayy;

                }
                Handler handler = new Handler(Looper.getMainLooper());

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickViews();
                    }
                }, 300);

                mPbProcessing.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The same repositioning to today as refreshEvents1, done synchronously, followed by a full
     * reload. The delete handlers call it after a successful delete so the removed event
     * disappears from every view.
     */
    private void refreshData() {

        LocalDate todayy = new LocalDate();
        if (monthviewpager.getVisibility() == View.VISIBLE && monthviewpager.getAdapter() != null)
            monthviewpager.setCurrentItem(calendarView.getPositionForDate(todayy), false);


        if (weekviewcontainer.getVisibility() == View.VISIBLE) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, todayy.getDayOfMonth());
            cal.set(Calendar.MONTH, todayy.getMonthOfYear() - 1);
            cal.set(Calendar.YEAR, todayy.getYear());
            mWeekView.goToDate(cal);
        }
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRvEvents.getLayoutManager();
        mRvEvents.stopScroll();
        if (indextrack.containsKey(new LocalDate(todayy.getYear(), todayy.getMonthOfYear(), todayy.getDayOfMonth()))) {
            Integer index = indextrack.get(new LocalDate(todayy.getYear(), todayy.getMonthOfYear(), todayy.getDayOfMonth()));
            if (isAppBarExpanded()) {
                calendarView.setCurrentmonth(new LocalDate());
            }
            expandedfirst = index - 3;
            mLayoutManager.scrollToPosition(index - 3);
            EventBus.getDefault().post(new MonthChangedEvent(todayy, 0));
            month = todayy.getDayOfMonth();
            lastdate = todayy;

        }

        // Reload all events in the background after a short delay
        new Handler().postDelayed(() -> Executors.newSingleThreadExecutor().execute(() -> {
            // Both maps are cleared in place before initData assigns new ones, so anything else
            // still holding the old map instances sees them empty. A new single-thread executor is
            // created on each call.
            if (this.alleventlist != null && this.alleventlist.size() > 0) {
                this.alleventlist.clear();
            }
            if (this.montheventlist != null && this.montheventlist.size() > 0) {
                this.montheventlist.clear();
            }
            initData();
        }), 300);


    }

    /**
     * Binds the views, wires the list adapters and click listeners, registers for EventBus events
     * and then starts loading. Without READ_CALENDAR permission it only asks for it, and loading
     * waits for onRequestPermissionsResult. With permission it takes the cached path on the main
     * thread or the provider path on a background thread. The static mWeekView, weekviewcontainer
     * and mRvEvents fields are overwritten here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_after_call, container, false);
        mRlMeet = (RelativeLayout) view.findViewById(R.id.mRlMeet);
        mRlContact = (RelativeLayout) view.findViewById(R.id.mRlContact);
        mTvContacts = (TextView) view.findViewById(R.id.mTvContacts);
        mPbProcessing = (ProgressBar) view.findViewById(R.id.mPbProcessing);
        weekviewcontainer = view.findViewById(R.id.weekViewcontainer);
        mWeekView = (WeekView) view.findViewById(R.id.weekView);
        ad_placehol = (FrameLayout) view.findViewById(R.id.fl_adplaceholder);
        layoutMonthBg = (RelativeLayout) view.findViewById(R.id.layoutMonthBg);
        redlay = view.findViewById(R.id.redlay);
        shadow = view.findViewById(R.id.shadow);
        closebtn = (ImageButton) view.findViewById(R.id.closebtn);
        mImgEdit = (ImageButton) view.findViewById(R.id.mImgEdit);
        mImgDelete1 = (ImageButton) view.findViewById(R.id.mImgDelete1);
        roundrect = view.findViewById(R.id.roundrect);
        eventnametextview = (TextView) view.findViewById(R.id.textView12);
        mTvLocation = (TextView) view.findViewById(R.id.mTvLocation);
        mTvReminderText = (TextView) view.findViewById(R.id.mTvReminderText);
        mTvDescription = (TextView) view.findViewById(R.id.mTvDescription);
        eventrangetextview = (TextView) view.findViewById(R.id.textView13);
        mTvStartDate = (TextView) view.findViewById(R.id.mTvStartDate);
        mTvEndDate = (TextView) view.findViewById(R.id.mTvEndDate);
        mTvStartTime = (TextView) view.findViewById(R.id.mTvStartTime);
        mTvEndTime = (TextView) view.findViewById(R.id.mTvEndTime);
        calendaricon = (ImageView) view.findViewById(R.id.imageView2);
        layoutMonthView = (RelativeLayout) view.findViewById(R.id.layoutMonthView);
        mImgLocation = (ImageView) view.findViewById(R.id.mImgLocation);
        mImgReminderIcon = (ImageView) view.findViewById(R.id.mImgReminderIcon);
        mImgDescription = (ImageView) view.findViewById(R.id.mImgDescription);
        holidaytextview = (TextView) view.findViewById(R.id.textView14);
        mTvRepeats = (TextView) view.findViewById(R.id.mTvRepeats);
        eventfixstextview = (TextView) view.findViewById(R.id.textView014);
        calendarView = (GooglecalenderViewForCaller) view.findViewById(R.id.calander);
        mRvEvents = (MyRecyclerView) view.findViewById(R.id.mRvEvents);
        monthviewpager = (NonScrollableViewPager) view.findViewById(R.id.monthviewpager);
        myshadow = view.findViewById(R.id.myshadow);
        mRlAttendee = (RelativeLayout) view.findViewById(R.id.mRlAttendee);
        mImgAttendee = (ImageView) view.findViewById(R.id.mImgAttendee);
        mRvAttendee = (RecyclerView) view.findViewById(R.id.mRvAttendee);
        // Attendees of the event in the details panel. The list starts empty and is replaced when
        // a row is opened.
        mRvAttendee.setLayoutManager(new LinearLayoutManager(mActivity));

        // With motion splitting off, a multi-touch gesture is delivered to one attendee row only.
        mRvAttendee.setMotionEventSplittingEnabled(false);
        mRvAttendee.setItemAnimator(new DefaultItemAnimator());
        attendeeInfoArrayList = new ArrayList<>();
        attendeeItemListAdapter = new AttendeeAdapter(mActivity, attendeeInfoArrayList);
        mRvAttendee.setAdapter(attendeeItemListAdapter);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);

        // Opens meetLink with ACTION_VIEW. If no activity can handle it, or the link is empty, the
        // exception from startActivity is caught and printed.
        mRlMeet.setOnClickListener(view15 -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(meetLink));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Builds a directions URL by appending the shown location text as is. The "-" placeholder,
        // used when an event has no location, opens nothing.
        mTvLocation.setOnClickListener(view14 -> {
            try {
                String address = mTvLocation.getText().toString().trim();
                String geoAddr = "http://maps.google.com/maps?daddr=" + address;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoAddr));
                if (!mTvLocation.getText().toString().trim().equalsIgnoreCase("-")) {
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Empty row list and index maps, created before EventsLoadedEvent delivers the real ones,
        // so early calls that read them do not hit null.
        eventalllist = new ArrayList<>();
        indextrack = new HashMap<LocalDate, Integer>();
        dupindextrack = new HashMap<LocalDate, Integer>();

        // Logs the tap to analytics under the "CallerInfo" event, then collapses the details
        // panel. disableViewBriefly guards against a double tap starting two collapses.
        closebtn.setOnClickListener(view13 -> {
            ActivityUiUtils.disableViewBriefly(view13);
            Bundle params = new Bundle();
            params.putString("Button", "Eventedit Close");
            mFirebaseAnalytics.logEvent("CallerInfo", params);
            closebtnClick();
        });
        calendarView.setPadding(0, 0, 0, 0);
        // One page is kept alive on each side of the current month page.
        monthviewpager.setOffscreenPageLimit(1);
        // Each page change stores the first day of the selected month as lastdate, so switching to
        // week or day view later opens that month. Changes while the pager is hidden are ignored.
        monthviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                Log.e("999", "afterCallfragment");
                if (monthviewpager.getVisibility() == View.GONE) {
                    return;
                }
                LocalDate todayy = new LocalDate();
                Dialog2 monthItem = ((MonthPagerAdapter) monthviewpager.getAdapter()).items.get(i);
                int year = monthItem.year;
                int y = todayy.getYear();
                lastdate = new LocalDate(monthItem.year, monthItem.month, 1);
                Log.e("999", String.valueOf(lastdate));
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The agenda list queries this fragment for app-bar state through the AppBarTracking
        // methods further down.
        mRvEvents.setAppBarTracking(AfterCallFragment.this);
        LinearLayoutManager rvLayoutManager = new LinearLayoutManager(mActivity);
        rvLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvEvents.setLayoutManager(rvLayoutManager);
        // The same adapter feeds both the rows and the sticky headers, through its getHeaderId and
        // header view-holder methods.
        EventListAdapter mRvEventsAdapter = new EventListAdapter();
        mRvEvents.setAdapter(mRvEventsAdapter);
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(mRvEventsAdapter);
        mRvEvents.addItemDecoration(decoration);
        // Registered here and unregistered in onDestroy. The subscribers below (DateSelectedEvent,
        // MonthChangedEvent, EventsLoadedEvent) start receiving from this point.
        EventBus.getDefault().register(AfterCallFragment.this);


        // When the calendar view reports a month change, the week view (if showing) jumps to the
        // first of that month. The pager then moves to lastdate's page, not to the reported
        // month's page.
        calendarView.setMonthChangeListner(new DialogResultCallback() {
            @Override
            public void onDialogResult(Dialog2 monthItem) {
                LocalDate todayy = new LocalDate();
                int year = monthItem.year;
                int y = todayy.getYear();
                Log.e("999", "month Change");
                if (weekviewcontainer.getVisibility() == View.VISIBLE) {
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.DAY_OF_MONTH, 1);
                    cal.set(Calendar.MONTH, monthItem.month - 1);
                    cal.set(Calendar.YEAR, monthItem.year);
                    mWeekView.goToDate(cal);
                }
                monthviewpager.setCurrentItem(calendarView.getPositionForDate(lastdate), false);
            }
        });

        // The request code 200 is matched in onRequestPermissionsResult. No events load until
        // permission is granted there.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{Manifest.permission.READ_CALENDAR}, 200);
        } else {

            // A non-empty preference cache replaces the static cache, so it takes priority over
            // whatever eventsById held before.
            if (SharedPreferenceUtils.getInstance(mActivity).getEvents() != null && SharedPreferenceUtils.getInstance(mActivity).getEvents().size() > 0) {
                AppConstants.eventsById = SharedPreferenceUtils.getInstance(mActivity).getEvents();
            }


            // With cached events, the build runs synchronously on the main thread. Otherwise
            // initData runs on a new background executor and posts its view updates back.
            if (AppConstants.eventsById != null && AppConstants.eventsById.size() > 0) {

                mPbProcessing.setVisibility(View.VISIBLE);
                getPreLoadedData();

            } else {
                mPbProcessing.setVisibility(View.VISIBLE);

                Executors.newSingleThreadExecutor().execute(new Runnable() {

                    @Override
                    public void run() {

                        initData();
                    }
                });

            }

        }

        // The layout manager and adapter are read once, when this listener is constructed, so they
        // must already be set on the list. That is done above.
        mRvEvents.addOnScrollListener(new RecyclerView.OnScrollListener() {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRvEvents.getLayoutManager();
            EventListAdapter adapter = (EventListAdapter) mRvEvents.getAdapter();

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // When scrolling stops, the calendar header shows the month of row expandedfirst,
                // which onScrolled keeps up to date.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    calendarView.setCurrentmonth(adapter.getEvents().get(expandedfirst).date);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                Log.e("321", "onScrolled");
                // Type 1 rows are month headers. Scrolling down with such a header more than 100
                // px above the list's top counts as entering its month: a MonthChangedEvent is
                // posted only if the month differs, and the header's date becomes lastdate.
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                View v = layoutManager.findViewByPosition(firstVisible);

                int currentMonth = adapter.getEvents().get(firstVisible).date.getMonthOfYear();
                if (adapter.getEvents().get(firstVisible).type == 1) {
                    if (dy > 0) {
                        int abs = Math.abs(v.getTop());
                        if (abs > 100) {
                            if (month != currentMonth) {
                                EventBus.getDefault().post(new MonthChangedEvent(adapter.getEvents().get(firstVisible).date, dy));
                            }
                            month = currentMonth;
                            lastdate = adapter.getEvents().get(firstVisible).date;
                            expandedfirst = firstVisible;
                        }
                    } else if (dy < 0) {
                        int abs = Math.abs(v.getTop());
                        if (abs < 100) {
                            firstVisible -= 1;
                            if (firstVisible > 0) {
                                currentMonth = adapter.getEvents().get(firstVisible).date.getMonthOfYear();
                                if (month != currentMonth) {
                                    EventBus.getDefault().post(new MonthChangedEvent(adapter.getEvents().get(firstVisible).date, dy));
                                }
                                month = currentMonth;
                                // lastdate becomes the last day of that earlier row's month. For a
                                // row dated 10 February 2024 the maximum day is 29, giving 29
                                // February 2024.
                                LocalDate.Property dayProperty = adapter.getEvents().get(firstVisible).date.dayOfMonth();

                                int maxValue = dayProperty.getMaximumValue();
                                LocalDate start = dayProperty.getLocalDate();

                                lastdate = start.withDayOfMonth(maxValue);
                                expandedfirst = firstVisible;

                            }
                        }
                    }
                } else {
                    // On any other row type, lastdate and the scroll target simply follow the
                    // first visible row.
                    lastdate = adapter.getEvents().get(firstVisible).date;
                    expandedfirst = firstVisible;

                }

            }
        });

        // Every WeekView callback routes to this fragment. onMonthChange supplies each month's
        // events.
        mWeekView.setOnEventClickListener(AfterCallFragment.this);
        mWeekView.setEmptyViewClickListener(AfterCallFragment.this);
        mWeekView.setMonthChangeListener(AfterCallFragment.this);
        mWeekView.setEventLongPressListener(AfterCallFragment.this);
        mWeekView.setEmptyViewLongPressListener(AfterCallFragment.this);

        mWeekView.setScrollListener(AfterCallFragment.this);
        // The boolean argument is ignored; the same formatter is installed either way.
        setupDateTimeInterpreter(false);

        // The callback is owned by the activity's lifecycle, not by this fragment's view. It stays
        // registered for as long as the activity lives.
        mActivity.getOnBackPressedDispatcher().addCallback(mActivity, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back first closes an open details panel. The close button's visibility is the
                // marker that the panel is open.
                if (closebtn.getVisibility() == View.VISIBLE) {
                    closebtnClick();
                } else {
                    // With no details open, back leaves the screen as it would without this callback.
                    setEnabled(false);
                    mActivity.getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }


            }
        });


        return view;
    }


    /**
     * Runs on the posting thread, which is the main thread when selectdateFromMonthPager posts. It
     * removes any synthetic rows from the last selection and restores the saved indexes. It then
     * inserts a "click" row (type 1000) for the chosen date, between "dupli" spacer rows, at the
     * first row dated after that date, and scrolls there. A date that already has an event or a
     * type-2 row is only scrolled to.
     */
    @Subscribe
    public void onEvent(DateSelectedEvent event) {

        // At most three synthetic rows exist (leading spacer, click row, trailing spacer). Each
        // pass removes the row now at lastchangeindex if it is one of them, and passes that find a
        // real row remove nothing.
        if (lastchangeindex != -1) {
            for (int i3 = 1; i3 <= 3; i3++) {

                if (eventalllist.get(lastchangeindex).kind.equals("dupli") || eventalllist.get(lastchangeindex).kind.equals("click")) {
                    eventalllist.remove(lastchangeindex);
                }

            }
            // Indexes go back to the snapshot taken when the rows were loaded, which matches the
            // list again once the synthetic rows are gone.
            indextrack.clear();
            indextrack.putAll(dupindextrack);
            mRvEvents.getAdapter().notifyDataSetChanged();
        }
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRvEvents.getLayoutManager();
        if (!indextrack.containsKey(event.date)) {

            // Precondition: the date derived here from the selected one must be in indextrack,
            // because unboxing a null index would throw. The scan then starts one row after it and
            // takes the first row that passes the isBefore test against the selected date.
            int index2 = indextrack.get(event.date.dayOfWeek().withMinimumValue().minusDays(1)) + 1;
            // The first row dated after the selected date marks the insertion point. If none is
            // found, index2 keeps the start value.
            for (int ind = index2; ind < eventalllist.size(); ind++) {
                if (event.date.isBefore(eventalllist.get(ind).date)) {
                    index2 = ind;
                    break;
                }
            }

            lastchangeindex = index2;
            // The spacer type follows the row after the insertion point: 200 when that row is
            // itself a type-200 spacer, otherwise 100.
            int tt = 100;
            if (eventalllist.get(index2 + 1).type == 200) {

                tt = 200;
            }
            // No leading spacer is added when the row above already has a "dup" kind. index2 is
            // moved past each inserted row so it keeps pointing at the next insertion slot.
            if (!eventalllist.get(index2 - 1).kind.startsWith("dup")) {
                eventalllist.add(index2, new AgendaItem("dupli", event.date, tt));
                index2 += 1;

            }
            // The scroll target is three rows above the click row, which keeps a little context
            // visible above the new rows.
            expandedfirst = index2 - 3;
            eventalllist.add(index2, new AgendaItem("click", event.date, 1000));
            index2 += 1;
            // After the click row, index2 points at the row that used to be at the insertion
            // point. A trailing spacer goes in front of it unless that row already has a "dup"
            // kind.
            if (!eventalllist.get(index2).kind.startsWith("dup")) {
                eventalllist.add(index2, new AgendaItem("dupli", event.date, tt));

            }
            mRvEvents.getAdapter().notifyDataSetChanged();
            mLayoutManager.scrollToPosition(expandedfirst);
            // Insertions shift every later row, so indexes are rewritten from the insertion point
            // onward, skipping "dup" rows. Example: with insertion at 40, rows become spacer 40,
            // click 41, spacer 42 and the old row 40 at 43. The selected date then maps to 41.
            for (int ii = lastchangeindex; ii < eventalllist.size(); ii++) {
                if (!eventalllist.get(ii).kind.startsWith("dup")) {
                    indextrack.put(eventalllist.get(ii).date, ii);
                }
            }


        } else {
            // Type 0 (event) and type 2 rows already represent the day, so the list only scrolls
            // and any earlier insertion is forgotten by resetting lastchangeindex to -1.
            int index = indextrack.get(event.date);
            if (eventalllist.get(index).type == 0 || eventalllist.get(index).type == 2) {


                expandedfirst = index - 3;
                mLayoutManager.scrollToPosition(index - 3);
                lastdate = event.date;
                lastchangeindex = -1;
                return;
            }

            // The assignment inside the lookup also stores the selected date as lastdate. The scan
            // then starts one row after that date's own row.
            int index2 = indextrack.get(lastdate = event.date) + 1;

            for (int ind1 = index2; ind1 < eventalllist.size(); ind1++) {
                if (event.date.isBefore(eventalllist.get(ind1).date)) {
                    index2 = ind1;
                    break;
                }
            }

            // From here the insertion matches the branch above: optional spacer, click row,
            // optional spacer, then reindexing from the insertion point.
            lastchangeindex = index2;
            int tt = 100;
            if (eventalllist.get(index2 + 1).type == 200) {

                tt = 200;
            }
            if (!eventalllist.get(index2 - 1).kind.startsWith("dup")) {
                eventalllist.add(index2, new AgendaItem("dupli", event.date, tt));
                index2 += 1;

            }
            expandedfirst = index2 - 3;
            eventalllist.add(index2, new AgendaItem("click", event.date, 1000));
            index2 += 1;
            if (!eventalllist.get(index2).kind.startsWith("dup")) {
                eventalllist.add(index2, new AgendaItem("dupli", event.date, tt));

            }
            mRvEvents.getAdapter().notifyDataSetChanged();
            mLayoutManager.scrollToPosition(expandedfirst);
            for (int ii = lastchangeindex; ii < eventalllist.size(); ii++) {
                if (!eventalllist.get(ii).kind.startsWith("dup")) {
                    indextrack.put(eventalllist.get(ii).date, ii);
                }
            }

        }


    }


    /**
     * Receives the MonthChangedEvent posts this fragment sends itself and does nothing with them.
     */
    @Subscribe
    public void onEvent(MonthChangedEvent event) {

    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the event is posted from it. The
     * event's row list, month list and index map replace the current ones. The pager gets a new
     * adapter and is placed on today's month, and 100 ms later the agenda scrolls to today.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(EventsLoadedEvent event) {
        Log.e("321", "event called");
        eventalllist = event.eventList;

        TypedValue tv = new TypedValue();

        int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, mActivity.getResources().getDisplayMetrics());

        // Month-grid row height: the real display height minus the action bar, navigation bar,
        // status bar, top spacing and 18 px, divided over six week rows. Example: 2400 - 150 - 126
        // - 63 - 200 - 18 = 1843, and integer division by 6 gives 307 px per row.
        int mHeight = (getDeviceHeight() - actionBarHeight - getnavigationHeight() - getStatusBarHeight() - (mActivity.getResources().getDimensionPixelSize(R.dimen.monthtopspace)) - 18) / 6;


        monthviewpager.setAdapter(new MonthPagerAdapter(mActivity.getSupportFragmentManager(), event.months, mHeight));
        monthviewpager.setCurrentItem(calendarView.getPositionForDate(new LocalDate()), false);


        // The index map is the event's own map, not a copy, so later insertions edit it directly.
        // The snapshot receives the same entries by put without clearing first, so keys from
        // earlier loads stay unless overwritten.
        indextrack = event.indexMap;
        for (Map.Entry<LocalDate, Integer> entry : indextrack.entrySet()) {
            dupindextrack.put(entry.getKey(), entry.getValue());
        }
        // The adapter is only notified while the list is attached to a window.
        if (mRvEvents.isAttachedToWindow()) {
            mRvEvents.getAdapter().notifyDataSetChanged();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalDate todayy = new LocalDate();
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRvEvents.getLayoutManager();

                // When today has a row, the agenda scrolls three rows above it and a
                // MonthChangedEvent for today is posted. Otherwise the list stays where it is.
                if (indextrack.containsKey(new LocalDate())) {

                    Integer index = indextrack.get(new LocalDate());
                    expandedfirst = index - 3;
                    mLayoutManager.scrollToPosition(expandedfirst);
                    EventBus.getDefault().post(new MonthChangedEvent(todayy, 0));
                    month = todayy.getDayOfMonth();
                    lastdate = todayy;
                }
            }
        }, 100);

    }

    /**
     * Fixed answers to the list's app-bar queries: always idle, never expanded, always closed. The
     * isAppBarExpanded checks in the refresh methods therefore never call setCurrentmonth.
     */
    @Override
    public boolean isAppBarIdle() {
        return true;
    }

    @Override
    public boolean isAppBarExpanded() {
        return false;
    }

    public boolean isAppBarClosed() {
        return true;
    }

    /**
     * Reports the current scroll-target row index as the offset.
     */
    @Override
    public int appbaroffset() {
        return expandedfirst;
    }

    /**
     * While the week view shows, its first visible day becomes lastdate. Calendar months count
     * from 0, hence the +1. Because isAppBarClosed always returns true, the update happens on
     * every call.
     */
    @Override
    public void onFirstVisibleDayChanged(Calendar calendar, Calendar calendar1) {
        if (weekviewcontainer.getVisibility() == View.GONE) {
            return;
        }
        if (isAppBarClosed()) {
            lastdate = new LocalDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * Produces the WeekView items for one month. Each day's own chain from alleventlist is added.
     * On day 1, continuations from earlier months come first, followed by that day's own events
     * whose ids are not already among the continuations. Events are copied before linking, so the
     * chains stored in the maps are not relinked. Ends past the month are clipped to just after
     * 23:59 on its last day.
     */
    @Override
    public List<? extends EventItem> onMonthChange(int newYear, int newMonth) {


        // A shallow copy of the continuation map, so lookups here use a fixed snapshot of the
        // keys.
        HashMap<LocalDate, CalendarEvent> monthCal = new HashMap<>(montheventlist);

        LocalDate calendarDate = new LocalDate(newYear, newMonth, 1);
        int maxDay = calendarDate.dayOfMonth().getMaximumValue();
        ArrayList<EventItem> complexMonthEventlist = new ArrayList<>();
        for (int r = 1; r <= maxDay; r++) {

            LocalDate date = new LocalDate(newYear, newMonth, r);
            // Continuations are only ever keyed on a month's first day, so the monthCal test only
            // adds days for r == 1.
            if (alleventlist.containsKey(date) || monthCal.containsKey(date)) {
                CalendarEvent cloud = null;

                if (alleventlist.containsKey(date)) {
                    cloud = alleventlist.get(date);

                }


                if (r == 1) {
                    if (monthCal.containsKey(date)) {
                        // First day of the month: continuations from earlier months come first, then the day's own events
                        Map<String, String> map = new HashMap<>();
                        // The continuation chain is copied node by node, and each continuation's
                        // id is recorded so the day's own chain can skip the same events below.
                        CalendarEvent cllpcloud = monthCal.get(date);


                        cloud = new CalendarEvent(cllpcloud);
                        CalendarEvent temp = cloud;
                        map.put("" + cllpcloud.id, "1");
                        while (cllpcloud.nextEvent != null) {
                            temp.nextEvent = new CalendarEvent(cllpcloud.nextEvent);
                            map.put("" + cllpcloud.nextEvent.id, "1");

                            temp = temp.nextEvent;
                            cllpcloud = cllpcloud.nextEvent;
                        }


                        ArrayList<CalendarEvent> list = new ArrayList<>();
                        // Null when day 1 has no events of its own. The loop then appends nothing
                        // and only continuations are shown.
                        CalendarEvent cllpttt = alleventlist.get(date);


                        while (cllpttt != null) {
                            if (!map.containsKey("" + cllpttt.id)) {
                                list.add(cllpttt);
                            }
                            cllpttt = cllpttt.nextEvent;
                        }
                        for (CalendarEvent dhtb : list) {
                            temp.nextEvent = new CalendarEvent(dhtb);
                            temp = temp.nextEvent;
                        }


                        Log.e("jeventinfo", cloud.title + date);

                    }
                }


                // Each node of the merged chain becomes one EventItem. The Calendar uses the
                // event's own zone; TimeZone.getTimeZone falls back to GMT for an unknown id.
                while (cloud != null) {
                    Calendar c = Calendar.getInstance(TimeZone.getTimeZone(cloud.timeZone));


                    // A continuation starts at midnight of its month's first day in the event's
                    // zone. Other events keep their real start.
                    if (cloud.isContinuation) {

                        c.setTimeInMillis(date.toDateTimeAtStartOfDay(DateTimeZone.forTimeZone(c.getTimeZone())).getMillis());
                    } else {

                        c.setTimeInMillis(cloud.startMillis);
                    }


                    Calendar endcalendar = Calendar.getInstance(TimeZone.getTimeZone(cloud.timeZone));
                    endcalendar.setTimeInMillis(cloud.endMillis);
                    // The end date is read in the event's zone. When it falls after the month's
                    // last day, the end is clipped to 23:59 plus one second in the default zone.
                    // Example: an event running into July, rendered for June, ends at 23:59:01 on
                    // 30 June.
                    LocalDate mCalendar = new LocalDate(endcalendar);
                    LocalDate mdate = new LocalDate(newYear, newMonth, maxDay);
                    if (mCalendar.isAfter(mdate)) {
                        long monthend = new DateTime(newYear, newMonth, maxDay, 23, 59).getMillis() + 1000;
                        endcalendar.setTimeInMillis(monthend);
                    }
                    Log.e("title:" + cloud.title, new LocalDate(cloud.startMillis).toString());

                    Days.daysBetween(new LocalDate(cloud.endMillis), new LocalDate(cloud.startMillis));

                    // dayCount, allDay and pinned are copied onto the item after construction. For
                    // continuations, dayCount is the value computed when the continuation was
                    // built.
                    EventItem event = new EventItem(cloud.id, cloud.title, c, endcalendar, cloud.calendarName, cloud.recurrenceRule, cloud.reminder, cloud.description, cloud.location, cloud.color, cloud.attendees);
                    event.dayCount = cloud.dayCount;
                    event.allDay = cloud.allDay;
                    event.pinned = cloud.pinned;


                    complexMonthEventlist.add(event);
                    cloud = cloud.nextEvent;

                }

            }
        }

        return complexMonthEventlist;
    }

    /**
     * Opens MainActivity on the calendar tab with the tapped event and its on-screen rectangle.
     * The cast requires the item to be an EventItem, as those built by onMonthChange are.
     */
    @Override
    public void onEventClick(WeekViewEvent eventItem, RectF eventRect) {

        Intent mIntent = new Intent(mActivity, MainActivity.class);
        mIntent.putExtra("WeekViewEvent", (EventItem) eventItem);
        mIntent.putExtra("isFromCaller", true);
        mIntent.putExtra("TAB_TYPE", "TYPE_CALENDAR");
        mIntent.putExtra("RectF", eventRect);
        mActivity.startActivity(mIntent);
    }

    @Override
    public void onEventLongPress(WeekViewEvent eventItem, RectF eventRect) {

    }

    /**
     * Tapping an empty slot stores its date as "dd-MM-yyyy" in the two static slots used as start
     * and end dates elsewhere in this class. Any running MainActivity is finished and a new one is
     * started on the calendar tab with the tapped Calendar attached.
     */
    @Override
    public void onEmptyViewClicked(Calendar calendar) {

        Date date = calendar.getTime();
        DateTime dtv = new DateTime(date.getTime());
        AppConstants.selectedTitle = dtv.toString("dd-MM-yyyy");
        AppConstants.selectedLocation = dtv.toString("dd-MM-yyyy");

        if (MainActivity.mainActivity != null) {
            MainActivity.mainActivity.finish();
        }

        Intent i = new Intent(mActivity, MainActivity.class);
        i.putExtra("IgnoreBattery", true);
        i.putExtra("isFromCaller", true);
        i.putExtra("TAB_TYPE", "TYPE_CALENDAR");
        i.putExtra("weekview_emptyview_clicked", true);
        i.putExtra("calender", calendar);
        i.putExtra("ads", false);
        startActivity(i);
    }

    @Override
    public void onEmptyViewLongPress(Calendar calendar) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics instance is fetched again on every resume from the current host activity.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Both maps are cleared in place. Any view that was handed these same map instances (the month
     * pages, the calendar view) also sees them empty.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(AfterCallFragment.this);
        if (this.alleventlist != null && this.alleventlist.size() > 0) {
            this.alleventlist.clear();
        }
        if (this.montheventlist != null && this.montheventlist.size() > 0) {
            this.montheventlist.clear();
        }
        super.onDestroy();
    }

    /**
     * The shortDate flag has no effect; the same interpreter is set either way.
     */
    private void setupDateTimeInterpreter(final boolean shortDate) {
        mWeekView.setDateTimeInterpreter(new DayHourFormatter());

    }

    /**
     * Nested scrolling on the agenda list is only changed when the requested state differs from
     * the current one.
     */
    private void setExpandAndCollapseEnabled(boolean enabled) {
        if (mRvEvents.isNestedScrollingEnabled() != enabled) {
            ViewCompat.setNestedScrollingEnabled(mRvEvents, enabled);
        }
    }

    /**
     * Static helpers for any activity: make the status bar transparent, then adjust the content
     * views' window fitting.
     */
    public static void setTransparent(Activity activity) {
        transparentStatusBar(activity);
        setRootView(activity);
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to apply, and the
     * translucent-status flag is cleared so it does not override the colour. The navigation bar
     * gets a fixed light grey.
     */
    @TargetApi(19)
    private static void transparentStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().setNavigationBarColor(Color.parseColor("#f1f3f5"));
    }

    /**
     * Only direct children of the content frame are changed. Each child group stops fitting system
     * windows and clips drawing to its padding.
     */
    private static void setRootView(Activity activity) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(false);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }

    /**
     * Reverses the chain in place and returns the new head: A→B→C becomes C→B→A, and A.next
     * becomes null. null returns null.
     */
    public CalendarEvent reverse(CalendarEvent head) {
        CalendarEvent previous = null;
        CalendarEvent next;
        while (head != null) {
            // The next link is saved before it is overwritten; without that, the rest of the chain
            // would be lost after the first step.
            next = head.nextEvent;
            head.nextEvent = previous;
            previous = head;
            head = next;
        }
        return previous;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // mActivity is static, so detaching any instance clears it for every instance, and later
        // calls that dereference it would fail until the next attach.
        mActivity = null;
    }

    /**
     * Handles request code 200 from onCreateView. On grant, events are read from the provider,
     * ignoring both caches. Continuations are rebuilt, and the calendar is set up on the main
     * thread, where this callback runs. 10 ms later, lastdate and the calendar return to today and
     * the week view reloads. Unlike initData, the static cache is not written and clickViews is
     * not called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocalDate startrange = new LocalDate().minusYears(1);
                LocalDate endrange = new LocalDate().plusYears(1);
                alleventlist = CalendarEventHelper.loadEvents(mActivity);

                montheventlist = new HashMap<>();


                for (LocalDate key : alleventlist.keySet()) {

                    CalendarEvent cllpcloud = alleventlist.get(key);
                    while (cllpcloud != null) {
                        int j = cllpcloud.dayCount;
                        if (j > 1) {
                            LocalDate jmonthstart = key.plusMonths(1).withDayOfMonth(1);
                            LocalDate jend = new LocalDate(cllpcloud.endMillis);
                            while (jend.isAfter(jmonthstart)) {
                                if (montheventlist.containsKey(jmonthstart)) {

                                    int firstdayof = jmonthstart.dayOfMonth().withMinimumValue().dayOfWeek().get();
                                    if (firstdayof == 7) {
                                        firstdayof = 0;
                                    }
                                    int j1 = firstdayof + Days.daysBetween(jmonthstart, jend).getDays();

                                    CalendarEvent cloud = new CalendarEvent();
                                    cloud.title = cllpcloud.title;
                                    cloud.timeZone = cllpcloud.timeZone;
                                    cloud.allDay = cllpcloud.allDay;
                                    cloud.pinned = cllpcloud.pinned;
                                    cloud.endMillis = cllpcloud.endMillis;
                                    cloud.isContinuation = true;
                                    cloud.startMillis = cllpcloud.startMillis;
                                    cloud.dayCount = j1;
                                    cloud.id = cllpcloud.id;
                                    cloud.attendees = cllpcloud.attendees;

                                    cloud.nextEvent = montheventlist.get(jmonthstart);
                                    montheventlist.put(jmonthstart, cloud);

                                } else {
                                    int firstdayof = jmonthstart.dayOfMonth().withMinimumValue().dayOfWeek().get();
                                    if (firstdayof == 7) {
                                        firstdayof = 0;
                                    }
                                    int j1 = firstdayof + Days.daysBetween(jmonthstart, jend).getDays();
                                    CalendarEvent cloud = new CalendarEvent();
                                    cloud.title = cllpcloud.title;
                                    cloud.timeZone = cllpcloud.timeZone;
                                    cloud.allDay = cllpcloud.allDay;
                                    cloud.pinned = cllpcloud.pinned;
                                    cloud.endMillis = cllpcloud.endMillis;
                                    cloud.isContinuation = true;
                                    cloud.startMillis = cllpcloud.startMillis;
                                    cloud.dayCount = j1;
                                    cloud.id = cllpcloud.id;
                                    cloud.attendees = cllpcloud.attendees;
                                    montheventlist.put(jmonthstart, cloud);
                                }

                                Log.e("nextmonth", jmonthstart.toString());
                                Log.e("jdata" + key.toString() + "," + cllpcloud.dayCount, cllpcloud.title + "," + new LocalDate(cllpcloud.startMillis) + "," + new LocalDate(cllpcloud.endMillis));
                                jmonthstart = jmonthstart.plusMonths(1).withDayOfMonth(1);
                            }
                        }
                        cllpcloud = cllpcloud.nextEvent;
                    }
                }


                calendarView.setupCalendar(alleventlist, startrange, endrange);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastdate = new LocalDate();
                        calendarView.setCurrentmonth(new LocalDate());
                        WeekView weekView = mWeekView;
                        weekView.notifyDatasetChanged();
                        weekView.invalidate();
                    }
                }, 10);
            }
        }
    }

    /**
     * Called with a day's event chain head, or null for an empty day. With events, it lists the
     * whole chain in a bottom sheet, and tapping one restarts MainActivity on the events tab for
     * that id. It also rebinds the details panel's delete and edit buttons to act on the event
     * whose fields are in the static AppConstants slots. With no event, it opens MainActivity and
     * then an insert form for the date.
     */
    public void selectEventFromMonthPager(int year, final int month, final int day, final CalendarEvent eventCloud) {


        if (eventCloud != null) {
            // Only one sheet is kept: a previous sheet still showing is dismissed before a new one
            // is built.
            if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
                mBottomSheetDialog.dismiss();
            }
            mBottomSheetDialog = new BottomSheetDialog(mActivity);
            View bottomSheetLayout = getLayoutInflater().inflate(R.layout.dialog_event_info_bottom_sheet, null);
            mBottomSheetDialog.setOnShowListener(new BottomSheetShowListener());
            LinearLayout layoutCancel = (LinearLayout) bottomSheetLayout.findViewById(R.id.mLlCancel);
            LinearLayout layoutAdd = (LinearLayout) bottomSheetLayout.findViewById(R.id.mLlCreateEvent);
            RecyclerView rvEvents = (RecyclerView) bottomSheetLayout.findViewById(R.id.mRvEvents);
            ArrayList<CalendarEvent> events = new ArrayList<>();
            rvEvents.setLayoutManager(new LinearLayoutManager(mActivity));
            rvEvents.setHasFixedSize(true);
            events.add(eventCloud);
            CalendarEvent temp = eventCloud;
            // The chain is flattened in order into the list the sheet's adapter shows.
            while (temp.nextEvent != null) {
                events.add(temp.nextEvent);
                temp = temp.nextEvent;
            }
            EventAdapter eventAdapter = new EventAdapter(mActivity, events, new EventAdapter.OnEventClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    mBottomSheetDialog.dismiss();

                    CalendarEvent cloudEvent = events.get(position);
                    if (MainActivity.mainActivity != null) {
                        MainActivity.mainActivity.finish();
                    }
                    Intent intent = new Intent(mActivity, MainActivity.class).putExtra("TAB_TYPE", "TYPE_EVENTS");
                    intent.putExtra("isFromCaller", true);
                    // NEW_TASK with CLEAR_TASK replaces the whole existing task with the new
                    // MainActivity, which receives the event id and its calendar name.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("EVENT_ID", Long.parseLong(String.valueOf(cloudEvent.id)));
                    intent.putExtra("EVENT_ACCOUNT_NAME", cloudEvent.calendarName);
                    mActivity.startActivity(intent);

                }
            });

            rvEvents.setAdapter(eventAdapter);

            layoutCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUiUtils.disableViewBriefly(view);

                    mBottomSheetDialog.dismiss();
                }
            });
            layoutAdd.setOnClickListener(new EventAddClickListener(this, year, month, day));
            // The panel's delete removes the event whose id is in AppConstants.calLastId, which
            // the last row tap set. The panel closes 500 ms later whatever the outcome. Only a
            // delete count of exactly 1 cancels the notification and both alarms and schedules a
            // refresh; any other count shows an error toast.
            mImgDelete1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUiUtils.disableViewBriefly(v);
                    Bundle params = new Bundle();
                    params.putString("Button", "Delete SetEvent");
                    mFirebaseAnalytics.logEvent("CallerInfo", params);
                    CustomAlertDialog dialog = new CustomAlertDialog(mActivity);
                    dialog.setCancelable(true);
                    dialog.title = getString(R.string.alert);
                    dialog.iconResId = android.R.drawable.ic_dialog_alert;
                    dialog.message = mActivity.getResources().getString(R.string.delete_event_confirmation);
                    dialog.setPositiveButton(mActivity.getResources().getString(R.string.delete), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (closebtn.getVisibility() == View.VISIBLE) {
                                        closebtnClick();
                                    }
                                }
                            }, 500);
                            try {
                                if (TextUtils.isEmpty(String.valueOf(AppConstants.calLastId))) {
                                    dialog.dismiss();
                                    refreshData();
                                    Toast.makeText(mActivity, "Retry!", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                int debug_deleteEventResult = mActivity.getContentResolver().delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,
                                        Long.parseLong(String.valueOf((int) AppConstants.calLastId))), null, null);
                                if (debug_deleteEventResult == 1) {

                                    NotificationManager mNotificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                                    mNotificationManager.cancel((int) AppConstants.calLastId);
                                    Intent intent = new Intent(mActivity, EventReceiver.class);
                                    intent.setAction("com.caldania.agendaplanner.EventReceiver");
                                    intent.putExtra("EVENT_ID", Long.parseLong(String.valueOf((int) AppConstants.calLastId)));
                                    intent.putExtra("EVENT_ACCOUNT_NAME", AppConstants.selectedRepeat);
                                    intent.putExtra("EVENT_NOTIFY", "EVENT_NOTIFICATION_CANCEL");
                                    // A PendingIntent matches an existing one by request code and
                                    // by intent action and component, not extras. Rebuilding it
                                    // with the same id and action is what lets AlarmManager.cancel
                                    // find the alarm set earlier.
                                    PendingIntent mPendingIntent = PendingIntent.getBroadcast(mActivity, (int) AppConstants.calLastId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                    try {
                                        AlarmManager mAlarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
                                        mAlarmManager.cancel(mPendingIntent);
                                        // A second alarm is cancelled under the request code id *
                                        // 10, with the same intent.
                                        PendingIntent deletependingnotificationintent = PendingIntent.getBroadcast(mActivity, (int) AppConstants.calLastId * 10, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                        mAlarmManager.cancel(deletependingnotificationintent);
                                    } catch (Exception e) {
                                        Log.e(TAG, "AlarmManager update was not canceled. " + e.toString());
                                    }
                                    new Handler().postDelayed(() -> refreshData(), 300);

                                } else {
                                    Toast.makeText(mActivity, "Something went wrong!", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton(mActivity.getResources().getString(R.string.cancel), new BottomSheetDismissListener(dialog));
                    // If the window token is no longer valid, the dialog is not shown and the
                    // exception is dropped.
                    try {
                        dialog.show();
                    } catch (WindowManager.BadTokenException e) {

                    }

                }
            });
            // Restarts MainActivity on the calendar tab, then 500 ms later opens
            // CreateEventActivity in EDIT mode. The bundle is built from the static slots the row
            // tap filled. Note the mapping: title comes from lastSelectedDate, start and end dates
            // from selectedTitle and selectedLocation, location from selectedStartTime, and
            // description from selectedEndTime.
            mImgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUiUtils.disableViewBriefly(v);

                    if (MainActivity.mainActivity != null) {
                        MainActivity.mainActivity.finish();
                    }
                    startActivity(new Intent(mActivity, MainActivity.class).putExtra("TAB_TYPE", "TYPE_CALENDAR").putExtra("ads", false).putExtra("isFromCaller", true));

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(mActivity, CreateEventActivity.class);
                            AppConstants.pendingTitle = "TYPE_CALENDAR";
                            Bundle b = new Bundle();
                            b.putString("Button", "Event Edit");
                            mFirebaseAnalytics.logEvent("CallerInfo", b);
                            b.putString(AppConstants.calAccountKey, AppConstants.selectedRepeat);
                            b.putLong(AppConstants.calIdKey, AppConstants.calLastId);
                            b.putString(AppConstants.calTitleKey, AppConstants.lastSelectedDate);

                            b.putBoolean(AppConstants.calIsAllDayKey, AppConstants.isSelectionActive);
                            // All-day events send empty time strings. Otherwise "am"/"pm" are
                            // upper-cased, so "09:30am" is sent as "09:30AM".
                            if (AppConstants.isSelectionActive) {
                                String s = "";
                                b.putString(AppConstants.calStartTimeKey, s);
                                b.putString(AppConstants.calEndTimeKey, s);
                            } else {
                                b.putString(AppConstants.calStartTimeKey, AppConstants.selectedDescription.replace("am", "AM").replace("pm", "PM"));
                                b.putString(AppConstants.calEndTimeKey, AppConstants.selectedAccount.replace("am", "AM").replace("pm", "PM"));
                            }
                            b.putString(AppConstants.calStartDateKey, AppConstants.selectedTitle);
                            b.putString(AppConstants.calEndDateKey, AppConstants.selectedLocation);
                            Log.e("CAL_EDATE_VALUE", AppConstants.selectedLocation);
                            b.putString(AppConstants.calLocationKey, AppConstants.selectedStartTime);
                            b.putString(AppConstants.calDescriptionKey, AppConstants.selectedEndTime);
                            b.putString("EVENT_ACTION", "EDIT");
                            i.putExtras(b);
                            startActivity(i);


                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (closebtn.getVisibility() == View.VISIBLE) {
                                        closebtnClick();
                                    }
                                }
                            }, 200);

                        }
                    }, 500);
                }
            });

            mBottomSheetDialog.setContentView(bottomSheetLayout);
            // A finishing activity gets no sheet. If show throws, the sheet is dismissed.
            if (!mActivity.isFinishing()) {

                try {

                    if (mBottomSheetDialog.isShowing()) {
                        mBottomSheetDialog.dismiss();
                    }
                    mBottomSheetDialog.show();
                } catch (Exception e) {
                    mBottomSheetDialog.dismiss();
                }


            }

        } else {
            // An empty day gets the same date as start and end, in "dd-MM-yyyy" form, through the
            // shared static slots.
            LocalDate emptyDate = new LocalDate(year, month, day);

            AppConstants.selectedTitle = emptyDate.toString("dd-MM-yyyy");
            AppConstants.selectedLocation = emptyDate.toString("dd-MM-yyyy");

            if (MainActivity.mainActivity != null) {
                MainActivity.mainActivity.finish();
            }

            startActivity(new Intent(mActivity, MainActivity.class).putExtra("isFromCaller", true).putExtra("TAB_TYPE", "TYPE_CALENDAR").putExtra("ads", false));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The insert form gets blank fields and a zero id, so only the dates carry
                    // over, taken from the slots set above.
                    Intent i = new Intent(mActivity, CreateEventActivity.class);
                    AppConstants.pendingTitle = "TYPE_CALENDAR";
                    Bundle b = new Bundle();
                    b.putString("Button", "Event Edit");
                    mFirebaseAnalytics.logEvent("CallerInfo", b);
                    b.putString(AppConstants.calAccountKey, "");
                    b.putLong(AppConstants.calIdKey, 0);
                    b.putString(AppConstants.calTitleKey, "");
                    b.putBoolean(AppConstants.calIsAllDayKey, false);
                    b.putString(AppConstants.calStartTimeKey, "");
                    b.putString(AppConstants.calEndTimeKey, "");
                    b.putString(AppConstants.calStartDateKey, AppConstants.selectedTitle);
                    b.putString(AppConstants.calEndDateKey, AppConstants.selectedLocation);
                    b.putString(AppConstants.calLocationKey, "");
                    b.putString(AppConstants.calDescriptionKey, "");
                    b.putString("EVENT_ACTION", "INSERT");
                    i.putExtras(b);
                    startActivity(i);


                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (closebtn.getVisibility() == View.VISIBLE) {
                                closebtnClick();
                            }
                        }
                    }, 200);

                }
            }, 500);


        }


    }

    /**
     * Posting on the main thread delivers DateSelectedEvent synchronously to onEvent, which
     * inserts the selection rows before the pager is hidden and the agenda list is shown.
     */
    public void selectdateFromMonthPager(int year, int month, int day) {
        lastdate = new LocalDate(year, month, day);
        LocalDate todayy = new LocalDate();

        calendarView.setCurrentmonth(lastdate);
        EventBus.getDefault().post(new DateSelectedEvent(new LocalDate(year, month, day)));
        monthviewpager.setVisibility(View.GONE);
        mRvEvents.setVisibility(View.VISIBLE);
    }

    /**
     * One month page per Dialog2 item, each built from that item's month, year, days and first-day
     * index. The row height is fixed when the adapter is created from an EventsLoadedEvent.
     */
    public final class MonthPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<Dialog2> items;
        public int rowHeight;

        public MonthPagerAdapter(FragmentManager fragmentManager, ArrayList<Dialog2> items, int rowHeight) {
            super(fragmentManager);
            this.items = items;
            this.rowHeight = rowHeight;

        }

        @Override
        public final int getCount() {
            return items.size();
        }


        /**
         * If restoring saved page fragments throws IllegalStateException, the error is logged and
         * the pager carries on.
         */
        @Override
        public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
            try {
                super.restoreState(parcelable, classLoader);
            } catch (IllegalStateException e) {
                Log.e("PagerAdapter", "Fragment restoration failed", e);
            }
        }

        /**
         * Each page receives the current map instances, not copies. Returns null if building the
         * page throws CloneNotSupportedException.
         */
        @Override
        public final Fragment getItem(int position) {
            try {


                return MonthViewFragment.newInstance(true,
                        items.get(position).month, items.get(position).year, items.get(position).days,
                        items.get(position).firstDayIndex, alleventlist, rowHeight, montheventlist);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }

        }
    }

    /**
     * Reads the outer eventalllist live on every call, so replacing that field changes what the
     * list shows after the next notify. Row types seen here: 0 event, 1 month header, 2 and 1000
     * no-plan layouts, 3 range, 100 and 200 spacers. getItemViewType adds derived types 5, 6 and 7
     * for spacing.
     */
    public final class EventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
        /**
         * Fixed when the adapter is created, so "today" does not roll over at midnight while the
         * list lives.
         */
        public LocalDate today = new LocalDate();

        public ArrayList<AgendaItem> getEvents() {
            return eventalllist;
        }

        /**
         * The no-position overload delegates with position 0, so the header type is chosen from
         * the first row.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return onCreateHeaderViewHolder(parent, 0);
        }

        /**
         * Type 2 rows, and type 0 rows dated today, use the today header. Month headers, ranges
         * and spacers get an empty header. Everything else gets the regular day header.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
            View itemView;

            if (eventalllist.get(position).type == 2) {
                itemView = LayoutInflater.from(mActivity).inflate(R.layout.todayheader, parent, false);
                return new SpaceViewHolder(itemView);
            } else if (eventalllist.get(position).type == 0 && (eventalllist.get(position).date).equals(today)) {
                itemView = LayoutInflater.from(mActivity).inflate(R.layout.todayheader, parent, false);
                return new OptionViewHolder(itemView);
            } else if (eventalllist.get(position).type == 1 || eventalllist.get(position).type == 3 || eventalllist.get(position).type == 100 || eventalllist.get(position).type == 200) {
                itemView = LayoutInflater.from(mActivity).inflate(R.layout.empty, parent, false);
                return new TitleViewHolder(itemView);
            }

            itemView = LayoutInflater.from(mActivity).inflate(R.layout.headerview, parent, false);
            return new FooterViewHolder(itemView);
        }

        @Override
        public final void onBindHeaderViewHolder(RecyclerView.ViewHolder vh, int position) {


            // Only event, type-2 and click rows get a weekday and day-number label. The holder's
            // tag records the position it was bound for.
            if (eventalllist.get(position).type == 0 || eventalllist.get(position).type == 2 || eventalllist.get(position).type == 1000) {
                TextView dayname = (TextView) vh.itemView.findViewById(R.id.textView9);
                TextView daynumber = (TextView) vh.itemView.findViewById(R.id.textView10);

                // getDayOfWeek() - 1 indexes var, so Monday (1) shows "MON" and Sunday (7) shows
                // "SUN".
                dayname.setText(var[eventalllist.get(position).date.getDayOfWeek() - 1]);
                daynumber.setText("" + eventalllist.get(position).date.getDayOfMonth());

                vh.itemView.setTag(position);
            }

        }

        /**
         * Month headers, ranges and spacers return their own position, so each gets a separate
         * header. Other rows join day, month and year digits without separators, so rows of the
         * same date share one sticky header. Example: 5 December 2024 gives "5" + "12" + "2024",
         * that is 5122024.
         */
        @Override
        public final long getHeaderId(int position) {
            if (eventalllist.get(position).type == 1) {
                return position;
            } else if (eventalllist.get(position).type == 3) {
                return position;
            } else if (eventalllist.get(position).type == 100) {
                return position;
            } else if (eventalllist.get(position).type == 200) {
                return position;
            }
            LocalDate date = eventalllist.get(position).date;
            StringBuilder builder = new StringBuilder();
            builder.append("");
            builder.append(date.getDayOfMonth());
            builder.append(date.getMonthOfYear());
            builder.append(date.getYear());
            long I = Long.parseLong(builder.toString());
            return I;
        }

        /**
         * Type 5 marks an event that shares its header with the row above, that is, a later event
         * on the same day, and gets the tighter layout. A range right after a month header becomes
         * 7; a range followed by a month header or event becomes 6. Positions 0 and 1 never get 5
         * or 7.
         */
        @Override
        public int getItemViewType(int position) {
            if (position > 1 && eventalllist.get(position).type == 0 && getHeaderId(position) == getHeaderId(position - 1)) {
                return 5;
            } else if (position > 1 && eventalllist.get(position).type == 3 && eventalllist.get(position - 1).type == 1) {
                return 7;
            } else if (position + 1 < eventalllist.size() && eventalllist.get(position).type == 3 && (eventalllist.get(position + 1).type == 1 || eventalllist.get(position + 1).type == 0)) {
                return 6;
            }

            return eventalllist.get(position).type;
        }

        /**
         * Types 5, 6 and 7 reuse the event and range holders with different spacing layouts. Any
         * type not listed falls through to the plain range layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            if (viewType == 0) {
                itemView = LayoutInflater.from(mActivity).inflate(R.layout.view_item, parent, false);
                return new EventViewHolder(itemView);
            } else if (viewType == 5) {
                itemView = LayoutInflater.from(mActivity).inflate(R.layout.viewitemlessspace, parent, false);
                return new EventViewHolder(itemView);
            } else if (viewType == 100) {
                itemView = LayoutInflater.from(mActivity).inflate(R.layout.extraspace, parent, false);
                return new ContactViewHolder(itemView);
            } else if (viewType == 200) {
                itemView = LayoutInflater.from(mActivity).inflate(R.layout.liitlespace, parent, false);
                return new ButtonViewHolder(itemView);
            } else if (viewType == 1) {
                itemView = LayoutInflater.from(mActivity).inflate(R.layout.viewlast, parent, false);
                return new MonthHeaderViewHolder(itemView);
            } else if (viewType == 2) {
                itemView = LayoutInflater.from(mActivity).inflate(R.layout.noplanlay, parent, false);
                return new NoPlanViewHolder(itemView);
            } else if (viewType == 1000) {
                itemView = LayoutInflater.from(mActivity).inflate(R.layout.noplanlittlespace, parent, false);
                return new NoPlanViewHolder(itemView);
            } else if (viewType == 6) {
                itemView = LayoutInflater.from(mActivity).inflate(R.layout.rangelayextrabottomspace, parent, false);
                return new RangeViewHolder(itemView);
            } else if (viewType == 7) {
                itemView = LayoutInflater.from(mActivity).inflate(R.layout.rangelayextratopspace, parent, false);
                return new RangeViewHolder(itemView);
            }
            itemView = LayoutInflater.from(mActivity).inflate(R.layout.rangelay, parent, false);
            return new RangeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The derived view type decides what is bound. Spacer and no-plan types bind nothing.
            int typeDay = getItemViewType(position);
            if (typeDay == 0 || typeDay == 5) {
                EventViewHolder h = (EventViewHolder) holder;
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(mActivity.getResources().getDimensionPixelSize(R.dimen.event_view_corner));
                gd.setColor(eventalllist.get(position).colorValue);
                h.eventItemLayout.setBackground(gd);

                h.titleText.setText(eventalllist.get(position).kind);

                // A row's event is found by walking that date's chain for the first event whose
                // title is a prefix of the row text. If none matches, the NullPointerException is
                // caught and the delete icon keeps the visibility the recycled holder last had.
                CalendarEvent clfevent = alleventlist.get(eventalllist.get(position).date);
                String firstname = eventalllist.get(position).kind;
                while (clfevent != null && !firstname.startsWith(clfevent.title)) {
                    clfevent = clfevent.nextEvent;
                }
                try {
                    // Events from calendars named with "Holidays" never show a delete icon.
                    if (!clfevent.calendarName.contains("Holidays")) {

                        h.deleteImage.setVisibility(View.VISIBLE);

                    } else {
                        h.deleteImage.setVisibility(View.GONE);

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // The timeline marker stays only on the last event of today
                if (position + 1 < eventalllist.size()) {
                    // The timeline circle and line stay only on the last event row of today. A
                    // following today row hides them, but not when that following row is a
                    // type-100 or type-200 spacer.
                    if (eventalllist.get(position).date.equals(today)) {

                        if ((eventalllist.get(position + 1)).date.equals(today) && eventalllist.get(position + 1).type != 100 && eventalllist.get(position + 1).type != 200) {
                            h.circleView.setVisibility(View.GONE);
                            h.lineView.setVisibility(View.GONE);
                        }
                    } else {
                        h.circleView.setVisibility(View.GONE);
                        h.lineView.setVisibility(View.GONE);
                    }

                } else {
                    h.circleView.setVisibility(View.GONE);
                    h.lineView.setVisibility(View.GONE);
                }

            } else if (typeDay == 1) {
                MonthHeaderViewHolder h = (MonthHeaderViewHolder) holder;
                // The month header is formatted in the language stored under "selected_language",
                // defaulting to "en".
                String language = SharedPreferenceUtils.getInstance(mActivity).getString("selected_language", "en");

                h.monthText.setText(eventalllist.get(position).date.toString("MMMM YYYY", new Locale(language)));
            } else if (typeDay == 2) {

            } else if (typeDay == 100) {

            } else if (typeDay == 200) {
            } else if (typeDay == 1000) {

            } else {
                RangeViewHolder h = (RangeViewHolder) holder;
                // Range rows show their text with every "tojigs" substring removed.
                h.rangeText.setText(eventalllist.get(position).kind.replaceAll("tojigs", ""));

            }

        }


        @Override
        public int getItemCount() {
            return eventalllist.size();
        }

        public final class NoPlanViewHolder extends RecyclerView.ViewHolder {


            public NoPlanViewHolder(View itemView) {
                super(itemView);

                TextView weatherText = (TextView) itemView.findViewById(R.id.view_noplan_textview);

            }
        }

        public final class MonthHeaderViewHolder extends RecyclerView.ViewHolder {

            public TextView monthText;

            public MonthHeaderViewHolder(View itemView) {
                super(itemView);


                monthText = (TextView) itemView.findViewById(R.id.textView11);
            }
        }

        public final class RangeViewHolder extends RecyclerView.ViewHolder {

            public TextView rangeText;

            public RangeViewHolder(View itemView) {
                super(itemView);


                rangeText = (TextView) itemView.findViewById(R.id.view_range_textview);
            }
        }

        /**
         * Listeners are attached once per holder. They read getAdapterPosition() at click time, so
         * a recycled holder acts on the row it currently shows.
         */
        public final class EventViewHolder extends RecyclerView.ViewHolder {

            public RelativeLayout eventItemLayout;
            public TextView titleText;
            public ImageView deleteImage;
            public View circleView, lineView;

            public EventViewHolder(View itemView) {
                super(itemView);

                eventItemLayout = (RelativeLayout) itemView.findViewById(R.id.mRlEventItem);
                deleteImage = (ImageView) itemView.findViewById(R.id.mImgDelete);
                // Confirmed deletes locate the row's event by date and title prefix and delete it
                // by id through the calendar provider. On a count of 1, both notification ids (id
                // and id * 10) and both alarms are cancelled, and a refresh follows after 300 ms.
                // When no event matches, the dialog closes, data refreshes and a retry toast
                // shows.
                deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUiUtils.disableViewBriefly(v);
                        Bundle params = new Bundle();
                        params.putString("Button", "Delete SetEvent");
                        mFirebaseAnalytics.logEvent("CallerInfo", params);
                        CustomAlertDialog dialog = new CustomAlertDialog(mActivity);
                        dialog.setCancelable(true);
                        dialog.title = getString(R.string.alert);
                        dialog.iconResId = android.R.drawable.ic_dialog_alert;
                        dialog.message = mActivity.getResources().getString(R.string.delete_event_confirmation);
                        dialog.setPositiveButton(mActivity.getResources().getString(R.string.delete), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {

                                    CalendarEvent clfevent = alleventlist.get(eventalllist.get(getAdapterPosition()).date);
                                    String firstname = eventalllist.get(getAdapterPosition()).kind;
                                    while (clfevent != null && !firstname.startsWith(clfevent.title)) {
                                        clfevent = clfevent.nextEvent;
                                    }

                                    if (clfevent == null) {

                                        dialog.dismiss();
                                        refreshData();
                                        Toast.makeText(mActivity, "Retry!", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    int debug_deleteEventResult = mActivity.getContentResolver().delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,
                                            Long.parseLong(String.valueOf(clfevent.id))), null, null);
                                    if (debug_deleteEventResult == 1) {
                                        NotificationManager mNotificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                                        mNotificationManager.cancel(clfevent.id);
                                        mNotificationManager.cancel(clfevent.id * 10);
                                        Intent intent = new Intent(mActivity, EventReceiver.class);
                                        intent.setAction("com.caldania.agendaplanner.EventReceiver");
                                        intent.putExtra("EVENT_ID", Long.parseLong(String.valueOf(clfevent.id)));
                                        intent.putExtra("EVENT_ACCOUNT_NAME", clfevent.calendarName);
                                        intent.putExtra("EVENT_NOTIFY", "EVENT_NOTIFICATION_CANCEL");
                                        PendingIntent mPendingIntent = PendingIntent.getBroadcast(mActivity, clfevent.id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                        try {
                                            AlarmManager mAlarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
                                            mAlarmManager.cancel(mPendingIntent);
                                            PendingIntent pendingreminderintent = PendingIntent.getBroadcast(mActivity, clfevent.id * 10, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                            mAlarmManager.cancel(pendingreminderintent);
                                        } catch (Exception e) {
                                            Log.e(TAG, "AlarmManager update was not canceled. " + e.toString());
                                        }
                                        new Handler().postDelayed(() -> refreshData(), 300);

                                    } else {
                                        Toast.makeText(mActivity, "Something went wrong!", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton(mActivity.getResources().getString(R.string.cancel), new DialogDismissListener(dialog));
                        try {
                            dialog.show();
                        } catch (WindowManager.BadTokenException e) {

                        }

                    }
                });


                titleText = (TextView) itemView.findViewById(R.id.view_item_textview);
                // Opens the details panel for the tapped row. It rebinds the panel's delete and
                // edit buttons to this row, resolves the row's event and stores its fields in the
                // static slots the edit form reads. It then fills every detail view and animates
                // an overlay from the row's title to full screen.
                titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        ActivityUiUtils.disableViewBriefly(v);
                        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mActivity);
                        View bottomSheetLayout = getLayoutInflater().inflate(R.layout.dialog_event_info_bottom_sheet, null);
                        mBottomSheetDialog.setOnShowListener(new DialogShowListener());
                        LinearLayout layoutCancel = (LinearLayout) bottomSheetLayout.findViewById(R.id.mLlCancel);
                        LinearLayout layoutAdd = (LinearLayout) bottomSheetLayout.findViewById(R.id.mLlCreateEvent);
                        RecyclerView rvEvents = (RecyclerView) bottomSheetLayout.findViewById(R.id.mRvEvents);
                        ArrayList<CalendarEvent> events = new ArrayList<>();
                        rvEvents.setLayoutManager(new LinearLayoutManager(mActivity));
                        rvEvents.setHasFixedSize(true);
                        ArrayList<CalendarEvent> eventList = new ArrayList<>();
                        layoutCancel.setOnClickListener(new DialogCancelClickListener(mBottomSheetDialog));
                        layoutAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUiUtils.disableViewBriefly(v);
                                mBottomSheetDialog.dismiss();
                                Bundle params = new Bundle();
                                params.putString("Button", "Event Add");
                                mFirebaseAnalytics.logEvent("CallerInfo", params);
                                if (MainActivity.mainActivity != null) {
                                    MainActivity.mainActivity.finish();
                                }

                                startActivity(new Intent(mActivity, MainActivity.class).putExtra("isFromCaller", true).putExtra("TAB_TYPE", "TYPE_CALENDAR").putExtra("ads", false));

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(mActivity, CreateEventActivity.class));
                                        AppConstants.pendingTitle = "TYPE_EVENTS";
                                    }
                                }, 200);
                            }
                        });
                        // Rebinding on every row tap means the panel's delete always acts on the
                        // row opened last, read through this holder's position at click time.
                        mImgDelete1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUiUtils.disableViewBriefly(v);
                                Bundle params = new Bundle();
                                params.putString("Button", "Delete SetEvent");
                                mFirebaseAnalytics.logEvent("CallerInfo", params);
                                CustomAlertDialog dialog = new CustomAlertDialog(mActivity);
                                dialog.setCancelable(true);
                                dialog.title = getString(R.string.alert);
                                dialog.iconResId = android.R.drawable.ic_dialog_alert;
                                dialog.message = mActivity.getResources().getString(R.string.delete_event_confirmation);
                                dialog.setPositiveButton(mActivity.getResources().getString(R.string.delete), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The panel closes 500 ms after confirming, whatever
                                        // happens with the delete.
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (closebtn.getVisibility() == View.VISIBLE) {
                                                    closebtnClick();
                                                }
                                            }
                                        }, 500);
                                        try {


                                            CalendarEvent clfevent = alleventlist.get(eventalllist.get(getAdapterPosition()).date);
                                            String firstname = eventalllist.get(getAdapterPosition()).kind;
                                            while (clfevent != null && !firstname.startsWith(clfevent.title)) {
                                                clfevent = clfevent.nextEvent;
                                            }

                                            if (TextUtils.isEmpty(String.valueOf(clfevent.id))) {
                                                dialog.dismiss();
                                                refreshData();
                                                Toast.makeText(mActivity, "Retry!", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            int debug_deleteEventResult = mActivity.getContentResolver().delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,
                                                    Long.parseLong(String.valueOf(clfevent.id))), null, null);
                                            if (debug_deleteEventResult == 1) {

                                                NotificationManager mNotificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                                                mNotificationManager.cancel(clfevent.id);
                                                mNotificationManager.cancel(clfevent.id * 10);

                                                Intent intent = new Intent(mActivity, EventReceiver.class);
                                                intent.setAction("com.caldania.agendaplanner.EventReceiver");
                                                intent.putExtra("EVENT_ID", Long.parseLong(String.valueOf(clfevent.id)));
                                                intent.putExtra("EVENT_ACCOUNT_NAME", clfevent.calendarName);
                                                intent.putExtra("EVENT_NOTIFY", "EVENT_NOTIFICATION_CANCEL");
                                                PendingIntent mPendingIntent = PendingIntent.getBroadcast(mActivity, clfevent.id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                                try {
                                                    AlarmManager mAlarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
                                                    mAlarmManager.cancel(mPendingIntent);
                                                    PendingIntent pendingreminderintent = PendingIntent.getBroadcast(mActivity, clfevent.id * 10, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                                    mAlarmManager.cancel(pendingreminderintent);
                                                } catch (Exception e) {
                                                    Log.e(TAG, "AlarmManager update was not canceled. " + e.toString());
                                                }
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        refreshData();
                                                    }
                                                }, 300);

                                            } else {
                                                Toast.makeText(mActivity, "Something went wrong!", Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setNegativeButton(mActivity.getResources().getString(R.string.cancel), new NestedDismissClickListener(dialog));

                                try {
                                    dialog.show();
                                } catch (WindowManager.BadTokenException e) {

                                }


                            }
                        });
                        // Same edit flow as the month-pager variant, except the pending tab is
                        // "TYPE_EVENTS" instead of "TYPE_CALENDAR".
                        mImgEdit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUiUtils.disableViewBriefly(v);

                                if (MainActivity.mainActivity != null) {
                                    MainActivity.mainActivity.finish();
                                }
                                startActivity(new Intent(mActivity, MainActivity.class).putExtra("TAB_TYPE", "TYPE_CALENDAR").putExtra("ads", false).putExtra("isFromCaller", true));

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent i = new Intent(mActivity, CreateEventActivity.class);
                                        AppConstants.pendingTitle = "TYPE_EVENTS";
                                        Bundle b = new Bundle();
                                        b.putString("Button", "Event Edit");
                                        mFirebaseAnalytics.logEvent("CallerInfo", b);
                                        b.putString(AppConstants.calAccountKey, AppConstants.selectedRepeat);
                                        b.putLong(AppConstants.calIdKey, AppConstants.calLastId);
                                        b.putString(AppConstants.calTitleKey, AppConstants.lastSelectedDate);
                                        b.putBoolean(AppConstants.calIsAllDayKey, AppConstants.isSelectionActive);
                                        if (AppConstants.isSelectionActive) {
                                            String s = "";
                                            b.putString(AppConstants.calStartTimeKey, s);
                                            b.putString(AppConstants.calEndTimeKey, s);
                                        } else {
                                            b.putString(AppConstants.calStartTimeKey, AppConstants.selectedDescription.replace("am", "AM").replace("pm", "PM"));
                                            b.putString(AppConstants.calEndTimeKey, AppConstants.selectedAccount.replace("am", "AM").replace("pm", "PM"));
                                        }
                                        b.putString(AppConstants.calStartDateKey, AppConstants.selectedTitle);
                                        b.putString(AppConstants.calEndDateKey, AppConstants.selectedLocation);
                                        Log.e("CAL_EDATE_VALUE", AppConstants.selectedLocation);
                                        b.putString(AppConstants.calLocationKey, AppConstants.selectedStartTime);
                                        b.putString(AppConstants.calDescriptionKey, AppConstants.selectedEndTime);
                                        b.putString("EVENT_ACTION", "EDIT");
                                        i.putExtras(b);
                                        startActivity(i);

                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (closebtn.getVisibility() == View.VISIBLE) {
                                                    closebtnClick();
                                                }
                                            }
                                        }, 200);

                                    }
                                }, 500);
                            }
                        });

                        // Unlike the other lookups, this walk stops at the chain's last node. If
                        // no title is a prefix of the row text, the day's last event is used, and
                        // null only occurs when the date has no events.
                        CalendarEvent clfevent = alleventlist.get(eventalllist.get(getAdapterPosition()).date);
                        String firstname = eventalllist.get(getAdapterPosition()).kind;
                        while (clfevent != null && clfevent.nextEvent != null && !firstname.startsWith(clfevent.title)) {

                            clfevent = clfevent.nextEvent;
                        }

                        if (clfevent == null) {
                            refreshData();
                            Toast.makeText(mActivity, "Retry!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The static slots carry this event to the edit and delete handlers:
                        // calendar name, id, title, location, all-day flag and description, stored
                        // under unrelated slot names.
                        AppConstants.selectedRepeat = clfevent.calendarName;
                        AppConstants.calLastId = clfevent.id;
                        AppConstants.lastSelectedDate = clfevent.title;

                        eventnametextview.setText(clfevent.title);
                        AppConstants.selectedStartTime = clfevent.location;
                        AppConstants.isSelectionActive = clfevent.allDay;
                        // A missing location shows "-". The location click handler skips opening a
                        // map for that placeholder.
                        mTvLocation.setText(TextUtils.isEmpty(clfevent.location) ? "-" : clfevent.location);
                        mTvReminderText.setText(String.valueOf(clfevent.reminder));

                        AppConstants.selectedEndTime = clfevent.description;
                        if (TextUtils.isEmpty(clfevent.description)) {
                            mTvDescription.setText("-");
                        } else {
                            String searchString = "-::~:~:";
                            // When the marker string occurs in the description, only the text
                            // before it is shown as the description.
                            int lastIndex = clfevent.description.indexOf(searchString);
                            String desText = "";
                            String contactText = "";
                            if (lastIndex != -1) {
                                desText = clfevent.description.substring(0, lastIndex);
                                mTvDescription.setText(desText.trim());
                            }

                            // Extract the meeting link from the generated conference block of the description
                            Pattern pattern1 = Pattern.compile("(-::~:~::~)(:~)+(:~::~:~::-)\\s*(.+?)\\s*Learn more", Pattern.DOTALL);
                            // Group 4 is the trimmed text between the marker run and "Learn more".
                            // When it contains "https", the link is kept from the first "https"
                            // onward. Otherwise the meet row hides and the full description
                            // replaces the shortened one.
                            Matcher m1 = pattern1.matcher(clfevent.description);
                            if (m1.find() && m1.group(4).contains("https")) {
                                meetLink = m1.group(4).substring(m1.group(4).indexOf("https"));
                                mRlMeet.setVisibility(View.VISIBLE);
                            } else {
                                mRlMeet.setVisibility(View.GONE);
                                mTvDescription.setText(clfevent.description);
                            }

                            String stringtofind = "Or dial: ";
                            String stringtofind1 = "#";
                            // The dial text is taken from after "Or dial: " up to the first "#",
                            // and only when that label comes before the "#". For "Or dial: ABC
                            // 123#" the contact row shows "ABC 123#", with the "#" added back.
                            int indexofstring = clfevent.description.indexOf(stringtofind);
                            int indexofstring2 = clfevent.description.indexOf(stringtofind1);

                            if (indexofstring != -1 && indexofstring2 != -1 && indexofstring < indexofstring2) {
                                contactText = clfevent.description.substring((indexofstring + stringtofind.length()), indexofstring2).trim();
                                mRlContact.setVisibility(View.VISIBLE);
                                mTvContacts.setText(contactText + "#");
                            } else {
                                mRlContact.setVisibility(View.GONE);
                            }
                        }

                        // The adapter receives the event's own attendee list. The attendee section
                        // shows only when that list is non-empty.
                        attendeeInfoArrayList = clfevent.attendees;
                        attendeeItemListAdapter.setAttendees(attendeeInfoArrayList);
                        attendeeItemListAdapter.notifyDataSetChanged();

                        if (attendeeInfoArrayList.size() > 0) {
                            mImgAttendee.setVisibility(View.VISIBLE);
                            mRvAttendee.setVisibility(View.VISIBLE);
                            mRlAttendee.setVisibility(View.VISIBLE);
                        } else {
                            mImgAttendee.setVisibility(View.GONE);
                            mRvAttendee.setVisibility(View.GONE);
                            mRlAttendee.setVisibility(View.GONE);
                        }
                        // Multi-day events show dates only. The end is the start date in the
                        // event's zone plus dayCount - 1 days. Example: start Monday 3 June 2024
                        // with dayCount 3 ends Wednesday 5 June, shown as "Mon, 3 Jun - Wed, 5
                        // Jun". The year is added only when the start year differs from the
                        // current year.
                        if (clfevent.dayCount > 1) {
                            LocalDate eventstartdateobject = new LocalDate(clfevent.startMillis, DateTimeZone.forID(clfevent.timeZone));
                            LocalDate todaydata = new LocalDate();


                            LocalDate eventenddateobject = eventstartdateobject.plusDays(clfevent.dayCount - 1);

                            if (eventstartdateobject.getYear() == todaydata.getYear()) {
                                StringBuilder datetime = new StringBuilder();
                                datetime.append(daysList[eventstartdateobject.getDayOfWeek()]).append(", ").append(eventstartdateobject.toString("d MMM"));
                                datetime.append(" - ");

                                datetime.append(daysList[eventenddateobject.getDayOfWeek()]).append(", ").append(eventenddateobject.toString("d MMM"));
                                String dateString = datetime.toString();
                                eventrangetextview.setText(dateString);
                                mTvStartDate.setText(daysList[eventstartdateobject.getDayOfWeek()] + ", " + eventstartdateobject.toString("d MMM"));
                                mTvEndDate.setText(daysList[eventenddateobject.getDayOfWeek()] + ", " + eventenddateobject.toString("d MMM"));

                                mTvStartTime.setVisibility(View.GONE);
                                mTvEndTime.setVisibility(View.GONE);
                                canShowEventTimeInInfo = false;
                            } else {
                                StringBuilder datetime = new StringBuilder();
                                datetime.append(daysList[eventstartdateobject.getDayOfWeek()]).append(", ").append(eventstartdateobject.toString("d MMM, YYYY"));
                                datetime.append(" - ");

                                datetime.append(daysList[eventenddateobject.getDayOfWeek()]).append(", ").append(eventenddateobject.toString("d MMM, YYYY"));
                                String dateString = datetime.toString();
                                eventrangetextview.setText(dateString);
                                mTvStartDate.setText(daysList[eventstartdateobject.getDayOfWeek()] + ", " + eventstartdateobject.toString("d MMM, YYYY"));
                                mTvEndDate.setText(daysList[eventenddateobject.getDayOfWeek()] + ", " + eventenddateobject.toString("d MMM, YYYY"));

                                mTvStartTime.setVisibility(View.GONE);
                                mTvEndTime.setVisibility(View.GONE);
                                canShowEventTimeInInfo = false;
                            }

                            // The edit form receives start and end dates as "dd-MM-yyyy" and times
                            // as "hh:mma" strings, all read in the event's zone.
                            AppConstants.selectedTitle = eventstartdateobject.toString("dd-MM-yyyy");
                            AppConstants.selectedLocation = eventenddateobject.toString("dd-MM-yyyy");

                            DateTime ev_sdatetime = new DateTime(clfevent.startMillis, DateTimeZone.forID(clfevent.timeZone));

                            DateTime ev_edatetime = new DateTime(clfevent.endMillis, DateTimeZone.forID(clfevent.timeZone));

                            AppConstants.selectedDescription = ev_sdatetime.toString("hh:mma");
                            AppConstants.selectedAccount = ev_edatetime.toString("hh:mma");

                        } else {
                            if (!clfevent.allDay) {
                                // Timed single-day events show start and end in the event's zone,
                                // as "day, date · time" on each side whether or not both times
                                // share AM or PM. Example: 9:00 to 10:30 on Tuesday 4 June reads
                                // "Tue, 4 Jun · 9:00 AM - Tue, 4 Jun · 10:30 AM".
                                DateTime ev_sdatetime = new DateTime(clfevent.startMillis, DateTimeZone.forID(clfevent.timeZone));

                                DateTime ev_edatetime = new DateTime(clfevent.endMillis, DateTimeZone.forID(clfevent.timeZone));
                                String morning = ev_sdatetime.toString("a");
                                String morning1 = ev_edatetime.toString("a");

                                if (morning.equals(morning1)) {
                                    StringBuilder datetime = new StringBuilder();
                                    datetime.append(daysList[ev_sdatetime.getDayOfWeek()]).append(", ").append(ev_sdatetime.toString("d MMM"));
                                    datetime.append(" · ");
                                    datetime.append((ev_sdatetime.toString("h:mm a")));

                                    datetime.append(" - ");
                                    datetime.append(daysList[ev_edatetime.getDayOfWeek()]).append(", ").append(ev_edatetime.toString("d MMM"));
                                    datetime.append(" · ");
                                    datetime.append(ev_edatetime.toString("h:mm a"));

                                    String dateString = datetime.toString();
                                    eventrangetextview.setText(dateString);
                                    mTvStartDate.setText(daysList[ev_sdatetime.getDayOfWeek()] + ", " + ev_sdatetime.toString("d MMM"));
                                    mTvEndDate.setText(daysList[ev_edatetime.getDayOfWeek()] + ", " + ev_edatetime.toString("d MMM"));
                                    mTvStartTime.setText(ev_sdatetime.toString("h:mm a"));
                                    mTvEndTime.setText(ev_edatetime.toString("h:mm a"));
                                    canShowEventTimeInInfo = true;
                                } else {
                                    StringBuilder datetime = new StringBuilder();
                                    datetime.append(daysList[ev_sdatetime.getDayOfWeek()]).append(", ").append(ev_sdatetime.toString("d MMM"));
                                    datetime.append(" · ");
                                    datetime.append((ev_sdatetime.toString("h:mm a")));

                                    datetime.append(" - ");

                                    datetime.append(daysList[ev_edatetime.getDayOfWeek()]).append(", ").append(ev_edatetime.toString("d MMM"));
                                    datetime.append(" · ");
                                    datetime.append(ev_edatetime.toString("h:mm a"));

                                    String dateString = datetime.toString();
                                    eventrangetextview.setText(dateString);
                                    mTvStartDate.setText(daysList[ev_sdatetime.getDayOfWeek()] + ", " + ev_sdatetime.toString("d MMM"));
                                    mTvEndDate.setText(daysList[ev_edatetime.getDayOfWeek()] + ", " + ev_edatetime.toString("d MMM"));
                                    mTvStartTime.setText(ev_sdatetime.toString("h:mm a"));
                                    mTvEndTime.setText(ev_edatetime.toString("h:mm a"));
                                    canShowEventTimeInInfo = true;
                                }

                                AppConstants.selectedTitle = ev_sdatetime.toString("dd-MM-yyyy");
                                AppConstants.selectedLocation = ev_edatetime.toString("dd-MM-yyyy");

                                AppConstants.selectedDescription = ev_sdatetime.toString("hh:mma");
                                AppConstants.selectedAccount = ev_edatetime.toString("hh:mma");

                            } else {
                                // All-day events show one date, read in the default zone rather
                                // than the event's zone. The year is added only outside the
                                // current year, and the time views stay hidden.
                                LocalDate eventdateobject = new LocalDate(clfevent.startMillis);
                                LocalDate todaydata = new LocalDate();
                                if (eventdateobject.getYear() == todaydata.getYear()) {
                                    String eventdatestring = daysList[eventdateobject.getDayOfWeek()] + ", " + eventdateobject.toString("d MMM");

                                    eventrangetextview.setText(eventdatestring);
                                    mTvStartDate.setText(eventdatestring);
                                    mTvEndDate.setText(eventdatestring);
                                    mTvStartTime.setVisibility(View.GONE);
                                    mTvEndTime.setVisibility(View.GONE);
                                    canShowEventTimeInInfo = false;
                                } else {
                                    String eventdatestring = daysList[eventdateobject.getDayOfWeek()] + ", " + eventdateobject.toString("d MMM, YYYY");

                                    eventrangetextview.setText(eventdatestring);
                                    mTvStartDate.setText(eventdatestring);
                                    mTvEndDate.setText(eventdatestring);
                                    mTvStartTime.setVisibility(View.GONE);
                                    mTvEndTime.setVisibility(View.GONE);
                                    canShowEventTimeInInfo = false;
                                }

                                AppConstants.selectedTitle = eventdateobject.toString("dd-MM-yyyy");
                                AppConstants.selectedLocation = eventdateobject.toString("dd-MM-yyyy");

                                AppConstants.selectedDescription = eventdateobject.toString("hh:mma");
                                AppConstants.selectedAccount = eventdateobject.toString("hh:mma");


                            }

                        }
                        // The calendar's name is shown in holidaytextview. The same name decides
                        // below whether edit and delete are offered.
                        holidaytextview.setText(clfevent.calendarName);
                        String durationvalues = "-";
                        // An empty rule shows "-". If parsing throws, mTvRepeats keeps whatever
                        // text it had from the last event opened.
                        try {
                            durationvalues = TextUtils.isEmpty(clfevent.recurrenceRule) ? "-" : RecurrenceRuleText.describeRule(clfevent.recurrenceRule);
                            mTvRepeats.setText(durationvalues);
                        } catch (RecurrenceRuleText.RuleParseException e) {
                            e.printStackTrace();
                        }

                        // Controls appear at once, while every detail text is hidden until the
                        // expand animation ends. Holiday calendars never get edit or delete.
                        closebtn.setVisibility(View.VISIBLE);
                        if (!clfevent.calendarName.contains("Holidays")) {
                            mImgEdit.setVisibility(View.VISIBLE);
                            mImgDelete1.setVisibility(View.VISIBLE);

                        } else {
                            mImgEdit.setVisibility(View.GONE);
                            mImgDelete1.setVisibility(View.GONE);

                        }
                        eventnametextview.setVisibility(View.GONE);
                        mTvLocation.setVisibility(View.GONE);
                        mTvReminderText.setVisibility(View.GONE);
                        mTvDescription.setVisibility(View.GONE);
                        roundrect.setVisibility(View.GONE);
                        eventrangetextview.setVisibility(View.GONE);
                        mTvStartDate.setVisibility(View.GONE);
                        mTvStartTime.setVisibility(View.GONE);
                        mTvEndDate.setVisibility(View.GONE);
                        mTvEndTime.setVisibility(View.GONE);
                        calendaricon.setVisibility(View.GONE);
                        mImgLocation.setVisibility(View.GONE);
                        mImgReminderIcon.setVisibility(View.GONE);
                        mImgDescription.setVisibility(View.GONE);
                        holidaytextview.setVisibility(View.GONE);
                        mTvRepeats.setVisibility(View.GONE);
                        eventfixstextview.setVisibility(View.GONE);

                        // Expand a copy of the tapped row into the full-screen details panel
                        View rowView = mRvEvents.getLayoutManager().findViewByPosition(getAdapterPosition());
                        // The overlay starts with the tapped title view's size, at the title's
                        // left edge and the row's top, in the row's colour. The same shape also
                        // paints roundrect.
                        ViewGroup.LayoutParams layoutParams = redlay.getLayoutParams();
                        layoutParams.height = v.getHeight();
                        layoutParams.width = v.getWidth();
                        redlay.setLayoutParams(layoutParams);
                        redlay.setTranslationX(v.getLeft());
                        redlay.setTranslationY(rowView.getTop());
                        redlay.setTranslationZ(0);
                        GradientDrawable gd = new GradientDrawable();
                        gd.setCornerRadius(mActivity.getResources().getDimensionPixelSize(R.dimen.fourdp));
                        mycolor = eventalllist.get(getAdapterPosition()).colorValue;
                        gd.setColor(mycolor);
                        redlay.setBackground(gd);
                        roundrect.setBackground(gd);

                        // Width and height grow to the full display size, and both offsets animate
                        // to 0, all over 300 ms, so the row grows into a full-screen panel.
                        ValueAnimator anim = ValueAnimator.ofInt(redlay.getWidth(), getDevicewidth());
                        anim.addUpdateListener(valueAnimator -> {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams1 = redlay.getLayoutParams();
                            layoutParams1.width = val;
                            redlay.setLayoutParams(layoutParams1);

                        });
                        anim.setDuration(300);

                        ValueAnimator anim2 = ValueAnimator.ofInt(redlay.getHeight(), getDeviceHeight());
                        anim2.addUpdateListener(valueAnimator -> {

                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams1 = redlay.getLayoutParams();
                            layoutParams1.height = val;
                            redlay.setLayoutParams(layoutParams1);
                            // Past 15% of the growth, the overlay turns white, the shadow appears
                            // and the overlay is raised by tendp. Because elevation is then
                            // non-zero, this runs once per expansion.
                            if (redlay.getTranslationZ() == 0 && (valueAnimator.getAnimatedFraction() > 0.15)) {
                                redlay.setBackgroundColor(Color.WHITE);

                                shadow.setVisibility(View.VISIBLE);
                                redlay.setTranslationZ(mActivity.getResources().getDimensionPixelSize(R.dimen.tendp));

                            }

                        });
                        anim2.setDuration(300);

                        ValueAnimator anim3 = ValueAnimator.ofFloat(redlay.getTranslationX(), 0);
                        anim3.addUpdateListener(valueAnimator -> {
                            float val = (Float) valueAnimator.getAnimatedValue();
                            redlay.setTranslationX(val);


                        });

                        anim3.setDuration(300);

                        ValueAnimator anim4 = ValueAnimator.ofFloat(redlay.getTranslationY(), 0);
                        anim4.addUpdateListener(valueAnimator -> {


                            float val = (Float) valueAnimator.getAnimatedValue();
                            redlay.setTranslationY(val);


                        });

                        anim4.setDuration(300);


                        CalendarEvent finalClfevent = clfevent;
                        // 150 ms after the height animation ends, the detail views are revealed.
                        // Times show only when canShowEventTimeInInfo was set, and the combined
                        // range text stays hidden in favour of the separate date fields.
                        anim2.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        closebtn.setVisibility(View.VISIBLE);
                                        if (!finalClfevent.calendarName.contains("Holidays")) {
                                            mImgEdit.setVisibility(View.VISIBLE);
                                            mImgDelete1.setVisibility(View.VISIBLE);

                                        } else {
                                            mImgEdit.setVisibility(View.GONE);
                                            mImgDelete1.setVisibility(View.GONE);

                                        }
                                        eventnametextview.setVisibility(View.VISIBLE);
                                        mTvLocation.setVisibility(View.VISIBLE);
                                        mTvReminderText.setVisibility(View.VISIBLE);
                                        mTvDescription.setVisibility(View.VISIBLE);
                                        roundrect.setVisibility(View.VISIBLE);
                                        eventrangetextview.setVisibility(View.GONE);
                                        mTvStartDate.setVisibility(View.VISIBLE);
                                        mTvEndDate.setVisibility(View.VISIBLE);
                                        if (canShowEventTimeInInfo) {
                                            mTvStartTime.setVisibility(View.VISIBLE);
                                            mTvEndTime.setVisibility(View.VISIBLE);
                                        }

                                        calendaricon.setVisibility(View.VISIBLE);
                                        mImgLocation.setVisibility(View.VISIBLE);
                                        mImgReminderIcon.setVisibility(View.VISIBLE);
                                        mImgDescription.setVisibility(View.VISIBLE);
                                        holidaytextview.setVisibility(View.VISIBLE);
                                        mTvRepeats.setVisibility(View.VISIBLE);
                                        eventfixstextview.setVisibility(View.VISIBLE);

                                    }
                                }, 150);


                            }
                        });
                        anim.start();
                        anim2.start();
                        anim4.start();
                        anim3.start();

                        // The tapped title view and its row are kept so closebtnClick can shrink
                        // the panel back to them.
                        eventview = v;
                        fullview = rowView;

                    }
                });

                // The timeline marker views that onBindViewHolder hides on every event row except
                // the last one of today.
                circleView = itemView.findViewById(R.id.circle);
                lineView = itemView.findViewById(R.id.line);

            }


        }


    }

}
