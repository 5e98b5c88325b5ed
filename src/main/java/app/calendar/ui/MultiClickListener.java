/*
 * Handles clicks for several screens, choosing the action from the type code given at construction
 * and casting target to the class that branch needs. Type 0 confirms the language choice: it
 * applies and saves the locale, marks the first selection as done and finishes any main screen. It
 * then routes to the main screen, the overlay permission screen or the permission screen. Types 1,
 * 2 and 5 go back from the sound list, select the month layout in the view options dialog and
 * select the weekly period in the repeat dialog. Other types do nothing.
 */
package app.calendar.ui;

import android.app.Activity;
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
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

/**
 * Dispatches a click by type.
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
                ActivityUiUtils.disableViewBriefly(view);
                // Nothing happens when the list is empty or when no entry is selected
                // (selectedPosition is -1). The shared adapter position indexes languageList
                // directly, so it must lie within the list's range.
                if (activity.languageList.size() > 0) {
                    int position = LanguageAdapter.selectedPosition;
                    if (position != -1) {
                        AppConstants.setLocale(activity, activity.languageList.get(position).getmLanguageCode());
                        // getInstance(activity) runs before every static preference access below,
                        // so the static preferences field is used only after the instance has been
                        // requested with this context.
                        SharedPreferenceUtils.getInstance(activity);
                        String languageCode = activity.languageList.get(LanguageAdapter.selectedPosition).getmLanguageCode();
                        // Saves the code under selected_language, sets
                        // language_selected_first_time and stores the list index under
                        // selected_language_index.
                        SharedPreferences.Editor editor = SharedPreferenceUtils.preferences.edit();
                        editor.putString("selected_language", languageCode);
                        editor.apply();
                        SharedPreferenceUtils.getInstance(activity);
                        SharedPreferenceUtils.putBoolean("language_selected_first_time", Boolean.TRUE);
                        SharedPreferenceUtils.getInstance(activity);
                        SharedPreferenceUtils.putInt("selected_language_index", LanguageAdapter.selectedPosition);
                        // Any MainActivity held in the static field is finished before moving on,
                        // so it does not stay in the back stack under the next screen.
                        Activity mainActivity = MainActivity.mainActivity;
                        if (mainActivity != null) {
                            mainActivity.finish();
                        }
                        // Without the permissions in activity.permissions the user goes to
                        // PermissionActivity; with them, the overlay check decides between the
                        // main screen and OverlayPermissionActivity. Each branch that opens
                        // another screen also finishes this one.
                        if (activity.adHelper.hasPermissions(activity.permissions)) {
                            // Jio devices and devices below API 23 count as allowed to draw overlays
                            boolean canDrawOverlays = Build.MANUFACTURER.equalsIgnoreCase("Jio")
                                    || Build.VERSION.SDK_INT < 23
                                    || Settings.canDrawOverlays(activity);
                            if (canDrawOverlays) {
                                activity.navigateToMain();
                            } else if (activity.skipOverlayPermission) {
                                activity.navigateToMain();
                            } else if (AppConstants.isBypassOverlay) {
                                SharedPreferenceUtils.getInstance(activity);
                                if (SharedPreferenceUtils.getBoolean(AppConstants.overlayCheckKey, false)) {
                                    activity.navigateToMain();
                                } else {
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
                // viewType 2 goes with the month layout, and highlightLayout() is given that same
                // layout to mark it.
                dialog.viewType = 2;
                dialog.highlightLayout(dialog.monthLayout);
                return;
            }
            case 5: {
                RepeatOptionDialog dialog = (RepeatOptionDialog) this.target;
                // period 1 goes with the week tab.
                dialog.period = 1;
                dialog.selectPeriod(dialog.weekTab);
                return;
            }
        }
    }
}
