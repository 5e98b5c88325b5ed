/*
 * Lets the user add, edit, restore or delete one row of the Reminder table, and keeps a matching
 * AlarmManager alarm in step with that row. onCreate reads the mode, record ID and stored values
 * from the launching intent. It also fills in a default date of today and a time ten minutes
 * ahead, and wires the date and time picker buttons and a banner ad. setDate and setTime update
 * the shown text and the two millisecond fields that SetAlarm later combines into the alarm
 * moment. On save, addAndUpdate rejects past times, then inserts or updates the row and schedules
 * or cancels the alarm keyed by the record ID.
 */
package com.caldania.agendaplanner.reminders.activities;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import reminder.ReminderMinutes;

import com.caldania.agendaplanner.CalendarApp;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.receiver.ReminderReceiver;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.CustomAlertDialog;
import com.caldania.agendaplanner.utils.LeadingSpaceTrimmer;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import database.ReminderDatabase;

import app.calendar.dialog2.DatePickerFragment;
import app.calendar.dialog2.TimePickerFragment;
import app.calendar.ui.BaseActivity;
import app.notes.NotesHelpers;
import app.recur.CalendarEventHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import text.TextSuffixMatcher;

/**
 * Screen for one reminder; its mode comes from the "add_or_update" extra, and the shown date and
 * time texts double as the data that validation and saving parse.
 */
@Keep
public class CreateReminderActivity extends BaseActivity {

    public ImageView mLlDeleteTop;
    private LinearLayout mLlDelete;
    private TextView mTvDone;
    public EditText title_value;
    public EditText desc_value;
    public String title_received1;
    public String desc_received1;
    /**
     * Mode string from the intent: "UPDATE" edits an existing row, "RESTORE" shows a stored row
     * with the bottom delete layout, and any other value adds a new row; it must not be null,
     * since onCreate and the save paths call equals on it.
     */
    public String add_this;
    /**
     * Record ID as received; its parsed form below is both the SQL where argument and the
     * PendingIntent request code, so set and cancel calls reach the same alarm.
     */
    public String RecordID_received1;
    public String RemTime_received = "";
    public String RemDate_received = "";
    public String RemDate_time_received = "";
    /**
     * Category chosen for the reminder, taken from the intent and replaced by the result of
     * request code 100; saved as ColReminderCategory and ColReminderCategoryColor.
     */
    public String mCategoryName = "", mCategoryColour = "";
    private LinearLayout mLlDate, mLlTime;
    /**
     * Flags copied unchanged into the IsDead and IsComplete columns and into the alarm intent.
     */
    public int isDeleted, isCompleted;
    /**
     * RemDate holds "day-month-year" without zero padding, and RemTime holds a zero-padded "hh:mm"
     * followed by AM or PM; isValidDateTime depends on both shapes.
     */
    public TextView RemDate, RemTime;
    public ReminderDatabase dbReminderManager;
    public Integer RecordID_received;
    public FirebaseAnalytics mFirebaseAnalytics;
    public ImageView mImgBack;

    public LinearLayout adContainerView;
    public View layoutShimmerView;
    private MaxAdView maxAdView;

    /**
     * Builds an adaptive banner size from the screen width in density-independent pixels, e.g.
     * 1080 px at density 2.625 gives 411 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Returns true when the shown date and time are not earlier than now, by turning the 12-hour
     * text into a 24-hour Calendar value.
     */
    private boolean isValidDateTime() {
        String[] dateComponents = (RemDate.getText().toString().trim()).split("-", 3);

        // Date text is split into day, month and year; month 3 becomes Calendar index 2 because
        // Calendar months start at 0.
        int mDay = Integer.parseInt(dateComponents[0]);
        int mMonth = Integer.parseInt(dateComponents[1]) - 1;
        int mYear = Integer.parseInt(dateComponents[2]);

        String time = null;
        if (TextSuffixMatcher.endsWith(RemTime, "PM")) {
            // Reads the first two characters as the hour, which relies on setInitialTime
            // zero-padding it; 12 PM stays 12 and 1 PM to 11 PM become 13 to 23.
            int hour = Integer.parseInt(RemTime.getText().toString().substring(0, 2));
            int hourPM = hour == 12 ? hour + 0 : hour + 12;
            time = NotesHelpers.replaceTextFrom(RemTime, "PM", "", 2, ReminderMinutes.newBuilder(hourPM, ""));
        }

        if (TextSuffixMatcher.endsWith(RemTime, "AM")) {
            int hour = Integer.parseInt(RemTime.getText().toString().substring(0, 2));
            // 12 AM is the midnight hour, so it becomes 0.
            int hourAM = hour == 12 ? 0 : hour;
            time = NotesHelpers.replaceTextFrom(RemTime, "AM", "", 2,
                    ReminderMinutes.newBuilder(hourAM, ""));
        }

        // The converted text must read hour:minute, because it is split once on ':' into the two
        // numbers.
        String[] timeComponents = time.split(":", 2);

        int mHour = Integer.parseInt(timeComponents[0]);
        int mMinute = Integer.parseInt(timeComponents[1]);

        Calendar mReceivedDateTime = Calendar.getInstance();
        // Seconds are set to 0 so the check works at minute precision; a reminder for the current
        // minute usually compares earlier than now and is rejected.
        mReceivedDateTime.set(mYear, mMonth, mDay, mHour, mMinute, 0);

        // calender class's instance and get current time in milliseconds
        Calendar c = Calendar.getInstance();
        long currentTime = c.getTimeInMillis();

        return mReceivedDateTime.getTimeInMillis() >= currentTime;
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(title_value, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Loads an AdMob banner into the ad container, replacing any view already there; it is used
     * when the AppLovin SDK is not ready or its banner fails.
     */
    private void loadBanner() {
        // Create a new ad view.
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.reminder_banner));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // A loaded ad shows the container and hides the shimmer placeholder; on failure
                // both are hidden so no empty space remains.
                adContainerView.setVisibility(View.VISIBLE);
                layoutShimmerView.setVisibility(View.GONE);

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adContainerView.setVisibility(View.GONE);
                layoutShimmerView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Builds an AppLovin MAX banner with auto refresh stopped, sized to full width and the
     * banner_height dimension, and swaps it into the container.
     */
    private void maxBannerAd() {

        String MAX_BANNER_ID = getResources().getString(R.string.Max_reminder_banner);
        maxAdView = new MaxAdView(MAX_BANNER_ID, this);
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
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

                // A failed MAX load falls back to an AdMob banner in the same container.
                loadBanner();

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, heightPx);
        maxAdView.setLayoutParams(params);
        adContainerView.removeAllViews();
        adContainerView.addView(maxAdView);
        maxAdView.loadAd();

    }

    /**
     * Only UPDATE and RESTORE modes have a stored row to delete; the row is removed only after the
     * user confirms in the dialog.
     */
    public void delete(View view) {

        if (add_this.equals("UPDATE") || add_this.equals("RESTORE")) {

            final CustomAlertDialog dialog = new CustomAlertDialog(CreateReminderActivity.this);
            dialog.setCancelable(true);
            dialog.title = getResources().getString(R.string.alert);
            dialog.iconResId = android.R.drawable.ic_dialog_alert;

            dialog.message = getResources().getString(R.string.delete_sure_single_item);
            dialog.setPositiveButton(getResources().getString(R.string.delete), v -> {
                delete_element(RecordID_received1);
                dialog.dismiss();
            });
            dialog.setNegativeButton(getResources().getString(R.string.cancel), new DismissClickListener(dialog));
            // If the window is no longer valid, for example because the activity is finishing, the
            // dialog is silently not shown.
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
            }

        } else
            Toast.makeText(getApplicationContext(), " not set yet!", Toast.LENGTH_SHORT).show();

    }

    /**
     * Deletes the row whose ID matches, closes the screen and cancels its alarm; finish only
     * schedules closing, so CancelAlarm still runs afterwards.
     */
    public void delete_element(String recordno) {
        final String[] whereArgs = {recordno};
        int result = dbReminderManager.db.delete("Reminder", "ID=?", whereArgs);
        if (result > 0) {
            finish();
            CancelAlarm();
        } else {
            Toast.makeText(getApplicationContext(), "Can't delete!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Cancels the alarm for this record. PendingIntent matching ignores extras, so the same
     * action, receiver class and request code as in SetAlarm are enough; the "ignore" extras only
     * overwrite the stored ones.
     */
    public void CancelAlarm() {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(this, ReminderReceiver.class);
        myIntent.setAction("com.caldania.agendaplanner.ReminderReceiver");
        myIntent.putExtra("NotiID", RecordID_received1);
        myIntent.putExtra("Noti_Title", "ignore");
        myIntent.putExtra("Noti_Desc", "ignore");
        myIntent.putExtra("Rem_Time", "ignore");
        myIntent.putExtra("Rem_Date", "ignore");
        myIntent.putExtra("SetNotify", "SetNotificationNot");
        myIntent.putExtra("PICK_CATEGORY_NAME", "ignore");
        myIntent.putExtra("PICK_CATEGORY_COLOUR", "ignore");
        myIntent.putExtra("PICK_REM_IS_DELETED", "ignore");
        myIntent.putExtra("PICK_REM_IS_COMPLETED", "ignore");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, RecordID_received, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        am.cancel(pendingIntent);

    }

    /**
     * Schedules a wakeup for the reminder. The calendar day is taken from dayTimeInMillis and the
     * hour and minute from startTimeInMillis; the string arguments are only passed through as
     * intent extras.
     */
    public void SetAlarm(String Rem_Time_Received, String Rem_Date_Received, String Noti_Title,
                         String Noti_Desc, String Category_Name, String Category_Colour, int isDeleted, int isCompleted) {

        if (Rem_Time_Received.toString().contains("PM")) {
            Integer.parseInt(Rem_Time_Received.substring(0, 2));
            Rem_Time_Received.replace("PM", "").substring(2);
        }

        if (Rem_Time_Received.contains("AM")) {
            Integer.parseInt(Rem_Time_Received.substring(0, 2));
            Rem_Time_Received.replace("AM", "").substring(2);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTimeInMillis);

        Calendar endTime = Calendar.getInstance();

        endTime.setTimeInMillis(startTimeInMillis);
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 59);

        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTimeInMillis(dayTimeInMillis);

        // Day, month and year come from the date field; the same Calendar is then reset to the
        // time field to read the hour and minute.
        int selectedDay = dateCalendar.get(Calendar.DAY_OF_MONTH);
        int selectedMonth = dateCalendar.get(Calendar.MONTH);
        int selectedYear = dateCalendar.get(Calendar.YEAR);
        dateCalendar.setTimeInMillis(startTimeInMillis);
        int selectedHour = dateCalendar.get(Calendar.HOUR_OF_DAY);
        int selectedMinute = dateCalendar.get(Calendar.MINUTE);

        final Calendar nowCalendar = Calendar.getInstance();
        final Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.MONTH, selectedMonth);
        mCalendar.set(Calendar.YEAR, selectedYear);
        mCalendar.set(Calendar.MILLISECOND, 0);
        mCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
        mCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
        mCalendar.set(Calendar.MINUTE, selectedMinute);

        // Seconds are zeroed unless the chosen hour and minute equal the current ones. For
        // example, at 10:15:40 a choice of 10:15 keeps 40 seconds, so the time is not before now
        // and the alarm is still set; zeroing would give 10:15:00 and skip it.
        if (mCalendar.get(Calendar.HOUR_OF_DAY) != nowCalendar.get(Calendar.HOUR_OF_DAY)
                || mCalendar.get(Calendar.MINUTE) != nowCalendar.get(Calendar.MINUTE))
            mCalendar.set(Calendar.SECOND, 0);

        Intent myIntent = new Intent(this, ReminderReceiver.class);
        myIntent.setAction("com.caldania.agendaplanner.ReminderReceiver");
        myIntent.putExtra("NotiID", RecordID_received1);
        myIntent.putExtra("Noti_Title", Noti_Title);
        myIntent.putExtra("Noti_Desc", Noti_Desc);
        myIntent.putExtra("Rem_Time", Rem_Time_Received);
        myIntent.putExtra("Rem_Date", Rem_Date_Received);
        myIntent.putExtra("SetNotify", "SetNotification");
        myIntent.putExtra("PICK_CATEGORY_NAME", Category_Name);
        myIntent.putExtra("PICK_CATEGORY_COLOUR", Category_Colour);
        myIntent.putExtra("PICK_REM_IS_DELETED", isDeleted);
        myIntent.putExtra("PICK_REM_IS_COMPLETED", isCompleted);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code is the numeric record ID, so each reminder has its own alarm slot;
        // FLAG_UPDATE_CURRENT refreshes the extras when the reminder is saved again.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, RecordID_received,
                myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // A time already in the past schedules nothing and gives no message; the row is still
        // saved by the caller.
        if (!mCalendar.getTime().before(nowCalendar.getTime())) {
            try {
                AlarmManager am = (AlarmManager) this.getSystemService(ALARM_SERVICE);
                // On API 23 and above the alarm is set as an alarm clock, with the same pending
                // intent as its show intent, followed by an ALARM_CHANGED broadcast; older
                // versions use a plain RTC_WAKEUP alarm.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    am.setAlarmClock(new AlarmManager.AlarmClockInfo(mCalendar.getTimeInMillis(), pendingIntent), pendingIntent);
                    Intent intent = new Intent("android.intent.action.ALARM_CHANGED");
                    intent.putExtra("alarmSet", false);
                    this.sendBroadcast(intent);
                    Log.e("mTime", "" + mCalendar.getTimeInMillis());
                } else {
                    am.set(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), pendingIntent);
                    Log.e("mTime", "" + mCalendar.getTimeInMillis());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the shown date and time first, logs which button was used, then inserts for any mode
     * other than "UPDATE" (including RESTORE) or updates the existing row.
     */
    public void addAndUpdate(View view) {

        if (!add_this.equals("UPDATE")) {

            if (isValidDateTime()) {
                Bundle bundle = new Bundle();
                bundle.putString("Button", "Add");
                mFirebaseAnalytics.logEvent("CreateReminder", bundle);
                pushValuesToDatabase();
            } else {
                Toast.makeText(this, "" + getResources().getString(R.string.error_date_time), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (isValidDateTime()) {
                Bundle bundle = new Bundle();
                bundle.putString("Button", "Update");
                mFirebaseAnalytics.logEvent("CreateReminder", bundle);
                updateDatabase();
            } else {
                Toast.makeText(this, "" + getResources().getString(R.string.error_date_time), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Inserts a new row when title and description are both non-empty. The time text "ignore"
     * means no reminder time, which stores "notset" in Time and Date and sets no alarm; otherwise
     * the alarm is set before the insert.
     */
    public void pushValuesToDatabase() {

        if (!(title_value.getText().toString().equals("")) && !(desc_value.getText().toString().equals(""))) {
            ContentValues values = new ContentValues();
            // DateTime records when the row was written, formatted in the device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String strDate = sdf.format(new Date());
            values.put("DateTime", strDate);
            values.put("Title", title_value.getText().toString());
            values.put("Description", desc_value.getText().toString());
            if (!RemTime.getText().toString().equalsIgnoreCase("ignore")) {

                values.put("Time", RemTime.getText().toString());
                values.put("Date", RemDate.getText().toString());
                SetAlarm(RemTime.getText().toString(), RemDate.getText().toString(), title_value.getText().toString(),
                        desc_value.getText().toString(), mCategoryName, mCategoryColour, isDeleted, isCompleted);
            } else {
                values.put("Time", "notset");
                values.put("Date", "notset");
            }
            values.put("ColReminderCategory", mCategoryName);
            values.put("ColReminderCategoryColor", mCategoryColour);
            values.put("IsDead", isDeleted);
            values.put("IsComplete", isCompleted);
            // insert returns the new row ID, or -1 on failure, so only a positive ID closes the
            // screen.
            long result = dbReminderManager.db.insert("Reminder", "", values);
            if (result > 0) {
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Failed ", Toast.LENGTH_SHORT).show();
            }
        } else {
            //show toast as fields are empty
            Toast.makeText(getApplicationContext(), "One or more fields are empty", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same rules as the insert path, but it rewrites the row with ID RecordID_received, and a
     * cleared time also cancels the existing alarm.
     */
    public void updateDatabase() {
        if (!(title_value.getText().toString().equals("")) && !(desc_value.getText().toString().equals(""))) {
            ContentValues values = new ContentValues();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String strDate = sdf.format(new Date());
            values.put("DateTime", strDate);
            values.put("Title", title_value.getText().toString());
            values.put("Description", desc_value.getText().toString());
            values.put("ID", RecordID_received);
            if (!RemTime.getText().toString().equalsIgnoreCase("ignore")) {
                values.put("Time", RemTime.getText().toString());
                values.put("Date", RemDate.getText().toString());
                SetAlarm(RemTime.getText().toString(), RemDate.getText().toString(), title_value.getText().toString(),
                        desc_value.getText().toString(), mCategoryName, mCategoryColour, isDeleted, isCompleted);
            } else {
                values.put("Time", "notset");
                values.put("Date", "notset");
                CancelAlarm();
            }
            values.put("ColReminderCategory", mCategoryName);
            values.put("ColReminderCategoryColor", mCategoryColour);
            values.put("IsDead", isDeleted);
            values.put("IsComplete", isCompleted);
            String whereArgs[] = {String.valueOf(RecordID_received)};
            // update returns the number of rows changed; 0 means no row had this ID, and the
            // screen stays open.
            int result = dbReminderManager.db.update("Reminder", values, "ID=?", whereArgs);
            if (result > 0) {
                Toast.makeText(this, "updated!", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Choose one for update!", Toast.LENGTH_SHORT).show();
            }
        } else {
            //show toast as fields are empty
            Toast.makeText(getApplicationContext(), "One or more fields are empty", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Request code 100 returns a picked category; it is only kept in the fields and written on the
     * next save.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null) {
                mCategoryName = data.getStringExtra("PICK_CATEGORY_NAME");
                mCategoryColour = data.getStringExtra("PICK_CATEGORY_COLOUR");
            }
        }
    }

    /**
     * Guards the global-layout listener so the banner loads only on the first layout pass; the
     * listener itself stays registered.
     */
    public boolean initialLayoutComplete = false;
    /**
     * When the AppLovin SDK signals it is ready, a MAX banner is loaded and replaces any banner
     * already in the container.
     */
    public BroadcastReceiver applovinAdsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("0000", "applovin ready broadcast");
            maxBannerAd();
        }
    };
    /**
     * Picked date and time as epoch milliseconds; SetAlarm reads only the calendar day of the
     * first and only the hour and minute of the second.
     */
    public long dayTimeInMillis;
    public long startTimeInMillis;

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_reminder);
        dbReminderManager = new ReminderDatabase(this);
        // The rest of setup needs the intent extras "recordno", a numeric string, and
        // "add_or_update", non-null; otherwise parsing or the mode checks throw.
        ActivityUiUtils.requestBatteryOptimizationExemption(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Registered here and unregistered in onDestroy, so the ad receiver lives only as long as
        // this screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(applovinAdsReceiver,
                new IntentFilter("action_applovin_ready"));

        Bundle bundle = new Bundle();
        bundle.putString("PageView", "Create New Reminder");
        mFirebaseAnalytics.logEvent("Details", bundle);

        layoutShimmerView = findViewById(R.id.layoutShimmerView);
        layoutShimmerView.setVisibility(View.VISIBLE);
        adContainerView = findViewById(R.id.adView);
        adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Check if the initial layout has been completed
                if (!initialLayoutComplete) {
                    // Load the ad only once, after the first layout pass.
                    initialLayoutComplete = true;
                    if (CalendarApp.applovinReady)
                        maxBannerAd();
                    else
                        loadBanner();
                }
            }
        });

        mLlDate = findViewById(R.id.mLlDate);
        mLlTime = findViewById(R.id.mLlTime);
        mLlDeleteTop = findViewById(R.id.mLlDeleteTop);
        mTvDone = findViewById(R.id.mTvDone);
        mLlDelete = findViewById(R.id.mLlDelete);

        title_value = findViewById(R.id.title_value);
        desc_value = findViewById(R.id.desc_value);
        RemTime = findViewById(R.id.rem_time1);
        RemDate = findViewById(R.id.rem_date1);

        //FOR REMOVING LEADING SPACE
        title_value.addTextChangedListener(new LeadingSpaceTrimmer(title_value));
        desc_value.addTextChangedListener(new LeadingSpaceTrimmer(desc_value));

        mImgBack = findViewById(R.id.mImgBack);
        mImgBack.setOnClickListener(view -> {
            ActivityUiUtils.disableViewBriefly(view);
            Bundle bundle1 = new Bundle();
            bundle1.putString("Button", "BackBtn");
            mFirebaseAnalytics.logEvent("CreateReminder", bundle1);
            finish();
        });
        // Opens the time picker with the shown 12-hour time converted to hour:minute, adding 12 to
        // PM hours other than 12.
        mLlTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUiUtils.disableViewBriefly(view);
                Bundle bundle = new Bundle();
                bundle.putString("Button", "SetTime");
                mFirebaseAnalytics.logEvent("CreateReminder", bundle);
                FragmentManager fm = getSupportFragmentManager();
                TimePickerFragment timePickerFragment = new TimePickerFragment();
                Bundle args = new Bundle();

                String time = null;
                if (TextSuffixMatcher.endsWith(RemTime, "PM")) {
                    int hour = Integer.parseInt(RemTime.getText().toString().substring(0, 2));
                    int hourPM = hour == 12 ? hour + 0 : hour + 12;
                    time = NotesHelpers.replaceTextFrom(RemTime, "PM", "", 2, ReminderMinutes.newBuilder(hourPM, ""));
                }
                if (TextSuffixMatcher.endsWith(RemTime, "AM"))
                    time = NotesHelpers.replaceTextFrom(RemTime, "AM", "", 2,
                            ReminderMinutes.newBuilder(Integer.parseInt(RemTime.getText().toString().substring(0, 2)), ""));
                Log.e("TIME_VALUE", time);
                args.putString("time_value", time);
                args.putString("from", getResources().getString(R.string.reminder));

                timePickerFragment.setArguments(args);
                timePickerFragment.show(fm, "Time Picker Fragment Show");
            }
        });

        // Opens the date picker seeded with the shown "day-month-year" text.
        mLlDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUiUtils.disableViewBriefly(view);
                Bundle bundle = new Bundle();
                bundle.putString("Button", "SetDate");
                mFirebaseAnalytics.logEvent("CreateReminder", bundle);
                FragmentManager fm = getSupportFragmentManager();
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                Bundle args = new Bundle();
                args.putString("date_value", RemDate.getText().toString());
                args.putString("from", getResources().getString(R.string.reminder));
                datePickerFragment.setArguments(args);
                datePickerFragment.show(fm, "Date Picker Fragment Show");
            }
        });

        Calendar calendar = Calendar.getInstance();
        long nowCalMilli = calendar.getTimeInMillis();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added for the text; the date is written without zero
        // padding, e.g. day 5 of month 3 starts with "5-3-".
        month = Integer.parseInt(String.valueOf(month)) + 1;
        dayTimeInMillis = calendar.getTimeInMillis();
        RemDate.setText(day + "-" + month + "-" + year);

        Calendar newCalendar = Calendar.getInstance();
        // Default reminder time is ten minutes from now; startTimeInMillis holds that moment so
        // SetAlarm uses the same hour and minute as the text.
        newCalendar.add(Calendar.MINUTE, 10);

        int hour = newCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = newCalendar.get(Calendar.MINUTE);
        startTimeInMillis = newCalendar.getTimeInMillis();

        // The current hour and minute go through addTenMinutes and are then reformatted by
        // setInitialTime into the zero-padded 12-hour text.
        RemTime.setText(setInitialTime(CalendarEventHelper.addTenMinutes(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE))));

        TimePicker timePicker = new TimePicker(this);
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            title_received1 = extras.getString("titlefrom");
            desc_received1 = extras.getString("descriptionfrom");
            add_this = extras.getString("add_or_update");
            RecordID_received1 = extras.getString("recordno");
            RemTime_received = extras.getString("Rem_Time");
            RemDate_received = extras.getString("Rem_Date");
            RemDate_time_received = extras.getString("rem_date_time");
            mCategoryName = extras.getString("PICK_CATEGORY_NAME");
            mCategoryColour = extras.getString("PICK_CATEGORY_COLOUR");
            isDeleted = extras.getInt("PICK_REM_IS_DELETED");
            isCompleted = extras.getInt("PICK_REM_IS_COMPLETED");
        }
        // The record ID is parsed once; it becomes the SQL where argument and the alarm request
        // code.
        RecordID_received = Integer.parseInt(RecordID_received1);


        // UPDATE shows the Update label and the top delete icon, while RESTORE shows the bottom
        // delete layout instead; both load the stored title and description.
        if (add_this.equals("UPDATE")) {
            mTvDone.setText(getResources().getString(R.string.update));
            title_value.setText(title_received1);
            desc_value.setText(desc_received1);
            mLlDeleteTop.setVisibility(View.VISIBLE);
            mLlDelete.setVisibility(View.GONE);
            // A stored time of "notset" means no reminder time, so the defaults stay shown;
            // otherwise the stored date and time text replace them.
            if (!"notset".equalsIgnoreCase(RemTime_received)) {

                RemTime.setVisibility(View.VISIBLE);
                RemDate.setVisibility(View.VISIBLE);
                RemTime.setText(RemTime_received);
                RemDate.setText(RemDate_received);
            }

        } else if (add_this.equals("RESTORE")) {
            title_value.setText(title_received1);
            desc_value.setText(desc_received1);
            mLlDeleteTop.setVisibility(View.GONE);
            mLlDelete.setVisibility(View.VISIBLE);
            if (!"notset".equalsIgnoreCase(RemTime_received)) {

                RemTime.setVisibility(View.VISIBLE);
                RemDate.setVisibility(View.VISIBLE);
                RemTime.setText(RemTime_received);
                RemDate.setText(RemDate_received);
            }

        } else {
            //DISPLAY ADD
            mTvDone.setText(getResources().getString(R.string.add));
            mLlDeleteTop.setVisibility(View.GONE);
            mLlDelete.setVisibility(View.GONE);
            title_value.requestFocus();
            title_value.post(() -> showKeyboard());
        }
        // The stored date and time shown above are what SetAlarm must use, not today's defaults.
        if ((add_this.equals("UPDATE") || add_this.equals("RESTORE")) && !"notset".equalsIgnoreCase(RemTime_received)) {
            try {
                // Uses Locale.ENGLISH so the AM/PM marker parses whatever the device language is;
                // one instant feeds both fields, since SetAlarm takes the day from one and the
                // hour and minute from the other. If parsing fails, the today and
                // ten-minutes-ahead defaults remain.
                dayTimeInMillis = startTimeInMillis = new SimpleDateFormat("d-M-yyyy hh:mma", Locale.ENGLISH)
                        .parse(RemDate.getText() + " " + RemTime.getText()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns 24-hour "H:M" text into zero-padded 12-hour text: "0:5" gives "12:05AM", "12:30" gives
     * "12:30PM" and "13:7" gives "01:07PM".
     */
    private String setInitialTime(String time) {
        String tod;

        TimePicker tp = new TimePicker(this);
        String[] timeComponents = time.split(":", 2);
        int mHour = Integer.valueOf(timeComponents[0]);
        int mMinute = Integer.valueOf(timeComponents[1]);

        if (mHour > 12) {
            tod = "PM";
            mHour = mHour - 12;
        } else if (mHour == 0) {
            mHour = mHour + 12;
            tod = "AM";
        } else if (mHour == 12) {
            tod = "PM";
        } else {
            tod = "AM";
        }

        tp.setCurrentHour(mHour);
        tp.setCurrentMinute(mMinute);

        StringBuilder initialTime = new StringBuilder();

        // Pads single-digit values with a leading zero, because isValidDateTime and the time
        // picker read the hour from the first two characters.
        if (tp.getCurrentHour().toString().length() >= 2) {
            initialTime.append(tp.getCurrentHour());
        } else {
            initialTime.append("0").append(tp.getCurrentHour());
        }
        initialTime.append(":");
        if (tp.getCurrentMinute().toString().length() >= 2) {
            initialTime.append(tp.getCurrentMinute());
        } else {
            initialTime.append("0").append(tp.getCurrentMinute());
        }
        initialTime.append(tod);

        return String.valueOf(initialTime);
    }

    /**
     * Stores the picked time in milliseconds for SetAlarm and shows the given "H:M" as 12-hour
     * text.
     */
    public void setTime(String time, long startTimeInMillis) {

        this.startTimeInMillis = startTimeInMillis;
        RemTime.setText(setInitialTime(time));
        RemTime.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the picked day in milliseconds for SetAlarm; the text must be "day-month-year"
     * because isValidDateTime splits it on '-'.
     */
    public void setDate(String date, long dayTimeInMillis) {
        this.dayTimeInMillis = dayTimeInMillis;
        RemDate.setText(date);
        RemDate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering the ad receiver is only logged.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(applovinAdsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
