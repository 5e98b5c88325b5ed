/*
 * Saves a switch's checked state under notificationSoundEventsKey each time it changes, with no
 * other effect on the screen.
 */
package app.calendar.ui;

import android.widget.CompoundButton;

import com.caldania.agendaplanner.activities.NotificationSettingsActivity;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

public final class ReminderToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Context handed to the preferences helper on every change.
     */
    public final NotificationSettingsActivity activity;

    public ReminderToggleListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        NotificationSettingsActivity settingsActivity = activity;
        int i = NotificationSettingsActivity.defaultIndex;
        {
            // Both branches write isChecked itself, so the stored value always matches the switch
            // after a change.
            if (isChecked)
                SharedPreferenceUtils.getInstance(settingsActivity).setBoolean(AppConstants.notificationSoundEventsKey, true);
            else
                SharedPreferenceUtils.getInstance(settingsActivity).setBoolean(AppConstants.notificationSoundEventsKey, false);
        }
    }
}
