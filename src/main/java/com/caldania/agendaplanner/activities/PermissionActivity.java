/*
 * Runs the launch gate: it decides whether to show a splash or a permission screen, asks for
 * calendar, phone-state and (on API 33+) notification permissions, and moves on once they are
 * held. onCreate writes first-run preference defaults, builds the permission list, themes the
 * header, and either proceeds at once through goToNextScreen or shows the permission layout, whose
 * button drives PermissionHelper requests. Answers arrive in onRequestPermissionsResult, which
 * records denied permissions in mDeniedPermissions and then proceeds, asks again, or opens a
 * dialog that sends the user to app settings. Returning from settings comes back through
 * onActivityResult. When the overlay check fails, CalendarEventLoader builds a per-date chain of
 * CalendarEvent objects in CalendarEventHelper.eventCache.
 */
package com.caldania.agendaplanner.activities;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_CALENDAR;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.CustomAlertDialog;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

import app.calendar.ui.BaseActivity;
import app.recur.CalendarEventHelper;
import model.CalendarEvent;
import permissions.PermissionHelper;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PermissionActivity extends BaseActivity {

    /**
     * Set to true the first time the UI-thread callback in goToNextScreen runs, so the next
     * activity is started and this one finished at most once, even when goToNextScreen is reached
     * from both onCreate and a permission or settings result.
     */
    public boolean isRedirected = false;
    /**
     * Replaced on every onRequestPermissionsResult. For request code 200 it holds the permissions
     * whose grant result was not PERMISSION_GRANTED; for any other code, or an empty result array,
     * it becomes empty. showPermissionDialog and udaptePermissionList split this list by whether a
     * rationale can still be shown.
     */
    public ArrayList<String> mDeniedPermissions = new ArrayList<>();
    /**
     * Filled in onCreate according to the API level and null before that, so havAllPermission and
     * the button handler rely on onCreate having run first.
     */
    public String[] mPermissions;
    public RelativeLayout splashLayout, permissionLayout;
    public TextView permissionText, policyText;
    public ImageView calendarImage, phoneStatusImage, notificationImage, headerImage;
    /**
     * Built in onCreate with this activity. The rationale checks cast its activity field back to
     * Activity, so it must keep wrapping an Activity.
     */
    public PermissionHelper mPermissionHelper;

    /**
     * Shows a dialog only for permissions the system will no longer offer a rationale for
     * (shouldShowRequestPermissionRationale returns false after the user has declined in a way
     * that blocks further prompts), because app settings is then the remaining route. If every
     * denied permission can still be asked about, or the list is empty, nothing is shown and
     * udaptePermissionList covers the retry.
     */
    public final void showPermissionDialog() {
        // permissions denied for which no rationale can be shown any more
        ArrayList<String> alreadyDeniedPermissions = new ArrayList<>();
        for (String permission : mDeniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) mPermissionHelper.activity, permission)) {
                alreadyDeniedPermissions.add(permission);
            }
        }
        // One such permission is enough to show the dialog. setCancelable(false) means the user
        // must choose Settings or Cancel.
        if (!alreadyDeniedPermissions.isEmpty()) {
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
            customAlertDialog.title = getString(R.string.permissions);
            customAlertDialog.setCancelable(false);
            customAlertDialog.iconResId = android.R.drawable.ic_dialog_alert;
            customAlertDialog.message = getResources().getString(R.string.cal_desc);
            // Opens this app's system details page with request code 200, so coming back lands in
            // onActivityResult case 200, which checks the permissions again.
            customAlertDialog.setPositiveButton(getResources().getString(R.string.settings), v -> {
                customAlertDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 200);
            });
            customAlertDialog.setNegativeButton(getResources().getString(R.string.cancel), v -> {
                customAlertDialog.dismiss();
                // Cancel asks for the three permissions again only while all three are still
                // ungranted. If any one of them is granted, dismissing does nothing more and the
                // permission screen stays. Request code 200 routes the answer to
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(PermissionActivity.this, READ_CALENDAR) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_PHONE_STATE}, 200);
                    } else {
                        ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_PHONE_STATE}, 200);
                    }
                }
            });
            // show() throws BadTokenException when the activity window is no longer valid, for
            // example while finishing. Catching it just drops the dialog instead of crashing.
            try {
                customAlertDialog.show();
            } catch (WindowManager.BadTokenException ignored) {
            }
        }
    }

    /**
     * Reports whether the app may draw over other apps. It returns true for one fixed manufacturer
     * name (compared ignoring case) and below API 23, where Settings.canDrawOverlays does not
     * exist. Otherwise it returns the system answer. goToNextScreen and onActivityResult use it to
     * choose between normal routing and OverlayPermissionActivity.
     */
    public final boolean checkSpecialPermissions() {
        if (Build.MANUFACTURER.equalsIgnoreCase("Jio")) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(this);
            }
            return true;
        }
    }

    /**
     * Counterpart of showPermissionDialog: only denied permissions that can still show a rationale
     * are handed to PermissionHelper to request again. Example: if mDeniedPermissions is
     * [READ_CALENDAR, READ_PHONE_STATE] and only READ_CALENDAR can still be asked about, only
     * READ_CALENDAR is re-requested, and READ_PHONE_STATE is left to the settings dialog.
     */
    public final void udaptePermissionList() {
        // denied permissions that can still be requested again
        ArrayList<String> canShowRationaleOfpermissions = new ArrayList<>();
        for (String permission : mDeniedPermissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mPermissionHelper.activity, permission)) {
                canShowRationaleOfpermissions.add(permission);
            }
        }
        // An empty list means nothing is re-requested, so this call only has an effect after a
        // denial has been recorded.
        if (!canShowRationaleOfpermissions.isEmpty()) {
            mPermissionHelper.setPendingPermissions(canShowRationaleOfpermissions);
            mPermissionHelper.requestPermissions();
        }
    }

    /**
     * Delegates to PermissionHelper with the API-dependent list. Valid only after onCreate has set
     * both mPermissions and mPermissionHelper.
     */
    public final boolean havAllPermission() {
        return mPermissionHelper.hasPermissions(mPermissions);
    }

    /**
     * Two routes. If overlays are allowed, events are loaded on a background executor into
     * AppConstants.eventsById before the screen switch, so the next screen can read them.
     * Otherwise the AsyncTask loader is started and the overlay-permission screen opens
     * immediately.
     */
    public final void goToNextScreen() {
        if (checkSpecialPermissions()) {
            // The event load runs off the main thread; the activity switch is posted back with
            // runOnUiThread because startActivity and finish belong on the main thread.
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    AppConstants.eventsById = CalendarEventHelper.loadEvents(PermissionActivity.this);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isRedirected) {
                                isRedirected = true;
                                // A missing preference counts as false, so on a first launch the
                                // user goes to LanguageActivity with no back option. After the
                                // flag is stored, launches go to MainActivity on the calendar tab.
                                if (SharedPreferenceUtils.getInstance(PermissionActivity.this).getBooleanWithDefault("language_selected_first_time", false))
                                    startActivity(new Intent(PermissionActivity.this, MainActivity.class).putExtra("TAB_TYPE", "TYPE_CALENDAR").putExtra("ads", true));
                                else
                                    startActivity(new Intent(PermissionActivity.this, LanguageActivity.class).putExtra("isShowBack", false));
                                finish();
                            }
                        }
                    });
                }
            });
        } else {
            // The loader keeps running in the background after finish() and publishes its map in
            // onPostExecute once the query completes.
            new CalendarEventLoader().execute("");
            startActivity(new Intent(this, OverlayPermissionActivity.class));
            finish();
        }
    }

    /**
     * Handles three request codes: 107 for the overlay check, 200 for returning from the app
     * details page opened by the permission dialog, and 1, which proceeds whatever the result
     * code.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 107: {
                // Back from the overlay flow: proceed if the check now passes, otherwise start the
                // loader and hand over to OverlayPermissionActivity, the same as goToNextScreen's
                // fallback.
                if (checkSpecialPermissions()) {
                    goToNextScreen();
                    AppOpsManager mAppManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                    mAppManager.stopWatchingMode(null);
                } else {
                    new CalendarEventLoader().execute("");
                    startActivity(new Intent(this, OverlayPermissionActivity.class));
                    finish();
                }
            }
            break;
            case 200: {
                // For any result code other than RESULT_OK, the current state is re-checked:
                // askable denials are requested again, then the activity proceeds if everything is
                // granted or shows the settings dialog for permissions that can no longer be asked
                // about.
                if (resultCode == RESULT_OK) {
                    goToNextScreen();
                } else {
                    // Exceptions from the helper or the dialog are printed and swallowed, leaving
                    // the user on the permission screen.
                    try {
                        udaptePermissionList();
                        if (havAllPermission()) {
                            goToNextScreen();
                        } else {
                            showPermissionDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case 1: {
                if (resultCode == RESULT_OK) {
                    goToNextScreen();
                } else {
                    goToNextScreen();
                }
            }
            break;
        }

    }

    /**
     * Order matters here: mPermissions must exist before havAllPermission, and mPermissionHelper
     * is created before the final checks. The button listener reads mPermissionHelper only when
     * tapped, which cannot happen before onCreate returns.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        ActivityUiUtils.applyWindowBackground(this, getResources().getDrawable(R.drawable.ic_splash));

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so it joins the list there.
        // Lower levels ask only for the calendar and phone-state permissions.
        if (Build.VERSION.SDK_INT >= 33) {
            mPermissions = new String[]{
                    POST_NOTIFICATIONS,
                    READ_CALENDAR,
                    WRITE_CALENDAR, READ_PHONE_STATE};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mPermissions = new String[]{READ_CALENDAR,
                    WRITE_CALENDAR, READ_PHONE_STATE};
        } else {
            mPermissions = new String[]{READ_CALENDAR,
                    WRITE_CALENDAR, READ_PHONE_STATE};
        }

        // The guard flag is written first, so these notification and caller-info defaults are set
        // to true on the first launch only. Values the user changes later are not overwritten.
        if (!SharedPreferenceUtils.getInstance(this).getBoolean(AppConstants.isSetDefaultSettingsKey)) {
            SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.isSetDefaultSettingsKey, true);
            SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.notificationRemindersKey, true);
            SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.notificationSoundRemindersKey, true);
            SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.notificationEventsKey, true);
            SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.notificationEventsDailyKey, true);
            SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.notificationSoundEventsKey, true);
            SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoAfterMissedCallKey, true);
            SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoAfterCompletedCallKey, true);
            SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoAfterNoAnswerKey, true);
            SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoAfterUnknownCallKey, true);
            SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoShowKey, true);
            SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoLocationKey, true);
            SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerReminderNotificationShowKey, true);
        }

        splashLayout = findViewById(R.id.mRlSplash);
        permissionLayout = findViewById(R.id.mRlPermission);
        permissionText = findViewById(R.id.mTvPermission);
        policyText = findViewById(R.id.mTvPolicy);
        calendarImage = findViewById(R.id.mImgCalendar);
        phoneStatusImage = findViewById(R.id.mImgPhoneStatus);
        notificationImage = findViewById(R.id.mImgNotification);
        headerImage = findViewById(R.id.mImgPermissionHeader);

        boolean darkMode = SharedPreferenceUtils.getInstance(this).getBoolean(AppConstants.darkModeKey);
        boolean themeManual = SharedPreferenceUtils.getInstance(this).getBooleanWithDefault(AppConstants.themeManualKey, false);

        // Picks the header image: dark when the stored dark-mode flag is set, light when the theme
        // is manual but not dark, and otherwise from the system night-mode bits, where an
        // undefined mode counts as light.
        if (darkMode) {
            headerImage.setImageResource(R.drawable.ic_permission_header_dark);
        } else if(themeManual) {
            headerImage.setImageResource(R.drawable.ic_permission_header);
        } else {
            int nightModeFlags =
                    getResources().getConfiguration().uiMode &
                            Configuration.UI_MODE_NIGHT_MASK;
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_YES:
                    headerImage.setImageResource(R.drawable.ic_permission_header_dark);
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                default:
                    headerImage.setImageResource(R.drawable.ic_permission_header);
                    break;
            }
        }

        SpannableString texr = new SpannableString(getResources().getString(R.string.privacy_policy));
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getResources().getColor(R.color.gray_title_text));
        texr.setSpan(foregroundSpan, 0, texr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString text1 = new SpannableString(getResources().getString(R.string.end_user_licenses_agreement));
        text1.setSpan(foregroundSpan, 0, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Html.fromHtml turns the two anchors into links joined by "&". LinkMovementMethod is what
        // makes those links respond to taps inside the TextView.
        policyText.setText(Html.fromHtml(" <a href='" + "https://policy.example/privacy" + "'> " + texr + "</a> " + "&" + " <a href='" + "https://policy.example/eula" + "'> " + text1 + "</a> " + "."));
        policyText.setMovementMethod(LinkMovementMethod.getInstance());

        // The notification tick row matters only where POST_NOTIFICATIONS is requested, so it is
        // hidden below API 33.
        if (Build.VERSION.SDK_INT >= 33) {
            notificationImage.setVisibility(View.VISIBLE);
        } else {
            notificationImage.setVisibility(View.GONE);
        }

        // Permission requests are asynchronous, so udaptePermissionList and havAllPermission run
        // before the user answers and see the state from before this tap. On the first tap
        // mDeniedPermissions is empty, so neither a retry nor the dialog happens. The answer
        // arrives later in onRequestPermissionsResult.
        permissionText.setOnClickListener(view -> {
            ActivityUiUtils.disableViewBriefly(view);
            try {
                if (!mPermissionHelper.hasPermissions(mPermissions)) {
                    mPermissionHelper.requestPermissions();
                }
                udaptePermissionList();
                if (havAllPermission())
                    goToNextScreen();
                else
                    showPermissionDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        mPermissionHelper = new PermissionHelper(this);

        // With every permission already granted, only the splash is shown, and the activity moves
        // on immediately below without showing the permission controls.
        if (havAllPermission()) {
            permissionLayout.setVisibility(View.GONE);
            splashLayout.setVisibility(View.VISIBLE);
        } else {
            permissionLayout.setVisibility(View.VISIBLE);
            splashLayout.setVisibility(View.GONE);
        }

        mPermissionHelper.hasPermissions(mPermissions);
        if (havAllPermission())
            goToNextScreen();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the denied list only for request code 200 with a non-empty result, pairing each grant
     * result with the permission at the same index. An empty result array, as from an interrupted
     * request, leaves nothing denied.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList<String> deniedPermissions = new ArrayList<>();
        if (requestCode == 200 && grantResults.length > 0) {
            for (int index = 0; index < grantResults.length; index++) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[index]);
                }
            }
        }
        mDeniedPermissions = deniedPermissions;
        switch (requestCode) {
            // Request code 1 proceeds whether or not the first permission was granted.
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goToNextScreen();
                } else {
                    goToNextScreen();
                }
            }
            break;
            case 200: {
                // Proceeds only when READ_CALENDAR, WRITE_CALENDAR and READ_PHONE_STATE are all
                // granted right now. POST_NOTIFICATIONS is not checked, so on API 33 a denied
                // notification permission still lets the user through.
                if (grantResults.length > 0 && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    goToNextScreen();
                } else {
                    // When none of the three can show a rationale, the user gets the settings
                    // dialog, built the same way as in showPermissionDialog. If at least one can
                    // still be asked about, the else branch applies.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALENDAR) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
                        customAlertDialog.title = getString(R.string.permissions);
                        customAlertDialog.setCancelable(false);
                        customAlertDialog.iconResId = android.R.drawable.ic_dialog_alert;
                        customAlertDialog.message = getResources().getString(R.string.cal_desc);
                        customAlertDialog.setPositiveButton(getResources().getString(R.string.settings), v -> {
                            customAlertDialog.dismiss();
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 200);
                        });
                        customAlertDialog.setNegativeButton(getResources().getString(R.string.cancel), v -> {
                            customAlertDialog.dismiss();
                            if (ContextCompat.checkSelfPermission(PermissionActivity.this, READ_CALENDAR) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_PHONE_STATE}, 200);
                                } else {
                                    ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_PHONE_STATE}, 200);
                                }
                            }
                        });
                        try {
                            customAlertDialog.show();
                        } catch (WindowManager.BadTokenException ignored) {
                        }
                    } else {
                        // Asks again only while all three remain ungranted. If any one is granted,
                        // nothing is requested and the user stays on the screen to tap again.
                        if (ContextCompat.checkSelfPermission(this, READ_CALENDAR) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_PHONE_STATE}, 200);
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_PHONE_STATE}, 200);
                            }
                        }
                    }
                }
            }
            break;
        }

        // Tick icons are refreshed after every result, whichever branch ran. The calendar tick
        // follows READ_CALENDAR only. The notification tick is updated on any API level but is
        // visible only from 33.
        if (ContextCompat.checkSelfPermission(PermissionActivity.this, READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            calendarImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_tick, null));
        } else {
            calendarImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_tick_gray, null));
        }

        if (ContextCompat.checkSelfPermission(PermissionActivity.this, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            phoneStatusImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_tick, null));
        } else {
            phoneStatusImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_tick_gray, null));
        }

        if (ContextCompat.checkSelfPermission(PermissionActivity.this, POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            notificationImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_tick, null));
        } else {
            notificationImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_tick_gray, null));
        }

    }

    /**
     * Reads every row of the calendar provider's Events table and groups the rows by start date in
     * CalendarEventHelper.eventCache. Each date maps to a head CalendarEvent; its nextEvent links
     * chain the further events for that date, and its titles array collects their distinct titles.
     * The shared cache is then handed to onPostExecute.
     */
    public final class CalendarEventLoader extends AsyncTask<String, Void, HashMap<LocalDate, CalendarEvent>> {

        @Override
        public final HashMap<LocalDate, CalendarEvent> doInBackground(String... strings) {

            // Without READ_CALENDAR the query is skipped and null is returned. onPostExecute turns
            // that into a "no event found" toast.
            if (ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            ContentResolver cr = getContentResolver();
            // There is no selection, so deleted rows come back too; they are filtered below with
            // column 15. The numeric column indexes used below follow the order of this
            // projection.
            Cursor cursor = cr.query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events._ID, // 0
                    CalendarContract.Events.TITLE, // 1
                    CalendarContract.Events.DESCRIPTION, // 2
                    CalendarContract.Events.DTSTART, // 3
                    CalendarContract.Events.DTEND, // 4
                    CalendarContract.Events.EVENT_LOCATION, // 5
                    CalendarContract.Events.CALENDAR_DISPLAY_NAME, // 6
                    CalendarContract.Events.ALL_DAY, // 7
                    CalendarContract.Events.EVENT_COLOR, // 8
                    CalendarContract.Events.CALENDAR_COLOR, // 9
                    CalendarContract.Events.EVENT_TIMEZONE, // 10
                    CalendarContract.Events.DURATION, // 11
                    CalendarContract.Events.RRULE, // 12
                    CalendarContract.Events.MAX_REMINDERS, // 13
                    CalendarContract.Events.ACCOUNT_TYPE, CalendarContract.Events.DELETED, // 14, 15

            }, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CalendarEvent calendarEvent;
                    Cursor cursor1 = null;
                    boolean isNewTitle;
                    // The grouping key is the LocalDate derived from DTSTART, read as a string and
                    // parsed to milliseconds.
                    LocalDate calendarDate = CalendarEventHelper.toDateTime(Long.parseLong(cursor.getString(3)));
                    // A date already in the cache gets the row appended to its chain. An unseen
                    // date gets a new head event, built in the branch below.
                    if (CalendarEventHelper.eventCache.containsKey(calendarDate)) {
                        // Rows whose title is empty or equals "[No title]" ignoring case, and rows
                        // with DELETED not 0, are skipped on both paths.
                        if (!(TextUtils.isEmpty(cursor.getString(1)) || cursor.getString(1).equalsIgnoreCase("[No title]")) && cursor.getInt(15) == 0) {
                            calendarEvent = CalendarEventHelper.eventCache.get(calendarDate);
                            // the new event is appended to the last event of this date's chain
                            CalendarEvent lastEvent = calendarEvent;
                            // Walks nextEvent links from the head to the tail, where the new event
                            // will be attached.
                            while (lastEvent != null) {
                                if (lastEvent.nextEvent == null) {
                                    break;
                                }
                                lastEvent = lastEvent.nextEvent;
                            }
                            String[] strings1 = calendarEvent != null ? calendarEvent.titles : new String[0];
                            isNewTitle = true;
                            // A row is added only if its title differs from every title already
                            // stored for that date, compared case-sensitively. Example: with
                            // titles ["Gym"], another "Gym" row on that date is dropped, while
                            // "gym" is appended and titles becomes ["Gym", "gym"].
                            for (String string : strings1) {
                                isNewTitle = string.equals(TextUtils.isEmpty(cursor.getString(1)) || cursor.getString(1).equalsIgnoreCase("") ? "[No title]" : cursor.getString(1)) ? false : true;
                                if (!isNewTitle)
                                    break;
                            }
                            if (isNewTitle) {
                                // Grows the head's titles array by one slot and puts the new title
                                // last.
                                String[] newArray = Arrays.copyOf(strings1, strings1.length + 1);
                                newArray[newArray.length - 1] = TextUtils.isEmpty(cursor.getString(1)) || cursor.getString(1).equalsIgnoreCase("") || TextUtils.isEmpty(cursor.getString(1)) ? "[No title]" : cursor.getString(1);
                                if (calendarEvent != null)
                                    calendarEvent.titles = newArray;
                                CalendarEvent calendarEventNext = new CalendarEvent();
                                calendarEventNext.id = cursor.getInt(0);
                                calendarEventNext.title = TextUtils.isEmpty(cursor.getString(1)) || cursor.getString(1).equalsIgnoreCase("") || TextUtils.isEmpty(cursor.getString(1)) ? "[No title]" : cursor.getString(1);
                                calendarEventNext.description = ActivityUiUtils.htmlToPlainText(cursor.getString(2));
                                calendarEventNext.startMillis = cursor.getLong(3);
                                calendarEventNext.endMillis = cursor.getLong(4);
                                calendarEventNext.location = cursor.getString(5);
                                calendarEventNext.calendarName = cursor.getString(6);
                                calendarEventNext.allDay = (cursor.getInt(7) == 1);
                                // Events starting after now get the user color, or the system
                                // color when the calendar name contains "Holidays". Events
                                // starting at or before now get the past-event color.
                                long currentTime = System.currentTimeMillis();
                                if (calendarEventNext.startMillis > currentTime) {
                                    if (!calendarEventNext.calendarName.contains("Holidays")) {
                                        calendarEventNext.color = getResources().getColor(R.color.user_event);
                                    } else {
                                        calendarEventNext.color = getResources().getColor(R.color.system_event);
                                    }
                                } else {
                                    calendarEventNext.color = getResources().getColor(R.color.past_event_color);
                                }
                                cursor.getInt(9);
                                // An empty EVENT_TIMEZONE becomes "GMT", which contains no digits
                                // and so passes the time-zone filter further down.
                                if (TextUtils.isEmpty(cursor.getString(10))) {
                                    calendarEventNext.timeZone = "GMT";
                                } else {
                                    calendarEventNext.timeZone = cursor.getString(10);
                                }
                                // A non-null DURATION replaces DTEND: the end becomes start plus
                                // the parsed duration.
                                if (cursor.getString(11) != null) {
                                    calendarEventNext.endMillis = calendarEventNext.startMillis + CalendarEventHelper.parseDuration(cursor.getString(11));
                                }
                                if (cursor.getString(12) != null) {
                                    calendarEventNext.recurrenceRule = cursor.getString(12);
                                }
                                // The reminder starts from the MAX_REMINDERS column and is
                                // replaced below by the first reminder row's minutes when the
                                // event has any.
                                calendarEventNext.reminder = cursor.getInt(13);
                                // Durations are compared with one day (86,400,000 ms): longer than
                                // a day gives a calendar-day count, shorter gives 0, exactly one
                                // day gives 1. For a longer event that is not all-day, a day is
                                // first added to the end. Example: a 36-hour event from 10:00 on
                                // day 1 ends at 22:00 on day 2 and is extended to day 3. The start
                                // is floored to day 1 at 00:00 and the end raised to day 3 at
                                // 23:59:59.999, so daysBetween gives 2.
                                long duration = calendarEventNext.endMillis - calendarEventNext.startMillis;
                                if (duration > 24 * 60 * 60 * 1000) {
                                    if (cursor.getInt(7) == 0) {
                                        calendarEventNext.endMillis += 24 * 60 * 60 * 1000;
                                    }
                                    DateTime start;
                                    // DateTimeZone.forID throws IllegalArgumentException for an id
                                    // Joda does not know, and the date is then computed in UTC.
                                    // The end below uses the same fallback.
                                    try {
                                        start = new DateTime(calendarEventNext.startMillis, DateTimeZone.forID(calendarEventNext.timeZone)).withTime(0, 0, 0, 0);
                                    } catch (IllegalArgumentException e) {
                                        start = new DateTime(calendarEventNext.startMillis, DateTimeZone.UTC).withTime(0, 0, 0, 0);
                                    }
                                    DateTime end;
                                    try {
                                        end = new DateTime(calendarEventNext.endMillis, DateTimeZone.forID(calendarEventNext.timeZone)).withTime(23, 59, 59, 999);
                                    } catch (IllegalArgumentException e) {
                                        end = new DateTime(calendarEventNext.endMillis, DateTimeZone.UTC).withTime(23, 59, 59, 999);
                                    }
                                    Days period = Days.daysBetween(start, end);
                                    calendarEventNext.dayCount = period.getDays();
                                } else if (duration < 24 * 60 * 60 * 1000) {
                                    calendarEventNext.dayCount = 0;
                                } else {
                                    calendarEventNext.dayCount = 1;
                                }
                                calendarEventNext.accountType = cursor.getString(14);
                                // Reminders are queried per event id. Only the first row's minutes
                                // are kept, and Math.toIntExact throws ArithmeticException for a
                                // value outside int range.
                                cursor1 = getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, new String[]{CalendarContract.Reminders.MINUTES}, CalendarContract.Reminders.EVENT_ID + " = ?", new String[]{String.valueOf(calendarEventNext.id)}, null);
                                ArrayList<Long> reminderMinutes = new ArrayList<>();
                                if (cursor1 != null && cursor1.moveToFirst()) {
                                    do {
                                        long minutes = cursor1.getLong(cursor1.getColumnIndex(CalendarContract.Reminders.MINUTES));
                                        reminderMinutes.add(minutes);
                                    } while (cursor1.moveToNext());
                                }
                                if (cursor1 != null) cursor1.close();
                                if (reminderMinutes.size() > 0) {
                                    calendarEventNext.reminder = Math.toIntExact(reminderMinutes.get(0));
                                }
                                // The new event is linked onto the chain before the time-zone
                                // check, so it stays reachable from the head even when the check
                                // below fails.
                                lastEvent.nextEvent = calendarEventNext;
                                // Any digit in the time-zone string, as in "GMT+05:30", skips
                                // notification scheduling and the cache write. A plain region id
                                // such as "Europe/Paris" passes.
                                Pattern pattern = Pattern.compile("\\d+");
                                Matcher matcher = pattern.matcher(calendarEventNext.timeZone);
                                boolean matchFound = matcher.find();
                                if (!matchFound) {
                                    // Notifications are scheduled only for future events in
                                    // calendars whose name contains "Holidays", and only while
                                    // IS_SET_SYSTEM_EVENTS_NOTIFICATIONS is unset. That flag is
                                    // written after the whole cursor has been read, so scheduling
                                    // happens on the first full run only.
                                    if (calendarEventNext.calendarName.contains("Holidays") && calendarEventNext.startMillis > System.currentTimeMillis()) {
                                        if (!SharedPreferenceUtils.getInstance(PermissionActivity.this).getBooleanWithDefault("IS_SET_SYSTEM_EVENTS_NOTIFICATIONS", false))
                                            CalendarEventHelper.scheduleEventNotification(PermissionActivity.this, calendarEventNext);
                                    }
                                    // Puts the same head back under its date. The appended event
                                    // is reached through the head's nextEvent chain, not through a
                                    // map entry of its own.
                                    CalendarEventHelper.eventCache.put(calendarDate, calendarEvent);
                                }
                            }
                        }
                    } else if (!(TextUtils.isEmpty(cursor.getString(1)) || cursor.getString(1).equalsIgnoreCase("[No title]")) && cursor.getInt(15) == 0) {
                        // A new head for an unseen date, with a one-element titles array holding
                        // its own title. The field derivations below mirror the append branch.
                        calendarEvent = new CalendarEvent();
                        calendarEvent.id = cursor.getInt(0);
                        calendarEvent.title = TextUtils.isEmpty(cursor.getString(1)) ? "[No title]" : cursor.getString(1);
                        calendarEvent.titles = new String[]{TextUtils.isEmpty(cursor.getString(1)) || TextUtils.isEmpty(cursor.getString(1)) ? "[No title]" : cursor.getString(1)};
                        calendarEvent.description = ActivityUiUtils.htmlToPlainText(cursor.getString(2));
                        calendarEvent.startMillis = cursor.getLong(3);
                        calendarEvent.endMillis = cursor.getLong(4);
                        calendarEvent.location = cursor.getString(5);
                        calendarEvent.calendarName = cursor.getString(6);
                        calendarEvent.allDay = (cursor.getInt(7) == 1);
                        long currentTime = System.currentTimeMillis();
                        if (calendarEvent.startMillis > currentTime) {
                            if (!calendarEvent.calendarName.contains("Holidays")) {
                                calendarEvent.color = getResources().getColor(R.color.user_event);
                            } else {
                                calendarEvent.color = getResources().getColor(R.color.system_event);
                            }
                        } else {
                            calendarEvent.color = getResources().getColor(R.color.past_event_color);
                        }
                        cursor.getInt(9);
                        if (TextUtils.isEmpty(cursor.getString(10))) {
                            calendarEvent.timeZone = "GMT";
                        } else {
                            calendarEvent.timeZone = cursor.getString(10);
                        }
                        if (cursor.getString(11) != null) {
                            calendarEvent.endMillis = calendarEvent.startMillis + CalendarEventHelper.parseDuration(cursor.getString(11));
                        }
                        if (cursor.getString(12) != null) {
                            calendarEvent.recurrenceRule = cursor.getString(12);
                        }
                        calendarEvent.reminder = cursor.getInt(13);
                        long duration = calendarEvent.endMillis - calendarEvent.startMillis;
                        if (duration > 24 * 60 * 60 * 1000) {
                            if (cursor.getInt(7) == 0) {
                                calendarEvent.endMillis += 24 * 60 * 60 * 1000;
                            }
                            DateTime start;
                            try {
                                start = new DateTime(calendarEvent.startMillis, DateTimeZone.forID(calendarEvent.timeZone)).withTime(0, 0, 0, 0);
                            } catch (IllegalArgumentException e) {
                                start = new DateTime(calendarEvent.startMillis, DateTimeZone.UTC).withTime(0, 0, 0, 0);
                            }
                            DateTime end;
                            try {
                                end = new DateTime(calendarEvent.endMillis, DateTimeZone.forID(calendarEvent.timeZone)).withTime(23, 59, 59, 999);
                            } catch (IllegalArgumentException e) {
                                end = new DateTime(calendarEvent.endMillis, DateTimeZone.UTC).withTime(23, 59, 59, 999);
                            }
                            Days period = Days.daysBetween(start, end);
                            calendarEvent.dayCount = period.getDays();
                        } else if (duration < 24 * 60 * 60 * 1000) {
                            calendarEvent.dayCount = 0;
                        } else {
                            calendarEvent.dayCount = 1;
                        }
                        calendarEvent.accountType = cursor.getString(14);
                        cursor1 = getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, new String[]{CalendarContract.Reminders.MINUTES}, CalendarContract.Reminders.EVENT_ID + " = ?", new String[]{String.valueOf(calendarEvent.id)}, null);
                        ArrayList<Long> reminderMinutes = new ArrayList<>();
                        if (cursor1 != null && cursor1.moveToFirst()) {
                            do {
                                long minutes = cursor1.getLong(cursor1.getColumnIndex(CalendarContract.Reminders.MINUTES));
                                reminderMinutes.add(minutes);
                            } while (cursor1.moveToNext());
                        }
                        if (cursor1 != null) cursor1.close();
                        if (reminderMinutes.size() > 0) {
                            calendarEvent.reminder = Math.toIntExact(reminderMinutes.get(0));
                        }
                        Pattern pattern = Pattern.compile("\\d+");
                        Matcher matcher = pattern.matcher(calendarEvent.timeZone);
                        boolean matchFound = matcher.find();
                        // For a new date, a digit in the time zone means the date gets no cache
                        // entry at all, so a later row on the same date starts a fresh head.
                        if (!matchFound) {
                            if (calendarEvent.calendarName.contains("Holidays") && calendarEvent.startMillis > System.currentTimeMillis()) {
                                if (!SharedPreferenceUtils.getInstance(PermissionActivity.this).getBooleanWithDefault("IS_SET_SYSTEM_EVENTS_NOTIFICATIONS", false))
                                    CalendarEventHelper.scheduleEventNotification(PermissionActivity.this, calendarEvent);
                            }
                            CalendarEventHelper.eventCache.put(calendarDate, calendarEvent);
                        }
                    }
                }
                // Marks system-event notifications as scheduled once all rows are processed, even
                // when nothing was scheduled, and then closes the cursor.
                SharedPreferenceUtils.getInstance(PermissionActivity.this).setBoolean("IS_SET_SYSTEM_EVENTS_NOTIFICATIONS", true);
                cursor.close();
            }
            // Returns the shared cache map itself, which also holds entries left from any earlier
            // load, not only the rows from this query.
            return CalendarEventHelper.eventCache;
        }

        /**
         * Runs on the UI thread after doInBackground. A non-null map is published to
         * AppConstants.eventsById and persisted through SharedPreferenceUtils.setEvents. The toast
         * uses the activity as its context even though goToNextScreen may already have finished
         * it.
         */
        @Override
        public final void onPostExecute(HashMap<LocalDate, CalendarEvent> calendarDateCalendarEventHashMap) {
            super.onPostExecute(calendarDateCalendarEventHashMap);
            Log.e("888", "task done");

            if (calendarDateCalendarEventHashMap != null) {
                AppConstants.eventsById = calendarDateCalendarEventHashMap;
                SharedPreferenceUtils.getInstance(PermissionActivity.this).setEvents(calendarDateCalendarEventHashMap);
            } else {
                Toast.makeText(PermissionActivity.this, R.string.no_event_found, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
