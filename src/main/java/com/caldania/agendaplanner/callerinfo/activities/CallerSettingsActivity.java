/*
 * Settings screen for the caller-info feature. Each toggle and the month/week/day radio group is
 * loaded from SharedPreferenceUtils in onCreate and written back on every change; a Firebase
 * page-view event is logged on create. Turning on the show-caller-info toggle first asks for
 * phone-state, contacts and call permissions (request 201), then for the draw-over-apps
 * permission, either through a vendor dialog or the system overlay screen (request 107) watched by
 * AppOpsManager. onResume and onActivityResult recheck the overlay permission and force the stored
 * flag false when it is missing. AppOpenManager.isShowingAd is set true before external settings
 * screens open, and cleared by onBackPressed or by ClearAppOpenFlagTask two seconds after
 * returning.
 */
package com.caldania.agendaplanner.callerinfo.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Keep;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.PopUpActivity;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.AppOpenManager;
import com.caldania.agendaplanner.utils.CustomAlertDialog;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.calendar.ui.BaseActivity;

@Keep
public class CallerSettingsActivity extends BaseActivity {
    /**
     * URI scheme for Uri.fromParts when the permissions dialog opens this app's details page in
     * system settings; the overlay intent passes the same literal directly.
     */
    private static final String scheme = "package";
    /**
     * Last view mode picked in the radio group. It starts at the month key and only ever takes one
     * of the three callerInfoDefault*ViewKey values, and it is written to viewModeKey on each
     * change.
     */
    public String s = AppConstants.callerInfoDefaultMonthViewKey;
    //FireBase
    public FirebaseAnalytics mFirebaseAnalytics;
    private ImageView mImgBack;
    private ToggleButton swMissedCall;
    private ToggleButton swCompletedCall;
    private ToggleButton swNoAnswer;
    private ToggleButton swUnknownCaller;
    private ToggleButton swShowCallerInfo;
    private ToggleButton swLocation;
    private ToggleButton swCallerReminderNotification;
    private RadioGroup mRadioGroup;
    private RadioButton mRbMonthView;
    private RadioButton mRbWeekView;
    private RadioButton mRbDayView;
    /**
     * Dark-mode and manual-theme preferences, read once in onCreate; only the overlay dialog uses
     * them, to choose its animation.
     */
    private boolean isnight = false;
    private boolean theme_manual = false;

    /**
     * Watcher for the overlay app-op. It is assigned only in the generic branch of
     * showOverlayPerDialog and is passed to stopWatchingMode by onResume and onActivityResult when
     * the user comes back.
     */
    private AppOpsManager.OnOpChangedListener onOpChangedListener;

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caller_settings);

        // Logs a Details event with PageView=CallerSettings each time the activity is created.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("PageView", "CallerSettings");
        mFirebaseAnalytics.logEvent("Details", params);
        isnight = SharedPreferenceUtils.getInstance(this).getBoolean(AppConstants.darkModeKey);
        theme_manual = SharedPreferenceUtils.getInstance(this).getBooleanWithDefault(AppConstants.themeManualKey, false);

        // Views must be bound here, before any of the code below touches them.
        initViews();

        //Check Draw over apps screen permission
        if (checkSpecialPermissions()) {
            // Overlay granted: the toggle shows the stored flag. It is set before clickViews
            // attaches the listener, so this doesn't start the permission flow.
            boolean isShow = SharedPreferenceUtils.getInstance(this).getBooleanWithDefault(AppConstants.callerInfoShowKey, false);
            swShowCallerInfo.setChecked(SharedPreferenceUtils.getInstance(this).getBooleanWithDefault(AppConstants.callerInfoShowKey, false));
        } else {
            // Overlay missing: the flag is forced false first, so a revoked permission leaves
            // caller info off.
            SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoShowKey, false);
            swShowCallerInfo.setChecked(SharedPreferenceUtils.getInstance(this).getBooleanWithDefault(AppConstants.callerInfoShowKey, false));
        }

        // Listeners are attached before the remaining toggles and radio buttons are set, so any
        // state change below fires them; each one writes back the value it was loaded from.
        clickViews();
        swMissedCall.setChecked(SharedPreferenceUtils.getInstance(this).getBoolean(AppConstants.callerInfoAfterMissedCallKey));
        swCompletedCall.setChecked(SharedPreferenceUtils.getInstance(this).getBoolean(AppConstants.callerInfoAfterCompletedCallKey));
        swNoAnswer.setChecked(SharedPreferenceUtils.getInstance(this).getBoolean(AppConstants.callerInfoAfterNoAnswerKey));
        swUnknownCaller.setChecked(SharedPreferenceUtils.getInstance(this).getBoolean(AppConstants.callerInfoAfterUnknownCallKey));
        swLocation.setChecked(SharedPreferenceUtils.getInstance(this).getBoolean(AppConstants.callerInfoLocationKey));
        swCallerReminderNotification.setChecked(SharedPreferenceUtils.getInstance(this).getBoolean(AppConstants.callerReminderNotificationShowKey));
        // Each radio button is checked when the stored viewModeKey equals its key ignoring case,
        // and a missing value defaults to month. Example: a stored week key leaves only
        // mRbWeekView checked, while an unrecognised stored value leaves all three unchecked.
        mRbMonthView.setChecked(SharedPreferenceUtils.getInstance(this).getString(AppConstants.viewModeKey, AppConstants.callerInfoDefaultMonthViewKey).equalsIgnoreCase(AppConstants.callerInfoDefaultMonthViewKey));
        mRbWeekView.setChecked(SharedPreferenceUtils.getInstance(this).getString(AppConstants.viewModeKey, AppConstants.callerInfoDefaultMonthViewKey).equalsIgnoreCase(AppConstants.callerInfoDefaultWeekViewKey));
        mRbDayView.setChecked(SharedPreferenceUtils.getInstance(this).getString(AppConstants.viewModeKey, AppConstants.callerInfoDefaultMonthViewKey).equalsIgnoreCase(AppConstants.callerInfoDefaultDayViewKey));
    }

    /**
     * Returns true without checking for one listed manufacturer string and below API 23; otherwise
     * it returns whether the app may draw overlays.
     */
    private boolean checkSpecialPermissions() {
        if (Build.MANUFACTURER.equalsIgnoreCase("Jio")) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return checkSystemAlertWindowPermission();
            }
            // Below Android M the overlay permission is granted at install time
            return true;
        }
    }

    private void clickViews() {
        mImgBack.setOnClickListener(view -> {
            ActivityUiUtils.disableViewBriefly(view);
            finish();
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checkedId other than the three buttons leaves s unchanged, so the previous
                // mode is saved again.
                if (checkedId == R.id.mRbMonthView) {
                    s = AppConstants.callerInfoDefaultMonthViewKey;
                } else if (checkedId == R.id.mRbWeekView) {
                    s = AppConstants.callerInfoDefaultWeekViewKey;
                } else if (checkedId == R.id.mRbDayView) {
                    s = AppConstants.callerInfoDefaultDayViewKey;
                }
                // The result of getInstance is discarded; the static sharedPreferences field is
                // read only after this call has run.
                SharedPreferenceUtils.getInstance(CallerSettingsActivity.this);
                SharedPreferences.Editor editor = SharedPreferenceUtils.sharedPreferences.edit();
                editor.putString(AppConstants.viewModeKey, s);
                editor.apply();
            }
        });

        // Each of these plain toggles writes its isChecked state straight to its own preference
        // key; no permission is involved.
        swMissedCall.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoAfterMissedCallKey, true);
            } else {
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoAfterMissedCallKey, false);
            }
        });

        swCompletedCall.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoAfterCompletedCallKey, true);
            } else {
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoAfterCompletedCallKey, false);
            }
        });

        swNoAnswer.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoAfterNoAnswerKey, true);
            } else {
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoAfterNoAnswerKey, false);
            }
        });

        swUnknownCaller.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoAfterUnknownCallKey, true);
            } else {
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoAfterUnknownCallKey, false);
            }
        });

        swShowCallerInfo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Permissions are requested only when all three are denied; if any one is granted,
                // the flow goes straight to the overlay check. The result arrives in
                // onRequestPermissionsResult under code 201.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE},
                                201);
                    }
                } else {
                    // The flag is saved only when overlay is already granted. Otherwise
                    // showOverlayPerDialog sends the user to grant it, and the flag is set later
                    // by the watcher or on return.
                    if (checkSpecialPermissions()) {
                        SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoShowKey, true);
                    } else {
                        showOverlayPerDialog();
                    }

                }
            } else {
                // Turning the toggle off needs no permission and clears the flag at once.
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoShowKey, false);
            }
        });

        swLocation.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoLocationKey, true);
            } else {
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoLocationKey, false);
            }
        });

        swCallerReminderNotification.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerReminderNotificationShowKey, true);
            } else {
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerReminderNotificationShowKey, false);
            }
        });
    }

    private void initViews() {
        mImgBack = findViewById(R.id.mImgBack);
        swMissedCall = findViewById(R.id.swMissedCall);
        swCompletedCall = findViewById(R.id.swCompletedCall);
        swNoAnswer = findViewById(R.id.swNoAnswer);
        swUnknownCaller = findViewById(R.id.swUnknownCaller);
        swShowCallerInfo = findViewById(R.id.swShowCallerInfo);
        swLocation = findViewById(R.id.swLocation);
        swCallerReminderNotification = findViewById(R.id.swCallerReminderNotification);
        mRadioGroup = findViewById(R.id.mRadioGroup);
        mRbMonthView = findViewById(R.id.mRbMonthView);
        mRbWeekView = findViewById(R.id.mRbWeekView);
        mRbDayView = findViewById(R.id.mRbDayView);
    }

    /**
     * Boxed result of Settings.canDrawOverlays; checkSpecialPermissions calls it only on API 23
     * and above.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public Boolean checkSystemAlertWindowPermission() {
        return Settings.canDrawOverlays(this);
    }

    /**
     * Offers two routes to the overlay permission. On devices whose manufacturer matches the
     * listed strings, a dialog with an animation and a button opens the vendor's permission
     * editor. On other devices, an AppOpsManager watcher is registered and the system overlay
     * settings screen is opened. Nothing is shown if the activity is finishing.
     */
    public void showOverlayPerDialog() {
        Dialog dialog = new Dialog(this);
        if (!this.isFinishing()) {

            boolean xiaomi = Build.MANUFACTURER.equals("Xiaomi") | Build.MANUFACTURER.equals("Redmi");
            boolean xiaomi_new = Build.MANUFACTURER.equals("POCO") | xiaomi;
            if (xiaomi_new) {
                if (!dialog.isShowing()) {
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_overlay_per);
                    TextView gotoSettings = (TextView) dialog.findViewById(R.id.gotoSettings);
                    LottieAnimationView animationView = dialog.findViewById(R.id.lottie_permission);
                    // The animation is chosen in this order: the stored dark-mode flag picks dark,
                    // then manual theme picks light, and otherwise the system night mode decides.
                    if (isnight) {
                        animationView.setAnimation(R.raw.permission_overlay_dark);
                        animationView.playAnimation();
                    } else if (theme_manual) {
                        animationView.setAnimation(R.raw.permission_overlay);
                        animationView.playAnimation();
                    } else {
                        // Example: when uiMode carries UI_MODE_NIGHT_YES in the masked bits, the
                        // dark animation is used; NIGHT_NO or undefined uses the light one.
                        int nightModeFlags =
                                getResources().getConfiguration().uiMode &
                                        Configuration.UI_MODE_NIGHT_MASK;
                        switch (nightModeFlags) {
                            case Configuration.UI_MODE_NIGHT_YES:
                                animationView.setAnimation(R.raw.permission_overlay_dark);
                                animationView.playAnimation();
                                break;

                            case Configuration.UI_MODE_NIGHT_NO:
                                animationView.setAnimation(R.raw.permission_overlay);
                                animationView.playAnimation();
                                break;
                            default:
                                animationView.setAnimation(R.raw.permission_overlay);
                                animationView.playAnimation();

                        }
                    }


                    dialog.show();
                    // The vendor permission editor is started with this package name as an extra.
                    // If it is missing, only a stack trace is printed and isShowingAd keeps its
                    // value. The dialog is dismissed either way.
                    gotoSettings.setOnClickListener(v -> {
                        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                        intent.putExtra("extra_pkgname", getPackageName());
                        try {
                            startActivity(intent);
                            AppOpenManager.isShowingAd = true;
                        } catch (ActivityNotFoundException activityNotFoundException) {
                            activityNotFoundException.printStackTrace();
                        }
                        dialog.dismiss();
                    });
                }
            } else {
                AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                // Fires when the overlay op changes for this package. It stores true without
                // reading the new mode; onResume and onActivityResult later recheck
                // canDrawOverlays and overwrite the flag when overlay is not granted.
                onOpChangedListener = new AppOpsManager.OnOpChangedListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onOpChanged(String op, String packageName) {
                        // Unregisters itself on the first change, so later changes are not
                        // reported to this listener.
                        appOpsManager.stopWatchingMode(this);
                        SharedPreferenceUtils.getInstance(CallerSettingsActivity.this).setBoolean(AppConstants.callerInfoShowKey, true);
                        // This runs on a binder thread; the toggle is changed on the main thread.
                        runOnUiThread(() -> {
                        swShowCallerInfo.setChecked(SharedPreferenceUtils.getInstance(CallerSettingsActivity.this).getBooleanWithDefault(AppConstants.callerInfoShowKey, false));
                        });
                    }
                };
                // Watching starts before the settings screen opens, so a grant made there is
                // caught while this activity is in the background.
                appOpsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, getPackageName(), onOpChangedListener);
                try {
                    // Request code 107 is handled in onActivityResult; isShowingAd is set only
                    // once the launch has not thrown.
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.fromParts("package", getPackageName(), null)), 107);
                    AppOpenManager.isShowingAd = true;
                    // PopUpActivity is launched half a second after the settings screen, on the
                    // current looper, with SINGLE_TOP. An exception from either launch is caught
                    // and printed.
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getApplicationContext(), PopUpActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears the shared isShowingAd flag when the user leaves by the back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppOpenManager.isShowingAd = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the overlay screen, isShowingAd is cleared two seconds later, the watcher
        // is unregistered, and the flag and toggle are set to whether overlay is now granted.
        if (requestCode == 107) {
            new Handler().postDelayed(new ClearAppOpenFlagTask(), 2000);
            if (checkSpecialPermissions()) {
                ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(onOpChangedListener);
                // If this changes the toggle, its listener runs again, rechecks the phone
                // permissions and saves true once more.
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoShowKey, true);
                swShowCallerInfo.setChecked(SharedPreferenceUtils.getInstance(this).getBooleanWithDefault(AppConstants.callerInfoShowKey, false));
            } else {
                ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(onOpChangedListener);
                SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoShowKey, false);
                swShowCallerInfo.setChecked(SharedPreferenceUtils.getInstance(this).getBooleanWithDefault(AppConstants.callerInfoShowKey, false));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and after every return from an outside screen, so the toggle follows
        // an overlay grant or revoke made outside the app. Any watcher is unregistered in both
        // branches.
        if (checkSpecialPermissions()) {
            ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(onOpChangedListener);
            swShowCallerInfo.setChecked(SharedPreferenceUtils.getInstance(this).getBooleanWithDefault(AppConstants.callerInfoShowKey, false));
        } else {
            ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(onOpChangedListener);
            SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoShowKey, false);
            swShowCallerInfo.setChecked(SharedPreferenceUtils.getInstance(this).getBooleanWithDefault(AppConstants.callerInfoShowKey, false));
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Three outcomes: all three rationales are due, at least one permission is granted, or
        // neither.
        if (requestCode == 201) {
            // The rationale is due for all three only when each was denied without
            // never-ask-again. In that case the request repeats if none is granted, and nothing is
            // done if any is granted.
            if (
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE) &&
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS) &&
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)
            ) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                ) {

                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}, 201);
                }
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
            ) {
                // Granted: the toggle goes on as it does when the permissions were already there.
                if (checkSpecialPermissions()) {
                    SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoShowKey, true);
                } else {
                    showOverlayPerDialog();
                }
            } else {

                // Reached when no rationale is due and none of the three is granted, as after
                // never-ask-again. A non-cancelable dialog offers the app's details page or
                // cancel.
                CustomAlertDialog alertDialog = new CustomAlertDialog(this);
                alertDialog.title = getString(R.string.permissions);
                alertDialog.setCancelable(false);
                alertDialog.iconResId = android.R.drawable.ic_dialog_alert;
                alertDialog.message = getResources().getString(R.string.cal_desc);

                alertDialog.setPositiveButton(getResources().getString(R.string.settings), view -> {
                    alertDialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts(scheme, getPackageName(), null);
                    intent.setData(uri);
                    // onActivityResult reacts only to 107, so returning from this page does
                    // nothing there; onResume rechecks overlay but not these three permissions.
                    startActivityForResult(intent, 201);
                });

                alertDialog.setNegativeButton(getResources().getString(R.string.cancel), view -> {
                    alertDialog.dismiss();
                    // Cancel clears the flag and unchecks the toggle only while all three are
                    // still denied; unchecking fires the listener, which saves false again.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                    ) {
                        SharedPreferenceUtils.getInstance(this).setBoolean(AppConstants.callerInfoShowKey, false);
                        swShowCallerInfo.setChecked(false);
                    }
                });

                // A BadTokenException, thrown when the activity's window is no longer valid, is
                // ignored instead of crashing.
                try {
                    alertDialog.show();
                } catch (WindowManager.BadTokenException e) {
                }
            }
        }
    }
}
