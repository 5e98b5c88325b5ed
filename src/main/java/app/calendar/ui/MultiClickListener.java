package app.calendar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import app.calendar.dialog.CalendarViewOptionsDialog;
import app.calendar.dialog2.RepeatOptionDialog;
import app.ui.LanguageAdapter;
import com.caldania.agendaplanner.activities.LanguageActivity;
import com.caldania.agendaplanner.activities.OverlayPermissionActivity;
import com.caldania.agendaplanner.activities.PermissionActivity;
import com.caldania.agendaplanner.activities.SoundListActivity;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.callerinfo.fragments.MessageFragment;
import com.caldania.agendaplanner.callerinfo.receivers.PhoneStateReceiver;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

/**
 * Dispatches a click by type. Types 7 and above all reach the default case.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        switch (type) {
            case 0: {
                LanguageActivity activity = (LanguageActivity) this.target;
                ActivityUiUtils.onViewClicked(view);
                // Nothing happens when the list is empty or no language is selected (-1).
                if (activity.languageList.size() > 0) {
                    int position = LanguageAdapter.selectedPosition;
                    if (position != -1) {
                        AppConstants.setLocale(activity, activity.languageList.get(position).getmLanguageCode());
                        SharedPreferenceUtils.getInstance(activity);
                        // The code, the first-time flag and the index are all read from
                        // LanguageAdapter.selectedPosition, so that value must not change during
                        // this click.
                        String languageCode = activity.languageList.get(LanguageAdapter.selectedPosition).getmLanguageCode();
                        SharedPreferences.Editor editor = SharedPreferenceUtils.preferences.edit();
                        editor.putString("selected_language", languageCode);
                        editor.apply();
                        SharedPreferenceUtils.getInstance(activity);
                        SharedPreferenceUtils.putBoolean("language_selected_first_time", Boolean.TRUE);
                        SharedPreferenceUtils.getInstance(activity);
                        SharedPreferenceUtils.putInt("selected_language_index", LanguageAdapter.selectedPosition);
                        // A MainActivity kept from an earlier launch is finished. A null reference
                        // means none is held.
                        Activity mainActivity = MainActivity.mainActivity;
                        if (mainActivity != null) {
                            mainActivity.finish();
                        }
                        // Routing order: missing runtime permissions go to PermissionActivity.
                        // Otherwise an overlay grant, a skip flag or a stored check lets the flow
                        // continue; failing those, OverlayPermissionActivity opens.
                        if (activity.permissionHelper.hasPermissions(activity.permissions)) {
                            // Jio devices and devices below API 23 count as allowed to draw overlays
                            boolean canDrawOverlays = Build.MANUFACTURER.equalsIgnoreCase("Jio")
                                    || Build.VERSION.SDK_INT < 23
                                    || Settings.canDrawOverlays(activity);
                            if (canDrawOverlays) {
                                activity.startNextActivity();
                            } else if (activity.skipOverlayPermission) {
                                activity.startNextActivity();
                            } else if (AppConstants.overlayCheckEnabled) {
                                SharedPreferenceUtils.getInstance(activity);
                                // When overlayCheckEnabled is set, a stored true under
                                // overlayCheckKey is enough to continue. The default is false.
                                if (SharedPreferenceUtils.getBoolean(AppConstants.overlayCheckKey, false)) {
                                    activity.startNextActivity();
                                } else {
                                    // The language screen finishes after every hand-off, so back
                                    // does not return to it.
                                    activity.startActivity(new Intent(activity, OverlayPermissionActivity.class));
                                    activity.finish();
                                }
                            } else {
                                activity.startActivity(new Intent(activity, OverlayPermissionActivity.class));
                                activity.finish();
                            }
                        } else {
                            activity.startActivity(new Intent(activity, PermissionActivity.class));
                            activity.finish();
                        }
                    }
                }
                return;
            }
            case 1: {
                ((SoundListActivity) this.target).onBackPressed();
                return;
            }
            case 2: {
                CalendarViewOptionsDialog dialog = (CalendarViewOptionsDialog) this.target;
                // Option number 2 goes with secondOption. Case 5 pairs 1 with firstOption, so the
                // number and the view must stay matched.
                dialog.selectedOption = 2;
                dialog.selectOption(dialog.secondOption);
                return;
            }
            case 3: {
                MessageFragment.handleClick((MessageFragment) this.target, view);
                return;
            }
            case 4: {
                PhoneStateReceiver.handleClick((Context) this.target, view);
                return;
            }
            case 5: {
                RepeatOptionDialog dialog = (RepeatOptionDialog) this.target;
                dialog.selectedOption = 1;
                dialog.selectOption(dialog.firstOption);
                return;
            }
            case 6: {
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.b(
                        (com.applovin.impl.mediation.debugger.ui.testmode.a_2) this.target, view);
                return;
            }
            // Catches every type from 7 upward, so target must then be a z0_2.
            default: {
                com.applovin.impl.z0_2.f((com.applovin.impl.z0_2) this.target, view);
                return;
            }
        }
    }
}
