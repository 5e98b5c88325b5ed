/*
 * Hosts the calendar screen and feeds its views from one in-memory copy of the device calendar.
 * onCreate binds views and listeners, then hands the requested tab type to DeferredDateScroll on a
 * background executor. initData reads events off the UI thread, then swaps alleventlist,
 * agendaEvents and indextrack in on the UI thread, where the agenda list, the month pages, the
 * week view (through onMonthChange) and the day sheets read them. Every view switch goes through
 * showCalendarArea, which leaves exactly one of five areas visible, and mIsExpanded records the
 * app bar state that currentTabType uses to name the view. The static lastdate is the date each
 * view is aimed at.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.LanguageActivity;
import com.caldania.agendaplanner.activities.NotificationSettingsActivity;
import com.caldania.agendaplanner.calendar.utils.YearView;
import com.caldania.agendaplanner.callerinfo.activities.CallerSettingsActivity;
import com.caldania.agendaplanner.callerinfo.others.GooglecalenderViewForCaller;
import com.caldania.agendaplanner.event.activities.CreateEventActivity;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.AppOpenManager;
import com.caldania.agendaplanner.utils.MainFullScreenCallback;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.ump.FormError;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.Months;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import app.calendar.dialog.CalendarViewOptionsDialog;
import app.calendar.ui.BaseActivity;
import app.dispatch.ActivityCallback;
import app.notes.NotesFragment;
import app.recur.CalendarEventHelper;
import app.reminders.ui.ReminderListFragment;
import app.ui.AttendeeAdapter;
import app.ui.EventAdapter;
import app.ui.EventInfoAdapter;
import i3.DayModel;
import model.Attendee;
import model.CalendarEvent;
import model.EventItem;

/**
 * The main screen: month, week, day, agenda and year views of the device calendar, the event
 * details card (redlay) and the tabs for notes and reminders.
 */
public class MainActivity extends BaseActivity implements MonthLoader.MonthChangeListener,
        WeekView.EventClickListener, WeekView.EmptyViewClickListener {
    public static MainActivity mainActivity;
    public static int topspace;
    /**
     * Written by the dayModel extra, month cell taps and the today button, and read by
     * showMonthView, showCalendarView, showWeekArea and initData. Because it is static, its value
     * outlives a single activity instance.
     */
    public static LocalDate lastdate = new LocalDate();

    // Event details card
    public View redlay, redlay1, shadow, roundrect, eventview, fullview;
    public ImageButton closebtn, mImgEdit, mImgDelete1;
    public TextView eventnametextview, eventrangetextview, holidaytextview, eventfixstextview;
    public TextView mTvStartDate, mTvEndDate, mTvStartTime, mTvEndTime, mTvLocation, mTvReminderText;
    public TextView mTvDescription, mTvRepeats, mTvContacts;
    public ImageView calendaricon, mImgLocation, mImgReminderIcon, mImgDescription, mImgAttendee;
    public RelativeLayout mRlLocation, mRlDescription, mRlMeet, mRlContact, mRlAttendee;
    public RecyclerView mRvAttendee;
    public AttendeeAdapter attendeeItemListAdapter;
    public ArrayList<Attendee> attendeeInfoArrayList;
    public FrameLayout adContainerView1, ad_placehol;
    public AdView adView1;
    public View layoutShimmerView1;
    public int mycolor;
    /**
     * The address opened by the mRlMeet row. A failing startActivity for it is caught and printed,
     * not thrown.
     */
    public String meetLink = "";
    public boolean canShowEventTimeInInfo = true;
    /**
     * Slot 0 is blank so that indices 1 to 7 name Monday to Sunday.
     */
    public String[] daysList = {"", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    // Calendar views
    public GooglecalenderViewForCaller calendarView;
    public ViewPager monthviewpager, monthviewpager_main, yearviewpager;
    public View weekviewcontainer;
    public WeekView mWeekView;
    public RecyclerView mRvEvents;
    /**
     * Holds only dates that have events, so a lookup of an empty day finds nothing. It is replaced
     * as a whole by initData, never edited in place.
     */
    public HashMap<LocalDate, Integer> indextrack = new HashMap<>();
    /**
     * Each date key holds the first event of a chain linked through nextEvent. initData,
     * onMonthChange, showDayEvents and the month cells all walk that chain to its null end.
     */
    public HashMap<LocalDate, CalendarEvent> alleventlist = new HashMap<>();
    public HashMap<LocalDate, CalendarEvent> montheventlist = new HashMap<>();
    public int expandedfirst, month;
    public View mRlTodayDate;
    public ImageView mArrowImageView;

    // Chrome
    public View toolbar;
    public AppBarLayout mAppBar;
    public DrawerLayout drawerLayout;
    public View mFrameContainer, mFabAddOptions;
    public View mLlDay, mLlWeek, mTabLlReminder;
    /**
     * mIsExpanded is set next to every mAppBar.setExpanded call, so it holds the requested state,
     * not the measured one. calendarActive is false only while a notes or reminders fragment fills
     * the container.
     */
    public boolean isAllFabsVisible, mIsExpanded = true, calendarActive = true;
    public ProgressBar mPbProcessing;
    public ProgressDialog progressDialog;
    public BottomSheetDialog mBottomSheetDialog;
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The agenda rows, all events by start time; indextrack maps a date to its first row.
     */
    private final ArrayList<CalendarEvent> agendaEvents = new ArrayList<>();
    /**
     * First month of the month pages; calendarView counts its pages from the same month.
     */
    private final LocalDate monthStart = new LocalDate().minusYears(2).withDayOfMonth(1);
    private View mLlMonth, mLlEvents, mTabLlNotes, mTvAddEvent, mTvAddReminder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Other classes reach the live activity through this static until onDestroy clears it.
        mainActivity = this;
        setContentView(R.layout.activity_main);
        ActivityUiUtils.setStatusBarWhite(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        redlay = findViewById(R.id.redlay);
        redlay1 = findViewById(R.id.redlay1);
        shadow = findViewById(R.id.shadow);
        roundrect = findViewById(R.id.roundrect);
        closebtn = findViewById(R.id.closebtn);
        mImgEdit = findViewById(R.id.mImgEdit);
        mImgDelete1 = findViewById(R.id.mImgDelete1);
        eventnametextview = findViewById(R.id.textView12);
        eventrangetextview = findViewById(R.id.textView13);
        holidaytextview = findViewById(R.id.textView14);
        eventfixstextview = findViewById(R.id.textView014);
        mTvStartDate = findViewById(R.id.mTvStartDate);
        mTvEndDate = findViewById(R.id.mTvEndDate);
        mTvStartTime = findViewById(R.id.mTvStartTime);
        mTvEndTime = findViewById(R.id.mTvEndTime);
        mTvLocation = findViewById(R.id.mTvLocation);
        mTvReminderText = findViewById(R.id.mTvReminderText);
        mTvDescription = findViewById(R.id.mTvDescription);
        mTvRepeats = findViewById(R.id.mTvRepeats);
        mTvContacts = findViewById(R.id.mTvContacts);
        calendaricon = findViewById(R.id.imageView2);
        mImgLocation = findViewById(R.id.mImgLocation);
        mImgReminderIcon = findViewById(R.id.mImgReminderIcon);
        mImgDescription = findViewById(R.id.mImgDescription);
        mImgAttendee = findViewById(R.id.mImgAttendee);
        mRlLocation = findViewById(R.id.mRlLocation);
        mRlDescription = findViewById(R.id.mRlDescription);
        mRlMeet = findViewById(R.id.mRlMeet);
        mRlContact = findViewById(R.id.mRlContact);
        mRlAttendee = findViewById(R.id.mRlAttendee);
        mRvAttendee = findViewById(R.id.mRvAttendee);
        adContainerView1 = findViewById(R.id.adContainerView1);
        ad_placehol = findViewById(R.id.fl_adplaceholder);
        layoutShimmerView1 = findViewById(R.id.layoutShimmerView1);
        calendarView = findViewById(R.id.calendarView);
        monthviewpager = findViewById(R.id.monthviewpager);
        monthviewpager_main = findViewById(R.id.monthviewpager_main);
        yearviewpager = findViewById(R.id.yearviewpager);
        weekviewcontainer = findViewById(R.id.weekviewcontainer);
        mWeekView = findViewById(R.id.mWeekView);
        mRvEvents = findViewById(R.id.mRvEvents);
        mRlTodayDate = findViewById(R.id.mRlTodayDate);
        mArrowImageView = findViewById(R.id.mArrowImageView);
        toolbar = findViewById(R.id.toolbar);
        mAppBar = findViewById(R.id.mAppBar);
        drawerLayout = findViewById(R.id.drawerLayout);
        mFrameContainer = findViewById(R.id.mFrameContainer);
        mFabAddOptions = findViewById(R.id.mFabAddOptions);
        mTvAddEvent = findViewById(R.id.mTvAddEvent);
        mTvAddReminder = findViewById(R.id.mTvAddReminder);
        mLlMonth = findViewById(R.id.mLlMonth);
        mLlWeek = findViewById(R.id.mLlWeek);
        mLlDay = findViewById(R.id.mLlDay);
        mLlEvents = findViewById(R.id.mLlEvents);
        mTabLlNotes = findViewById(R.id.mTabLlNotes);
        mTabLlReminder = findViewById(R.id.mTabLlReminder);
        mPbProcessing = findViewById(R.id.mPbProcessing);
        progressDialog = new ProgressDialog(this);
        mBottomSheetDialog = new BottomSheetDialog(this);

        attendeeInfoArrayList = new ArrayList<>();
        attendeeItemListAdapter = new AttendeeAdapter(this, attendeeInfoArrayList);
        mRvAttendee.setLayoutManager(new LinearLayoutManager(this));
        mRvAttendee.setAdapter(attendeeItemListAdapter);
        mRvEvents.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and its select callback get the same agendaEvents object that initData
        // clears and refills in place, so both keep seeing the current rows without being rebuilt.
        mRvEvents.setAdapter(new EventAdapter(this, agendaEvents, new EventSelectCallback(this, agendaEvents, agendaEvents)));
        monthviewpager.setAdapter(new MonthPagerAdapter());
        yearviewpager.setAdapter(new YearPagerAdapter());
        // Year pages start at monthStart's year, which is two years before the current year, so
        // page 2 is the current year.
        yearviewpager.setCurrentItem(2, false);
        // The week view library moves its first 7-day drawing back to an earlier first weekday
        // unless today is that weekday; with today as first weekday it starts at the date goToDate chose.
        mWeekView.setFirstDayOfWeek(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        // Short day headers ("Tue 15"), so seven of them fit side by side on a phone.
        mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                return new SimpleDateFormat("EEE d", Locale.getDefault()).format(date.getTime());
            }

            @Override
            public String interpretTime(int hour) {
                // "hh a" gives a zero-padded 12-hour label, so hour 13 becomes "01 PM", with the
                // marker text taken from the default locale.
                return new LocalTime(hour, 0).toString("hh a", Locale.getDefault());
            }
        });
        mWeekView.setMonthChangeListener(this);
        mWeekView.setOnEventClickListener(this);
        mWeekView.setEmptyViewClickListener(this);

        closebtn.setOnClickListener(v -> closebtnClick());
        mRlMeet.setOnClickListener(v -> {
            try {
                // Any exception from parsing or starting the view intent, such as no app handling
                // the link, is caught and printed, so a bad link does not end the activity.
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(meetLink)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mTvLocation.setOnClickListener(v -> {
            // "-" stands for an empty location, so no maps lookup is started for it.
            if (!mTvLocation.getText().toString().trim().equalsIgnoreCase("-")) {
                try {
                    // The trimmed location text is appended as typed to become the destination of
                    // the maps query.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + mTvLocation.getText().toString().trim())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mLlMonth.setOnClickListener(v -> showCalendarView());
        mLlWeek.setOnClickListener(v -> showWeekView());
        mLlDay.setOnClickListener(v -> showDayView());
        mLlEvents.setOnClickListener(v -> {
            // The agenda tab shows the same mRvEvents list as the calendar view, but with the app
            // bar collapsed. That collapsed state is what makes currentTabType return TYPE_EVENTS.
            showCalendarArea(mRvEvents, -1);
            mIsExpanded = false;
            mAppBar.setExpanded(false, true);
        });
        // Each tap builds a fresh fragment that replaces the container's content. Indices 3 and 4
        // pick the tab that setBottomHighlight lights.
        mTabLlNotes.setOnClickListener(v -> showFragment(new NotesFragment(), 3));
        mTabLlReminder.setOnClickListener(v -> showFragment(new ReminderListFragment(), 4));
        mArrowImageView.setOnClickListener(v -> {
            mIsExpanded = !mIsExpanded;
            mAppBar.setExpanded(mIsExpanded, true);
        });
        mRlTodayDate.setOnClickListener(v -> {
            // Resets to today and reloads with the tab type of the view now shown, so the same
            // kind of view comes back aimed at today.
            lastdate = new LocalDate();
            refreshEvents1(currentTabType());
        });
        findViewById(R.id.mImgViewOptions).setOnClickListener(new ViewOptionsClickListener(this));
        mFabAddOptions.setOnClickListener(v -> {
            if (isAllFabsVisible) {
                fabHide();
            } else {
                mTvAddEvent.setVisibility(View.VISIBLE);
                mTvAddReminder.setVisibility(View.VISIBLE);
                isAllFabsVisible = true;
            }
        });
        mTvAddEvent.setOnClickListener(v -> {
            fabHide();
            // The tab type of the current view is left in AppConstants.pendingTitle before
            // CreateEventActivity starts.
            AppConstants.pendingTitle = currentTabType();
            startActivity(new Intent(this, CreateEventActivity.class));
        });
        mTvAddReminder.setOnClickListener(v -> {
            fabHide();
            // CreateReminderActivity needs the ADD extras and the record number that the reminders
            // tab's own add button puts in, so the add goes through that tab.
            mTabLlReminder.performClick();
            // commit() only schedules the replace. Running it now attaches the new reminders
            // fragment before its add button is clicked on the next line.
            getSupportFragmentManager().executePendingTransactions();
            ReminderListFragment.instance.addButton.performClick();
        });
        findViewById(R.id.mImgMenu).setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        findViewById(R.id.mLlYear).setOnClickListener(v -> {
            drawerLayout.closeDrawers();
            // The year view passes -2, so index+1 is -1, no tab matches, and every bottom tab is
            // dimmed.
            showCalendarArea(yearviewpager, -2);
            mIsExpanded = false;
            mAppBar.setExpanded(false, false);
        });
        findViewById(R.id.mLlNotificationSettings).setOnClickListener(v -> startActivity(new Intent(this, NotificationSettingsActivity.class)));
        findViewById(R.id.mLlCallerSettings).setOnClickListener(v -> startActivity(new Intent(this, CallerSettingsActivity.class)));
        findViewById(R.id.mLlLanguage).setOnClickListener(v -> startActivity(new Intent(this, LanguageActivity.class).putExtra("isShowBack", true)));
        findViewById(R.id.mLlRateUs).setOnClickListener(v -> {
            drawerLayout.closeDrawers();
            new ReviewPromptHandler(this).requestReview();
        });

        Intent intent = getIntent();
        // A null TAB_TYPE falls back to TYPE_CALENDAR at the load call below. A dayModel extra
        // moves lastdate before that load starts, so the first view is aimed at that day.
        String tabType = intent.getStringExtra("TAB_TYPE");
        if (intent.getSerializableExtra("dayModel") != null) {
            lastdate = ((DayModel) intent.getSerializableExtra("dayModel")).date;
        }
        if (intent.getBooleanExtra("weekview_emptyview_clicked", false)) {
            // The week view's empty-slot tap from another screen arrives with its Calendar in the
            // "calender" extra. Only the date part is kept for the new event.
            openCreateEvent(new LocalDate(((Calendar) intent.getSerializableExtra("calender")).getTimeInMillis()));
        } else if (intent.getBooleanExtra("isFromWidgetAddNew", false)) {
            openCreateEvent(new LocalDate());
        }
        // -1 means no event to show. An id from a WeekViewEvent extra takes precedence over
        // EVENT_ID.
        long eventId = intent.getLongExtra("EVENT_ID", -1);
        if (intent.getSerializableExtra("WeekViewEvent") != null) {
            eventId = ((EventItem) intent.getSerializableExtra("WeekViewEvent")).id;
        }
        mPbProcessing.setVisibility(View.VISIBLE);
        // Each call makes its own single-thread executor for this one task.
        Executors.newSingleThreadExecutor().execute(new DeferredDateScroll(this, tabType == null ? "TYPE_CALENDAR" : tabType));
        if (eventId != -1) {
            // The cover hides the screen until EventLoader has grown the card over it.
            redlay1.setVisibility(View.VISIBLE);
            // This load runs on a separate executor, so it is not ordered after the calendar load
            // started above.
            Executors.newSingleThreadExecutor().execute(new EventLoader(this, new HashMap(), eventId));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The app-open ad is shown at most once per gate; its callback opens the gate again.
        if (AppConstants.shouldShowAppOpenAd && AppOpenManager.appOpenAd != null) {
            AppConstants.shouldShowAppOpenAd = false;
            AppOpenManager.appOpenAd.setFullScreenContentCallback(new MainFullScreenCallback(new ActivityCallbackImpl()));
            AppOpenManager.appOpenAd.show(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps an older instance being destroyed from clearing the reference that a
        // newer instance has already set.
        if (mainActivity == this) {
            mainActivity = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes things in this order: the details card first, then the drawer, then a notes
        // or reminders fragment (returning to the calendar view). Only after that does the default
        // action run.
        if (closebtn.getVisibility() == View.VISIBLE) {
            closebtnClick();
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else if (mFrameContainer.getVisibility() == View.VISIBLE) {
            showCalendarView();
        } else {
            super.onBackPressed();
        }
    }

    public boolean isAppBarExpanded() {
        // This returns the last requested state, so during an expand or collapse animation it
        // already reports the target state.
        return mIsExpanded;
    }

    public int getDevicewidth() {
        // This is the full display width in pixels. closebtnClick uses it, with the height below,
        // as the full-screen card size it shrinks from.
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getDeviceHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public void showDayView() {
        // The day view is the week view with one visible day. currentTabType tells the two apart
        // by getNumberOfVisibleDays.
        mWeekView.setNumberOfVisibleDays(1);
        showWeekArea(2);
    }

    public void showWeekView() {
        mWeekView.setNumberOfVisibleDays(7);
        showWeekArea(1);
    }

    /**
     * The month pages, one per month, with the calendar header folded away.
     */
    public void showMonthView() {
        showCalendarArea(monthviewpager, 0);
        // The page is the count of whole months from monthStart to lastdate's month. With lastdate
        // in the current month that gives 24 of pages 0 to 48, and ViewPager clamps values outside
        // that range.
        monthviewpager.setCurrentItem(Months.monthsBetween(monthStart, lastdate.withDayOfMonth(1)).getMonths(), false);
        mIsExpanded = false;
        mAppBar.setExpanded(false, false);
    }

    /**
     * The month grid of calendarView above the agenda list.
     */
    public void showCalendarView() {
        showCalendarArea(mRvEvents, 0);
        mIsExpanded = true;
        mAppBar.setExpanded(true, false);
        calendarView.setCurrentmonth(lastdate);
        // Dates without events have no agenda row, so for them the list keeps its old scroll
        // position.
        if (indextrack.containsKey(lastdate)) {
            ((LinearLayoutManager) mRvEvents.getLayoutManager()).scrollToPositionWithOffset(indextrack.get(lastdate), 0);
        }
    }

    private void showWeekArea(int tab) {
        showCalendarArea(weekviewcontainer, tab);
        mIsExpanded = false;
        mAppBar.setExpanded(false, false);
        Calendar day = Calendar.getInstance();
        // toDate gives lastdate at local midnight, and the week view scrolls to the Calendar built
        // from it.
        day.setTimeInMillis(lastdate.toDate().getTime());
        mWeekView.goToDate(day);
    }

    /**
     * Shows one of the calendar views and hides the others and the tab fragments.
     */
    private void showCalendarArea(View shown, int tab) {
        setBottomHighlight(tab);
        calendarActive = true;
        unLockDrawer();
        // Exactly one of the five areas ends up visible. A view not in this array would leave all
        // five hidden.
        for (View area : new View[]{mRvEvents, monthviewpager, yearviewpager, weekviewcontainer, mFrameContainer}) {
            area.setVisibility(area == shown ? View.VISIBLE : View.GONE);
        }
        // Posted, so the FAB update runs on a later turn of the UI loop, after these visibility
        // changes.
        mFabAddOptions.post(new FabVisibilityToggle(this));
    }

    /**
     * The TAB_TYPE value that brings back the view now shown (CalendarViewRestorer reads it).
     */
    private String currentTabType() {
        if (weekviewcontainer.getVisibility() == View.VISIBLE) {
            // For example, the week container showing one day gives TYPE_WEEKS_DAY, and the agenda
            // list with a collapsed bar gives TYPE_EVENTS. Month pages, year pages and fragments
            // all fall through to TYPE_CALENDAR.
            return mWeekView.getNumberOfVisibleDays() == 1 ? "TYPE_WEEKS_DAY" : "TYPE_WEEKS";
        }
        return mRvEvents.getVisibility() == View.VISIBLE && !mIsExpanded ? "TYPE_EVENTS" : "TYPE_CALENDAR";
    }

    private void showFragment(androidx.fragment.app.Fragment fragment, int tab) {
        fabHide();
        showCalendarArea(mFrameContainer, tab);
        // showCalendarArea has just set calendarActive to true and unlocked the drawer. These
        // lines must come after it to override both for the fragment tabs.
        calendarActive = false;
        mIsExpanded = false;
        mAppBar.setExpanded(false, false);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // commit() is asynchronous, so the new fragment is attached on a later turn of the UI loop
        // unless pending transactions are executed.
        getSupportFragmentManager().beginTransaction().replace(R.id.mFrameContainer, fragment).commit();
    }

    /**
     * -1 marks the agenda tab, 0 to 4 month, week, day, notes and reminders.
     */
    public void setBottomHighlight(int index) {
        View[] tabs = {mLlEvents, mLlMonth, mLlWeek, mLlDay, mTabLlNotes, mTabLlReminder};
        for (int i = 0; i < tabs.length; i++) {
            // Tab i is lit when i equals index+1. So -1 lights mLlEvents, 0 mLlMonth, 2 mLlDay and
            // 4 mTabLlReminder, and any other value dims all six.
            tabs[i].setAlpha(i == index + 1 ? 1f : 0.5f);
        }
    }

    public void fabHide() {
        mTvAddEvent.setVisibility(View.GONE);
        mTvAddReminder.setVisibility(View.GONE);
        isAllFabsVisible = false;
    }

    public void unLockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Shrinks the details card back onto the row it grew from (eventview / fullview). The detail
     * views are hidden first so they do not show during the shrink.
     */
    /**
     * The card's edit and delete buttons act on the event the card now shows, whose id and calendar
     * the tap left in AppConstants.calLastId and selectedRepeat.
     */
    public void setCardActions() {
        // The event holds only the id and calendar name the card needs. Each call replaces both
        // listeners, each time with a new EventLoader built for that id.
        CalendarEvent shown = new CalendarEvent();
        shown.id = (int) AppConstants.calLastId;
        shown.calendarName = AppConstants.selectedRepeat;
        EventLoader loader = new EventLoader(this, new HashMap(), shown.id);
        mImgEdit.setOnClickListener(new CreateEventClickListener(loader));
        mImgDelete1.setOnClickListener(new DeleteEventClickListener(loader, shown));
    }

    /**
     * Hides every detail view, then runs four 300 ms animators that take the card from full screen
     * back to the row: width to eventview's width, height to 0, and X and Y offsets to eventview's
     * left and fullview's top.
     */
    public void closebtnClick() {
        for (View v : new View[]{mRlContact, mRlMeet, closebtn, mImgEdit, mImgDelete1, eventnametextview, mTvLocation,
                mTvReminderText, mTvDescription, roundrect, eventrangetextview, mTvStartDate, mTvStartTime, mTvEndDate,
                mTvEndTime, calendaricon, mImgLocation, mImgReminderIcon, mImgDescription, holidaytextview, mTvRepeats,
                eventfixstextview, adContainerView1, layoutShimmerView1}) {
            v.setVisibility(View.GONE);
        }
        // Width runs from the full display width in pixels down to the width the row has now.
        ValueAnimator anim = ValueAnimator.ofInt(getDevicewidth(), eventview.getWidth());
        anim.addUpdateListener(valueAnimator -> {
            ViewGroup.LayoutParams layoutParams = redlay.getLayoutParams();
            layoutParams.width = (Integer) valueAnimator.getAnimatedValue();
            redlay.setLayoutParams(layoutParams);
        });
        // Height runs from the full display height down to 0, so the card collapses to nothing.
        ValueAnimator anim2 = ValueAnimator.ofInt(getDeviceHeight(), 0);
        anim2.addUpdateListener(valueAnimator -> {
            ViewGroup.LayoutParams layoutParams = redlay.getLayoutParams();
            layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
            redlay.setLayoutParams(layoutParams);
            // At 70 % the card gets back the event colour and drops its elevation and shadow.
            if (redlay.getTranslationZ() != 0 && valueAnimator.getAnimatedFraction() > 0.7) {
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.fourdp));
                gd.setColor(mycolor);
                redlay.setBackground(gd);
                // Setting Z to 0 also makes the check above fail on later frames, so this
                // restyling runs once per close.
                redlay.setTranslationZ(0);
                shadow.setVisibility(View.GONE);
            }
        });
        // Both offsets start at 0, which assumes the open card sits at the origin, and end at the
        // row's position.
        ValueAnimator anim3 = ValueAnimator.ofFloat(0, eventview.getLeft());
        anim3.addUpdateListener(valueAnimator -> redlay.setTranslationX((Float) valueAnimator.getAnimatedValue()));
        ValueAnimator anim4 = ValueAnimator.ofFloat(0, fullview.getTop());
        anim4.addUpdateListener(valueAnimator -> redlay.setTranslationY((Float) valueAnimator.getAnimatedValue()));
        for (ValueAnimator a : new ValueAnimator[]{anim, anim2, anim3, anim4}) {
            // There is no AnimatorSet. The four animators share one duration and start in the same
            // call, which keeps them in step.
            a.setDuration(300);
            a.start();
        }
    }

    /**
     * Reads the device calendar into alleventlist and rebuilds the agenda rows. It runs on an
     * executor thread; the views are refreshed on the UI thread.
     */
    public void initData() {
        CalendarEventHelper.eventCache.clear();
        HashMap<LocalDate, CalendarEvent> events = CalendarEventHelper.loadEvents(this);
        // A null result counts as no events. The copy keeps the maps published below separate from
        // the helper's own map object.
        HashMap<LocalDate, CalendarEvent> loaded = events != null ? new HashMap<>(events) : new HashMap<>();
        ArrayList<CalendarEvent> rows = new ArrayList<>();
        for (CalendarEvent head : loaded.values()) {
            // Each date's chain is flattened so every event becomes one agenda row.
            for (CalendarEvent event = head; event != null; event = event.nextEvent) {
                rows.add(event);
            }
        }
        Collections.sort(rows, new EventStartTimeComparator());
        HashMap<LocalDate, Integer> index = new HashMap<>();
        // Walking backwards, each put overwrites later rows, so a date keeps its lowest row. For
        // example, rows 3, 4 and 5 on one start date store 5, then 4, then 3.
        for (int i = rows.size() - 1; i >= 0; i--) {
            index.put(new LocalDate(rows.get(i).startMillis), i);
        }
        // Only locals were built above. Every field the views read is swapped in here on the UI
        // thread, so no adapter sees half-built data.
        runOnUiThread(() -> {
            alleventlist = loaded;
            // eventsById gets its own map, so refreshEvents1 clearing it leaves alleventlist
            // untouched.
            AppConstants.eventsById = new HashMap<>(loaded);
            agendaEvents.clear();
            agendaEvents.addAll(rows);
            indextrack = index;
            mRvEvents.getAdapter().notifyDataSetChanged();
            monthviewpager.getAdapter().notifyDataSetChanged();
            try {
                // The four-year span from monthStart matches the month pager's 49 pages. A failure
                // here is only logged, and the rest of the refresh still runs and hides the
                // progress bar.
                calendarView.setupCalendar(alleventlist, monthStart, monthStart.plusYears(4));
                calendarView.setCurrentmonth(lastdate);
            } catch (Exception e) {
                Log.e("MainActivity", "calendar setup failed " + e);
            }
            // This makes the week view ask onMonthChange again for its months, now from the new
            // alleventlist.
            mWeekView.notifyDatasetChanged();
            mPbProcessing.setVisibility(View.GONE);
        });
    }

    /**
     * Reloads the events after a change and shows the view named by from (a TAB_TYPE value).
     */
    public void refreshEvents1(String from) {
        mPbProcessing.setVisibility(View.VISIBLE);
        if (AppConstants.eventsById != null && AppConstants.eventsById.size() > 0) {
            // The clear runs on the UI thread before the reload, and it empties only eventsById,
            // not alleventlist.
            AppConstants.eventsById.clear();
        }
        Executors.newSingleThreadExecutor().execute(new DeferredDateScroll(this, from));
    }

    public void loadMaxBanner1() {
        // The container is shown and the shimmer hidden before the banner has loaded, unlike
        // loadBanner1, which waits for its listener.
        MaxAdView maxAdView = new MaxAdView(getString(R.string.Max_event_banner), this);
        adContainerView1.removeAllViews();
        adContainerView1.addView(maxAdView);
        adContainerView1.setVisibility(View.VISIBLE);
        layoutShimmerView1.setVisibility(View.GONE);
        maxAdView.loadAd();
    }

    public void loadBanner1(AdView adView) {
        // The adaptive size takes a width in dp, which is pixels divided by density. For example,
        // 1080 px at density 3 gives 360.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (getDevicewidth() / getResources().getDisplayMetrics().density)));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainerView1.setVisibility(View.VISIBLE);
                layoutShimmerView1.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Either outcome removes the shimmer. A failed load also hides the container, so
                // no empty slot stays on the card.
                adContainerView1.setVisibility(View.GONE);
                layoutShimmerView1.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The events starting on date in a bottom sheet; a day without events starts a new one.
     */
    private void showDayEvents(LocalDate date) {
        ArrayList<CalendarEvent> events = new ArrayList<>();
        // This walks the date's chain. A date not in alleventlist gives null and so an empty list.
        for (CalendarEvent event = alleventlist.get(date); event != null; event = event.nextEvent) {
            events.add(event);
        }
        if (events.isEmpty()) {
            // A day with no events skips the sheet and opens the create screen directly.
            openCreateEvent(date);
            return;
        }
        showEventSheet(new EventAdapter(this, events, new EventSelectCallback(this, events, events)), date);
    }

    private void showEventSheet(RecyclerView.Adapter adapter, LocalDate date) {
        View sheet = getLayoutInflater().inflate(R.layout.dialog_event_info_bottom_sheet, null);
        RecyclerView rvEvents = sheet.findViewById(R.id.mRvEvents);
        rvEvents.setLayoutManager(new LinearLayoutManager(this));
        rvEvents.setAdapter(adapter);
        sheet.findViewById(R.id.mLlCancel).setOnClickListener(v -> mBottomSheetDialog.dismiss());
        sheet.findViewById(R.id.mLlCreateEvent).setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            openCreateEvent(date);
        });
        // The previous sheet is dismissed and a new dialog is built each time, so sheets never
        // stack.
        mBottomSheetDialog.dismiss();
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(sheet);
        mBottomSheetDialog.show();
    }

    /**
     * Starts CreateEventActivity to insert an event on date, as the caller screen's add does.
     */
    private void openCreateEvent(LocalDate date) {
        // Start and end are both the tapped day as dd-MM-yyyy. They are stored in AppConstants and
        // also passed in the bundle with id 0 and action INSERT.
        AppConstants.selectedTitle = date.toString("dd-MM-yyyy");
        AppConstants.selectedLocation = date.toString("dd-MM-yyyy");
        AppConstants.pendingTitle = "TYPE_CALENDAR";
        Bundle b = new Bundle();
        b.putLong(AppConstants.calIdKey, 0);
        b.putString(AppConstants.calStartDateKey, AppConstants.selectedTitle);
        b.putString(AppConstants.calEndDateKey, AppConstants.selectedLocation);
        b.putString("EVENT_ACTION", "INSERT");
        startActivity(new Intent(this, CreateEventActivity.class).putExtras(b));
    }

    /**
     * The week view's events of one month, from alleventlist.
     */
    @Override
    public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        ArrayList<EventItem> items = new ArrayList<>();
        for (CalendarEvent head : alleventlist.values()) {
            for (CalendarEvent event = head; event != null; event = event.nextEvent) {
                Calendar start = Calendar.getInstance();
                start.setTimeInMillis(event.startMillis);
                // Only the start is tested, and Calendar.MONTH is 0-based, so March (2) matches
                // newMonth 3. An event that starts in an earlier month is not listed for later
                // months.
                if (start.get(Calendar.YEAR) == newYear && start.get(Calendar.MONTH) + 1 == newMonth) {
                    Calendar end = Calendar.getInstance();
                    // The end is kept at least one minute after the start. For example, an end
                    // equal to the start becomes start + 60000.
                    end.setTimeInMillis(Math.max(event.endMillis, event.startMillis + 60000));
                    EventItem item = new EventItem(event.id, event.title, start, end, event.calendarName, event.recurrenceRule, event.reminder, event.description, event.location, event.color, event.attendees);
                    item.dayCount = event.dayCount;
                    item.allDay = event.allDay;
                    items.add(item);
                }
            }
        }
        return items;
    }

    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {
        ArrayList<EventItem> items = new ArrayList<>();
        // The cast holds because onMonthChange is the only source of week view events here, and it
        // returns only EventItems.
        items.add((EventItem) event);
        showEventSheet(new EventInfoAdapter(this, items, new EventListCallback(this, items, (EventItem) event, items)), new LocalDate(event.getStartTime().getTimeInMillis()));
    }

    @Override
    public void onEmptyViewClicked(Calendar time) {
        // Only the date of the tapped slot is kept. Its time of day is dropped.
        openCreateEvent(new LocalDate(time.getTimeInMillis()));
    }

    // R8 lambda entry points of the dispatchers (CallbackRunnable, MultiArgRunnable,
    // CallbackAdapter, ActionRunnable2).
    // Their bodies are not in the project and nothing constructs those kinds.
    public static void m(MainActivity activity) {
    }

    public static void e(MainActivity activity, LocalDate start, LocalDate end) {
    }

    public static void q(MainActivity activity, FormError formError) {
    }

    public static void showDateRange(MainActivity activity, LocalDate start, LocalDate end) {
    }

    /**
     * One page per month from monthStart: a 7-column grid of the month's days with the titles of
     * the events starting on each; a tap opens that day's events.
     */
    private final class MonthPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // 49 pages cover 48 months from monthStart plus one more, so page 24 is the current
            // month and page 48 is 24 months ahead.
            return 12 * 4 + 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every notifyDataSetChanged from initData rebuild all pages, so
            // cell titles pick up the new events.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LocalDate first = monthStart.plusMonths(position);
            // Monday is column 0 (Joda's day of week 1).
            int offset = first.getDayOfWeek() - 1;
            RecyclerView grid = new RecyclerView(MainActivity.this);
            grid.setLayoutManager(new GridLayoutManager(MainActivity.this, 7));
            grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new EventViewHolderA(getLayoutInflater().inflate(R.layout.item_month_day, parent, false));
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int cell) {
                    TextView text = (TextView) holder.itemView;
                    // Cell 2 with offset 2 is day 1. Cells before the first day or past the
                    // month's last day stay blank.
                    int day = cell - offset + 1;
                    if (day < 1 || day > first.dayOfMonth().getMaximumValue()) {
                        text.setText("");
                        // Holders are recycled, so a blank cell must drop the tap listener a
                        // previous day left on it.
                        text.setOnClickListener(null);
                        return;
                    }
                    LocalDate date = first.withDayOfMonth(day);
                    StringBuilder label = new StringBuilder().append(day);
                    for (CalendarEvent event = alleventlist.get(date); event != null; event = event.nextEvent) {
                        label.append("\n").append(event.title);
                    }
                    text.setText(label);
                    // Only today's cell is selected. Every other cell is reset, which matters when
                    // holders are reused.
                    text.setSelected(date.equals(new LocalDate()));
                    text.setOnClickListener(v -> {
                        lastdate = date;
                        showDayEvents(date);
                    });
                }

                @Override
                public int getItemCount() {
                    // 42 cells make six rows of seven. The last day needs at most cell 6 + 31 - 1
                    // = 36, so the grid always has room.
                    return 42;
                }
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * One YearView page per year, from two years back.
     */
    private final class YearPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Five pages run from monthStart's year, two years back, through two years ahead.
            return 5;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            YearView yearView = new YearView(MainActivity.this, null);
            // monthStart is two years before the current month, so page 2 is the current year.
            yearView.year = monthStart.getYear() + position;
            container.addView(yearView);
            return yearView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Opens the view options dialog on the stored view type; its Done (ViewTypeDoneListener) calls
     * back into mainActivity.
     */
    public static final class ViewOptionsClickListener implements View.OnClickListener {
        public final MainActivity mainActivity;

        public ViewOptionsClickListener(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onClick(View v) {
            // The dialog opens on the view type stored under CALENDAR_VIEW_TYPE.
            CalendarViewOptionsDialog dialog = new CalendarViewOptionsDialog(mainActivity, SharedPreferenceUtils.getInstance(mainActivity).getInt("CALENDAR_VIEW_TYPE"));
            dialog.callback = new ActivityCallback(this, dialog);
            dialog.show();
        }
    }

    /**
     * Holder of the activity for ActionRunnable / ViewActionTask kind 1 (hide the progress).
     */
    public static final class ProcessingClickListener {
        public final MainActivity this$0;

        public ProcessingClickListener(MainActivity activity) {
            this.this$0 = activity;
        }
    }

    /**
     * Holder of the activity for the week view's "today" (ActionRunnable / ViewActionTask kind 2).
     */
    public static final class CalendarViewListener {
        public final MainActivity this$0;

        public CalendarViewListener(MainActivity activity) {
            this.this$0 = activity;
        }

        public static final class TodayClickListener {
            public final CalendarViewListener this$1;

            public TodayClickListener(CalendarViewListener listener) {
                this.this$1 = listener;
            }
        }
    }
}
