/*
 * Handles checked-state changes for two owners chosen by caseId. Zero writes the checked state
 * straight to the general notification preference of a NotificationSettingsActivity, with no
 * permission request. Any other value adds or removes the Wednesday full and short names in a
 * RepeatOptionDialog's two builders. The target is cast only when the box changes.
 */
package app.calendar.ui;

import android.widget.CompoundButton;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.NotificationSettingsActivity;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

import app.calendar.dialog2.RepeatOptionDialog;

public final class WeekdayCheckListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which action onCheckedChanged() performs.
    public final int caseId;
    public final Object target;

    public WeekdayCheckListener(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Used only by the Wednesday removal and reassigned before each of its two uses.
        int indexOf;
        switch (this.caseId) {
            case 0:
                NotificationSettingsActivity notificationSettingsActivity = (NotificationSettingsActivity) this.target;
                int i = NotificationSettingsActivity.defaultIndex;
                // Both branches store the checked value itself, so the preference follows the
                // switch state exactly.
                if (z) {
                    SharedPreferenceUtils.getInstance(notificationSettingsActivity).setBoolean(AppConstants.generalNotificationKey, Boolean.valueOf(true));
                } else {
                    SharedPreferenceUtils.getInstance(notificationSettingsActivity).setBoolean(AppConstants.generalNotificationKey, Boolean.valueOf(false));
                }
                return;
            default:
                RepeatOptionDialog repeatOptionDialog2 = (RepeatOptionDialog) this.target;
                // Called before the branch, so it runs on both checking and unchecking.
                RepeatOptionDialog.enableAfterDelay(repeatOptionDialog2.wednesdayToggle);
                if (z) {
                    repeatOptionDialog2.dayNames.append(repeatOptionDialog2.resources.getString(R.string.c_wednesday));
                    repeatOptionDialog2.dayShortNames.append(repeatOptionDialog2.resources.getString(R.string.c_we));
                    return;
                }
                // Only the first occurrence of the full name is deleted. For example, with a
                // hypothetical "Wed", a dayNames of "MonWed" gives index 3 and delete(3, 6) leaves
                // "Mon". An index of -1 leaves the builder as it was.
                indexOf = repeatOptionDialog2.dayNames.indexOf(repeatOptionDialog2.resources.getString(R.string.c_wednesday));
                if (indexOf != -1) {
                    repeatOptionDialog2.dayNames.delete(indexOf, repeatOptionDialog2.resources.getString(R.string.c_wednesday).length() + indexOf);
                }
                // The short names are cleaned on their own, whether or not the full name was
                // found.
                indexOf = repeatOptionDialog2.dayShortNames.indexOf(repeatOptionDialog2.resources.getString(R.string.c_we));
                if (indexOf != -1) {
                    repeatOptionDialog2.dayShortNames.delete(indexOf, repeatOptionDialog2.resources.getString(R.string.c_we).length() + indexOf);
                    return;
                }
                return;
        }
    }
}
