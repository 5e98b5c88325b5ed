/*
 * Tracks each phone call through the ringing, off-hook and idle states, shows a draggable overlay
 * popup with a running call timer while the call lasts, and when the call ends removes the popup
 * and opens CallerInfoActivity with the call's type, times and duration. onReceive drives the
 * flow: it applies the theme switches, activates remote config, wakes the screen, then compares
 * the broadcast's state with the static prevCallState to choose between showWindow and
 * closeWindow. Static flags carry the call's state from one broadcast to the next, and
 * openNewActivity resets them once a call is finished. While the popup shows, an AppLovin native
 * ad is requested, with a Google native ad or an AppLovin MREC banner as fallback, and each result
 * is left in a static field.
 */
package com.caldania.agendaplanner.callerinfo.receivers;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import com.caldania.agendaplanner.CalendarApp;
import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.SplashScreenActivity;
import com.caldania.agendaplanner.calendar.views.DraggableRelativeLayout;
import com.caldania.agendaplanner.callerinfo.activities.CallerInfoActivity;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.recur.CalendarEventHelper;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keep stops code-shrinking tools from removing or renaming this class.
 */
@Keep
public class PhoneStateReceiver extends BroadcastReceiver {

    /**
     * Context of the broadcast being handled, set at the start of onReceive and read later by
     * wakeUpScreen, initViews and closeWindow.
     */
    public Context savedContext;
    /**
     * State from the previous handled broadcast. It starts as idle, so a first off-hook broadcast
     * counts as a move from idle and shows the popup for an outgoing call.
     */
    private static String prevCallState = TelephonyManager.EXTRA_STATE_IDLE;
    /**
     * Set on a ringing broadcast. At off-hook it marks the call as incoming rather than outgoing,
     * and at idle without off-hook it marks a missed call.
     */
    public static boolean isRinging = false;
    public static boolean isCallEnded = false;
    /**
     * Set at off-hook after ringing; at idle it makes the type "Incoming". openNewActivity clears
     * it.
     */
    public static boolean isIncomingCall = false;
    public static boolean isOutgoingCall = false;
    /**
     * Number from the broadcast's incoming_number extra, which may be null. It also goes into
     * preferences under "number" and into every CallerInfoActivity intent.
     */
    private String outgoingSavedNumber;
    public static boolean isMissCall = false;
    /**
     * Set by openNewActivity. While true, the delayed Google request and the AppLovin failure
     * fallback make no new ad request.
     */
    public boolean isCallerInfoStarted = false;
    /**
     * Whether the after-call screen should open. It is computed at idle and cleared again by
     * openNewActivity.
     */
    public static boolean isShowScreen = false;
    /**
     * Handler and runnable of the popup timer; closeWindow removes the runnable to stop the
     * updates.
     */
    public static Handler customHandler;
    public static Runnable runnable;
    /**
     * Set on every onReceive and used for adding, moving and removing both the popup and the trash
     * view.
     */
    public static WindowManager windowManager;
    /**
     * params positions the popup and is changed by dragging; trashViewLayoutParams holds the trash
     * view at the bottom of the screen.
     */
    private WindowManager.LayoutParams params, trashViewLayoutParams;

    private ImageView mImgInfoCloseWindow, mImgArrow, mImgCalendar, mImgMessage, mImgReminder, mImgMute, mImgAppIcon;
    public DraggableRelativeLayout mainTouchAbleView;
    public RelativeLayout mRlUserProfile, mRlTop, mRlTopForVertical, mRlUserProfileForVertical;

    private LinearLayout mLlVertical, mLlHorizontal, mLlDetailsLayout, layoutVerticalSubView, layoutBackupView;
    public View marginLayout;

    private ImageView mImgArrowForVertical, mImgCalendarForVertical, mImgMessageForVertical
            , mImgReminderForVertical, mImgMuteForVertical, mImgAppIconForVertical;

    private ImageView mImgCloseHorizontal, mImgCloseVertical;

    /**
     * Set at off-hook and when the popup opens, then passed as StartTime when the after-call
     * screen starts.
     */
    private static Date callStartTime = new Date();
    /**
     * Reset to false when a popup opens and set to true as soon as any native ad, Google or
     * AppLovin, loads or Google fails.
     */
    public static boolean isResponseBeforeCallCut = false;
    /**
     * True only after the MREC banner from loadMaxBanner has loaded; reset before each banner
     * request and on failure.
     */
    public static boolean isMaxAdLoaded = false;

    private TextView mTvContactName;
    /**
     * Timer text of the current popup. It is static so closeWindow can read the final value into
     * duration.
     */
    public static TextView mTvTime, mTvTime1;
    private String type;
    /**
     * timeSwapBuff is added to the time elapsed since startTime; nothing in this class changes it
     * from 0, so the timer shows the time since the popup opened.
     */
    public long timeInMilliseconds = 0L;
    public long timeSwapBuff = 0L;
    public long startTime = 0L;
    public FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Timer text captured when the popup closes, passed to CallerInfoActivity as the "duration"
     * extra.
     */
    public static String duration;
    /**
     * Root view of the popup window; null whenever no popup is attached.
     */
    public static ViewGroup infoLayout;
    /**
     * Prevents adding the popup window twice and skips a new popup while one is on screen; cleared
     * whenever the popup is removed.
     */
    public static boolean isAlreadyPopup = false;
    /**
     * Distance in pixels a finger must move from its press point before the touch counts as a drag
     * instead of a click.
     */
    private static final int DRAG_THRESHOLD = 20;

    /**
     * Theme switches read from preferences in onReceive; showWindow uses them to pick the dark or
     * light popup layout.
     */
    public boolean isnight = false;
    public boolean theme_manual = false;
    private static final float WINDOW_WIDTH_RATIO = 0.8f;
    /**
     * Drag state shared by every touch listener that setOnTouchListener attaches.
     */
    private float initialTouchX;
    private float initialTouchY;
    private float lastY;
    private boolean isDraggingDown = false;
    private int screenHeight;
    public float width;
    /**
     * Bottom-of-screen target; dropping the popup on it collapses the popup.
     */
    public static View trash_area;
    private int removeThreshold = 200;
    /**
     * Last loaded ads, kept in static fields so code outside this receiver can read them after the
     * call.
     */
    public static NativeAd nativeAd;
    public static MaxNativeAdLoader nativeAdLoader;
    public static MaxAd nativeAdMaxAd;
    public static MaxAdView maxAdView ;
    /**
     * Set once a Google native request is made for this broadcast, so the 7-second check and the
     * AppLovin failure path request it at most once.
     */
    private AtomicBoolean isAdmobRequsdt = new AtomicBoolean(false);

    // Notification channel ID
    private static final String CHANNEL_ID = "after_call_cut_channel";

    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept for helpers that have no context parameter, such as wakeUpScreen and initViews.
        savedContext = context;
        // A new flag per broadcast, so the Google fallback may be requested again for this
        // broadcast.
        isAdmobRequsdt = new AtomicBoolean(false);
        isnight = SharedPreferenceUtils.getInstance(context)
                .getBoolean(AppConstants.darkModeKey);
        theme_manual = SharedPreferenceUtils.getInstance(context).getBooleanWithDefault(
                AppConstants.themeManualKey, false);
        // The dark-mode switch forces night mode; otherwise the manual-theme switch forces day
        // mode; with neither set, the night mode is left as it was.
        if (isnight) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (theme_manual) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // Remote config is set up only when a Firebase app is registered. Otherwise
        // mFirebaseRemoteConfig stays null and fetchConfig does nothing.
        if (!FirebaseApp.getApps(context).isEmpty()) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
            builder.setMinimumFetchIntervalInSeconds(3600L);
            FirebaseRemoteConfigSettings settings = builder.build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(settings);
            mFirebaseRemoteConfig.setDefaultsAsync(AppConstants.remoteConfigDefaults(context));
        }
        // Has no effect when remote config was not set up above.
        fetchConfig(savedContext);
        wakeUpScreen();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Loads calendar events on a new single-thread executor into AppConstants.eventsById, so
        // the broadcast's main-thread work does not wait for it.
        Executors.newSingleThreadExecutor().execute(new ContextLoaderTask(context));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Master switch for caller info. When it is off, no call tracking happens and
        // prevCallState is not updated.
        boolean isShowCallerInfo = SharedPreferenceUtils.getInstance(savedContext).getBoolean(AppConstants.callerInfoShowKey);
        if (isShowCallerInfo) {
            try {
                String state = intent.getStringExtra("state");
                outgoingSavedNumber = intent.getStringExtra("incoming_number");
                // The returned instance is discarded; the call comes before the static
                // sharedPreferences field is used on the next line.
                SharedPreferenceUtils.getInstance(context);
                // Saved under "number" so the popup timer can read the latest number back from
                // preferences.
                SharedPreferences.Editor editor = SharedPreferenceUtils.sharedPreferences.edit();
                editor.putString("number", outgoingSavedNumber);
                editor.apply();
                Log.e("666", "onReceive: Number " + outgoingSavedNumber);
                // A broadcast without a state extra is handled as idle.
                if (state == null) {
                    state = TelephonyManager.EXTRA_STATE_IDLE;
                }
                // Off-hook without an earlier ringing means the user placed the call; after
                // ringing it means an incoming call was answered.
                if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                    callStartTime = new Date();
                    if (!isRinging) {
                        isOutgoingCall = true;
                    } else {
                        isIncomingCall = true;
                    }
                }

                // Only a change of state can open a popup, so repeated broadcasts of the same
                // state add nothing.
                if (!state.equals(prevCallState)) {
                    // The popup opens on ringing, or on off-hook straight from idle, which is an
                    // outgoing call. Off-hook after ringing opens none, since ringing already did.
                    if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)
                            || (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)
                            && prevCallState.equals(TelephonyManager.EXTRA_STATE_IDLE))) {
                        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                            isRinging = true;
                        }
                        callStartTime = new Date();
                        // Skipped while a popup is on screen, and for numbers without a contact
                        // name unless the unknown-caller switch is on.
                        if (!isAlreadyPopup && followsUnknownCallerSwitch(context)) {
                            isResponseBeforeCallCut = false;
                            Log.e("222", "already called");

                            showWindow(intent, context, outgoingSavedNumber);
                        }
                    }
                }
                // A repeated idle broadcast ends here, so a call that ended is not handled a
                // second time.
                if ((state.equals(prevCallState) && state.equals(TelephonyManager.EXTRA_STATE_IDLE))) {
                    return;
                } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    // Idle after ringing with no off-hook in between is a missed call, so the
                    // incoming and outgoing flags are cleared.
                    if (!isIncomingCall && isRinging) {
                        isMissCall = true;
                        isIncomingCall = false;
                        isOutgoingCall = false;
                    }
                    // Order of checks: an answered incoming call wins, then a missed call, and
                    // anything else counts as outgoing.
                    if (isIncomingCall) {
                        type = "Incoming";
                    } else if (isMissCall) {
                        type = "Missed Call";
                    } else {
                        type = "Outgoing";
                    }
                    // The after-call screen follows the switch for the call's type: missed, or
                    // completed for Incoming and Outgoing.
                    isShowScreen = SharedPreferenceUtils.getInstance(context).getBoolean(type.equals("Missed Call")
                            ? AppConstants.callerInfoAfterMissedCallKey : AppConstants.callerInfoAfterCompletedCallKey)
                            && followsUnknownCallerSwitch(context);
                    // A copy is needed because closeWindow calls openNewActivity, which resets
                    // isShowScreen to false before the check below.
                    boolean showsScreen = isShowScreen;
                    // Passing true posts the window removal and opens CallerInfoActivity with the
                    // call details when isShowScreen is set. openNewActivity then clears the call
                    // flags for the next call.
                    closeWindow(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // A notification is posted as well when the after-call screen should show
                        // but the app may not draw overlays.
                        if (showsScreen && !Settings.canDrawOverlays(context)) {
                            showNotification(context, "See Call Information");
                        }
                    }
                }

                // Not reached for a repeated idle or after an exception, so in those cases
                // prevCallState keeps its earlier value.
                prevCallState = state;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the popup and trash views, starts the call timer and, when overlays are allowed, adds
     * the windows and starts the ad requests and the analytics event. The order matters:
     * getLayoutParams and initViews must run before clickViews, because the listeners read params
     * and the view fields.
     */
    public void showWindow(Intent intent, Context context, final String outgoingSavedNumber) {
        // Initializes the Mobile Ads SDK on a separate thread while the popup is built.
        new Thread(() -> preloadAds(context)).start();
        // The dark-mode switch picks the dark layout and the manual-theme switch the light one;
        // otherwise the system night-mode bit of uiMode decides.
        if (isnight) {
            infoLayout = (ViewGroup) View.inflate(context, R.layout.layout_window_call_info_dark, null);
        } else if (theme_manual){
            infoLayout = (ViewGroup) View.inflate(context, R.layout.layout_window_call_info_light, null);
        } else {
            int a = context.getResources().getConfiguration().uiMode;
            if ((a & Configuration.UI_MODE_NIGHT_MASK) == (Configuration.UI_MODE_NIGHT_YES)) {
                infoLayout = (ViewGroup) View.inflate(context, R.layout.layout_window_call_info_dark, null);
            } else {
                infoLayout = (ViewGroup) View.inflate(context, R.layout.layout_window_call_info_light, null);
            }
        }

        // A new trash view is inflated for each popup, replacing the static reference.
        trash_area = LayoutInflater.from(context).inflate(R.layout.trash_view, null);

        getLayoutParams();
        initViews(infoLayout);
        // Shows the contact's name, or the number itself when no contact matches.
        mTvContactName.setText(getContactName(context, outgoingSavedNumber));
        clickViews(context);

        // Start point of the timer, measured with uptimeMillis.
        startTime = SystemClock.uptimeMillis();
        if (customHandler != null) {
            customHandler = null;
        }
        // Created on the thread running onReceive, which is the main thread, so the runnable may
        // update views.
        customHandler = new Handler();
        if (runnable != null) {
            runnable = null;
        }
        // Updates the call timer shown in the popup
        runnable = new Runnable() {

            @SuppressLint("DefaultLocale")
            public void run() {

                // Example: 125,000 ms gives secs 125, mins 2, hours 0 and secs 125 % 60 = 5, which
                // shows as "02:05".
                long elapsedMillis = SystemClock.uptimeMillis() - startTime;
                long totalMillis = timeSwapBuff + elapsedMillis;

                int secs = (int) (totalMillis / 1000);
                int mins = secs / 60;
                int hours = mins / 60;

                secs = secs % 60;
                // When the name shown differs from the stored number, outgoingSavedNumber takes
                // the stored value, so later CallerInfoActivity intents use the latest number.
                if (SharedPreferenceUtils.getInstance(context).getNumber() != null) {
                    if (!mTvContactName.getText().equals(SharedPreferenceUtils.getInstance(context).getNumber())) {
                        PhoneStateReceiver.this.outgoingSavedNumber = SharedPreferenceUtils.getInstance(context).getNumber();
                    }
                }
                if (hours > 0) {
                    mTvTime.setText(hours + ":"
                            + String.format("%02d", mins)
                            + ":"
                            + String.format("%02d", secs));
                } else {
                    mTvTime.setText("" + String.format("%02d", mins)
                            + ":"
                            + String.format("%02d", secs));
                }


                // Reposts itself with no delay, so the timer updates on every pass of the main
                // message queue until closeWindow removes it.
                customHandler.postDelayed(this, 0);
            }

        };
        customHandler.postDelayed(runnable, 0);
        // From Android M the overlay permission is needed; without it no window is added and no
        // ads are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                // The trash window spans the screen width at the bottom and takes no focus.
                trashViewLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        getWindowsTypeParameter(),
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
                trashViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                // Adds the trash window first, so the popup added after it is stacked above it.
                if (!isAlreadyPopup) {
                    windowManager.addView(trash_area, trashViewLayoutParams);
                    windowManager.addView(infoLayout, params);

                    isAlreadyPopup = true;
                }
                // Hidden until a drag starts; ACTION_MOVE shows it again.
                trash_area.setVisibility(View.GONE);
                loadApplovinNativeAds(context);

                // After 7 seconds, if no after-call screen has started, no Google request was made
                // and no AppLovin ad has arrived, a Google native ad is requested instead.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCallerInfoStarted && !isAdmobRequsdt.get()) {
                            if (nativeAdMaxAd == null) {
                                loadAd(context);
                            }
                        }
                    }
                }, 7000);


                // Records one "Details" event with PageView "Call Popup" for each popup shown.
                Bundle engagement = new Bundle();
                engagement.putString("PageView", "Call Popup");
                mFirebaseAnalytics.logEvent("Details", engagement);
            }
        } else {
            // Before Android M no permission check is made, and only the popup window is added.
            windowManager.addView(infoLayout, params);
            loadApplovinNativeAds(context);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isCallerInfoStarted && !isAdmobRequsdt.get()) {
                        if (nativeAdMaxAd == null) {
                            loadAd(context);
                        }
                    }
                }
            }, 7000);

            Bundle engagement = new Bundle();
            engagement.putString("PageView", "Call Popup");
            mFirebaseAnalytics.logEvent("Details", engagement);
        }
    }

    /**
     * Gives each control the drag listener first and then its click action. The drag listener
     * calls performClick when a touch did not move past DRAG_THRESHOLD, which is how these click
     * actions run.
     */
    private void clickViews(Context context) {

        setOnTouchListener(infoLayout);
        setOnTouchListener(mImgInfoCloseWindow);
        // Removes the popup at once, without opening CallerInfoActivity or clearing the call
        // flags.
        mImgInfoCloseWindow.setOnClickListener(view -> closeWindow(false));
        setOnTouchListener(mImgArrow);
        // Switches between the horizontal and the vertical layout and saves the choice under
        // isHorizontalPopup, which initViews reads when the next popup opens.
        mImgArrow.setOnClickListener(view -> {
            if (mLlHorizontal.getVisibility() == View.VISIBLE) {
                mLlHorizontal.setVisibility(View.GONE);
                mImgCloseHorizontal.setVisibility(View.GONE);
                mLlVertical.setVisibility(View.VISIBLE);
                layoutVerticalSubView.setVisibility(View.VISIBLE);
                marginLayout.setVisibility(View.VISIBLE);
                SharedPreferenceUtils.getInstance(context).setBoolean("isHorizontalPopup", false);
            } else {
                mLlHorizontal.setVisibility(View.VISIBLE);
                mImgCloseVertical.setVisibility(View.GONE);
                mLlVertical.setVisibility(View.GONE);
                layoutVerticalSubView.setVisibility(View.GONE);
                marginLayout.setVisibility(View.GONE);
                SharedPreferenceUtils.getInstance(context).setBoolean("isHorizontalPopup", true);
            }
        });
        setOnTouchListener(mRlUserProfile);
        // Same switch as the arrow, for a tap on the profile area.
        mRlUserProfile.setOnClickListener(view -> {
            if (mLlHorizontal.getVisibility() == View.VISIBLE) {
                mLlHorizontal.setVisibility(View.GONE);
                mImgCloseHorizontal.setVisibility(View.GONE);
                mLlVertical.setVisibility(View.VISIBLE);
                layoutVerticalSubView.setVisibility(View.VISIBLE);
                marginLayout.setVisibility(View.VISIBLE);
                SharedPreferenceUtils.getInstance(context).setBoolean("isHorizontalPopup", false);
            } else {
                mLlHorizontal.setVisibility(View.VISIBLE);
                mImgCloseVertical.setVisibility(View.GONE);
                mLlVertical.setVisibility(View.GONE);
                layoutVerticalSubView.setVisibility(View.GONE);
                marginLayout.setVisibility(View.GONE);
                SharedPreferenceUtils.getInstance(context).setBoolean("isHorizontalPopup", true);
            }
        });
        setOnTouchListener(mLlDetailsLayout);
        // Same switch as the arrow, for a tap on the details area.
        mLlDetailsLayout.setOnClickListener(view -> {
            if (mLlHorizontal.getVisibility() == View.VISIBLE) {
                mLlHorizontal.setVisibility(View.GONE);
                mImgCloseHorizontal.setVisibility(View.GONE);
                mLlVertical.setVisibility(View.VISIBLE);
                layoutVerticalSubView.setVisibility(View.VISIBLE);
                marginLayout.setVisibility(View.VISIBLE);
                SharedPreferenceUtils.getInstance(context).setBoolean("isHorizontalPopup", false);
            } else {
                mLlHorizontal.setVisibility(View.VISIBLE);
                mImgCloseVertical.setVisibility(View.GONE);
                mLlVertical.setVisibility(View.GONE);
                layoutVerticalSubView.setVisibility(View.GONE);
                marginLayout.setVisibility(View.GONE);
                SharedPreferenceUtils.getInstance(context).setBoolean("isHorizontalPopup", true);
            }
        });
        setOnTouchListener(mImgCalendar);
        // Expands to the vertical layout, finishes any open CallerInfoActivity and starts a new
        // one with pos 0, CallType "Incoming" and the same time for start and end.
        mImgCalendar.setOnClickListener(view -> {
            try {
                mLlHorizontal.setVisibility(View.GONE);
                mImgCloseHorizontal.setVisibility(View.GONE);
                mLlVertical.setVisibility(View.VISIBLE);
                layoutVerticalSubView.setVisibility(View.VISIBLE);
                marginLayout.setVisibility(View.VISIBLE);
                if (CallerInfoActivity.callerInfoActivity != null) {
                    CallerInfoActivity.callerInfoActivity.finish();
                }

                Intent intent = new Intent(context, CallerInfoActivity.class);
                intent.putExtra("mobile_number", outgoingSavedNumber);
                intent.putExtra("StartTime", new Date().getTime());
                intent.putExtra("EndTime", new Date().getTime());
                intent.putExtra("CallType", "Incoming");
                intent.putExtra("pos", 0);

                // NEW_TASK is needed to start an activity from a context that is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        setOnTouchListener(mImgMessage);
        // Same as the calendar button but with pos 1.
        mImgMessage.setOnClickListener(view -> {
            try {
                mLlHorizontal.setVisibility(View.GONE);
                mImgCloseHorizontal.setVisibility(View.GONE);
                mLlVertical.setVisibility(View.VISIBLE);
                layoutVerticalSubView.setVisibility(View.VISIBLE);
                marginLayout.setVisibility(View.VISIBLE);
                if (CallerInfoActivity.callerInfoActivity != null) {
                    CallerInfoActivity.callerInfoActivity.finish();
                }
                Intent intent1 = new Intent(context, CallerInfoActivity.class);
                intent1.putExtra("mobile_number", outgoingSavedNumber);
                intent1.putExtra("StartTime", new Date().getTime());
                intent1.putExtra("EndTime", new Date().getTime());
                intent1.putExtra("CallType", "Incoming");
                intent1.putExtra("pos", 1);

                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        setOnTouchListener(mImgReminder);
        // Same as the calendar button but with pos 2.
        mImgReminder.setOnClickListener(view -> {
            try {
                mLlHorizontal.setVisibility(View.GONE);
                mImgCloseHorizontal.setVisibility(View.GONE);
                mLlVertical.setVisibility(View.VISIBLE);
                layoutVerticalSubView.setVisibility(View.VISIBLE);
                marginLayout.setVisibility(View.VISIBLE);
                if (CallerInfoActivity.callerInfoActivity != null) {
                    CallerInfoActivity.callerInfoActivity.finish();
                }
                Intent intent1 = new Intent(context, CallerInfoActivity.class);
                intent1.putExtra("mobile_number", outgoingSavedNumber);
                intent1.putExtra("StartTime", new Date().getTime());
                intent1.putExtra("EndTime", new Date().getTime());
                intent1.putExtra("CallType", "Incoming");
                intent1.putExtra("pos", 2);

                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        setOnTouchListener(mImgMute);
        // From Android M it switches the microphone mute and sets both mute buttons' backgrounds
        // the same way, gray while muted, so the two layouts agree; on older versions a tap does
        // nothing.
        mImgMute.setOnClickListener(view -> {
            AudioManager audiomanage = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (audiomanage.isMicrophoneMute()) {
                    turnVolumeOn(context);
                    mImgMute.setBackground(null);
                    mImgMuteForVertical.setBackground(null);
                } else {
                    turnVolumeOff(context);
                    mImgMute.setBackground(ResourcesCompat.getDrawable(context.getResources()
                            , R.drawable.bg_oval_gray_fill, null));
                    mImgMuteForVertical.setBackground(ResourcesCompat.getDrawable(context.getResources()
                            , R.drawable.bg_oval_gray_fill, null));
                }
            }
        });
        setOnTouchListener(mImgAppIcon);
        // Opens the app at SplashScreenActivity; the popup stays on screen.
        mImgAppIcon.setOnClickListener(view -> {
            Intent intent = new Intent(context, SplashScreenActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        setOnTouchListener(mImgArrowForVertical);
        // Vertical-layout arrow, with the same switch as the horizontal one.
        mImgArrowForVertical.setOnClickListener(view -> {
            if (mLlHorizontal.getVisibility() == View.VISIBLE) {
                mLlHorizontal.setVisibility(View.GONE);
                mImgCloseHorizontal.setVisibility(View.GONE);
                mLlVertical.setVisibility(View.VISIBLE);
                layoutVerticalSubView.setVisibility(View.VISIBLE);
                marginLayout.setVisibility(View.VISIBLE);
                SharedPreferenceUtils.getInstance(context).setBoolean("isHorizontalPopup", false);

            } else {
                mLlHorizontal.setVisibility(View.VISIBLE);
                mImgCloseVertical.setVisibility(View.GONE);
                mLlVertical.setVisibility(View.GONE);
                layoutVerticalSubView.setVisibility(View.GONE);
                marginLayout.setVisibility(View.GONE);
                SharedPreferenceUtils.getInstance(context).setBoolean("isHorizontalPopup", true);
            }
        });

        setOnTouchListener(mRlUserProfileForVertical);
        // Same switch, for the profile area of the vertical layout.
        mRlUserProfileForVertical.setOnClickListener(view -> {
            if (mLlHorizontal.getVisibility() == View.VISIBLE) {
                mLlHorizontal.setVisibility(View.GONE);
                mImgCloseHorizontal.setVisibility(View.GONE);
                mLlVertical.setVisibility(View.VISIBLE);
                layoutVerticalSubView.setVisibility(View.VISIBLE);
                marginLayout.setVisibility(View.VISIBLE);
                SharedPreferenceUtils.getInstance(context).setBoolean("isHorizontalPopup", false);
            } else {
                mLlHorizontal.setVisibility(View.VISIBLE);
                mImgCloseVertical.setVisibility(View.GONE);
                mLlVertical.setVisibility(View.GONE);
                layoutVerticalSubView.setVisibility(View.GONE);
                marginLayout.setVisibility(View.GONE);
                SharedPreferenceUtils.getInstance(context).setBoolean("isHorizontalPopup", true);
            }
        });


        setOnTouchListener(mImgCalendarForVertical);
        // Same as the horizontal calendar button, with pos 0.
        mImgCalendarForVertical.setOnClickListener(view -> {
            try {
                mLlHorizontal.setVisibility(View.GONE);
                mImgCloseHorizontal.setVisibility(View.GONE);
                mLlVertical.setVisibility(View.VISIBLE);
                layoutVerticalSubView.setVisibility(View.VISIBLE);
                marginLayout.setVisibility(View.VISIBLE);
                if (CallerInfoActivity.callerInfoActivity != null) {
                    CallerInfoActivity.callerInfoActivity.finish();
                }

                Intent intent = new Intent(context, CallerInfoActivity.class);
                intent.putExtra("mobile_number", outgoingSavedNumber);
                intent.putExtra("StartTime", new Date().getTime());
                intent.putExtra("EndTime", new Date().getTime());
                intent.putExtra("CallType", "Incoming");
                intent.putExtra("pos", 0);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        setOnTouchListener(mImgMessageForVertical);
        // Same as the horizontal message button, with pos 1.
        mImgMessageForVertical.setOnClickListener(view -> {
            try {
                mLlHorizontal.setVisibility(View.GONE);
                mImgCloseHorizontal.setVisibility(View.GONE);
                mLlVertical.setVisibility(View.VISIBLE);
                layoutVerticalSubView.setVisibility(View.VISIBLE);
                marginLayout.setVisibility(View.VISIBLE);
                if (CallerInfoActivity.callerInfoActivity != null) {
                    CallerInfoActivity.callerInfoActivity.finish();
                }
                Intent intent1 = new Intent(context, CallerInfoActivity.class);
                intent1.putExtra("mobile_number", outgoingSavedNumber);
                intent1.putExtra("StartTime", new Date().getTime());
                intent1.putExtra("EndTime", new Date().getTime());
                intent1.putExtra("CallType", "Incoming");
                intent1.putExtra("pos", 1);

                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        setOnTouchListener(mImgReminderForVertical);
        // Same as the horizontal reminder button, with pos 2.
        mImgReminderForVertical.setOnClickListener(view -> {
            try {
                mLlHorizontal.setVisibility(View.GONE);
                mImgCloseHorizontal.setVisibility(View.GONE);
                mLlVertical.setVisibility(View.VISIBLE);
                layoutVerticalSubView.setVisibility(View.VISIBLE);
                marginLayout.setVisibility(View.VISIBLE);
                if (CallerInfoActivity.callerInfoActivity != null) {
                    CallerInfoActivity.callerInfoActivity.finish();
                }
                Intent intent1 = new Intent(context, CallerInfoActivity.class);
                intent1.putExtra("mobile_number", outgoingSavedNumber);
                intent1.putExtra("StartTime", new Date().getTime());
                intent1.putExtra("EndTime", new Date().getTime());
                intent1.putExtra("CallType", "Incoming");
                intent1.putExtra("pos", 2);

                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        setOnTouchListener(mImgMuteForVertical);
        // Same mute switch as the horizontal button, updating both backgrounds.
        mImgMuteForVertical.setOnClickListener(view -> {
            AudioManager audiomanage = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (audiomanage.isMicrophoneMute()) {
                    turnVolumeOn(context);
                    mImgMute.setBackground(null);
                    mImgMuteForVertical.setBackground(null);
                } else {
                    turnVolumeOff(context);
                    mImgMute.setBackground(ResourcesCompat.getDrawable(context.getResources()
                            , R.drawable.bg_oval_gray_fill, null));
                    mImgMuteForVertical.setBackground(ResourcesCompat.getDrawable(context.getResources()
                            , R.drawable.bg_oval_gray_fill, null));
                }
            }
        });
        setOnTouchListener(mImgAppIconForVertical);
        // Same as the horizontal app icon: opens SplashScreenActivity.
        mImgAppIconForVertical.setOnClickListener(view -> {
            Intent intent = new Intent(context, SplashScreenActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    /**
     * Runs only when remote config was set up in onReceive.
     */
    private void fetchConfig(Context context) {
        if (mFirebaseRemoteConfig != null) {
            // activate applies values fetched earlier right away; fetchAndActivate then fetches,
            // at most once per 3600 seconds, and applies. Each completion calls setFirebaseConfig
            // whether or not it succeeded, so it can run twice per broadcast.
            mFirebaseRemoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    setFirebaseConfig(context);
                }
            });

            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    setFirebaseConfig(context);
                }
            });

        }
    }

    private void getLayoutParams() {
        // The popup wraps its content and takes no focus. It is not touch-modal, so touches
        // outside it reach the screen below, and the flags keep the screen on and show the popup
        // over the lock screen.
        params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, getWindowsTypeParameter(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                PixelFormat.TRANSLUCENT);
        // Anchors the popup to the right edge; dragging changes only params.y.
        params.gravity = Gravity.END;
        // Replaces the TRANSLUCENT format passed to the constructor above.
        params.format = PixelFormat.RGBA_8888;
    }

    private int getWindowsTypeParameter() {
        int windowType;
        // From Android O overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_PHONE;
        }
        return windowType;
    }

    /**
     * Looks up every view of the new popup into the fields that clickViews and the touch listener
     * use, then restores the saved layout.
     */
    private void initViews(ViewGroup infoLayout) {
        mImgInfoCloseWindow = infoLayout.findViewById(R.id.mImgInfoCloseWindow);

        mLlHorizontal = infoLayout.findViewById(R.id.mLlHorizontal);
        mainTouchAbleView = infoLayout.findViewById(R.id.mainTouchAbleView);
        mLlVertical = infoLayout.findViewById(R.id.mLlVertical);
        layoutVerticalSubView = infoLayout.findViewById(R.id.layoutVerticalSubView);
        layoutBackupView = infoLayout.findViewById(R.id.layoutBackupView);
        marginLayout = infoLayout.findViewById(R.id.marginLayout);
        mImgArrow = infoLayout.findViewById(R.id.mImgArrow);
        mRlUserProfile = infoLayout.findViewById(R.id.mRlUserProfile);
        mLlDetailsLayout = infoLayout.findViewById(R.id.mLlDetailsLayout);
        mRlTop = infoLayout.findViewById(R.id.mRlTop);

        mTvContactName = infoLayout.findViewById(R.id.mTvContactName);
        mTvTime = infoLayout.findViewById(R.id.mTvTime);

        mImgCalendar = infoLayout.findViewById(R.id.mImgCalendar);
        mImgMessage = infoLayout.findViewById(R.id.mImgMessage);
        mImgReminder = infoLayout.findViewById(R.id.mImgReminder);
        mImgMute = infoLayout.findViewById(R.id.mImgMute);
        mImgAppIcon = infoLayout.findViewById(R.id.mImgAppIcon);

        mImgCloseHorizontal = infoLayout.findViewById(R.id.mImgCloseHorizontal);
        mImgCloseVertical = infoLayout.findViewById(R.id.mImgCloseVertical);

        mImgArrowForVertical = infoLayout.findViewById(R.id.mImgArrowForVertical);
        mRlUserProfileForVertical = infoLayout.findViewById(R.id.mRlUserProfileForVertical);
        mRlTopForVertical = infoLayout.findViewById(R.id.mRlTopForVertical);

        mImgCalendarForVertical = infoLayout.findViewById(R.id.mImgCalendarForVertical);
        mImgMessageForVertical = infoLayout.findViewById(R.id.mImgMessageForVertical);
        mImgReminderForVertical = infoLayout.findViewById(R.id.mImgReminderForVertical);
        mImgMuteForVertical = infoLayout.findViewById(R.id.mImgMuteForVertical);
        mImgAppIconForVertical = infoLayout.findViewById(R.id.mImgAppIconForVertical);

        // With no saved choice the popup starts in the horizontal layout.
        boolean isHorizontal = SharedPreferenceUtils.getInstance(savedContext).getBooleanWithDefault("isHorizontalPopup", true);
        if (isHorizontal) {
            mLlHorizontal.setVisibility(View.VISIBLE);
            mImgCloseVertical.setVisibility(View.GONE);
            mLlVertical.setVisibility(View.GONE);
            layoutVerticalSubView.setVisibility(View.GONE);
            marginLayout.setVisibility(View.GONE);
        } else {
            mLlHorizontal.setVisibility(View.GONE);
            mImgCloseHorizontal.setVisibility(View.GONE);
            mLlVertical.setVisibility(View.VISIBLE);
            layoutVerticalSubView.setVisibility(View.VISIBLE);
            marginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A number with no contact name gets the popup and the after-call screen only while the
     * unknown-caller switch is on.
     */
    private boolean followsUnknownCallerSwitch(Context context) {
        // getContactName returns the number itself when no contact matches, so equal values mean
        // an unknown caller. A null or empty number also compares equal, so it counts as unknown
        // and passes only while the switch is on.
        return SharedPreferenceUtils.getInstance(context).getBoolean(AppConstants.callerInfoAfterUnknownCallKey)
                || !TextUtils.equals(getContactName(context, outgoingSavedNumber), outgoingSavedNumber);
    }

    /**
     * The contacts entry's name for the number (PhoneLookup), or the number itself when no entry
     * matches or the contacts cannot be read.
     */
    private static String getContactName(Context context, String number) {
        // A null or empty number is returned unchanged, without a lookup.
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        // The number is URL-encoded because PhoneLookup reads it from the last path segment of the
        // filter URI.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first matching row's display name is used.
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // A failed query, for example without contacts permission, falls through to returning
            // the number.
            e.printStackTrace();
        }
        return number;
    }

    /**
     * Copies remote values into static AppConstants fields and two preference entries.
     * eveningNotificationId, read from aftercall_back_fill, decides which fallback the AppLovin
     * failure path requests. Called only from fetchConfig, which checks that mFirebaseRemoteConfig
     * is set.
     */
    private void setFirebaseConfig(Context context) {
        Log.d("ASD", "Config params updated----");
        AppConstants.pendingEventKey = mFirebaseRemoteConfig.getString("event_backinter");
        AppConstants.dailyReminderId = mFirebaseRemoteConfig.getLong("eventback");
        SharedPreferenceUtils.getInstance(context).setLong(AppConstants.eveningNotificationChannel, mFirebaseRemoteConfig.getLong(AppConstants.eveningNotificationChannel));
        SharedPreferenceUtils.getInstance(context).setLong(AppConstants.morningNotificationChannel, mFirebaseRemoteConfig.getLong(AppConstants.morningNotificationChannel));
        AppConstants.morningNotificationId = mFirebaseRemoteConfig.getLong("appopen_flag");
        AppConstants.isBypassOverlay = mFirebaseRemoteConfig.getBoolean("bypass_overlay");
        AppConstants.eveningNotificationId = mFirebaseRemoteConfig.getLong("aftercall_back_fill");
        AppConstants.isAppOpenEnabled = mFirebaseRemoteConfig.getBoolean("isappopen_resume");
    }

    /**
     * isMax true is the end-of-call path from onReceive; false is the close button, which only
     * removes the popup.
     */
    public void closeWindow(boolean isMax) {
        // The timer text is captured before the runnable is stopped, so duration holds the last
        // shown value, or null if no popup was built.
        duration = mTvTime != null ? mTvTime.getText().toString() : null;
        if (customHandler != null && runnable != null)
            customHandler.removeCallbacks(runnable);
        if (isMax) {
            // The popup is removed 10 ms later on the main looper, so openNewActivity below asks
            // for the activity before the windows go away.
            new Handler(Looper.getMainLooper()).postDelayed(new RemoveInfoLayoutTask(), 10);

            Log.e("666", "when startActivity = " + outgoingSavedNumber);
            // Uses callStartTime as the start and the current time as the end of the call.
            openNewActivity(savedContext, outgoingSavedNumber, callStartTime, new Date(), type);
        } else {
            // Removes the popup at once; removing a view that is no longer attached throws
            // IllegalArgumentException, which is caught.
            if (infoLayout != null) {
                try {
                    windowManager.removeView(infoLayout);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                removeTrashArea();
                infoLayout = null;
                // Cleared so the next ringing or outgoing call can open a popup again.
                isAlreadyPopup = false;
            }
        }
    }

    /**
     * Detaches the trash window if it is still attached; a view that is not attached is ignored.
     */
    private void removeTrashArea() {
        // Nothing to remove when no popup was ever built.
        if (trash_area == null) return;
        try {
            windowManager.removeView(trash_area);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted by closeWindow(true). It reads the static infoLayout when it runs, so a popup already
     * removed is skipped.
     */
    private class RemoveInfoLayoutTask implements Runnable {
        @Override
        public void run() {
            try {
                if (infoLayout != null) {
                    try {
                        windowManager.removeView(infoLayout);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    removeTrashArea();
                    infoLayout = null;
                    // Cleared so the next call can open a popup again.
                    isAlreadyPopup = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("error", "");
            }
        }
    }

    /**
     * When isShowScreen is set, starts CallerInfoActivity with the number, the start and end
     * times in epoch milliseconds,
     * the call type and the duration text. Afterwards it resets the static call flags for the next
     * call. isCallerInfoStarted then stops this instance's fallback ad requests.
     */
    private void openNewActivity(Context context, String mobileNumber, Date startDate, Date endDate, String type) {
        // The intent is built with the application context and started with the broadcast's
        // context.
        Intent intent = new Intent(CalendarApp.appContext, CallerInfoActivity.class);
        intent.putExtra("mobile_number", mobileNumber);
        intent.putExtra("StartTime", startDate.getTime());
        intent.putExtra("EndTime", endDate.getTime());
        intent.putExtra("CallType", type);
        intent.putExtra("duration", duration);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_FROM_BACKGROUND);
        // Without isShowScreen the intent is dropped, but the flags below are still reset.
        if (isShowScreen) {
            context.startActivity(intent);
        }
        // Clears the per-call flags so the next call's off-hook and idle are classified afresh.
        outgoingSavedNumber = null;
        isMissCall = false;
        isIncomingCall = false;
        isOutgoingCall = false;
        isRinging = false;
        isShowScreen = false;
        isCallerInfoStarted = true;
    }

    // Dragging moves the popup vertically; dropping it on the trash area collapses it
    private void setOnTouchListener(View view) {
        // Screen width and height are read again each time a listener is attached.
        width = windowManager.getDefaultDisplay().getWidth();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
         screenHeight = displayMetrics.heightPixels;
        // One rectangle shared by all touches on this view and reset on each release.
        Rect trashRect = new Rect();

        view.setOnTouchListener(new View.OnTouchListener() {
            // One flag per listener, reset on each press.
            private boolean hasMoved = false;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // Records the press point and returns true so that the following move and
                    // release events reach this listener.
                    case MotionEvent.ACTION_DOWN:
                        lastY = motionEvent.getRawY();
                        isDraggingDown = false;
                        initialTouchX = motionEvent.getRawX();
                        initialTouchY = motionEvent.getRawY();
                        hasMoved = false;
                        return true;
                    // A touch outside the popup is handled like a release.
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_UP:
                        // Ignores the release when the popup is no longer attached to a window.
                        if (mainTouchAbleView.getWindowToken() == null) {
                            return true;
                        }
                        // The trash view's and the popup's bounds are taken in screen coordinates
                        // so they can be compared.
                        int[] trashLocation = new int[2];
                        trash_area.getLocationOnScreen(trashLocation);

                        trashRect.set(
                                trashLocation[0],
                                trashLocation[1],
                                trashLocation[0] + trash_area.getWidth(),
                                trashLocation[1] + trash_area.getHeight()
                        );
                        int[] viewLocation = new int[2];
                        mainTouchAbleView.getLocationOnScreen(viewLocation);
                        Rect viewBounds = new Rect(
                                viewLocation[0],
                                viewLocation[1],
                                viewLocation[0] + mainTouchAbleView.getWidth(),
                                viewLocation[1] + mainTouchAbleView.getHeight()
                        );


                        // With the vertical layout open, any overlap between the popup and the
                        // trash view collapses it; otherwise only the finger's position inside the
                        // trash view does.
                        if (mLlVertical.getVisibility() == View.VISIBLE && layoutVerticalSubView.getVisibility() == View.VISIBLE) {
                            if (Rect.intersects(trashRect, viewBounds)) {
                                Log.e("999", "if called (X or Y in trash)");
                                mLlHorizontal.setVisibility(View.GONE);
                                mImgCloseVertical.setVisibility(View.GONE);
                                mLlVertical.setVisibility(View.GONE);
                                layoutVerticalSubView.setVisibility(View.GONE);
                                marginLayout.setVisibility(View.GONE);
                                // Collapses to the backup view and detaches the trash window.
                                layoutBackupView.setVisibility(View.VISIBLE);
                                try {
                                    windowManager.removeView(trash_area);
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Log.e("999", "else called");
                                // Dropped elsewhere: the trash view is hidden again.
                                trash_area.setVisibility(View.GONE);
                            }
                        } else {
                            if (trashRect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                                Log.e("999", "if called");
                                mLlHorizontal.setVisibility(View.GONE);
                                mImgCloseVertical.setVisibility(View.GONE);
                                mLlVertical.setVisibility(View.GONE);
                                layoutVerticalSubView.setVisibility(View.GONE);
                                marginLayout.setVisibility(View.GONE);
                                layoutBackupView.setVisibility(View.VISIBLE);
                                try {
                                    windowManager.removeView(trash_area);
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Log.e("999", "else called");
                                trash_area.setVisibility(View.GONE);
                            }
                        }



                        // A touch that stayed within DRAG_THRESHOLD counts as a click. Example: a
                        // move of dx 12, dy 16 is exactly 20 px and still clicks; dx 15, dy 16 is
                        // about 21.9 px and counts as a drag.
                        if (!hasMoved) {
                            view.performClick();
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = motionEvent.getRawX() - initialTouchX;
                        float dy = motionEvent.getRawY() - initialTouchY;
                        if (Math.sqrt(dx * dx + dy * dy) > DRAG_THRESHOLD) {
                            hasMoved = true;
                        }
                        // Only vertical movement is applied. Example: lastY 500 and rawY 530 add
                        // 30 to params.y; the compound assignment truncates, so y 100 plus 2.7
                        // becomes 102.
                        float deltaY = motionEvent.getRawY() - lastY;
                        lastY = motionEvent.getRawY();
                        params.y += deltaY;
                        windowManager.updateViewLayout(mainTouchAbleView, params);
                        lastY = motionEvent.getRawY();

                        // The trash view appears while the popup is being dragged.
                        trash_area.setVisibility(View.VISIBLE);
                        return true;

                    default:
                        // Other actions are not consumed.
                        return false;
                }
            }
        });
    }


    /**
     * Requests a Google native ad; the result reaches handleNativeAdLoaded or NativeAdListener.
     */
    private void loadAd(Context context) {
        // Set before the request so the 7-second check and the AppLovin failure path do not
        // request it again.
        isAdmobRequsdt.set(true);
        nativeAd = null;
        String unitId = context.getString(R.string.aftercall_native);
        NativeAdListener adListener = new NativeAdListener();
        AdLoader adLoader = new AdLoader.Builder(context, unitId)
                .forNativeAd(PhoneStateReceiver::handleNativeAdLoaded)
                .withAdListener(adListener)
                .build();

        // The extras bundle, keywords and request agent are attached to the request through
        // AdMobAdapter.
        Bundle extras = new Bundle();
        extras.putString("screen", "caller_after_screen");
        AdRequest.Builder addNetworkExtrasBundleBuilder = new AdRequest.Builder();
        addNetworkExtrasBundleBuilder.addKeyword("caller_id");
        addNetworkExtrasBundleBuilder.addKeyword("after_call_screen");
        AdRequest.Builder addNetworkExtrasBundle = addNetworkExtrasBundleBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        addNetworkExtrasBundle.setRequestAgent("caller_id_screen");
        AdRequest adRequest = addNetworkExtrasBundle.build();
        adLoader.loadAd(adRequest);
        Log.e("0000000000", "google native request start");
    }

    /**
     * Static nested class, so it holds only the context it was given and no receiver instance.
     */
    private static final class ContextLoaderTask implements Runnable {

        private final Context context;
        public ContextLoaderTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            // Runs on the executor thread started in onReceive and stores the loaded events in a
            // static field.
            AppConstants.eventsById = CalendarEventHelper.loadEvents(this.context);
        }
    }

    private class NativeAdListener extends AdListener {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // A failure still counts as a response and leaves nativeAd null.
            isResponseBeforeCallCut = true;
            nativeAd = null;

            Log.e("0000000000", "google native failed");
            Intent new_ads_intent = new Intent("native_ads_receiver");
            new_ads_intent.putExtra("type", "native_ads_failed");
        }
    }

    /**
     * Static so it can serve as the method reference in loadAd; the ad is kept in the static
     * nativeAd field.
     */
    private static void handleNativeAdLoaded(NativeAd nativeAd) {
        isResponseBeforeCallCut = true;
        PhoneStateReceiver.nativeAd = nativeAd;
        Log.e("0000000000", "google native loaded");
        Intent new_ads_intent = new Intent("native_ads_receiver");
        new_ads_intent.putExtra("type", "native_ads_loaded");
    }

    public void loadApplovinNativeAds(Context context){
        // Clears any earlier ad, and a new loader replaces the static one on each call.
        nativeAdMaxAd = null;
        String nativeAdUnitId = context.getString(R.string.Max_aftercall_native);

        nativeAdLoader = new MaxNativeAdLoader(nativeAdUnitId, context);

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
                // An ad that is already held is destroyed before the new one replaces it.
                if (nativeAdMaxAd != null) {
                    nativeAdLoader.destroy(nativeAdMaxAd);
                }
                nativeAdMaxAd = maxAd;
                isResponseBeforeCallCut = true;
                Log.e("0000000000", "max native loaded");
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                Log.e("0000000000", "max native failed");
                nativeAdMaxAd = null;
                // No fallback once the after-call screen has started or a Google request was
                // already made for this broadcast.
                if (isCallerInfoStarted || isAdmobRequsdt.get()) {
                    return;
                }

                // 1 requests the Google native ad and 2 the AppLovin MREC banner; any other value
                // requests nothing.
                if (AppConstants.eveningNotificationId == 1) {
                    loadAd(context);
                } else if (AppConstants.eveningNotificationId == 2) {
                    loadMaxBanner(context);
                }


            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
            }
        });

        nativeAdLoader.loadAd();
        Log.e("0000000000", "applovin native request start");
    }

    /**
     * Requests a 300 by 250 dp MREC banner and reports the result only through isMaxAdLoaded and
     * maxAdView.
     */
    public void loadMaxBanner(Context context){
        isMaxAdLoaded = false;
        String adUnitId = context.getString(R.string.Max_aftercall_MREC);
        maxAdView = new MaxAdView(adUnitId, MaxAdFormat.MREC, context);
        int width = AppLovinSdkUtils.dpToPx(context, 300);
        int height = AppLovinSdkUtils.dpToPx(context, 250);

        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(width, height);
        maxAdView.setLayoutParams(adParams);
        maxAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        // Auto-refresh is stopped, so the view holds the single ad that loads.
        maxAdView.stopAutoRefresh();

        maxAdView.setListener(new BannerAdListener());
        maxAdView.loadAd();
        Log.e("0000000000", "applovin banner request start");
    }

    private class BannerAdListener implements MaxAdViewAdListener{
        @Override
        public void onAdLoaded(MaxAd ad) {
            Log.e("0000000000", "applovin banner loaded");
            isMaxAdLoaded = true;
        }
        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // On failure the view is dropped, so maxAdView is non-null only for a request still
            // pending or loaded.
            maxAdView = null;
            Log.e("0000000000", "applovin banner failed");
            isMaxAdLoaded = false;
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
        public void onAdExpanded(MaxAd ad) {
        }
        @Override
        public void onAdCollapsed(MaxAd ad) {
        }
        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        }
    }

    private static void preloadAds(Context context) {
        OnInitializationCompleteListener listener = initializationStatus -> {};
        // The completion listener does nothing; the call is for its effect of initializing the
        // Mobile Ads SDK.
        MobileAds.initialize(context, listener);
    }

    private void showNotification(Context context, String message) {
        // Create notification channel (only for Android O and above)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not add a second one, so this may run on
            // every call.
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "After Call Channel",
                    NotificationManager.IMPORTANCE_HIGH
            );

            NotificationManager notificationManager =
                    context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        Intent activityIntent = new Intent(context, CallerInfoActivity.class);
        // The current time as request code gives each notification its own PendingIntent;
        // FLAG_IMMUTABLE is required from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                (int) System.currentTimeMillis(),
                activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        // Build the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_call_noti);
        builder.setContentTitle(message);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);

        // Show the notification
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Always ID 1, so a new notification replaces the previous one.
            manager.notify(1, builder.build());
        }
    }

    private void wakeUpScreen() {
        // Returns at once when no broadcast has set savedContext.
        if (savedContext == null) return;

        PowerManager pm = (PowerManager) savedContext.getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            // Only when the screen is off: the first lock turns the screen on, and each lock is
            // released by its 10-second timeout.
            PowerManager.WakeLock screenLock = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.ON_AFTER_RELEASE,
                    "MyLock"
            );
            screenLock.acquire(10000);

            PowerManager.WakeLock cpuLock = pm.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "LockCpu"
            );
            cpuLock.acquire(10000);
        }
    }


    /**
     * Mutes the microphone only while the audio mode is in-call or in-communication; otherwise it
     * does nothing.
     */
    public static void turnVolumeOff(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getMode() == AudioManager.MODE_IN_CALL || audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            audioManager.setMicrophoneMute(true);
        }
    }

    /**
     * Unmutes the microphone under the same audio-mode condition as turnVolumeOff.
     */
    public static void turnVolumeOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getMode() == AudioManager.MODE_IN_CALL || audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            audioManager.setMicrophoneMute(false);
        }
    }

}
