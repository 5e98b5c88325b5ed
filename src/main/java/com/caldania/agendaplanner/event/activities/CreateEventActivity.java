/*
 * Builds a form for one calendar event, checks its start and end, and writes it to the system
 * calendar provider as an insert or an update. After saving, it stores a reminder row, schedules
 * alarms for EventReceiver, refreshes any open lists and finishes. onCreate wires the form through
 * initViews, clickViews and initialValues, which may prefill from intent extras and decide between
 * insert and update. Picker fragments report back through the public set methods, and dialogs
 * write repeat and reminder fields; setupDateTime combines all of this and hands it to
 * addOrUpdateEvent and then scheduleNotification. A banner ad and an optional interstitial load
 * alongside, and the interstitial is shown on back.
 */
package com.caldania.agendaplanner.event.activities;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.calendar.ui.BaseActivity;
import app.calendar.dialog2.CalendarAccountDialog;
import app.calendar.dialog2.DatePickerFragment;
import app.calendar.dialog2.LocationDialog;
import app.calendar.dialog2.ReminderDialog;
import app.calendar.dialog2.RepeatDialog;
import app.calendar.dialog2.TimePickerFragment;
import app.recur.CalendarEventHelper;
import callbacks.CalendarPickListener;
import callbacks.DatePickListener;
import listeners.RepeatListener;
import models.CalendarAccount;
import models.CalendarEntry;

import com.caldania.agendaplanner.CalendarApp;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.callerinfo.fragments.AfterCallFragment;
import com.caldania.agendaplanner.receiver.EventReceiver;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * The androidx Keep annotation tells code shrinkers to retain this class, so its public fields and
 * setters survive shrinking.
 */
@Keep
public class CreateEventActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Cached in onCreate before initViews and initialValues run, because nearly every label and
     * repeat comparison below reads strings through it.
     */
    public Resources resources;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Only the day, month and year of these are used when the event is built, so the time of day
     * they carry from the moment they were set is ignored. initialValues, setStartDate, setEndDate
     * and calculateEndDate write them.
     */
    private long startDateMain, endDateMain;
    /**
     * The default of 30 with the unit "Minutes" matches the "30 minutes before" label set in
     * initialValues. scheduleNotification turns this pair into minutes and into the time of the
     * second alarm.
     */
    private int reminderCount = 30;
    /**
     * It is compared case-insensitively with the minutes, hour, days and weeks strings. A unit
     * matching none of them leaves the stored reminder at 0 minutes, while the alarm falls to its
     * minutes branch.
     */
    private String reminderString = "Minutes";
    /**
     * The reminder offset in minutes that is written to the provider's Reminders row; it stays 0
     * while the reminder label is empty.
     */
    private int minutes = 0;
    private EditText mEtTitle, mEtDescription;
    private TextView mTvRepeat, mTvLocation, mTvReminderTime;
    private ToggleButton swAllDays;
    private RelativeLayout mRlSetReminder, mRlSetCalendar, mRlRepeat, mRlLocation, mRlReminder;
    public RelativeLayout mRlCalendar;
    private TextView mTvStartDate, mTvEndDate, mTvStartTime, mTvEndTime;
    public TextView mTvCalendar;
    private ImageView mImgBack, mImgCancel;
    private TextView mTvDone;
    /**
     * eventId starts at 0 and becomes the provider row id, taken from the extras for an update or
     * from the insert result. A calId of -1 means no calendar was found or picked, and
     * addOrUpdateEvent then writes calendar id 1.
     */
    public long eventId, calId = -1;
    /**
     * Only the hour and minute of the two picker values are used, and setupDateTime joins them
     * with the day from startDateMain and endDateMain.
     */
    private long startDateTime = 0, startDateTimeFromPicker = 0, endDateTime = 0, endDateTimeFromPicker = 0;
    /**
     * setupDateTime sets these to the full start and end instants. scheduleNotification reads them
     * for its extras and range text, so they hold valid values only after setupDateTime has run.
     */
    private long finalStartMillis, finalEndMillis;
    /**
     * A TimePicker used to read the current hour and minute when default start and end labels are
     * rebuilt.
     */
    public TimePicker tp;
    /**
     * These words are joined by space to build the repeat summary shown in mTvRepeat, for example
     * "Repeats Every 2 weeks".
     */
    public String repeats = "Repeats", every = "Every", on = "on", space = " ";
    public String until = "until";
    public String foR = "for";
    public String times = "times";
    /**
     * Both prefixes start with a semicolon so they can be appended straight after "FREQ=" plus the
     * frequency when the RRULE is assembled.
     */
    public String interval = ";INTERVAL=";
    public String byDayPrefix = ";BYDAY=";
    /**
     * Only the custom repeat callback sets this; while it is empty, the RRULE gets no BYDAY part.
     */
    public String byDay = "";
    /**
     * After a repeat choice, selectionOn holds the FREQ value (DAILY, WEEKLY, MONTHLY, YEARLY);
     * before one, it holds the "does not repeat" text. endsPrefix is "Endlessly", ";UNTIL=" or
     * ";COUNT=" and is put in front of the end value.
     */
    private String selectionOn = "", endsPrefix = "Endlessly";
    /**
     * Holds the repeat end as a day-month-year string for UNTIL, or a count for COUNT, depending
     * on which ending the dialog reported.
     */
    private String repeatEndsDateAndRepeatCount = "";
    /**
     * addOrUpdateEvent checks this against the endlessly and a-date strings to choose one of three
     * RRULE endings; any other value takes the COUNT-style branch.
     */
    public String endAnnotations = "Endlessly";
    /**
     * Written into the RRULE after ";INTERVAL="; simple repeats reset it to 1.
     */
    public int repeatEveryCount = 1;
    /**
     * "INSERT" (case-insensitive) creates a new row; any other value updates the row whose id is
     * eventId.
     */
    public String event_action = "INSERT";
    public LinearLayout mLlCalendarBg;
    public LinearLayout adContainerView;
    public View layoutShimmerView;
    private MaxAdView maxAdView;
    /**
     * Global layout callbacks fire on every layout pass, and this flag keeps the banner request to
     * the first pass.
     */
    public boolean initialLayoutComplete = false;
    /**
     * Registered in onCreate for the local "action_applovin_ready" broadcast and unregistered in
     * onDestroy. When it fires, it requests a MAX banner, which on load replaces whatever the
     * container already shows.
     */
    public BroadcastReceiver applovinAdsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e("0000", "applovin ready broadcast");
            maxBannerAd();
        }
    };
    /**
     * Shown and the Done button disabled while a save is pending. Failure paths hide it again.
     */
    private ProgressBar mProgress;
    /**
     * Stays null until the interstitial loads, and onBackPressed then just finishes.
     */
    private InterstitialAd mInterstitialAd;

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before any findViewById below, or the lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event);
        //on below line we are getting our shared preferences.
        boolean isDarkTheme = SharedPreferenceUtils.getInstance(this).getBoolean(AppConstants.darkModeKey);
        boolean systemTheme  = SharedPreferenceUtils.getInstance(CreateEventActivity.this).getBooleanWithDefault(AppConstants.themeManualKey,false);

        // A stored dark flag forces night mode; otherwise a set manual-theme flag forces day mode.
        // With neither flag set, the app-wide mode is left as it was.
        if (isDarkTheme){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (systemTheme){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        resources = getResources();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Paired with the unregister in onDestroy, so the receiver lives exactly as long as the
        // activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(applovinAdsReceiver,
                new IntentFilter("action_applovin_ready"));


        //firebase event
        Bundle params = new Bundle();
        params.putString("PageView", "Create New Event");
        (mFirebaseAnalytics).logEvent("Details", params);

        // The shimmer placeholder stays visible until a banner either loads or fails in loadBanner
        // or maxBannerAd.
        layoutShimmerView = findViewById(R.id.layoutShimmerView);
        layoutShimmerView.setVisibility(View.VISIBLE);

        adContainerView = findViewById(R.id.adView);


        // Waiting for layout means the container exists on screen before a banner is requested.
        // getAdSize measures the display width for the adaptive size.
        adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true;

                    // The app-wide readiness flag chooses the MAX banner; otherwise the Google
                    // Mobile Ads banner loads directly. The broadcast receiver covers readiness
                    // that arrives later.
                    if (CalendarApp.applovinReady) {
                        maxBannerAd();
                    } else {
                        loadBanner();
                    }
                }

            }
        });


        // The same dailyReminderId check in onBackPressed decides whether the interstitial is
        // shown, so both places must stay in step.
        if (AppConstants.dailyReminderId == 1) {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();

            // The ad unit key is kept in a shared static and filled from resources only the first
            // time, so a value set elsewhere takes precedence.
            if (AppConstants.pendingEventKey == null) {
                AppConstants.pendingEventKey = getString(R.string.event_backinter);
            }
            // Loading is asynchronous. The result reaches mInterstitialAd only through onAdLoaded,
            // and a failure leaves it null.
            InterstitialAd.load(this, AppConstants.pendingEventKey, adRequest,
                    new EventAdLoadCallback() {


                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            mInterstitialAd = interstitialAd;


                            // Here this is the EventAdLoadCallback itself, which exposes the
                            // enclosing activity to FullScreenAdCallback through its activity
                            // field.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(this));

                        }


                    });
        }
        // The order matters. initViews fills the view fields that clickViews and initialValues
        // dereference, and initialValues needs resources already set.
        initViews();
        clickViews();
        initialValues();

        // Asks for an exemption from battery optimisation, presumably so the alarms scheduled
        // after saving can still fire; the helper's behaviour is not visible here.
        ActivityUiUtils.requestBatteryOptimizationExemption(this);
    }

    /**
     * Requests an adaptive anchored banner from Google Mobile Ads. It is used directly when MAX is
     * not ready and as the fallback when a MAX banner fails to load.
     */
    private void loadBanner() {
        final AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.event_banner));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        // The size has to be set on the AdView before loadAd; an AdView without a size cannot
        // load.
        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure both the container and the shimmer are hidden, so no empty ad space
                // is left on the form.
                adContainerView.setVisibility(View.GONE);
                layoutShimmerView.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded() {
                adContainerView.setVisibility(View.VISIBLE);
                layoutShimmerView.setVisibility(View.GONE);
                // Clearing first keeps exactly one banner in the container, even if a MAX banner
                // or an earlier load is already there.
                adContainerView.removeAllViews();
                adContainerView.addView(adView);

            }
        });
    }

    /**
     * The ad width is given in density-independent pixels. For example, a 1080-pixel-wide display
     * at density 3.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = (getWindowManager()).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates, so a fractional dp width is rounded down and the banner never
        // exceeds the screen width.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Builds a MAX banner for the event ad unit. On load it swaps the banner into the container at
     * the banner_height dimension, and on load failure it falls back to loadBanner.
     */
    private void maxBannerAd() {

        maxAdView = new MaxAdView(getResources().getString(R.string.Max_event_banner), this);
        // The extra parameter lets stopAutoRefresh take effect right away, so the banner does not
        // refresh on its own.
        maxAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        maxAdView.stopAutoRefresh();
        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {

                adContainerView.setVisibility(View.VISIBLE);
                layoutShimmerView.setVisibility(View.GONE);
                // The container is a FrameLayout-style host, so the banner gets match-parent width
                // and a fixed pixel height from the dimension resource.
                int height = getResources().getDimensionPixelSize(R.dimen.banner_height);
                maxAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));

                adContainerView.removeAllViews();
                adContainerView.addView(maxAdView);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // A failed MAX load hands over to the Google Mobile Ads banner, whose own failure
                // hides the container.
                loadBanner();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });
        maxAdView.loadAd();
    }

    /**
     * Resolves every view the activity touches; each id must exist in activity_create_event or
     * later calls throw a NullPointerException.
     */
    private void initViews() {
        mImgBack = findViewById(R.id.mImgBack);
        mTvDone = findViewById(R.id.mTvDone);
        mImgCancel = findViewById(R.id.mImgCancel);
        mEtTitle = findViewById(R.id.mEtTitle);
        swAllDays = findViewById(R.id.swAllDays);
        mTvStartDate = findViewById(R.id.mTvStartDate);
        mTvEndDate = findViewById(R.id.mTvEndDate);
        mTvStartTime = findViewById(R.id.mTvStartTime);
        mTvEndTime = findViewById(R.id.mTvEndTime);
        mTvReminderTime = findViewById(R.id.mTvReminderTime);
        mLlCalendarBg = findViewById(R.id.mLlCalendarBg);
        mTvCalendar = findViewById(R.id.mTvCalendar);
        mTvRepeat = findViewById(R.id.mTvRepeat);
        mTvLocation = findViewById(R.id.mTvLocation);
        mRlSetReminder = findViewById(R.id.mRlSetReminder);
        mRlSetCalendar = findViewById(R.id.mRlSetCalendar);
        mRlRepeat = findViewById(R.id.mRlRepeat);
        mRlLocation = findViewById(R.id.mRlLocation);
        mRlReminder = findViewById(R.id.mRlReminder);
        mRlCalendar = findViewById(R.id.mRlCalendar);
        mEtDescription = findViewById(R.id.mEtDescription);
        mProgress = findViewById(R.id.mProgress);
    }


    /**
     * On API 31 and above, each resume without permission for exact alarms opens the system screen
     * for this package. This repeats until permission is granted, because scheduleNotification
     * schedules nothing without it.
     */
    @Override
    public void onResume() {
        super.onResume();

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!alarmManager.canScheduleExactAlarms()) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }
    }

    private void initialValues() {
        // A throwaway picker created only to read the current hour and minute.
        tp = new TimePicker(CreateEventActivity.this);
        Calendar calSetStartTime = Calendar.getInstance();

        // Calendar is lenient by default, so a minute past 59 rolls into the next hour. For
        // example, 10:45 gives minute 75, which becomes 11:15.
        calSetStartTime.set(Calendar.MINUTE, tp.getCurrentMinute() + 30);
        calSetStartTime.set(Calendar.SECOND, 0);
        calSetStartTime.set(Calendar.MILLISECOND, 0);

        Calendar calSetEndTime = Calendar.getInstance();
        // Only the hour moves and the current minute is kept, so 10:45 gives 11:45. Hour 23
        // becomes 24 and rolls over to 00:45 on the next day.
        calSetEndTime.set(Calendar.HOUR_OF_DAY, tp.getCurrentHour() + 1);
        calSetEndTime.set(Calendar.SECOND, 0);
        calSetEndTime.set(Calendar.MILLISECOND, 0);


        endDateTimeFromPicker = calSetEndTime.getTimeInMillis();
        startDateTimeFromPicker = calSetStartTime.getTimeInMillis();

        // The helper's result is an "H:m" string that setInitialTime turns into the padded 12-hour
        // label the rest of the class parses.
        mTvStartTime.setText(setInitialTime(CalendarEventHelper.addThirtyMinutes(tp.getCurrentHour()
                + ":" + tp.getCurrentMinute())));
        mTvEndTime.setText(setInitialTime(CalendarEventHelper.addTenMinutesAndOneHour(tp.getCurrentHour()
                + ":" + tp.getCurrentMinute())));

        // The all-day switch only hides the time labels; the picked times are still combined into
        // DTSTART and DTEND.
        swAllDays.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTvStartTime.setVisibility(View.GONE);
                    mTvEndTime.setVisibility(View.GONE);
                } else {
                    mTvStartTime.setVisibility(View.VISIBLE);
                    mTvEndTime.setVisibility(View.VISIBLE);
                }
            }
        });

        // This matches the reminderCount and reminderString defaults, so a form saved untouched
        // gets a 30-minute reminder.
        mRlReminder.setVisibility(View.VISIBLE);
        mTvReminderTime.setText(resources.getString(R.string._30_minutes_before));
        // The first calendar of the first account is the default, and that account must list at
        // least one calendar or get(0) throws. The loop below then overrides it with each Google
        // calendar whose name is not a holiday or birthday calendar, so the last match wins and
        // the label shows the account name.
        ArrayList<CalendarAccount> accs = CalendarEventHelper.getCalendars(this);
        if (accs.size() > 0) {
            mRlCalendar.setVisibility(View.VISIBLE);
            mTvCalendar.setText(accs.get(0).calendars.get(0).displayName);
            calId = accs.get(0).calendars.get(0).id;
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(resources.getDimensionPixelSize(R.dimen._10));
            gradientDrawable.setColor(accs.get(0).calendars.get(0).color);
            mLlCalendarBg.setBackground(gradientDrawable);

            for (int i = 0; i < accs.size(); i++) {
                for (CalendarEntry calEntries : accs.get(i).calendars) {
                    if ("com.google".equalsIgnoreCase(calEntries.accountType)) {
                        if (!(calEntries.displayName.contains("Holidays")) && !("Birthdays".equalsIgnoreCase(calEntries.displayName))) {
                            mTvCalendar.setText(accs.get(i).accountName);
                            calId = calEntries.id;
                            GradientDrawable gradientDrawable1 = new GradientDrawable();
                            gradientDrawable1.setCornerRadius(resources.getDimensionPixelSize(R.dimen._10));
                            gradientDrawable1.setColor(calEntries.color);
                            mLlCalendarBg.setBackground(gradientDrawable1);
                        }
                    }
                }
            }

        }

        // addOrUpdateEvent checks for this exact label text to write an empty RRULE, so the label
        // and selectionOn start out non-repeating together.
        mTvRepeat.setText(resources.getString(R.string.does_not_repeat));
        selectionOn = resources.getString(R.string.does_not_repeat);


        // A throwaway DatePicker supplies today's date. Its month is zero-based, hence the +1 for
        // the "d-M-yyyy" labels that are parsed again by splitting on "-".
        DatePicker datePicker = new DatePicker(CreateEventActivity.this);
        Integer monthPicker = Integer.parseInt(String.valueOf(datePicker.getMonth())) + 1;
        Calendar calSetEndDate = Calendar.getInstance();
        calSetEndDate.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
        calSetEndDate.set(Calendar.MONTH, datePicker.getMonth());
        calSetEndDate.set(Calendar.YEAR, datePicker.getYear());

        // Both dates start as today, including the current time of day, which later steps ignore.
        startDateMain = calSetEndDate.getTimeInMillis();
        endDateMain = calSetEndDate.getTimeInMillis();

        mTvStartDate.setText(datePicker.getDayOfMonth()
                + "-" + monthPicker + "-" + datePicker.getYear());
        mTvEndDate.setText(datePicker.getDayOfMonth()
                + "-" + monthPicker + "-" + datePicker.getYear());

        // Extras prefill the form for an edit or a suggested event. Without extras the defaults
        // above stand and event_action stays "INSERT".
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // For an update, the row id is read from the key named calIdKey, and addOrUpdateEvent
            // later updates the row with this id.
            eventId = data.getLong(AppConstants.calIdKey, 0);
            String calName = data.getString(AppConstants.calAccountKey, "");
            // An empty calendar name keeps the label chosen from the accounts above.
            mTvCalendar.setText(!TextUtils.isEmpty(calName) ? calName : mTvCalendar.getText().toString().trim());

            // A calendar named in the extras is looked up in every account. Every calendar whose
            // display name matches is applied, so the last one wins.
            if (!TextUtils.isEmpty(calName)) {
                if (accs.size() > 0) {
                    for (int i = 0; i < accs.size(); i++) {
                        for (CalendarEntry calEntries : accs.get(i).calendars) {
                            if (calEntries.displayName.equalsIgnoreCase(calName)) {
                                mTvCalendar.setText(calEntries.displayName);
                                calId = calEntries.id;
                                GradientDrawable gradientDrawable = new GradientDrawable();
                                gradientDrawable.setCornerRadius(resources.getDimensionPixelSize(R.dimen._10));
                                gradientDrawable.setColor(calEntries.color);
                                mLlCalendarBg.setBackground(gradientDrawable);
                            }
                        }
                    }
                }
            }
            String eventTitle = data.getString(AppConstants.calTitleKey, "");
            String eventLoc = data.getString(AppConstants.calLocationKey, "");
            String eventDesc = data.getString(AppConstants.calDescriptionKey, "");

            // This extra is what switches the form to update mode; missing or "INSERT" keeps
            // insert mode.
            event_action = data.getString("EVENT_ACTION", "INSERT");

            // Dates arrive as "d-M-yyyy" strings. An empty string keeps today, and a part that is
            // not a number throws NumberFormatException here.
            String eventStartDate = data.getString(AppConstants.calStartDateKey, "");
            String eventEndDate = data.getString(AppConstants.calEndDateKey, "");

            String eventStartTime = "";
            String eventEndTime = "";
            Calendar calendar = Calendar.getInstance();

            if (!TextUtils.isEmpty(eventStartDate)) {
                // The limit of 3 keeps any further dashes inside the year part, and month 1 to 12
                // is shifted to Calendar's zero-based month.
                String[] date_array1 = eventStartDate.trim().split("-", 3);
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date_array1[0]));
                calendar.set(Calendar.MONTH, Integer.parseInt(date_array1[1]) - 1);
                calendar.set(Calendar.YEAR, Integer.parseInt(date_array1[2]));
            }
            Calendar calendarEndDate = Calendar.getInstance();
            if (!TextUtils.isEmpty(eventEndDate)) {
                String[] date_array2 = eventEndDate.trim().split("-", 3);
                calendarEndDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date_array2[0]));
                calendarEndDate.set(Calendar.MONTH, Integer.parseInt(date_array2[1]) - 1);
                calendarEndDate.set(Calendar.YEAR, Integer.parseInt(date_array2[2]));
            }

            // The date parts become the day that setupDateTime combines with the picked times; the
            // time of day comes from getInstance and is ignored.
            startDateMain = calendar.getTimeInMillis();
            endDateMain = calendarEndDate.getTimeInMillis();

            mTvStartDate.setText(eventStartDate);
            mTvEndDate.setText(eventEndDate);

            eventStartTime = data.getString(AppConstants.calStartTimeKey, "");
            eventEndTime = data.getString(AppConstants.calEndTimeKey, "");

            // An empty start-time extra falls back to the default label built from the current
            // time.
            mTvStartTime.setText(!TextUtils.isEmpty(eventStartTime) ? eventStartTime : setInitialTime(CalendarEventHelper.addThirtyMinutes(tp.getCurrentHour()
                    + ":" + tp.getCurrentMinute())));


            // Convert the displayed 12-hour time ("hh:mmAM"/"hh:mmPM") to 24-hour "H:mm"
            String time = null;


            // The parse takes the first two characters as the hour, so it relies on the padded
            // "hh:mmAM" shape that setInitialTime produces. For example, "03:15PM" gives 3+12 and
            // becomes "15:15", and "12:05AM" becomes "0:05".
            if (mTvStartTime.getText().toString().contains("PM")) {
                int hours = Integer.parseInt(mTvStartTime.getText().toString().substring(0, 2));
                time = (hours == 12 ? hours : hours + 12) + mTvStartTime.getText().toString().replace("PM", "").substring(2);
            }
            if (mTvStartTime.getText().toString().contains("AM")) {
                int hours = Integer.parseInt(mTvStartTime.getText().toString().substring(0, 2));
                time = (hours == 12 ? 0 : hours) + mTvStartTime.getText().toString().replace("AM", "").substring(2);
            }

            // When the label carries neither marker, it is rebuilt from the current time, and the
            // conversion runs again on that rebuilt label.
            if (!mTvStartTime.getText().toString().contains("PM") && !mTvStartTime.getText().toString().contains("AM")) {
                mTvStartTime.setText(setInitialTime(CalendarEventHelper.addThirtyMinutes(tp.getCurrentHour()
                        + ":" + tp.getCurrentMinute())));

                if (mTvStartTime.getText().toString().contains("PM")) {
                    int hours = Integer.parseInt(mTvStartTime.getText().toString().substring(0, 2));
                    time = (hours == 12 ? hours : hours + 12) + mTvStartTime.getText().toString().replace("PM", "").substring(2);
                } else if (mTvStartTime.getText().toString().contains("AM")) {
                    int hours = Integer.parseInt(mTvStartTime.getText().toString().substring(0, 2));
                    time = (hours == 12 ? 0 : hours) + mTvStartTime.getText().toString().replace("AM", "").substring(2);
                } else {
                    int hours = Integer.parseInt(mTvStartTime.getText().toString().substring(0, 2));
                    time = hours + mTvStartTime.getText().toString().replace("AM", "").substring(2);
                }
            }


            // Splitting the 24-hour text gives the hour and minute. The local picker shadows the
            // tp field and only passes the values through before they land on today's Calendar.
            if (time != null) {
                String[] time_array = time.split(":", 2);
                int hour = Integer.parseInt(time_array[0]);
                int minute = Integer.parseInt(time_array[1]);
                TimePicker tp = new TimePicker(this);
                tp.setIs24HourView(DateFormat.is24HourFormat(this));
                tp.setCurrentHour(hour);
                tp.setCurrentMinute(minute);

                Calendar c = Calendar.getInstance();

                c.set(Calendar.HOUR_OF_DAY, tp.getCurrentHour());
                c.set(Calendar.MINUTE, tp.getCurrentMinute());
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                // This value carries today's date, but setupDateTime reads only its hour and
                // minute.
                startDateTimeFromPicker = c.getTimeInMillis();
            }


            // The fallback here uses the field tp, since the local picker above is out of scope,
            // so the default end is based on the current time.
            mTvEndTime.setText(!TextUtils.isEmpty(eventEndTime) ? eventEndTime : setInitialTime(CalendarEventHelper.addTenMinutesAndOneHour(tp.getCurrentHour()
                    + ":" + tp.getCurrentMinute())));

            String time_1 = null;

            // This is the same 12-to-24-hour conversion as for the start label. For example,
            // "11:40AM" becomes "11:40" and "12:10PM" stays "12:10".
            if (mTvEndTime.getText().toString().contains("PM")) {
                int hours = Integer.parseInt(mTvEndTime.getText().toString().substring(0, 2));
                time_1 = (hours == 12 ? hours : hours + 12) + mTvEndTime.getText().toString().replace("PM", "").substring(2);
            }

            if (mTvEndTime.getText().toString().contains("AM")) {
                int hours = Integer.parseInt(mTvEndTime.getText().toString().substring(0, 2));
                time_1 = (hours == 12 ? 0 : hours) + mTvEndTime.getText().toString().replace("AM", "").substring(2);
            }


            if (!mTvEndTime.getText().toString().contains("PM") && !mTvEndTime.getText().toString().contains("AM")) {
                mTvEndTime.setText(setInitialTime(CalendarEventHelper.addTenMinutesAndOneHour(tp.getCurrentHour()
                        + ":" + tp.getCurrentMinute())));

                if (mTvEndTime.getText().toString().contains("PM")) {
                    int hours = Integer.parseInt(mTvEndTime.getText().toString().substring(0, 2));
                    time_1 = (hours == 12 ? hours : hours + 12) + mTvEndTime.getText().toString().replace("PM", "").substring(2);
                } else if (mTvEndTime.getText().toString().contains("AM")) {
                    int hours = Integer.parseInt(mTvEndTime.getText().toString().substring(0, 2));
                    time_1 = (hours == 12 ? 0 : hours) + mTvEndTime.getText().toString().replace("AM", "").substring(2);
                } else {
                    int hours = Integer.parseInt(mTvEndTime.getText().toString().substring(0, 2));
                    time_1 = hours + mTvEndTime.getText().toString().replace("AM", "").substring(2);
                }
            }


            if (time_1 != null) {
                String[] time_array_1 = time_1.split(":", 2);
                int hour_1 = Integer.parseInt(time_array_1[0]);
                int minute_1 = Integer.parseInt(time_array_1[1]);
                TimePicker tp1 = new TimePicker(this);
                tp1.setIs24HourView(DateFormat.is24HourFormat(this));
                tp1.setCurrentHour(hour_1);
                tp1.setCurrentMinute(minute_1);

                Calendar c1 = Calendar.getInstance();

                c1.set(Calendar.HOUR_OF_DAY, tp1.getCurrentHour());
                c1.set(Calendar.MINUTE, tp1.getCurrentMinute());
                c1.set(Calendar.SECOND, 0);
                c1.set(Calendar.MILLISECOND, 0);
                // Only the hour and minute of this value are used when the event is built.
                endDateTimeFromPicker = c1.getTimeInMillis();
            }

            // A missing all-day extra reads as false.
            swAllDays.setChecked(data.getBoolean(AppConstants.calIsAllDayKey));
            mEtTitle.setText(eventTitle);
            mTvLocation.setText(eventLoc);
            mEtDescription.setText(eventDesc);
            // The button text follows event_action, so the user sees Add for inserts and Update
            // for edits.
            if ("INSERT".equalsIgnoreCase(event_action)) {
                mTvDone.setText(getResources().getString(R.string.add));
            } else {
                mTvDone.setText(getResources().getString(R.string.update));
            }

        }
    }

    /**
     * One listener, the activity, handles every click; onClick tells the views apart by id.
     */
    private void clickViews() {
        mImgBack.setOnClickListener(this);
        mTvDone.setOnClickListener(this);
        mImgCancel.setOnClickListener(this);
        mTvStartDate.setOnClickListener(this);
        mTvEndDate.setOnClickListener(this);
        mTvStartTime.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mRlSetReminder.setOnClickListener(this);
        mRlSetCalendar.setOnClickListener(this);
        mRlRepeat.setOnClickListener(this);
        mRlLocation.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // This bundle carries the analytics event for whichever branch runs.
        Bundle params = new Bundle();
        int id = v.getId();

        if (id == R.id.mImgBack) {
            params.putString("Button", "Back");
            (mFirebaseAnalytics).logEvent("CreateEvent", params);
            onBackPressed();

        } else if (id == R.id.mTvDone) {
            // An empty or whitespace-only title shows a field error and nothing is saved.
            if (!TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
                // Disabling Done and showing progress blocks a second submit while the save is
                // pending. setupDateTime re-enables both on validation or argument failures.
                mTvDone.setEnabled(false);
                mProgress.setVisibility(View.VISIBLE);
                // The Handler is created on the UI thread, so setupDateTime runs there half a
                // second later, after the progress bar has had a chance to draw.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                setupDateTime();
                            }
                        }, 500);
            } else {
                mEtTitle.setError(resources.getString(R.string.require_field));
            }
        } else if (id == R.id.mImgCancel) {
            // Clearing the label is what switches the reminder off. scheduleNotification then
            // stores 0 minutes and sets only the start alarm.
            mRlReminder.setVisibility(View.GONE);
            mTvReminderTime.setText("");
        } else if (id == R.id.mTvStartDate) {
            params.putString("Button", "StartDate");
            (mFirebaseAnalytics).logEvent("CreateEvent", params);
            FragmentManager fm = getSupportFragmentManager();
            final DatePickerFragment datePickerFragment = new DatePickerFragment();
            Bundle arguments = new Bundle();
            // The fragment receives the current "d-M-yyyy" label and a "from" tag, which
            // presumably tells it which setter to call back.
            arguments.putString("date_value", mTvStartDate.getText().toString());
            arguments.putString("from", "start_date");
            datePickerFragment.setArguments(arguments);
            datePickerFragment.show(fm, "Date Picker Fragment Show");
        } else if (id == R.id.mTvEndDate) {
            params.putString("Button", "EndDate");
            (mFirebaseAnalytics).logEvent("CreateEvent", params);
            FragmentManager fm2 = getSupportFragmentManager();
            final DatePickerFragment datePickerFragment2 = new DatePickerFragment();
            Bundle arguments2 = new Bundle();
            arguments2.putString("date_value", mTvEndDate.getText().toString());
            arguments2.putString("from", "end_date");
            datePickerFragment2.setArguments(arguments2);
            datePickerFragment2.show(fm2, "Date Picker Fragment Show");
        } else if (id == R.id.mTvStartTime) {
            params.putString("Button", "StartTime");
            (mFirebaseAnalytics).logEvent("CreateEvent", params);
            FragmentManager fm1 = getSupportFragmentManager();
            final TimePickerFragment timePickerFragment = new TimePickerFragment();
            Bundle arguments1 = new Bundle();

            // The picker receives 24-hour "H:mm" text, so the label is converted the same way as
            // in initialValues. For example, "07:05PM" becomes "19:05".
            String time = null;

            if (mTvStartTime.getText().toString().contains("PM")) {
                int hours = Integer.parseInt(mTvStartTime.getText().toString().substring(0, 2));
                time = (hours == 12 ? hours : hours + 12) + mTvStartTime.getText().toString().replace("PM", "").substring(2);
            }

            if (mTvStartTime.getText().toString().contains("AM")) {
                int hours = Integer.parseInt(mTvStartTime.getText().toString().substring(0, 2));
                time = (hours == 12 ? 0 : hours) + mTvStartTime.getText().toString().replace("AM", "").substring(2);
            }


            if (!mTvStartTime.getText().toString().contains("PM") && !mTvStartTime.getText().toString().contains("AM")) {
                mTvStartTime.setText(setInitialTime(CalendarEventHelper.addThirtyMinutes(tp.getCurrentHour()
                        + ":" + tp.getCurrentMinute())));

                if (mTvStartTime.getText().toString().contains("PM")) {
                    int hours = Integer.parseInt(mTvStartTime.getText().toString().substring(0, 2));
                    time = (hours == 12 ? hours : hours + 12) + mTvStartTime.getText().toString().replace("PM", "").substring(2);
                } else if (mTvStartTime.getText().toString().contains("AM")) {
                    int hours = Integer.parseInt(mTvStartTime.getText().toString().substring(0, 2));
                    time = (hours == 12 ? 0 : hours) + mTvStartTime.getText().toString().replace("AM", "").substring(2);
                } else {
                    int hours = Integer.parseInt(mTvStartTime.getText().toString().substring(0, 2));
                    time = hours + mTvStartTime.getText().toString().replace("AM", "").substring(2);
                }

            }
            // A null time_value is possible only if the label parse branches all miss.
            arguments1.putString("time_value", time);
            arguments1.putString("from", "start_time");

            timePickerFragment.setArguments(arguments1);

            timePickerFragment.show(fm1, "Time Picker Fragment Show");
        } else if (id == R.id.mTvEndTime) {
            params.putString("Button", "EndTime");
            (mFirebaseAnalytics).logEvent("CreateEvent", params);
            FragmentManager fm12 = getSupportFragmentManager();
            final TimePickerFragment timePickerFragment2 = new TimePickerFragment();

            String time_1 = null;

            // This mirrors the start-time conversion for the end label, with the end default used
            // when the label has no marker.
            if (mTvEndTime.getText().toString().contains("PM")) {
                int hours = Integer.parseInt(mTvEndTime.getText().toString().substring(0, 2));
                time_1 = (hours == 12 ? hours : hours + 12) + mTvEndTime.getText().toString().replace("PM", "").substring(2);
            }


            if (mTvEndTime.getText().toString().contains("AM")) {
                int hours = Integer.parseInt(mTvEndTime.getText().toString().substring(0, 2));
                time_1 = (hours == 12 ? 0 : hours) + mTvEndTime.getText().toString().replace("AM", "").substring(2);
            }

            if (!mTvEndTime.getText().toString().contains("PM") && !mTvEndTime.getText().toString().contains("AM")) {
                mTvEndTime.setText(setInitialTime(CalendarEventHelper.addTenMinutesAndOneHour(tp.getCurrentHour()
                        + ":" + tp.getCurrentMinute())));

                if (mTvEndTime.getText().toString().contains("PM")) {
                    int hours = Integer.parseInt(mTvEndTime.getText().toString().substring(0, 2));
                    time_1 = (hours == 12 ? hours : hours + 12) + mTvEndTime.getText().toString().replace("PM", "").substring(2);
                } else if (mTvEndTime.getText().toString().contains("AM")) {
                    int hours = Integer.parseInt(mTvEndTime.getText().toString().substring(0, 2));
                    time_1 = (hours == 12 ? 0 : hours) + mTvEndTime.getText().toString().replace("AM", "").substring(2);
                } else {
                    int hours = Integer.parseInt(mTvEndTime.getText().toString().substring(0, 2));
                    time_1 = hours + mTvEndTime.getText().toString().replace("AM", "").substring(2);
                }

            }
            // These arguments go into the same bundle that was just logged, so the end-time
            // fragment also sees the Button entry.
            params.putString("time_value", time_1);
            params.putString("from", "end_time");
            timePickerFragment2.setArguments(params);
            timePickerFragment2.show(fm12, "Time Picker Fragment Show");
        } else if (id == R.id.mRlSetReminder) {
            params.putString("Button", "SetReminder");
            (mFirebaseAnalytics).logEvent("CreateEvent", params);

            // The reminder dialog reports a count and a unit string. Only a non-empty unit updates
            // the label and the fields scheduleNotification reads, and the dialog closes either
            // way.
            ReminderDialog reminderDialog = new ReminderDialog(CreateEventActivity.this);
            DatePickListener listener = new DatePickListener() {
                @Override
                public void onValueSelected(int input, String addDate) {
                    if (!TextUtils.isEmpty(addDate)) {
                        mRlReminder.setVisibility(View.VISIBLE);
                        reminderCount = input;
                        reminderString = addDate;
                        mTvReminderTime.setText(input + " " + addDate + " " + resources.getString(R.string.before));
                    }
                    reminderDialog.dismiss();
                }
            };
            reminderDialog.dismiss();
            reminderDialog.listener = listener;
            // BadTokenException is thrown when the window can no longer attach, for example if the
            // activity is finishing, and it is only logged.
            try {
                reminderDialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.mRlSetCalendar) {
            params.putString("Button", "SetCalender");
            (mFirebaseAnalytics).logEvent("CreateEvent", params);
            CalendarAccountDialog calDialog = new CalendarAccountDialog(CreateEventActivity.this);
            // CalendarPickHandler carries the dialog and the activity for code that reaches them
            // through the listener.
            CalendarPickListener callback = new CalendarPickHandler(calDialog) {
                @Override
                public void onCalendarSelected(long input, String addDate, String color) {
                    if (!TextUtils.isEmpty(addDate)) {
                        mTvCalendar.setText(addDate);
                        calId = input;
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setCornerRadius(resources.getDimensionPixelSize(R.dimen._10));
                        // Color.parseColor throws IllegalArgumentException for a malformed colour
                        // string, and nothing here catches it.
                        gradientDrawable.setColor(Color.parseColor(color));
                        mLlCalendarBg.setBackground(gradientDrawable);

                    }
                    calDialog.dismiss();
                }
            };
            calDialog.dismiss();
            calDialog.callback = callback;
            try {
                calDialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.mRlRepeat) {
            params.putString("Button", "Repeat");
            (mFirebaseAnalytics).logEvent("CreateEvent", params);
            RepeatDialog repeatDialog = new RepeatDialog(CreateEventActivity.this);
            // The dialog calls one of three callbacks. Each callback writes the shared repeat
            // fields that addOrUpdateEvent turns into an RRULE, and sets the summary text.
            RepeatListener repeatListener = new RepeatListener() {
                @Override
                public void onCustomRepeat(int mEtRepeat, String mTvRepeatEvery, String repeatOn, String selectionDayList, String limitSelection, String endAnnotation) {
                    Log.e("CustomizeRepeat", "mEtRepeat " + mEtRepeat + " mTvRepeatEvery " + mTvRepeatEvery + " repeatOn " + repeatOn + " repeatEndsAt " + limitSelection);
                    // Custom repeats always use WEEKLY frequency, with byDay carrying the chosen
                    // days. For example, count 2, unit "weeks", days "Mon" and no end show
                    // "Repeats Every 2 weeks on Mon".
                    selectionOn = "WEEKLY";
                    endAnnotations = endAnnotation;
                    repeatEveryCount = mEtRepeat;
                    byDay = selectionDayList;

                    // The literal "Endlessly" marks no end. Otherwise, an end annotation equal to
                    // the a-date string selects UNTIL, and anything else selects COUNT.
                    if (limitSelection.equalsIgnoreCase("Endlessly")) {
                        endsPrefix = "Endlessly";
                        endAnnotations = endAnnotation;
                        if (mEtRepeat == 1) {
                            if (TextUtils.isEmpty(repeatOn)) {
                                mTvRepeat.setText(every + space + mTvRepeatEvery);
                            } else {
                                mTvRepeat.setText(every + space + mTvRepeatEvery + space + on + space + repeatOn);
                            }
                        } else {
                            if (TextUtils.isEmpty(repeatOn)) {
                                mTvRepeat.setText(repeats + space + every + space + mEtRepeat + space + mTvRepeatEvery);
                            } else {
                                mTvRepeat.setText(repeats + space + every + space + mEtRepeat + space + mTvRepeatEvery + space + on + space + repeatOn);
                            }
                        }
                    } else {
                        if (mEtRepeat == 1) {
                            if (TextUtils.isEmpty(repeatOn)) {
                                if (endAnnotation.equalsIgnoreCase(resources.getString(R.string.a_date))) {
                                    // The limit text is kept as typed, and addOrUpdateEvent
                                    // converts it from "d-M-yyyy" into the RRULE's compact date.
                                    endsPrefix = ";UNTIL=";
                                    repeatEndsDateAndRepeatCount = limitSelection;
                                    mTvRepeat.setText(every + space + mTvRepeatEvery + space + until + space + limitSelection);
                                } else {
                                    // A count ending stores the raw number, for example "5" with
                                    // the label "Every week for 5 times".
                                    endsPrefix = ";COUNT=";
                                    repeatEndsDateAndRepeatCount = limitSelection;
                                    mTvRepeat.setText(every + space + mTvRepeatEvery + space + foR + space + limitSelection + space + times);
                                }

                            } else {
                                if (endAnnotation.equalsIgnoreCase(resources.getString(R.string.a_date))) {
                                    endsPrefix = ";UNTIL=";
                                    repeatEndsDateAndRepeatCount = limitSelection;
                                    mTvRepeat.setText(every + space + mTvRepeatEvery + space + on + space + repeatOn + space + until + space + limitSelection);
                                } else {
                                    endsPrefix = ";COUNT=";
                                    repeatEndsDateAndRepeatCount = limitSelection;
                                    mTvRepeat.setText(every + space + mTvRepeatEvery + space + on + space + repeatOn + space + foR + space + limitSelection + space + times);
                                }
                            }
                        } else {
                            if (TextUtils.isEmpty(repeatOn)) {
                                if (endAnnotation.equalsIgnoreCase(resources.getString(R.string.a_date))) {
                                    endsPrefix = ";UNTIL=";
                                    repeatEndsDateAndRepeatCount = limitSelection;
                                    mTvRepeat.setText(repeats + space + every + space + mEtRepeat + space + mTvRepeatEvery + space + until + space + limitSelection);
                                } else {
                                    endsPrefix = ";COUNT=";
                                    repeatEndsDateAndRepeatCount = limitSelection;
                                    mTvRepeat.setText(repeats + space + every + space + mEtRepeat + space + mTvRepeatEvery + space + foR + space + limitSelection + space + times);
                                }
                            } else {
                                if (endAnnotation.equalsIgnoreCase(resources.getString(R.string.a_date))) {
                                    endsPrefix = ";UNTIL=";
                                    repeatEndsDateAndRepeatCount = limitSelection;
                                    mTvRepeat.setText(repeats + space + every + space + mEtRepeat + space + mTvRepeatEvery + space + on + space + repeatOn + space + until + space + limitSelection);
                                } else {
                                    endsPrefix = ";COUNT=";
                                    repeatEndsDateAndRepeatCount = limitSelection;
                                    mTvRepeat.setText(repeats + space + every + space + mEtRepeat + space + mTvRepeatEvery + space + on + space + repeatOn + space + foR + space + limitSelection + space + times);
                                }
                            }
                        }
                    }
                    repeatDialog.dismiss();
                }

                @Override
                public void onSimpleRepeat(String addDate) {
                    if (!TextUtils.isEmpty(addDate)) {
                        mTvRepeat.setText(addDate);
                        if (addDate.equalsIgnoreCase(resources.getString(R.string.every_day))) {
                            selectionOn = "DAILY";
                        } else if (addDate.equalsIgnoreCase(resources.getString(R.string.every_week))) {
                            selectionOn = "WEEKLY";
                        } else if (addDate.equalsIgnoreCase(resources.getString(R.string.every_month))) {
                            selectionOn = "MONTHLY";
                        } else if (addDate.equalsIgnoreCase(resources.getString(R.string.every_year))) {
                            selectionOn = "YEARLY";
                        } else {
                            selectionOn = addDate;
                        }
                        // Simple repeats always mean every single period, so INTERVAL becomes 1.
                        repeatEveryCount = 1;
                    }

                    repeatDialog.dismiss();
                }

                @Override
                public void onRepeatWithEnd(int mEtRepeat, String mTvRepeatEvery, String repeatEndsAt, String endAnnotation) {
                    Log.e("CustomizeRepeat", "mEtRepeat " + mEtRepeat + " mTvRepeatEvery " + mTvRepeatEvery + " repeatEndsAt " + repeatEndsAt);
                    if (mTvRepeatEvery.equalsIgnoreCase(resources.getString(R.string.day))) {
                        selectionOn = "DAILY";
                    } else if (mTvRepeatEvery.equalsIgnoreCase(resources.getString(R.string.month))) {
                        selectionOn = "MONTHLY";
                    } else if (mTvRepeatEvery.equalsIgnoreCase(resources.getString(R.string.year))) {
                        selectionOn = "YEARLY";
                    }
                    endAnnotations = endAnnotation;
                    repeatEveryCount = mEtRepeat;
                    if (repeatEndsAt.equalsIgnoreCase("Endlessly")) {
                        endsPrefix = "Endlessly";
                        endAnnotations = endAnnotation;
                        if (mEtRepeat == 1) {
                            // With a count of 1 the summary reads "Every day"; larger counts read
                            // "Repeats Every 3 day".
                            mTvRepeat.setText(every + space + mTvRepeatEvery);
                        } else {
                            mTvRepeat.setText(repeats + space + every + space + mEtRepeat + space + mTvRepeatEvery);
                        }
                    } else {
                        if (mEtRepeat == 1) {
                            if (endAnnotation.equalsIgnoreCase(resources.getString(R.string.a_date))) {
                                endsPrefix = ";UNTIL=";
                                repeatEndsDateAndRepeatCount = repeatEndsAt;
                                mTvRepeat.setText(every + space + mTvRepeatEvery + space + until + space + repeatEndsAt);
                            } else {
                                endsPrefix = ";COUNT=";
                                repeatEndsDateAndRepeatCount = repeatEndsAt;
                                mTvRepeat.setText(every + space + mTvRepeatEvery + space + foR + space + repeatEndsAt + space + times);
                            }
                        } else {
                            if (endAnnotation.equalsIgnoreCase(resources.getString(R.string.a_date))) {
                                endsPrefix = ";UNTIL=";
                                repeatEndsDateAndRepeatCount = repeatEndsAt;
                                mTvRepeat.setText(repeats + space + every + space + mEtRepeat + space + mTvRepeatEvery + space + until + space + repeatEndsAt);
                            } else {
                                endsPrefix = ";COUNT=";
                                repeatEndsDateAndRepeatCount = repeatEndsAt;
                                mTvRepeat.setText(repeats + space + every + space + mEtRepeat + space + mTvRepeatEvery + space + foR + space + repeatEndsAt + space + times);
                            }
                        }
                    }
                    repeatDialog.dismiss();
                }
            };
            repeatDialog.dismiss();
            repeatDialog.listener = repeatListener;
            try {
                repeatDialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }

        } else if (id == R.id.mRlLocation) {
            params.putString("Button", "Location");
            (mFirebaseAnalytics).logEvent("CreateEvent", params);
            // The dialog opens with the current location label, which may still be the placeholder
            // text.
            LocationDialog locationDialog = new LocationDialog(CreateEventActivity.this, mTvLocation.getText().toString().trim());
            DatePickListener listener1 = new DatePickListener() {
                @Override
                public void onValueSelected(int input, String addDate) {
                    // An empty result keeps the previous location and only closes the dialog.
                    if (!TextUtils.isEmpty(addDate)) {
                        mTvLocation.setText(addDate);
                    }
                    locationDialog.dismiss();
                }
            };
            locationDialog.dismiss();
            locationDialog.listener = listener1;
            try {
                locationDialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both labels are parsed as "d-M-yyyy" at midnight. When the end date falls before the start
     * date, the end label and endDateMain are pulled up to the start. For example, a start on day
     * 10 and an end on day 8 of the same month become day 10 for both.
     */
    private void calculateEndDate() {
        String startDate = mTvStartDate.getText().toString().trim();
        String[] date_array_start = startDate.split("-", 3);
        Calendar calTemp = Calendar.getInstance();
        calTemp.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date_array_start[0]));
        calTemp.set(Calendar.MONTH, Integer.parseInt(date_array_start[1]) - 1);
        calTemp.set(Calendar.YEAR, Integer.parseInt(date_array_start[2]));
        calTemp.set(Calendar.HOUR_OF_DAY, 00);
        calTemp.set(Calendar.MINUTE, 00);
        calTemp.set(Calendar.SECOND, 00);


        String endDate = mTvEndDate.getText().toString().trim();
        String[] date_array_end = endDate.split("-", 3);
        Calendar calTempEnd = Calendar.getInstance();
        calTempEnd.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date_array_end[0]));
        calTempEnd.set(Calendar.MONTH, Integer.parseInt(date_array_end[1]) - 1);
        calTempEnd.set(Calendar.YEAR, Integer.parseInt(date_array_end[2]));
        calTempEnd.set(Calendar.HOUR_OF_DAY, 00);
        calTempEnd.set(Calendar.MINUTE, 00);
        calTempEnd.set(Calendar.SECOND, 00);

        // Equal dates pass unchanged, so a same-day event keeps its end date. The time order is
        // checked later in setupDateTime.
        if (calTempEnd.getTimeInMillis() < calTemp.getTimeInMillis()) {
            mTvEndDate.setText(mTvStartDate.getText().toString());
            endDateMain = startDateMain;
        }

    }

    /**
     * Turns 24-hour "H:m" text into the padded 12-hour label "hh:mmAM" or "hh:mmPM" that the rest
     * of the class parses by position. For example, "13:5" gives "01:05PM", "0:30" gives "12:30AM"
     * and "12:0" gives "12:00PM".
     */
    private String setInitialTime(String timeNeeded) {
        TimePicker tp = new TimePicker(this);
        String time = "";
        String amPM = "AM";
        String time_array[] = timeNeeded.split(":", 2);

        // Integer.valueOf throws NumberFormatException if either part is not a plain number, and a
        // string without ":" throws ArrayIndexOutOfBoundsException.
        int hour = Integer.valueOf(time_array[0]);
        int minute = Integer.valueOf(time_array[1]);

        // Hours above 12 lose 12 and become PM, hour 0 shows as 12 AM, and 12 itself is PM. Every
        // branch sets a marker, so the result always ends in AM or PM.
        if (hour > 12) {
            hour = hour - 12;
            amPM = "PM";
        } else if (hour == 00) {
            hour = hour + 12;
            amPM = "AM";
        } else if (hour == 12) {
            amPM = "PM";
        } else {
            amPM = "AM";
        }
        tp.setCurrentHour(hour);
        tp.setCurrentMinute(minute);

        // The hour and minute are padded to two digits, so the label is always seven characters
        // and substring(0, 2) elsewhere reads the hour.
        if (tp.getCurrentHour().toString().length() >= 2) {
            time += tp.getCurrentHour();
        } else {
            time += "0";
            time += tp.getCurrentHour();
        }
        time += ":";

        if (tp.getCurrentMinute().toString().length() >= 2) {
            time += tp.getCurrentMinute();
        } else {
            time += "0";
            time += tp.getCurrentMinute();
        }
        time += amPM;

        return time;
    }

    /**
     * Validates the form and builds the final start and end instants, then saves through
     * addOrUpdateEvent. It runs on the UI thread after the delay posted by the Done click.
     */
    private void setupDateTime() {
        String mStartTime = "";
        String mEndTime = "";
        int mStartHour = -1, mEndHour = -1;

        if (mTvStartTime.getText().toString().contains("PM")) {
            mStartHour = Integer.parseInt(mTvStartTime.getText().toString().substring(0, 2));
            mStartTime = mTvStartTime.getText().toString().replace("PM", "").substring(2);
        }


        if (mTvStartTime.getText().toString().contains("AM")) {
            mStartHour = Integer.parseInt(mTvStartTime.getText().toString().substring(0, 2));
            mStartTime = mTvStartTime.getText().toString().replace("AM", "").substring(2);
        }

        // If the start date is later than now, it is not in the past. Otherwise it is past when
        // the picked start time lies before now.
        boolean isPastTime = startDateMain > Calendar.getInstance().getTimeInMillis() ? false
                : startDateTimeFromPicker < Calendar.getInstance().getTimeInMillis() ? true : false;


        if (mTvEndTime.getText().toString().contains("PM")) {
            mEndHour = Integer.parseInt(mTvEndTime.getText().toString().substring(0, 2));
            mEndTime = mTvEndTime.getText().toString().replace("PM", "").substring(2);
        }

        if (mTvEndTime.getText().toString().contains("AM")) {
            mEndHour = Integer.parseInt(mTvEndTime.getText().toString().substring(0, 2));
            mEndTime = mTvEndTime.getText().toString().replace("AM", "").substring(2);
        }

        // The end check works the same way, using endDateMain and the picked end time.
        boolean isPastEndTime = endDateMain > Calendar.getInstance().getTimeInMillis() ? false
                : endDateTimeFromPicker < Calendar.getInstance().getTimeInMillis() ? true : false;


        // The instant takes its day, month and year from startDateMain and its hour and minute
        // from the picker value, with seconds and milliseconds zeroed. For example, a date set at
        // 09:12 and a picked time of 14:30 give that day at 14:30:00.000.
        Calendar datePartStart = Calendar.getInstance();
        datePartStart.setTimeInMillis(startDateMain);
        Calendar timePartStart = Calendar.getInstance();
        timePartStart.setTimeInMillis(startDateTimeFromPicker);

        int minute = timePartStart.get(Calendar.MINUTE);
        int hour = timePartStart.get(Calendar.HOUR_OF_DAY);

        int day = datePartStart.get(Calendar.DATE);
        int month = datePartStart.get(Calendar.MONTH);
        int year = datePartStart.get(Calendar.YEAR);

        Calendar start_cal = Calendar.getInstance();
        start_cal.set(Calendar.YEAR, year);
        start_cal.set(Calendar.MONTH, month);
        start_cal.set(Calendar.MILLISECOND, 0);
        start_cal.set(Calendar.DATE, day);
        start_cal.set(Calendar.HOUR_OF_DAY, hour);
        start_cal.set(Calendar.MINUTE, minute);
        start_cal.set(Calendar.SECOND, 0);
        start_cal.set(Calendar.MILLISECOND, 0);
        finalStartMillis = start_cal.getTimeInMillis();

        // The end is assembled the same way from endDateMain and the picked end time.
        Calendar datePartEnd = Calendar.getInstance();
        datePartEnd.setTimeInMillis(endDateMain);
        Calendar timePartEnd = Calendar.getInstance();
        timePartEnd.setTimeInMillis(endDateTimeFromPicker);

        int end_minute = timePartEnd.get(Calendar.MINUTE);
        int end_hour = timePartEnd.get(Calendar.HOUR_OF_DAY);

        int end_day = datePartEnd.get(Calendar.DATE);
        int end_month = datePartEnd.get(Calendar.MONTH);
        int end_year = datePartEnd.get(Calendar.YEAR);

        Calendar end_cal = Calendar.getInstance();
        end_cal.set(Calendar.YEAR, end_year);
        end_cal.set(Calendar.MONTH, end_month);
        end_cal.set(Calendar.MILLISECOND, 0);
        end_cal.set(Calendar.DATE, end_day);
        end_cal.set(Calendar.HOUR_OF_DAY, end_hour);
        end_cal.set(Calendar.MINUTE, end_minute);
        end_cal.set(Calendar.SECOND, 0);
        end_cal.set(Calendar.MILLISECOND, 0);
        finalEndMillis = end_cal.getTimeInMillis();

        // A save is rejected if either past check is true, if the start is not strictly before the
        // end, or if the start is not in the future. The progress bar is then hidden and Done
        // re-enabled so the user can correct the form.
        if (isPastTime || isPastEndTime || finalStartMillis >= finalEndMillis || finalStartMillis <= System.currentTimeMillis()) {
            mProgress.setVisibility(View.GONE);
            mTvDone.setEnabled(true);
            Toast.makeText(this, "" + getResources().getString(R.string.error_date_time), Toast.LENGTH_SHORT).show();
            return;
        }


        // Only IllegalArgumentException is caught here; it restores the button and reports a
        // generic error, while other exceptions propagate.
        try {
            addOrUpdateEvent(start_cal, end_cal);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

            Toast.makeText(this, "" + getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            Log.e("CreateEventActivity", e.toString());

            mProgress.setVisibility(View.GONE);
            mTvDone.setEnabled(true);
        }


    }

    /**
     * Writes the form to the provider. It inserts when event_action is "INSERT" and otherwise
     * updates the row eventId, then schedules reminders, refreshes any open list screens and
     * finishes.
     */
    private void addOrUpdateEvent(Calendar startCal, Calendar endCal) {

        ContentValues event = new ContentValues();

        // The Done click already requires a title, so this fallback matters only if the method is
        // reached another way.
        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            event.put(CalendarContract.Events.TITLE, "My Event");
        } else {
            event.put(CalendarContract.Events.TITLE, mEtTitle.getText().toString().trim());
        }
        event.put(CalendarContract.Events.ALL_DAY, swAllDays.isChecked() ? 1 : 0);  // 0 for false, 1 for true
        event.put(CalendarContract.Events.DTSTART, startCal.getTimeInMillis());
        event.put(CalendarContract.Events.DTEND, endCal.getTimeInMillis());
        // With no calendar resolved, calendar id 1 is used.
        if (calId == -1) {
            event.put(CalendarContract.Events.CALENDAR_ID, 1);
        } else {
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
        }

        // The repeat label, not selectionOn, decides whether there is a rule, so the label must
        // show the "does not repeat" text exactly for no repetition.
        if (mTvRepeat.getText().toString().trim().equalsIgnoreCase(resources.getString(R.string.does_not_repeat))) {
            event.put(CalendarContract.Events.RRULE, "");
        } else {
            // The rule is "FREQ=" plus selectionOn and ";INTERVAL=" plus the count, then an
            // optional ";BYDAY=" part and an optional ending. For example, DAILY with count 1 and
            // no end gives "FREQ=DAILY;INTERVAL=1".
            if (endAnnotations.equalsIgnoreCase(resources.getString(R.string.endlessly))) {
                if (byDay.equalsIgnoreCase("")) {
                    event.put(CalendarContract.Events.RRULE, "FREQ=" + selectionOn + interval + repeatEveryCount);
                    Log.e("date_arr", "FREQ=" + selectionOn + interval + repeatEveryCount);
                } else {
                    event.put(CalendarContract.Events.RRULE, "FREQ=" + selectionOn + interval + repeatEveryCount + byDayPrefix + byDay);
                    Log.e("date_arr", "FREQ=" + selectionOn + interval + repeatEveryCount + byDayPrefix + byDay);

                }
            } else if (endAnnotations.equalsIgnoreCase(resources.getString(R.string.a_date))) {
                // The stored "d-M-yyyy" end date is reformatted as four-digit year, two-digit
                // month and two-digit day, so day 7 of month 3 ends in "0307". A malformed date
                // throws NumberFormatException or ArrayIndexOutOfBoundsException here.
                Format dateFormat = new SimpleDateFormat("yyyyMMdd");
                Calendar calEndDate = Calendar.getInstance();
                String mEnds = repeatEndsDateAndRepeatCount;
                String[] array = mEnds.split("-", 3);
                int year = Integer.parseInt(array[2]);
                int month = Integer.parseInt(array[1]);
                int date = Integer.parseInt(array[0]);

                calEndDate.set(Calendar.YEAR, year);
                calEndDate.set(Calendar.MONTH, month - 1);
                calEndDate.set(Calendar.DAY_OF_MONTH, date);

                String end_date = dateFormat.format(calEndDate.getTimeInMillis());

                if (byDay.equalsIgnoreCase("")) {
                    event.put(CalendarContract.Events.RRULE, "FREQ=" + selectionOn + interval + repeatEveryCount + endsPrefix + end_date);
                    Log.e("date_arr", "FREQ=" + selectionOn + interval + repeatEveryCount + endsPrefix + end_date);
                } else {
                    event.put(CalendarContract.Events.RRULE, "FREQ=" + selectionOn + interval + repeatEveryCount + byDayPrefix + byDay + endsPrefix + end_date);
                    Log.e("date_arr", "FREQ=" + selectionOn + interval + repeatEveryCount + byDayPrefix + byDay + endsPrefix + end_date);
                }

            } else {
                // Count endings append the stored number directly, for example ";COUNT=5" after
                // the interval.
                if (byDay.equalsIgnoreCase("")) {
                    event.put(CalendarContract.Events.RRULE, "FREQ=" + selectionOn + interval + repeatEveryCount + endsPrefix + repeatEndsDateAndRepeatCount);
                    Log.e("date_arr", "FREQ=" + selectionOn + interval + repeatEveryCount + endsPrefix + repeatEndsDateAndRepeatCount);
                } else {
                    event.put(CalendarContract.Events.RRULE, "FREQ=" + selectionOn + interval + repeatEveryCount + byDayPrefix + byDay + endsPrefix + repeatEndsDateAndRepeatCount);
                    Log.e("date_arr", "FREQ=" + selectionOn + interval + repeatEveryCount + byDayPrefix + byDay + endsPrefix + repeatEndsDateAndRepeatCount);
                }
            }
        }
        // The location is left out while the label still shows the add-location placeholder.
        if (!mTvLocation.getText().toString().trim().equalsIgnoreCase(resources.getString(R.string.add_location))) {
            event.put(CalendarContract.Events.EVENT_LOCATION, mTvLocation.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mEtDescription.getText().toString().trim())) {
            event.put(CalendarContract.Events.DESCRIPTION, mEtDescription.getText().toString().trim());
        }
        // The device's default zone id is used for the event, matching the local-time Calendars
        // that built DTSTART and DTEND.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // Status 1 is the provider's confirmed status, and HAS_ALARM marks that a reminder row
        // follows.
        event.put(CalendarContract.Events.STATUS, 1);

        if (event_action.equalsIgnoreCase("INSERT")) {
            Bundle params = new Bundle();
            params.putString("Button", "Add");

            (mFirebaseAnalytics).logEvent("CreateEvent", params);

            // The provider returns the new row's URI, and its last path segment is the id.
            // scheduleNotification needs eventId set before it runs.
            Uri eventUri = getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            eventId = Long.parseLong(eventUri.getLastPathSegment());
            scheduleNotification();
        } else {
            Bundle params = new Bundle();
            params.putString("Button", "Update");

            (mFirebaseAnalytics).logEvent("CreateEvent", params);

            /*--------- EVENT ID ACTION: UPDATE  ---------*/
            int numRowsUpdated = getContentResolver().update(
                    ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), event, null, null);
            // Exactly one updated row counts as success. The old reminders are cleared so the new
            // reminder row does not pile up beside them, and a failure to delete is only logged.
            if (numRowsUpdated == 1) {
                try {
                    CalendarEventHelper.deleteReminders(eventId, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                scheduleNotification();
            } else {
                // On failure the progress hides and a toast shows, but execution still continues
                // to the refresh and finish below.
                mProgress.setVisibility(View.GONE);
                Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }

        // Static references to the main screen and the after-call fragment are refreshed only when
        // they are set, so their lists show the change once this activity finishes.
        MainActivity mainActivity = MainActivity.mainActivity;
        if (mainActivity != null) {
            mainActivity.refreshEvents1(AppConstants.pendingTitle);
        }

        AfterCallFragment afterCallFragment = AfterCallFragment.afterCallFragment;
        if (afterCallFragment != null) {
            afterCallFragment.refreshEvents1(AppConstants.pendingTitle);
        }
        finish();

    }

    /**
     * Called with a picked start date label and its millis. The following calculateEndDate keeps
     * the end date from falling before it.
     */
    public void setStartDate(String input, long millis) {
        startDateMain = millis;
        Log.e("123", String.valueOf(millis));
        mTvStartDate.setText(input);
        calculateEndDate();
    }

    /**
     * The end date is set first and then checked against the start, so an earlier pick is replaced
     * by the start date.
     */
    public void setEndDate(String input, long millis) {
        endDateMain = millis;
        mTvEndDate.setText(input);
        calculateEndDate();
    }

    /**
     * The input is 24-hour "H:m" text, turned into the 12-hour label. Only the hour and minute of
     * millis are used when the event is built.
     */
    public void setStartTime(String input, long millis) {
        startDateTimeFromPicker = millis;
        mTvStartTime.setText(setInitialTime(input));
    }

    /**
     * This mirrors setStartTime for the end label and endDateTimeFromPicker.
     */
    public void setEndTime(String input, long millis) {
        endDateTimeFromPicker = millis;
        mTvEndTime.setText(setInitialTime(input));
    }

    @Override
    public void onBackPressed() {
        // When the gate is on and an interstitial is loaded, the ad is shown instead of finishing
        // here. Otherwise the activity finishes at once.
        if (AppConstants.dailyReminderId == 1) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so a late ready broadcast cannot reach a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(applovinAdsReceiver);
    }

    /**
     * This stores one reminder row for eventId and sets up to two alarms that send EventReceiver
     * the event details: one at the start time and one at the reminder time. It depends on
     * eventId, startDateMain, startDateTimeFromPicker and the final start and end already holding
     * the saved values.
     */
    public void scheduleNotification() {
        // The count becomes minutes by unit. For example, 2 hours gives 120, 3 days gives 4320 and
        // 1 week gives 10080.
        if (!TextUtils.isEmpty(mTvReminderTime.getText().toString().trim())) {
            if (reminderString.equalsIgnoreCase(resources.getString(R.string.minutes))) {
                minutes = reminderCount;
            } else if (reminderString.equalsIgnoreCase(resources.getString(R.string.hour))) {
                minutes = reminderCount * 60;
            } else if (reminderString.equalsIgnoreCase(resources.getString(R.string.days))) {
                minutes = reminderCount * 60 * 24;
            } else if (reminderString.equalsIgnoreCase(resources.getString(R.string.weeks))) {
                minutes = reminderCount * 60 * 24 * 7;
            }
        }

        // A reminder row is written even when the reminder was cleared, in which case it carries 0
        // minutes.
        ContentValues reminders = new ContentValues();
        reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        reminders.put(CalendarContract.Reminders.MINUTES, minutes);

        // An SQLiteException is only logged, and the alarms below are still scheduled.
        try {
            getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminders);
        } catch (SQLiteException e) {
            Log.e("CreateEventActivity", "SQLiteException: " + e.getMessage());
        }

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Both alarms send this one intent, so EventReceiver gets the same id, title, location,
        // times and range text from either.
        Intent alarmIntent_start = new Intent(CreateEventActivity.this, EventReceiver.class);
        alarmIntent_start.setAction("com.caldania.agendaplanner.EventReceiver");
        alarmIntent_start.putExtra("EVENT_NOTIFY", "EVENT_NOTIFICATION_SET");
        alarmIntent_start.putExtra("EVENT_ID", eventId);
        alarmIntent_start.putExtra("EVENT_ACCOUNT_NAME", mTvCalendar.getText().toString().trim());
        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            alarmIntent_start.putExtra("EVENT_TITLE", "My Event");
        } else {
            alarmIntent_start.putExtra("EVENT_TITLE", mEtTitle.getText().toString().trim());
        }
        if (!mTvLocation.getText().toString().trim().equalsIgnoreCase(resources.getString(R.string.add_location))) {
            alarmIntent_start.putExtra("EVENT_LOCATION", mTvLocation.getText().toString().trim());
        } else {
            alarmIntent_start.putExtra("EVENT_LOCATION", "");
        }
        alarmIntent_start.putExtra("EVENT_START_DATE_TIME", finalStartMillis);
        alarmIntent_start.putExtra("EVENT_END_DATE_TIME", finalEndMillis);
        // TimeZone is Serializable, so it travels as a serializable extra.
        alarmIntent_start.putExtra("EVENT_TIME_ZONE", TimeZone.getDefault());

        DateTime start = new DateTime(finalStartMillis, DateTimeZone.forTimeZone(TimeZone.getDefault()));
        DateTime end = new DateTime(finalEndMillis, DateTimeZone.forTimeZone(TimeZone.getDefault()));

        // This suffix changes the start pattern only when the two halves of the day differ.
        String hourOneDigit = start.toString("a").equals(end.toString("a")) ? "" : "a";

        StringBuilder dateTime = new StringBuilder();
        // Joda's getDayOfWeek returns 1 for Monday through 7 for Sunday and indexes weekdayNames
        // directly, so the array needs at least eight entries. The text reads as weekday, day and
        // short month, then the start and end times.
        dateTime.append(AppConstants.weekdayNames[start.getDayOfWeek()]).append(", ")
                .append(start.toString("d MMM")).append(" \u00b7 ")
                .append(start.toString("h:mm a" + hourOneDigit)).append(" - ")
                .append(end.toString("h:mm a"));

        alarmIntent_start.putExtra("EVENT_RANGE", dateTime.toString());
        alarmIntent_start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two PendingIntents differ only by request code, the id and ten times the id, so the
        // start and reminder alarms can coexist. FLAG_UPDATE_CURRENT lets a later save of the same
        // event replace both.
        PendingIntent pendingIntent_start = PendingIntent.getBroadcast(CreateEventActivity.this, (int) eventId, alarmIntent_start, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent_start1 = PendingIntent.getBroadcast(CreateEventActivity.this, (int) eventId * 10, alarmIntent_start, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // This repeats the start assembly from setupDateTime with the same fields, so the start
        // alarm fires at finalStartMillis.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startDateMain);
        Calendar timePart = Calendar.getInstance();
        timePart.setTimeInMillis(startDateTimeFromPicker);

        int minute = timePart.get(Calendar.MINUTE);
        int hour = timePart.get(Calendar.HOUR_OF_DAY);

        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        Calendar start_calendar = Calendar.getInstance();
        start_calendar.set(Calendar.YEAR, year);
        start_calendar.set(Calendar.MONTH, month);
        start_calendar.set(Calendar.MILLISECOND, 0);
        start_calendar.set(Calendar.DATE, day);
        start_calendar.set(Calendar.HOUR_OF_DAY, hour);
        start_calendar.set(Calendar.MINUTE, minute);
        start_calendar.set(Calendar.SECOND, 0);
        start_calendar.set(Calendar.MILLISECOND, 0);

        Calendar end_calendar = null;

        // The reminder alarm is built from today's Calendar with the start's month and year, then
        // date, hour and minute, using lenient rollover for the subtraction. For example, a start
        // at 09:10 with 30 minutes gives minute -20, which becomes 08:40.
        if (!TextUtils.isEmpty(mTvReminderTime.getText().toString().trim())) {
            end_calendar = Calendar.getInstance();
            end_calendar.set(Calendar.MONTH, start_calendar.get(Calendar.MONTH));
            end_calendar.set(Calendar.YEAR, start_calendar.get(Calendar.YEAR));

            if (reminderString.equalsIgnoreCase(resources.getString(R.string.minutes))) {
                end_calendar.set(Calendar.MINUTE, minute - reminderCount);
                end_calendar.set(Calendar.HOUR_OF_DAY, hour);
                end_calendar.set(Calendar.DATE, day);
            } else if (reminderString.equalsIgnoreCase(resources.getString(R.string.hour))) {
                end_calendar.set(Calendar.HOUR_OF_DAY, hour - reminderCount);
                end_calendar.set(Calendar.MINUTE, minute);
                end_calendar.set(Calendar.DATE, day);
            } else if (reminderString.equalsIgnoreCase(resources.getString(R.string.days))) {
                // The day count subtracts from the date and can go below 1, which lenient rollover
                // carries back into the previous month.
                end_calendar.set(Calendar.DATE, day - reminderCount);
                end_calendar.set(Calendar.MINUTE, minute);
                end_calendar.set(Calendar.HOUR_OF_DAY, hour);
            } else if (reminderString.equalsIgnoreCase(resources.getString(R.string.weeks))) {
                end_calendar.set(Calendar.DATE, day - reminderCount * 7);
                end_calendar.set(Calendar.MINUTE, minute);
                end_calendar.set(Calendar.HOUR_OF_DAY, hour);
            } else {
                end_calendar.set(Calendar.MINUTE, minute - reminderCount);
                end_calendar.set(Calendar.HOUR_OF_DAY, hour);
                end_calendar.set(Calendar.DATE, day);
            }
            end_calendar.set(Calendar.SECOND, 0);
            end_calendar.set(Calendar.MILLISECOND, 0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 31 and above without permission for exact alarms, the system settings screen
            // opens and no alarm is scheduled for this save.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {

                Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                // The lambda needs an effectively final copy, because end_calendar is assigned
                // inside a branch.
                Calendar finalEnd_calendar = end_calendar;
                // setAlarmClock runs on a new single-thread executor, after which an ALARM_CHANGED
                // broadcast is sent for each alarm set.
                Executors.newSingleThreadExecutor().execute(() -> {
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(start_calendar.getTimeInMillis(), pendingIntent_start), pendingIntent_start);
                    Intent intent00 = new Intent("android.intent.action.ALARM_CHANGED");
                    intent00.putExtra("alarmSet", false);
                    sendBroadcast(intent00);
                    Log.e("mTime", String.valueOf(start_calendar.getTimeInMillis()));
                    if (finalEnd_calendar != null) {
                        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(finalEnd_calendar.getTimeInMillis(), pendingIntent_start1), pendingIntent_start1);
                        Intent intent01 = new Intent("android.intent.action.ALARM_CHANGED");
                        intent01.putExtra("alarmSet", false);
                        sendBroadcast(intent01);
                        Log.e("mTime", String.valueOf(finalEnd_calendar.getTimeInMillis()));
                    }
                });
            }
        } else {
            // Below API 23, plain RTC_WAKEUP alarms are used for the same two times.
            alarmManager.set(AlarmManager.RTC_WAKEUP, start_calendar.getTimeInMillis(), pendingIntent_start);
            Log.e("mTime", String.valueOf(start_calendar.getTimeInMillis()));
            if (end_calendar != null) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, end_calendar.getTimeInMillis(), pendingIntent_start1);
                Log.e("mTime", String.valueOf(end_calendar.getTimeInMillis()));
            }
        }
    }

    /**
     * The calendar picker handed to CalendarAccountDialog; CalendarCheckListener reaches the
     * activity and the dialog through it.
     */
    public abstract class CalendarPickHandler implements CalendarPickListener {
        /**
         * The enclosing activity instance is captured when the handler is created, so code holding
         * only the listener can reach it.
         */
        public final CreateEventActivity activity = CreateEventActivity.this;
        public final CalendarAccountDialog dialog;

        /**
         * Keeps the dialog that created this handler, for code that needs it through the listener.
         */
        public CalendarPickHandler(CalendarAccountDialog dialog) {
            this.dialog = dialog;
        }
    }

    /**
     * The interstitial load callback; FullScreenAdCallback finishes the activity through it.
     */
    public abstract class EventAdLoadCallback extends InterstitialAdLoadCallback {
        /**
         * Captures the enclosing activity at creation, so FullScreenAdCallback can act on it
         * through this callback object.
         */
        public final CreateEventActivity activity = CreateEventActivity.this;
    }
}
