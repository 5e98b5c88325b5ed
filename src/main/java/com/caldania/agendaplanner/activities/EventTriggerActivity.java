/*
 * Full-screen alarm activity that keeps the screen on while an event fires. It plays the ringtone
 * when the sound preference is set, always starts a vibration pattern, and lets sensor listeners
 * stop the sound. onCreate picks a dark or light look from the saved dark-mode flag, then the
 * manual-theme flag, then the system night mode, and sets the window background, layout background
 * and text colors to match. An ad comes from AppLovin MAX if CalendarApp.applovinReady is set,
 * otherwise from Google, and a local broadcast can start the MAX load later. onPause stops
 * vibration and detaches sensors, onResume reattaches them, and onDestroy stops the ringtone and
 * AlarmService.
 */
package com.caldania.agendaplanner.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldania.agendaplanner.CalendarApp;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.service.AlarmService;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.AppOpenManager;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.caldania.agendaplanner.utils.VibrationHelper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.AttendeeAdapter;
import model.Attendee;
import model.CalendarEvent;
import app.calendar.ui.BaseActivity;
import app.calendar.ui.DispatchTask;
import app.calendar.ui.EventAppIconClickListener;
import app.calendar.ui.EventCloseClickListener;
import app.calendar.ui.EventNativeAdListener;
import app.calendar.ui.SnoozeClickListener;
import app.calendar.ui.SnoozeMinusClickListener;
import app.calendar.ui.SnoozePlusClickListener;
import app.calendar.ui.ViewLinkClickListener;

import java.util.ArrayList;

import ringtone.RingtonePlayer;

/**
 * Alarm screen for one calendar event. It keeps the display on, themes itself, shows a native ad,
 * and lets the user stop the alarm by covering the proximity sensor or shaking the device.
 * EventTriggerUiUpdater fills in the event details by matching row ids against triggerEventId.
 */
public class EventTriggerActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public ImageView closeButton;
    public ImageView openAppButton;
    public ImageView closeButton1;
    public ImageView openAppButton1;
    public RelativeLayout backgroundLayout;
    public TextView titleText;
    public TextView repeatsText;
    public ImageView headerIcon;
    public TextView startDateText;
    public TextView startTimeText;
    public TextView locationText;
    public ImageView locationIcon;
    public TextView endDateText;
    public TextView endTimeText;
    public TextView reminderText;
    public ImageView reminderIcon;
    public TextView descriptionText;
    public ImageView descriptionIcon;
    public TextView contactsText;
    public ImageView attendeeImage;
    /**
     * Index 0 is blank, so a weekday number from 1 to 7 picks Mon through Sun directly.
     */
    public String[] dayNames = {
            "", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"
    };
    public String meetLink = "";
    public boolean hasTime = true;
    /**
     * Snooze length in milliseconds: 300000 is 5 minutes, which onCreate shows as 300000 / 60000 =
     * 5 in the snooze label.
     */
    public long snoozeDuration = 300000L;
    /**
     * EventTriggerUiUpdater compares every calendar row id against this value. Only the row
     * that matches fills the screen.
     */
    public long triggerEventId = 0L;
    /**
     * True while the proximity sensor reads near, so proximityListener stops the ringtone only on
     * a far-to-near change and not on every near reading.
     */
    public boolean proximityNear = false;
    /**
     * Both flags are read from preferences in onCreate. darkMode is checked first, and when both
     * are false the system night mode decides.
     */
    public boolean darkMode = false;
    public boolean lightMode = false;
    public RelativeLayout snoozeLayout;
    public TextView snoozeTimeText;
    public TextView textView14Text;
    public ImageView minusButton;
    public ImageView plusButton;
    public ImageView nextButton;
    public RecyclerView attendeeList;
    public RelativeLayout contactLayout;
    public TextView meetText;
    public RelativeLayout meetLayout;
    public AttendeeAdapter attendeeAdapter;
    public RelativeLayout attendeeLayout;

    /**
     * Set either in onCreate or by applovinReadyReceiver; each new loader replaces the one held
     * before.
     */
    public MaxNativeAdLoader maxAdLoader;
    public MaxAd maxAd;
    public FrameLayout adPlaceholder;
    /**
     * Holds the loaded Google native ad. Once it is non-null, loadAd sends no further request.
     */
    public NativeAd nativeAd;
    public View shimmerView;
    public FirebaseAnalytics analytics;
    public View shimmerLayout;
    public CalendarEvent currentEvent;
    public Sensor proximitySensor;
    public SensorManager sensorManager;
    public Sensor accelerometer;

    /**
     * Gives every detail label black text and tints the next arrow black, for the light
     * background. The views must already be bound by onCreate, or the first call on a null field
     * throws a NullPointerException.
     */
    public final void applyBlackTextColors() {
        nextButton.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.black_color), PorterDuff.Mode.SRC_ATOP));
        meetText.setTextColor(getResources().getColor(R.color.black_color));
        titleText.setTextColor(getResources().getColor(R.color.black_color));
        startDateText.setTextColor(getResources().getColor(R.color.black_color));
        startTimeText.setTextColor(getResources().getColor(R.color.black_color));
        endDateText.setTextColor(getResources().getColor(R.color.black_color));
        endTimeText.setTextColor(getResources().getColor(R.color.black_color));
        repeatsText.setTextColor(getResources().getColor(R.color.black_color));
        descriptionText.setTextColor(getResources().getColor(R.color.black_color));
        textView14Text.setTextColor(getResources().getColor(R.color.black_color));
        locationText.setTextColor(getResources().getColor(R.color.black_color));
        reminderText.setTextColor(getResources().getColor(R.color.black_color));

    }

    /**
     * Counterpart of applyBlackTextColors for the dark background. Both must touch the same views,
     * or a label would keep the other theme's color.
     */
    public final void applyWhiteTextColors() {
        nextButton.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));
        meetText.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextColor(getResources().getColor(R.color.white));
        startDateText.setTextColor(getResources().getColor(R.color.white));
        startTimeText.setTextColor(getResources().getColor(R.color.white));
        endDateText.setTextColor(getResources().getColor(R.color.white));
        endTimeText.setTextColor(getResources().getColor(R.color.white));
        repeatsText.setTextColor(getResources().getColor(R.color.white));
        descriptionText.setTextColor(getResources().getColor(R.color.white));
        textView14Text.setTextColor(getResources().getColor(R.color.white));
        locationText.setTextColor(getResources().getColor(R.color.white));
        reminderText.setTextColor(getResources().getColor(R.color.white));

    }

    // Starts loading the AppLovin native ad once the SDK reports it is ready.
    public BroadcastReceiver applovinReadyReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Log.e("0000", "applovin ready broadcast");
            // Runs on each matching broadcast while the receiver is registered, so every broadcast
            // builds and starts a fresh loader with this activity as context.
            maxAdLoader = new MaxNativeAdLoader(getString(R.string.Max_trigger_native), EventTriggerActivity.this);
            maxAdLoader.setNativeAdListener(new EventNativeAdListener(EventTriggerActivity.this));
            maxAdLoader.loadAd();
        }
    };

    /**
     * Created with no Looper argument during activity construction, so posted tasks run on the
     * main thread.
     */
    public Handler handler = new Handler();
    /**
     * Cancels the vibration 10 seconds after onCreate. onPause and onDestroy remove it so it does
     * not fire after the screen leaves.
     */
    public DelayedRefreshTask delayedRefreshTask;

    /**
     * Loads the Google native ad for the trigger screen. onCreate calls this when AppLovin has not
     * yet reported ready.
     */
    public final void loadAd() {
        String adUnitId = getString(R.string.trigger_native);

        // On failure both the placeholder and the shimmer are hidden, so no empty ad box stays on
        // screen.
        AdListener adListener = new AdListener() {
            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                adPlaceholder.setVisibility(View.GONE);
                shimmerView.setVisibility(View.GONE);
            }

            @Override
            public final void onAdClicked() {

            }
        };
        NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public final void onNativeAdLoaded(NativeAd nativeAd) {
                // Shows the ad container and hides the loading shimmer before the ad view is
                // built.
                adPlaceholder.setVisibility(View.VISIBLE);
                shimmerView.setVisibility(View.GONE);
                EventTriggerActivity.this.nativeAd = nativeAd;
                // Inflated with no parent and attached to adPlaceholder at the end of this
                // callback.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_trigger, null);
                NativeAd adObject = EventTriggerActivity.this.nativeAd;
                // Each asset view is registered on the NativeAdView before setNativeAd so the SDK
                // knows which views show which assets.
                adView.setMediaView(adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                ((TextView) adView.getHeadlineView()).setText(adObject.getHeadline());
                adView.getMediaView().setMediaContent(adObject.getMediaContent());
                // A missing body or call-to-action is made INVISIBLE and keeps its space in the
                // layout, while a missing icon is made GONE and collapses.
                if (adObject.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(adObject.getBody());
                }
                if (adObject.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(adObject.getCallToAction());
                }
                if (adObject.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(adObject.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                adView.setNativeAd(adObject);
                // Clearing first keeps at most one ad view in the placeholder if this callback
                // runs again.
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adView);

            }
        };
        AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forNativeAd(nativeAdLoadedListener)
                .withAdListener(adListener).build();
        // Once an ad is held, a later call still builds the loader but sends no request.
        if (nativeAd == null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Clears the flag that onCreate set. onDestroy clears it too, which covers exits other
        // than back.
        AppOpenManager.isShowingAd = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_trigger);
        // Keeps the display lit for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Stays true while the alarm screen is up; onBackPressed and onDestroy set it back to
        // false.
        AppOpenManager.isShowingAd = true;
        darkMode = SharedPreferenceUtils.getInstance(this).getBoolean(AppConstants.darkModeKey);
        lightMode = SharedPreferenceUtils.getInstance(this).getBooleanWithDefault(AppConstants.themeManualKey, false);
        // darkMode is tested before lightMode, so if both are stored true the dark look wins. If
        // neither is set, the night bits of the system uiMode choose.
        if(darkMode){
            // setDefaultNightMode applies to the whole app process, not only this screen.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            ActivityUiUtils.applyWindowBackground(this, getResources().getDrawable(R.drawable.ic_trigger_event_bg_dark));
        }else if(lightMode){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            ActivityUiUtils.applyWindowBackground(this, getResources().getDrawable(R.drawable.ic_trigger_event_bg_light));
        }else{
            // Masking uiMode keeps only the night bits, so the other mode flags do not affect the
            // comparison.
            int currentMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
            if (currentMode == Configuration.UI_MODE_NIGHT_YES) {
                ActivityUiUtils.applyWindowBackground(this, getResources().getDrawable(R.drawable.ic_trigger_event_bg_dark));
            } else {
                ActivityUiUtils.applyWindowBackground(this, getResources().getDrawable(R.drawable.ic_trigger_event_bg_light));
            }
        }
        analytics = FirebaseAnalytics.getInstance(this);
        // Registered before any ad load, so a ready broadcast that arrives while the Google ad
        // loads still starts the MAX load. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(applovinReadyReceiver, new IntentFilter("action_applovin_ready"));
        Bundle bundle = new Bundle();
        bundle.putString("PageView", "Event Trigger Screen");
        analytics.logEvent("Details", bundle);
        backgroundLayout = findViewById(R.id.mRlBg);
        meetLayout = findViewById(R.id.mRlMeet);
        contactLayout = findViewById(R.id.mRlContact);
        contactsText = findViewById(R.id.mTvContacts);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        LinearLayout adLayout = findViewById(R.id.ad_view_container);
        shimmerView = findViewById(R.id.layoutShimmerView);
        shimmerLayout = findViewById(R.id.mLayoutSimmer);
        titleText = findViewById(R.id.textView12);
        locationText = findViewById(R.id.mTvLocation);
        reminderText = findViewById(R.id.mTvReminderText);
        descriptionText = findViewById(R.id.mTvDescription);
        startDateText = findViewById(R.id.mTvStartDate);
        endDateText = findViewById(R.id.mTvEndDate);
        startTimeText = findViewById(R.id.mTvStartTime);
        endTimeText = findViewById(R.id.mTvEndTime);
        headerIcon = findViewById(R.id.imageView2);
        locationIcon = findViewById(R.id.mImgLocation);
        reminderIcon = findViewById(R.id.mImgReminderIcon);
        descriptionIcon = findViewById(R.id.mImgDescription);
        textView14Text = findViewById(R.id.textView14);
        repeatsText = findViewById(R.id.mTvRepeats);
        closeButton = findViewById(R.id.mImgClose);
        openAppButton = findViewById(R.id.mImgOpenApp);
        closeButton1 = findViewById(R.id.mImgClose1);
        openAppButton1 = findViewById(R.id.mImgOpenApp1);
        snoozeLayout = findViewById(R.id.mRlSnooze);
        minusButton = findViewById(R.id.mImgMinus);
        plusButton = findViewById(R.id.mImgPlus);
        nextButton = findViewById(R.id.mImgNext);
        meetText = findViewById(R.id.mTvMeet);
        snoozeTimeText = findViewById(R.id.mTvSnoozeTime);
        attendeeLayout = findViewById(R.id.mRlAttendee);
        attendeeImage = findViewById(R.id.mImgAttendee);
        attendeeList = findViewById(R.id.mRvAttendee);
        attendeeList.setLayoutManager(new LinearLayoutManager(this));
        attendeeList.setMotionEventSplittingEnabled(false);
        attendeeList.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with an empty list, so the attendee list shows no rows at first.
        ArrayList<Attendee> noContactsList = new ArrayList<>();
        attendeeAdapter = new AttendeeAdapter(this, noContactsList);
        attendeeList.setAdapter(attendeeAdapter);

        // With the default 300000 ms this reads as the snooze string, then 5, then the mins
        // string.
        String snoozeTextText = getResources().getString(R.string.snooze) + " " + (snoozeDuration / 60000) + " " + getResources().getString(R.string.mins);
        snoozeTimeText.setText(snoozeTextText);
        // One animation instance drives both pulsing buttons, so they zoom in step. REVERSE with
        // INFINITE repeats makes them grow and shrink without end.
        Animation zoomInOut = AnimationUtils.loadAnimation(this, R.anim.infinite_zoom_in_out);
        zoomInOut.setRepeatCount(Animation.INFINITE);
        zoomInOut.setRepeatMode(Animation.REVERSE);
        closeButton1.startAnimation(zoomInOut);
        openAppButton1.startAnimation(zoomInOut);
        // Repeats the theme choice made above, this time for the layout background, and picks
        // contrasting text: white on dark, black on light.
        if (darkMode) {
            backgroundLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_trigger_event_bg_dark, null));
            applyWhiteTextColors();
        }else if(lightMode){
            backgroundLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_trigger_event_bg_light, null));
            applyBlackTextColors();

        } else {
            int currentMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
            if (currentMode == Configuration.UI_MODE_NIGHT_YES) {
                backgroundLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_trigger_event_bg_dark, null));
                applyWhiteTextColors();
            } else {
                backgroundLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_trigger_event_bg_light, null));
                applyBlackTextColors();
            }
        }

        closeButton.setOnClickListener(new EventCloseClickListener(this));
        openAppButton.setOnClickListener(new EventAppIconClickListener(this));
        minusButton.setOnClickListener(new SnoozeMinusClickListener(this));
        plusButton.setOnClickListener(new SnoozePlusClickListener(this));
        snoozeTimeText.setOnClickListener(new SnoozeClickListener(this));
        meetLayout.setOnClickListener(new ViewLinkClickListener(this));
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on a device that has no sensor of that type.
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Both sensors feed proximityListener here, and its type check ignores accelerometer
        // events. Shake detection starts only when onResume registers shakeListener.
        sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(proximityListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        // The ringtone plays only when the event-sound preference is on. The vibration pattern
        // below always starts.
        boolean notificationSoundEvents = SharedPreferenceUtils.getInstance(this).getBoolean(AppConstants.notificationSoundEventsKey);
        if(notificationSoundEvents){
            RingtonePlayer.getInstance(this).play(false);
        }
        VibrationHelper.playVibrationPattern(this);
        // The shimmer shows while the ad loads. In the Google path, the loadAd callbacks hide it
        // on load or on failure.
        shimmerView.setVisibility(View.VISIBLE);

        // If AppLovin is already ready, MAX is used directly. Otherwise the Google ad is
        // requested, and applovinReadyReceiver may still start a MAX load later.
        if(CalendarApp.applovinReady){
            maxAdLoader = new MaxNativeAdLoader(getString(R.string.Max_trigger_native), this);
            maxAdLoader.setNativeAdListener(new EventNativeAdListener(EventTriggerActivity.this));
            maxAdLoader.loadAd();
        }else{
            loadAd();
        }


        // Only launches that carry an EVENT_ID extra post DispatchTask kind 0. A zero delay still runs
        // it after onCreate returns, once the views above are bound.
        boolean isOpenFromNotification = getIntent().hasExtra("EVENT_ID");
        if (isOpenFromNotification) {
            Handler handler = new Handler();
            handler.postDelayed(new DispatchTask(0, this), 0);
        }
        // 10 * 1000 ms is 10 seconds, after which the vibration is cancelled even if no sensor has
        // stopped the alarm.
        delayedRefreshTask = new DelayedRefreshTask();
        handler.postDelayed(delayedRefreshTask, 10 * 1000);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppOpenManager.isShowingAd = false;
        // Wrapped in try/catch so a failed unregister does not skip the cleanup steps below.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(applovinReadyReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Cancels the vibration and the pending task again even if onPause already did, so both
        // are stopped on every exit path.
        VibrationHelper.cancelVibration();
        handler.removeCallbacks(delayedRefreshTask);
        // Stops the ringtone whether or not a sensor has already stopped it.
        RingtonePlayer.getInstance(this).stop();
        // AlarmService is stopped only when ActivityUiUtils reports that it is running.
        if (ActivityUiUtils.isServiceRunning(this, AlarmService.class)) {
            Intent intent = new Intent(this, AlarmService.class);
            stopService(intent);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen stops the vibration and drops the 10-second task, but the ringtone is
        // not stopped here. It keeps playing until a sensor or onDestroy stops it.
        VibrationHelper.cancelVibration();
        handler.removeCallbacks(delayedRefreshTask);
        // Both listeners are removed so no sensor events arrive while the activity is paused;
        // onResume registers them again.
        sensorManager.unregisterListener(proximityListener);
        sensorManager.unregisterListener(shakeListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each listener is paired with its own sensor here. SENSOR_DELAY_UI gives the shake check
        // faster samples than SENSOR_DELAY_NORMAL.
        sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    // Stops the alarm once when something comes close to the proximity sensor.
    public final SensorEventListener proximityListener = new SensorEventListener() {
        @Override
        public final void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                float distance = event.values[0];
                // A reading below the sensor's maximum range counts as near. For example, with a
                // maximum range of 5, a reading of 0 is near and a reading of 5 is far.
                if (distance < proximitySensor.getMaximumRange()) {
                    // Only the far-to-near step stops the ringtone. Further near readings do
                    // nothing until a far reading resets proximityNear.
                    if (!proximityNear) {
                        RingtonePlayer.getInstance(EventTriggerActivity.this).stop();
                        proximityNear = true;
                    }
                } else {
                    if (proximityNear) {
                        proximityNear = false;
                    }
                }
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Threshold in m/s² on the total acceleration. Gravity alone gives about 9.8, so a device at
     * rest stays below 12.
     */
    public float shakeThreshold = 12.0f;
    /**
     * Time in milliseconds of the last shake that stopped the ringtone. The starting value of 0
     * lets the first shake through.
     */
    public long lastShakeTime = 0L;

    // Stops the alarm when the device is shaken, at most once per second.
    public final SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public final void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float ax = event.values[0];
                float ay = event.values[1];
                float az = event.values[2];
                // The magnitude includes gravity. For example, readings of (8, 0, 9.8) give
                // sqrt(64 + 0 + 96.04) ≈ 12.65, which is above 12 and counts as a shake.
                float gForce = (float) Math.sqrt(ax * ax + ay * ay + az * az);
                if (gForce > shakeThreshold) {
                    long currentTime = System.currentTimeMillis();
                    // Shakes within 1000 ms of the last handled one are ignored, so one shake
                    // gesture leads to one stop call.
                    if (currentTime - lastShakeTime > 1000) {
                        lastShakeTime = System.currentTimeMillis();
                        RingtonePlayer.getInstance(EventTriggerActivity.this).stop();
                    }
                }
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

}
