/*
 * Notification settings screen in which each toggle mirrors a boolean preference in
 * SharedPreferenceUtils and has its own change listener. onCreate attaches the listeners first. On
 * Android 13 and later without POST_NOTIFICATIONS, it then forces the reminder, event and
 * daily-event preferences to false. Finally it loads every switch from its stored value, so those
 * setChecked calls already reach the listeners. onRequestPermissionsResult handles request codes
 * 105, 106 and 107 for those three switches, asking again or sending the user to app settings
 * through showPermissionDialog when refused. onResume refreshes the alarm tone name each time the
 * screen returns.
 */
package com.caldania.agendaplanner.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.CustomAlertDialog;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.calendar.ui.BaseActivity;
import app.calendar.ui.CallerSettingsClickListener;
import app.calendar.ui.CheckChangeListener;
import app.calendar.ui.ClickDispatchListener;
import app.calendar.ui.NoOpClickListener;
import app.calendar.ui.ReminderModeListener;
import app.calendar.ui.ReminderToggleListener;
import app.calendar.ui.SettingsClickListener;
import app.calendar.ui.SettingsToggleListener;
import app.calendar.ui.ToggleCheckListener;
import app.calendar.ui.WeekdayCheckListener;

public class NotificationSettingsActivity extends BaseActivity {

    public static final int defaultIndex=0;
    public TextView soundNameText;
    public ToggleButton reminderSwitch, reminderSoundSwitch, eventsSwitch, dailyEventsSwitch, eventSoundSwitch,nightModeSwitch;
    public ImageView backButton;
    public RelativeLayout reminderLayout, callerIdLayout,eventSoundLayout;
    public FirebaseAnalytics mFirebaseAnalytics;

    public NotificationSettingsActivity() {
        new ArrayList<>();
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("PageView", "Settings");
        mFirebaseAnalytics.logEvent("Details", bundle);

        backButton = findViewById(R.id.mImgBack);
        reminderSwitch = findViewById(R.id.swReminderNotification);
        reminderSoundSwitch = findViewById(R.id.swReminderSound);
        eventsSwitch = findViewById(R.id.swEventsNotification);
        dailyEventsSwitch = findViewById(R.id.swDailyEventsNotification);
        eventSoundSwitch = findViewById(R.id.swEventSound);
        reminderLayout = findViewById(R.id.mRlEventReminder);
        callerIdLayout = findViewById(R.id.mRlCallerId);
        eventSoundLayout = findViewById(R.id.setEventSoundLayout);
        soundNameText = findViewById(R.id.timerSoundName);
        nightModeSwitch=findViewById(R.id.swEnableNightMode);


        // The listeners are attached before any switch state is set below, so every setChecked in
        // onCreate that changes a switch triggers its listener.
        backButton.setOnClickListener(new ClickDispatchListener(defaultIndex, this));
        reminderSwitch.setOnCheckedChangeListener(new CheckChangeListener(0,this));
        reminderSoundSwitch.setOnCheckedChangeListener(new WeekdayCheckListener(0, this));
        eventsSwitch.setOnCheckedChangeListener(new ToggleCheckListener(this, 0));
        dailyEventsSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 0));
        eventSoundSwitch.setOnCheckedChangeListener(new ReminderToggleListener(this));
        nightModeSwitch.setOnCheckedChangeListener(new ReminderModeListener(this));

        callerIdLayout.setOnClickListener(new CallerSettingsClickListener(this));
        findViewById(R.id.mRlRequiredPermission).setOnClickListener(v -> startActivity(new Intent(this, RequiredPermissionActivity.class)));
        eventSoundLayout.setOnClickListener(new SettingsClickListener(defaultIndex, this));

        reminderLayout.setOnClickListener(new NoOpClickListener());

        // The check runs on every version but is only acted on from API 33, where
        // POST_NOTIFICATIONS is a runtime permission; older versions need no grant for
        // notifications.
        int writeCalendarPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (writeCalendarPermission != PackageManager.PERMISSION_GRANTED) {
                // Each switch here changes only if it was checked, and it then fires its listener.
                reminderSwitch.setChecked(false);
                eventsSwitch.setChecked(false);
                dailyEventsSwitch.setChecked(false);
                // Storing false as well as unchecking means the reads below reload false instead
                // of an old stored true.
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.notificationRemindersKey, false);
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.notificationEventsKey, false);
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.notificationEventsDailyKey, false);
            }
        }
        // Every switch is reloaded from storage here, including the three just forced off.
        reminderSwitch.setChecked(SharedPreferenceUtils.getInstance(this).getBoolean(AppConstants.notificationRemindersKey));
        reminderSoundSwitch.setChecked(SharedPreferenceUtils.getInstance(this).getBoolean(AppConstants.notificationSoundRemindersKey));
        eventsSwitch.setChecked(SharedPreferenceUtils.getInstance(this).getBoolean(AppConstants.notificationEventsKey));
        dailyEventsSwitch.setChecked(SharedPreferenceUtils.getInstance(this).getBoolean(AppConstants.notificationEventsDailyKey));
        eventSoundSwitch.setChecked(SharedPreferenceUtils.getInstance(this).getBoolean(AppConstants.notificationSoundEventsKey));
        nightModeSwitch.setChecked(SharedPreferenceUtils.getInstance(this).getBoolean(AppConstants.darkModeKey));


    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request code maps to one switch and key: 105 to reminders, 106 to events and 107 to
        // daily events.
        if (requestCode == 105) {
            // An empty grantResults array, which a cancelled request produces, counts as a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                reminderSwitch.setChecked(true);
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.notificationRemindersKey, true);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If the system would still show a rationale, the request is repeated at once
                    // with the same code. Otherwise, for example after the user chose not to be
                    // asked again, a dialog points to the app settings.
                    if (permissions.length > 0 && shouldShowRequestPermissionRationale(permissions[0])) {
                        requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 105);
                    } else {
                        showPermissionDialog(105);
                    }
                }
                // Whichever path was taken, a refusal leaves the switch off and the key false
                // until a later result grants the permission.
                reminderSwitch.setChecked(false);
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.notificationRemindersKey, false);
            }
        }
        if (requestCode == 106) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                eventsSwitch.setChecked(true);
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.notificationEventsKey, true);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissions.length > 0 && shouldShowRequestPermissionRationale(permissions[0])) {
                        requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 106);
                    } else {
                        showPermissionDialog(106);
                    }
                }
                eventsSwitch.setChecked(false);
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.notificationEventsKey, false);
            }
        }
        if (requestCode == 107) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dailyEventsSwitch.setChecked(true);
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.notificationEventsDailyKey, true);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissions.length > 0 && shouldShowRequestPermissionRationale(permissions[0])) {
                        requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 107);
                    } else {
                        showPermissionDialog(107);
                    }
                }
                dailyEventsSwitch.setChecked(false);
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.notificationEventsDailyKey, false);
            }
        }
    }

    /**
     * Builds a non-cancelable dialog, so the user must choose Settings or Cancel; requestCode is
     * passed on to startActivityForResult when Settings is tapped.
     */
    public final void showPermissionDialog(int requestCode) {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.title = getString(R.string.permissions);
        dialog.setCancelable(false);
        dialog.iconResId = android.R.drawable.ic_dialog_alert;
        dialog.message = getResources().getString(R.string.noti_desc);
        dialog.setPositiveButton(getResources().getString(R.string.settings), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI with this app's name opens the settings screen on this app's
                // detail page.
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, requestCode);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogDismissListener(dialog));
        // show throws BadTokenException when the activity's window is no longer valid, for
        // instance while the activity is finishing; the exception is swallowed so the screen does
        // not crash.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so a tone saved while the screen was away shows as soon as it
        // returns; with no stored tone the label reads Default.
        if (SharedPreferenceUtils.getInstance(this).getAlarmTone()==null){
            soundNameText.setText("Default");
        }else {
            soundNameText.setText(SharedPreferenceUtils.getInstance(this).getAlarmTone().title);
        }
    }
}
