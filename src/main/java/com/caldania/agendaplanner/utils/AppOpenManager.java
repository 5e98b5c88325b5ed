/*
 * Decides, each time the app process comes to the foreground, whether to show an app-open ad. The
 * constructor stores the Application and registers the instance for activity callbacks, which
 * track the current activity. It also registers it as a process lifecycle observer, whose ON_START
 * reaches onStart. loadAd fills the shared appOpenAd, onStart shows it through
 * AppOpenFullScreenCallback, and that callback clears and reloads it after dismissal. The
 * constructor must run before loadAd or onStart, since both read application.
 */
package com.caldania.agendaplanner.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldania.agendaplanner.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public static Application application;

    public AppOpenManager(Application myApplication) {
        application = myApplication;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static boolean isShowingAd = false;
    public static AppOpenAd appOpenAd = null;
    public static AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public static Activity currentActivity;

    public static void loadAd() {
        AppConstants.appOpenAdUnitId = application.getString(R.string.app_open);
        // Returns at once while an ad is held, so a fresh load needs appOpenAd cleared first, as
        // the full-screen callbacks do.
        if (appOpenAd != null) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        Log.d("ASD", "backfiuill Load--");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest request = adRequestBuilder.build();
        // An IllegalArgumentException from the load is only printed, leaving appOpenAd null until
        // a later call loads one.
        try {
            AppOpenAd.load(
                    application,
                    AppConstants.appOpenAdUnitId,
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    loadCallback);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the whole app moves to the foreground, not on each activity start. Every branch
     * except the show branch broadcasts "isShowingAd" at once; after a show, the broadcast comes
     * later from AppOpenFullScreenCallback.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        AppConstants.appOpenAdUnitId = application.getString(R.string.app_open);
        if (AppConstants.isAppOpenEnabled) {
            if (isShowingAd) {
                LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent("isShowingAd"));
            } else if (!isShowingFullScreen && appOpenAd != null) {
                Log.d("AppOpenManager", "Will show ad.");
                FullScreenContentCallback fullScreenContentCallback = new AppOpenFullScreenCallback(this);
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
            } else {
                Log.d("AppOpenManager", "Can not show ad.");
                // With no ad ready, a new load starts so one can be shown on a later foreground
                // visit.
                loadAd();
                LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent("isShowingAd"));
            }
        } else {
            LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent("isShowingAd"));
        }
        Log.d("AppOpenManager", "onStart");
    }

    public static boolean isShowingFullScreen = false;
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any activity's destruction clears currentActivity, even while another activity is still
        // on screen.
        currentActivity = null;
        // Stop listening once the main screen is gone.
        if (activity != null && activity.getLocalClassName().equals("MainActivity")) {
            // Reached only for an activity whose name relative to the app package is exactly
            // MainActivity, since getLocalClassName drops that package prefix.
            if (application != null) {
                try {
                    // Both removals share one try, so an exception from the first skips the
                    // second; after they succeed, onStart and the tracking callbacks no longer run
                    // for this instance.
                    application.unregisterActivityLifecycleCallbacks(this);
                    ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d("ASD", "Callback Removed--");
        }
    }
}
