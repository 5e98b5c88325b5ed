/*
 * Turns a switch into a manual dark or light theme choice: each change marks the theme as set by
 * hand, applies the night mode process-wide and stores the chosen mode.
 */
package app.calendar.ui;

import android.widget.CompoundButton;

import com.caldania.agendaplanner.activities.NotificationSettingsActivity;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import androidx.appcompat.app.AppCompatDelegate;

public final class ReminderModeListener implements CompoundButton.OnCheckedChangeListener {

    public final NotificationSettingsActivity activity;

    public ReminderModeListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        NotificationSettingsActivity settingsActivity = activity;
        {
            // The manual flag is written only when its stored value, read with default false, is
            // not yet true, and nothing here ever clears it.
            if (!SharedPreferenceUtils.getInstance(settingsActivity).getBooleanWithDefault(AppConstants.themeManualKey, false))
                SharedPreferenceUtils.getInstance(settingsActivity).setBoolean(AppConstants.themeManualKey, true);
            if (isChecked) {
                // setDefaultNightMode applies to every AppCompat activity in the process, not only
                // this settings screen.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                SharedPreferenceUtils.getInstance(settingsActivity).setBoolean(AppConstants.darkModeKey, true);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                SharedPreferenceUtils.getInstance(settingsActivity).setBoolean(AppConstants.darkModeKey, false);
            }
        }
    }
}
