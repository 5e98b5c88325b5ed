/*
 * Holds the app's shared static state and key strings, plus locale helpers. Screens and callbacks
 * read and write these mutable static fields directly, so each value lasts for the process and
 * every caller sees it. AppOpenManager and the full-screen ad callbacks, for instance, meet
 * through appOpenAdUnitId, isAppOpenEnabled and shouldShowAppOpenAd. The locale methods change a
 * context's resource configuration, and remoteConfigDefaults turns the current field values into a
 * default map.
 */
package com.caldania.agendaplanner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.caldania.agendaplanner.R;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.HashMap;
import java.util.Locale;

import model.CalendarEvent;

import org.joda.time.LocalDate;

public final class AppConstants {
    /**
     * Switches the locale only when the language code is non-empty and differs from the current
     * language; otherwise the given context is wrapped unchanged. For example "de" on an "en"
     * configuration yields a new configuration context, while "en" on "en" reuses the original.
     * The language must be non-null, since equals is called on it.
     */
    public static ContextWrapper wrapWithLocale(Context context, String language) {
        Configuration config = context.getResources().getConfiguration();
        // API 24 and later keep a locale list whose first entry is the primary locale; older
        // releases expose only the single config.locale field.
        Locale currentLocale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
        if (!language.equals("") && !currentLocale.getLanguage().equals(language)) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            config.setLocale(locale);
            context = context.createConfigurationContext(config);
        }
        return new ContextWrapper(context);
    }
    /**
     * Keyed by LocalDate, so it holds at most one CalendarEvent per date; putting a second event
     * for the same date replaces the first.
     */
    public static HashMap<LocalDate, CalendarEvent> eventsById = new HashMap<>();
    public static NativeAd nativeAd = null;
    public static String pendingTitle = "";
    public static String pendingEventKey = null;
    /**
     * AppOpenManager.loadAd and onStart reset this from the app_open string resource each time
     * they run.
     */
    public static String appOpenAdUnitId;
    /**
     * MainFullScreenCallback sets this to true when its ad is dismissed or fails to show.
     */
    public static boolean shouldShowAppOpenAd;
    public static String themeManualKey = "THEME_MANUAL";
    /**
     * Its start value of 1 is also the "eventback" default in remoteConfigDefaults.
     */
    public static long dailyReminderId = 1;
    public static boolean isBypassOverlay = false;
    public static String bypassOverlayKey = "is_bypass_overlay";
    /**
     * While false, AppOpenManager.onStart shows no app-open ad and sends the "isShowingAd"
     * broadcast at once.
     */
    public static boolean isAppOpenEnabled = false;
    public static String morningNotificationChannel = "daily_morning_noti";
    public static String eveningNotificationChannel = "daily_evening_noti";
    public static long morningNotificationId = 1;
    public static long eveningNotificationId = 1;

    public static String calIdKey = "CAL_ID";
    public static String calTitleKey = "CAL_TITLE";
    public static String calIsAllDayKey = "CAL_IS_ALL_DAY";
    public static String calStartDateKey = "CAL_SDATE";
    public static String calEndDateKey = "CAL_EDATE";
    public static String calStartTimeKey = "CAL_STIME";
    public static String calEndTimeKey = "CAL_ETIME";
    public static String calLocationKey = "CAL_LOCATION";
    public static String calDescriptionKey = "CAL_DESCRIPTION";
    public static String calAccountKey = "CAL_ACCOUNT";
    public static long calLastId = 0;
    public static String lastSelectedDate = "";
    public static boolean isSelectionActive = false;
    public static String selectedTitle = "";
    public static String selectedLocation = "";
    public static String selectedDescription = "";
    public static String selectedAccount = "";
    public static String selectedStartTime = "";
    public static String selectedEndTime = "";
    public static String selectedRepeat = "";
    /**
     * Index 0 is empty so that 1 through 7 map Monday through Sunday, matching Joda-Time's
     * day-of-week numbers; weekdayNames[1] is "Mon" and weekdayNames[7] is "Sun".
     */
    public static String[] weekdayNames = {
            "",
            "Mon",
            "Tue",
            "Wed",
            "Thu",
            "Fri",
            "Sat",
            "Sun"
    };
    /**
     * Applies the saved "selected_language" (default "en", lower-cased) to the context's resources
     * and then calls onConfigurationChanged on it, so the context must be an Activity or the cast
     * throws ClassCastException. Unlike setLocale, this leaves the JVM default locale as it was.
     */
    public static void applyLanguage(Context context) {
        SharedPreferenceUtils sharedPreferenceHelper = SharedPreferenceUtils.getInstance(context);
        String language = sharedPreferenceHelper.getString("selected_language", "en");

        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(language.toLowerCase()));
        resources.updateConfiguration(configuration, displayMetrics);

        ((Activity) context).onConfigurationChanged(configuration);

    }
    /**
     * Switches the default locale and the given context's resources to the language code, e.g.
     * "fr", before the choice is saved as "selected_language".
     */
    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
    /**
     * The Remote Config defaults set by the splash and the call receiver: the values these fields
     * start with, so a failed fetch keeps them.
     */
    public static HashMap<String, Object> remoteConfigDefaults(Context context) {
        // Each value is read from its field at call time, so a field changed before this call
        // changes its default; at start "eventback", "appopen_flag" and "aftercall_back_fill" are
        // 1, and the entries keyed by the two notification channel names are 1L.
        HashMap<String, Object> defaults = new HashMap<>();
        defaults.put("event_backinter", context.getString(R.string.event_backinter));
        defaults.put("eventback", dailyReminderId);
        defaults.put(eveningNotificationChannel, 1L);
        defaults.put(morningNotificationChannel, 1L);
        defaults.put("appopen_flag", morningNotificationId);
        defaults.put("bypass_overlay", isBypassOverlay);
        defaults.put("aftercall_back_fill", eveningNotificationId);
        defaults.put("isappopen_resume", isAppOpenEnabled);
        return defaults;
    }
    public static String isSetDefaultSettingsKey = "IS_SET_DEFAULT_SETTINGS";
    public static String notificationSoundRemindersKey = "NOTIFICATION_SOUND_REMINDERS";
    public static String notificationSoundEventsKey = "NOTIFICATION_SOUND_EVENTS";
    public static String notificationRemindersKey = "NOTIFICATION_REMINDERS";

    public static String notificationEventsKey = "NOTIFICATION_EVENTS";
    public static String notificationEventsDailyKey = "NOTIFICATION_EVENTS_DAILY";
    public static String darkModeKey = "DARK_MODE";
    public static String callerInfoDefaultViewKey = "CALLER_INFO_DEFAULT_VIEW";
    public static String isWorkManagerStartKey = "isWorkManagerStart";
    public static String callerInfoDefaultMonthViewKey = "CALLER_INFO_DEFAULT_MONTH_VIEW";
    public static String callerInfoDefaultWeekViewKey = "CALLER_INFO_DEFAULT_WEEK_VIEW";
    public static String callerInfoDefaultDayViewKey = "CALLER_INFO_DEFAULT_DAY_VIEW";

    public static String callerInfoAfterMissedCallKey = "CALLER_INFO_AFTER_MISSED_CALL";
    public static String callerInfoAfterCompletedCallKey = "CALLER_INFO_AFTER_COMPLETED_CALL";
    public static String callerInfoAfterNoAnswerKey = "CALLER_INFO_AFTER_NO_ANSWER";
    public static String callerInfoAfterUnknownCallKey = "CALLER_INFO_AFTER_UNKNOWN_CALL";
    public static String callerInfoShowKey = "CALLER_INFO_SHOW";
    public static String callerInfoLocationKey = "CALLER_INFO_LOCATION";
    public static String callerReminderNotificationShowKey = "CALLER_REMINDER_NOTIFICATION_SHOW";

    // Other names under which callers read the same preference keys.
    public static String callerInfoViewKey = callerInfoDefaultViewKey;
    /**
     * Static fields are set in textual order, so these aliases pick up the keys declared above
     * them; each is a separate field, so reassigning an original later does not change its alias.
     */
    public static String viewModeKey = callerInfoDefaultViewKey;
    public static String generalNotificationKey = notificationSoundRemindersKey;
    public static String overlayCheckKey = bypassOverlayKey;
    public static String eventTitle = "";
    public static String eventAccountName = "";

}
