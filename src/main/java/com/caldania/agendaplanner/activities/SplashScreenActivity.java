/*
 * Shows a themed splash animation while it prepares app state, then picks the next screen after a
 * fixed delay. onCreate applies the saved night mode and picks the matching animation. It also
 * preloads a native ad for the language screen, writes default preferences on first run and starts
 * Firebase Remote Config, whose results go to SplashConfigListener and SplashFailureListener.
 * After 7 seconds routeToNextScreen sends the user to the language, permission, overlay-permission
 * or main screen, or hands off to SplashPermissionGate behind an app-open ad. navigationStarted
 * lets only one guarded branch start an activity, and onDestroy cancels the pending delayed route.
 */
package com.caldania.agendaplanner.activities;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.res.ResourcesCompat;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.AppOpenLoadCallback;
import com.caldania.agendaplanner.utils.AppOpenManager;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.calendar.ui.BaseActivity;
import app.calendar.ui.SplashPermissionGate;
import app.calendar.ui.SplashConfigListener;
import app.calendar.ui.SplashFailureListener;

import app.recur.CalendarEventHelper;

import permissions.PermissionHelper;

import model.CalendarEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.joda.time.LocalDate;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Holds the "from" extra of the launching intent; getStringExtra returns null when it is
     * absent, which TextUtils.isEmpty in loadDataAndOpenMain treats like an empty string.
     */
    public String source = "";
    //util class for chekcking permission granted or not
    public PermissionHelper permissionChecker;
    // permissions checked before opening the main screen
    public String[] permissions;

    //view

    public RelativeLayout drawerLayout;

    public LottieAnimationView lottieView;

    /**
     * Stays null unless a Firebase app is registered, so every later use is behind a null check.
     */
    public FirebaseRemoteConfig mRemoteConfig;

    /**
     * compareAndSet(false, true) succeeds once, so among the branches that check it only the first
     * to run starts an activity and finishes; later calls through those branches do nothing.
     */
    public AtomicBoolean navigationStarted = new AtomicBoolean(false);

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, here the main
     * thread, so the delayed route runs on the UI thread.
     */
    private final Handler splashHandler = new Handler();



    /**
     * Compared against AppConstants.morningNotificationId to choose between the normal path and
     * the app-open ad path.
     */
    public static final int ZERO = 0;


    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);




        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_splash_screen);

        ActivityUiUtils.applyWindowBackground(this, getResources().getDrawable(R.drawable.ic_splash));



        drawerLayout = findViewById(R.id.mDrawerLayout);

        lottieView = findViewById(R.id.mLottieView);

        AppOpenManager.isShowingAd = true;


        // An explicit dark setting wins over the manual flag. For example, darkmode false and
        // manual true forces light mode; if both are false, the default night mode is left
        // unchanged.
        boolean darkmode = SharedPreferenceUtils.getInstance(SplashScreenActivity.this).getBoolean(AppConstants.darkModeKey);
        boolean manual = SharedPreferenceUtils.getInstance(SplashScreenActivity.this).getBooleanWithDefault(AppConstants.themeManualKey, false);
        if (darkmode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (manual) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }


            drawerLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.splash_bg, null));

        // Load animation based on theme
            if (darkmode) {
                // Follows the same priority as the night mode above: saved dark first, then manual
                // light, otherwise the system setting.
                lottieView.setAnimation(R.raw.data_dark);
                lottieView.playAnimation();
            } else if (manual) {
                lottieView.setAnimation(R.raw.data);
                lottieView.playAnimation();
            } else {
                // Masking uiMode keeps only the night bits, which equal UI_MODE_NIGHT_YES when the
                // system is in dark mode.
                boolean isSystemInDarkMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES;
                if (isSystemInDarkMode) {
                    lottieView.setAnimation(R.raw.data_dark);
                    lottieView.playAnimation();
                } else {
                    lottieView.setAnimation(R.raw.data);
                    lottieView.playAnimation();
                }
            }

            // Preload the language screen native ad until a language has been selected
            if (!SharedPreferenceUtils.getInstance(SplashScreenActivity.this).getBooleanWithDefault("language_selected_first_time", false)) {
                // Cleared first so a language screen opened before the new ad arrives does not
                // show an ad from an earlier load.
                AppConstants.nativeAd = null;
                AdLoader.Builder builder = new AdLoader.Builder(SplashScreenActivity.this, getString(R.string.lang_native));
                builder.forNativeAd(
                        new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                                // The ad is handed over through this shared static field; the load
                                // is asynchronous and may finish after the splash has already
                                // navigated.
                                AppConstants.nativeAd = nativeAd;
                            }
                        });
                AdLoader adLoader =
                        builder
                                .withAdListener(
                                        new AdListener() {
                                            @Override
                                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                            }
                                        })

                                .build();

                adLoader.loadAd(new AdRequest.Builder().build());

                // Written only while no language has been chosen, so a first-run calendar view
                // type is in place before the main screen opens.
                SharedPreferenceUtils.getInstance(this).setInt("CALENDAR_VIEW_TYPE", 3);
            }


            boolean shouldShowAppOpenForSplash = AppConstants.shouldShowAppOpenAd;


            boolean isFirstTimeUserClosed = SharedPreferenceUtils.getInstance(this).getBoolean("first_time_user_closed");


            AppConstants.pendingEventKey = getString(R.string.event_backinter);


        // The guard key is set inside its own block, so these defaults are written once per
        // preference store and later user changes are not overwritten.
        if (!SharedPreferenceUtils.getInstance(SplashScreenActivity.this).getBoolean(AppConstants.isSetDefaultSettingsKey)) {


            SharedPreferenceUtils.getInstance(SplashScreenActivity.this).setBoolean(AppConstants.isSetDefaultSettingsKey, true);


            SharedPreferenceUtils.getInstance(SplashScreenActivity.this).setBoolean(AppConstants.notificationRemindersKey, true);
            SharedPreferenceUtils.getInstance(SplashScreenActivity.this).setBoolean(AppConstants.notificationSoundRemindersKey, true);
            SharedPreferenceUtils.getInstance(SplashScreenActivity.this).setBoolean(AppConstants.notificationEventsKey, true);

            SharedPreferenceUtils.getInstance(SplashScreenActivity.this).setBoolean(AppConstants.notificationEventsDailyKey, true);
            SharedPreferenceUtils.getInstance(SplashScreenActivity.this).setBoolean(AppConstants.notificationSoundEventsKey, true);
            SharedPreferenceUtils.getInstance(SplashScreenActivity.this).setBoolean(AppConstants.callerInfoAfterMissedCallKey, true);
            SharedPreferenceUtils.getInstance(SplashScreenActivity.this).setBoolean(AppConstants.callerInfoAfterCompletedCallKey, true);
            SharedPreferenceUtils.getInstance(SplashScreenActivity.this).setBoolean(AppConstants.callerInfoAfterNoAnswerKey, true);
            SharedPreferenceUtils.getInstance(SplashScreenActivity.this).setBoolean(AppConstants.callerInfoAfterUnknownCallKey, true);
            SharedPreferenceUtils.getInstance(SplashScreenActivity.this).setBoolean(AppConstants.callerInfoShowKey, true);
            SharedPreferenceUtils.getInstance(SplashScreenActivity.this).setBoolean(AppConstants.callerInfoLocationKey, true);
            SharedPreferenceUtils.getInstance(SplashScreenActivity.this).setBoolean(AppConstants.callerReminderNotificationShowKey, true);


        }


        // routeToNextScreen requires all three of these runtime permissions through hasPermissions
        // before it checks the overlay permission.
        permissions = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_PHONE_STATE};
        permissionChecker = new PermissionHelper(this);


        if (getIntent() != null) {

                source = getIntent().getStringExtra("from");

        }


        // Remote config is set up only if a Firebase app is registered. Otherwise mRemoteConfig
        // stays null and both listener blocks below are skipped.
        if (!FirebaseApp.getApps(this).isEmpty()) {
            mRemoteConfig = FirebaseRemoteConfig.getInstance();

            // 3600 seconds sets a one-hour minimum fetch interval, so fetches within that hour are
            // served from cached values.
            int cacheExpiration = 3600;
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(cacheExpiration).build();
            mRemoteConfig.setConfigSettingsAsync(settings);
            mRemoteConfig.setDefaultsAsync(AppConstants.remoteConfigDefaults(this));
        }
        if (mRemoteConfig != null) {
            // Activates values fetched on an earlier run without waiting for the network.
            mRemoteConfig.activate().addOnCompleteListener(task -> {
            });
        }

        if (mRemoteConfig != null) {
            // The completion listener is registered with this activity, so the Tasks API removes
            // it when the activity stops.
            mRemoteConfig.fetchAndActivate().addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                }
            }).addOnCompleteListener(this, new SplashConfigListener(this)).addOnFailureListener(new SplashFailureListener(this));
        }

        // Routing happens after a fixed 7000 ms delay, whether or not the remote config fetch has
        // finished.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {


                routeToNextScreen();

            }
        }, 7000);
    }


    /**
     * Chooses the next screen from stored flags and permission state. For example, if a language
     * is selected, morningNotificationId is 0, all permissions are granted, overlay is denied,
     * isBypassOverlay is true and bypassOverlayKey is false, it opens OverlayPermissionActivity.
     */
    public final void routeToNextScreen() {
        if (SharedPreferenceUtils.getInstance(SplashScreenActivity.this).getBooleanWithDefault("language_selected_first_time", false)) {
            if (AppConstants.morningNotificationId == ZERO) {
                if (permissionChecker.hasPermissions(permissions)) {
                    if (checkSpecialPermissions()) {
                        if (navigationStarted.compareAndSet(false, true)) {
                            loadDataAndOpenMain();
                        }
                    } else if (AppConstants.isBypassOverlay) {
                        // When bypassing is allowed, the stored preference decides whether a
                        // missing overlay permission still leads to the main screen.
                        boolean override = SharedPreferenceUtils.getInstance(SplashScreenActivity.this)
                                .getBooleanWithDefault(AppConstants.bypassOverlayKey, false);
                        if (override) {
                            if (navigationStarted.compareAndSet(false, true)) {
                                loadDataAndOpenMain();
                            }
                        } else {
                            if (navigationStarted.compareAndSet(false, true)) {
                                openOverlayPermission();
                            }
                        }
                    } else {
                        if (navigationStarted.compareAndSet(false, true)) {
                            openOverlayPermission();
                        }
                    }
                } else {
                    if (navigationStarted.compareAndSet(false, true)) {
                        // finish removes the splash from the back stack, so Back from the
                        // permission screen does not return here.
                        startActivity(new Intent(SplashScreenActivity.this, PermissionActivity.class));
                        finish();
                    }
                }



            } else {
                // This branch does not use navigationStarted; the next step is left to
                // SplashPermissionGate, reached either directly or through the ad load callback.
                SplashPermissionGate splashPermissionGate =
                        new SplashPermissionGate(SplashScreenActivity.this);
                AppConstants.appOpenAdUnitId = getString(R.string.app_open);


                // A cached app-open ad goes straight to checkPermissions. Otherwise a callback
                // that wraps the gate is stored in AppOpenManager.loadCallback and a portrait ad
                // is requested. If load throws IllegalArgumentException, the exception is only
                // printed and the gate is not called from here.
                if (AppOpenManager.appOpenAd != null) {
                    splashPermissionGate.checkPermissions();

                } else {
                    AppOpenManager.loadCallback = new AppOpenLoadCallback(splashPermissionGate);
                    AdRequest.Builder builder = new AdRequest.Builder();
                    AdRequest request = builder.build();
                    try {
                        AppOpenAd.load(
                                this,
                                AppConstants.appOpenAdUnitId,
                                request,
                                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                                AppOpenManager.loadCallback);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (navigationStarted.compareAndSet(false, true)) {
                // A first run without a chosen language goes to the language screen with Back
                // hidden and passes the launch source along.
                startActivity(new Intent(SplashScreenActivity.this, LanguageActivity.class).putExtra("isShowBack", false).putExtra("from", source));
                finish();
            }
        }
    }

    /**
     * Finishing here keeps the splash off the back stack, the same as the other navigation
     * branches.
     */
    public final void openOverlayPermission() {
        startActivity(new Intent(SplashScreenActivity.this, OverlayPermissionActivity.class));
        finish();
    }

    /**
     * Covers only the overlay permission; the runtime permissions are checked separately through
     * permissionChecker.
     */
    public final boolean checkSpecialPermissions() {
        // Calendar and phone permissions are checked in permissionChecker
        // Overlay (Display over other apps) permission check
        if (Build.MANUFACTURER.equalsIgnoreCase("Jio")) {
            return true; // Skip overlay permission check for JIO devices
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the overlay grant is a special permission, so
                // Settings.canDrawOverlays is the only way to check it.
                return Settings.canDrawOverlays(this);
            }
            return true; // No overlay permission required for versions below M
        }
    }

    /**
     * Each call creates a new single-thread executor, so loading the events keeps the UI thread
     * free. The loaded map goes into AppConstants.eventsById and preferences before MainActivity
     * starts, so the main screen can read it.
     */
    public final void loadDataAndOpenMain() {
        Executors.newSingleThreadExecutor().execute(() -> {
            HashMap<LocalDate, CalendarEvent> eventMap = CalendarEventHelper.loadEvents(SplashScreenActivity.this);
            AppConstants.eventsById = eventMap;
            SharedPreferenceUtils.getInstance(SplashScreenActivity.this).setEvents(eventMap);

            // Activities must be started from the UI thread, so the result is posted back to it.
            runOnUiThread(() -> {
                // Every branch opens the calendar tab with ads enabled. Only a "widget" source,
                // matched without regard to case, adds from=widget; null, empty and any other
                // source get the same intent without it.
                if (TextUtils.isEmpty(source)) {
                    startActivity(new Intent(SplashScreenActivity.this, MainActivity.class)
                            .putExtra("TAB_TYPE", "TYPE_CALENDAR")
                            .putExtra("ads", true));
                    finish();
                } else if ("widget".equalsIgnoreCase(source)) {
                    startActivity(new Intent(SplashScreenActivity.this, MainActivity.class)
                            .putExtra("TAB_TYPE", "TYPE_CALENDAR")
                            .putExtra("ads", true).putExtra("from", "widget"));
                    finish();
                } else {
                    startActivity(new Intent(SplashScreenActivity.this, MainActivity.class)
                            .putExtra("TAB_TYPE", "TYPE_CALENDAR")
                            .putExtra("ads", true));
                    finish();
                }
            });
        });
    }

    @Override
    protected void onDestroy() {
        // Removing every pending callback stops the 7-second route from starting an activity after
        // this one is destroyed, for example when the user leaves during the splash.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
