/*
 * Sets up the app process when it starts. It applies the saved dark or light theme, creates a
 * high-importance notification channel on Android 8.0 and later, and enqueues a periodic
 * WorkManager job. It then starts the Google, Audience Network and AppLovin ad SDKs on a
 * background thread. Static fields give other code the app context, the AppLovin ready flag, the
 * native ad loader and the app-open ad. As a Configuration.Provider it also supplies the
 * WorkManager configuration.
 */
package com.caldania.agendaplanner;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import ads.NativeAdLoadListener;

import com.caldania.agendaplanner.callerinfo.receivers.PhoneStateReceiver;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.AppOpenManager;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.caldania.agendaplanner.work_scheduler.PeriodicAlarmWorker;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxSegment;
import com.applovin.mediation.MaxSegmentCollection;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CalendarApp extends MultiDexApplication implements Configuration.Provider {

    /**
     * Read from the "isApplovinReady" preference at startup, defaulting to false; the native ad is
     * only requested after SDK init when this is false.
     */
    public static boolean applovinReady = false;
    /**
     * The default is overwritten from the channel_name string resource in onCreate, before the
     * channel is built.
     */
    public static String channelName = "Calendar";
    /**
     * Assigned only on API 26 and later, so it stays null on older devices.
     */
    public NotificationChannel channel;
    /**
     * Set first in onCreate, so any static user running after that point sees a non-null context.
     */
    public static Context appContext;

    /**
     * Created inside the AppLovin init callback, so it stays null until that callback has run with
     * applovinReady false.
     */
    public static MaxNativeAdLoader nativeAdLoader;
    public static PhoneStateReceiver phoneStateReceiver;
    public static MaxAd appOpenAd;
    public boolean nightModeEnabled = false;

    @Override
    public final void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        appContext = getApplicationContext();
        // Dark mode takes precedence over the manual theme flag; if neither is set, the default
        // night mode is left untouched.
        nightModeEnabled = SharedPreferenceUtils.getInstance(CalendarApp.this).getBoolean(AppConstants.darkModeKey);
        boolean isBlackThemeEnabled = SharedPreferenceUtils.getInstance(CalendarApp.this).getBooleanWithDefault(AppConstants.themeManualKey, false);
        // apply the saved theme mode
        if (nightModeEnabled) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (isBlackThemeEnabled) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // This reuses the same preferences helper as above, but with appContext; the flag decides
        // whether the native ad is loaded below.
        applovinReady = SharedPreferenceUtils.getInstance(appContext).getBoolean("isApplovinReady", false);

        channelName = getString(R.string.channel_name);
        // NotificationChannel exists only from API 26; creating a channel whose id already exists
        // does not add a duplicate, so doing it on every start is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel("channel_important",
                    channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Calendar");
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setShowBadge(true);
            channel.enableLights(true);
            // A null sound and a null vibration pattern make this high-importance channel post
            // silently, with no vibration.
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            NotificationManager notificationManager = this.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        // The periodic job is enqueued on the main thread, before the ad SDKs start.
        schedule();
        // A one-thread executor keeps SDK initialization off the main thread so onCreate returns
        // without waiting for it.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MobileAds.initialize(CalendarApp.this,new NoOpListener());
                AudienceNetworkAds.initialize(CalendarApp.this);
                // The builder takes the SDK key from resources, selects MAX mediation and attaches
                // one segment collection.
                AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(getString(R.string.applovin_key), CalendarApp.this)
                        .setMediationProvider(AppLovinMediationProvider.MAX)
                        .setSegmentCollection(
                                MaxSegmentCollection.builder()
                                        .addSegment(new MaxSegment(849, Arrays.asList(1, 3)))

                                        .build()
                        )
                        .build();
                AppLovinSdk.getInstance(CalendarApp.this).getSettings().setCreativeDebuggerEnabled(false);
                // The listener runs once AppLovin finishes initializing, which happens after
                // onCreate may already have returned.
                AppLovinSdk.getInstance(CalendarApp.this).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                        // AppLovin SDK is initialized, start loading ads

                        Log.e("0000", "onSdkInitialized");
                        // The app-open ad is cleared and a native ad is requested only when the
                        // stored ready flag is false.
                        if (!CalendarApp.applovinReady) {
                            CalendarApp.appOpenAd = null;
                            nativeAdLoader = new MaxNativeAdLoader(getString(R.string.Max_main_native), CalendarApp.this);
                            // The application is passed as both constructor arguments of the
                            // listener.
                            nativeAdLoader.setNativeAdListener(new NativeAdLoadListener(CalendarApp.this, CalendarApp.this));
                            nativeAdLoader.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                            nativeAdLoader.loadAd();
                        }


                    }
                });
            }
        });
        // shutdown lets the queued init task finish but accepts no more tasks, so the worker
        // thread ends afterwards.
        executor.shutdown();
        // This is constructed on the main thread while the ad SDKs may still be initializing on
        // the executor thread.
        new AppOpenManager(this);
    }

    /**
     * Enqueues the unique "RE-SCHEDULE-EVENTS" job; because of REPLACE, each app start cancels the
     * existing job and restarts it with a fresh 10-second initial delay.
     */
    private void schedule() {
        // A 16-minute period sits just above WorkManager's 15-minute minimum for periodic work.
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(PeriodicAlarmWorker.class, 16L, TimeUnit.MINUTES);
        builder.setInitialDelay(10, TimeUnit.SECONDS);
        builder.addTag("RE-SCHEDULE-EVENTS");
        PeriodicWorkRequest request = builder.build();
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("RE-SCHEDULE-EVENTS", ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    /**
     * Returns a default configuration with no custom executor or worker factory.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
