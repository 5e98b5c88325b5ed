/*
 * Handles a checked-state change in one of two ways chosen by caseId. Any non-zero value treats
 * target as a RepeatOptionDialog and adds or removes the Tuesday full and short names in its two
 * text builders. Zero treats target as a NotificationSettingsActivity and stores the reminders
 * notification preference, asking for POST_NOTIFICATIONS first on newer platforms. The target is
 * cast each time the box changes, so a caseId paired with the wrong target type fails with
 * ClassCastException only when the box is toggled, not at construction.
 */
package app.calendar.ui;

import android.Manifest;
import android.os.Build;
import android.widget.CompoundButton;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.NotificationSettingsActivity;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

import app.calendar.dialog2.RepeatOptionDialog;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which action onCheckedChanged() performs.
    public final int caseId;
    /**
     * Object the handler acts on; its expected type depends on caseId and is not checked when the
     * listener is built.
     */
    public final Object target;

    public CheckChangeListener(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (this.caseId != 0) {
            RepeatOptionDialog repeatOptionDialog = (RepeatOptionDialog) this.target;
            // Called before the checked/unchecked branch, so it runs for both directions.
            RepeatOptionDialog.enableAfterDelay(repeatOptionDialog.tuesdayToggle);
            int indexOf;
            if (z) {
                // Names are appended with no separator, so each builder holds the selected names
                // back to back in the order they were checked.
                repeatOptionDialog.dayNames.append(repeatOptionDialog.resources.getString(R.string.c_tuesday));
                repeatOptionDialog.dayShortNames.append(repeatOptionDialog.resources.getString(R.string.c_tu));
                return;
            }
            // Unchecking removes only the first occurrence of the full name. For example, if
            // c_tuesday were "Tue" and dayNames held "MonTue", indexOf gives 3 and delete(3, 6)
            // leaves "Mon". When the name is absent, indexOf is -1 and the builder is left
            // unchanged.
            indexOf = repeatOptionDialog.dayNames.indexOf(repeatOptionDialog.resources.getString(R.string.c_tuesday));
            if (indexOf != -1) {
                repeatOptionDialog.dayNames.delete(indexOf, repeatOptionDialog.resources.getString(R.string.c_tuesday).length() + indexOf);
            }
            // The short-name builder is searched on its own, so it is cleaned even when the full
            // name was not found.
            indexOf = repeatOptionDialog.dayShortNames.indexOf(repeatOptionDialog.resources.getString(R.string.c_tu));
            if (indexOf != -1) {
                repeatOptionDialog.dayShortNames.delete(indexOf, repeatOptionDialog.resources.getString(R.string.c_tu).length() + indexOf);
                return;
            }
            return;
        }
        NotificationSettingsActivity notificationSettingsActivity = (NotificationSettingsActivity) this.target;
        int i = NotificationSettingsActivity.defaultIndex;
        if (z) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33; on older versions,
            // turning the switch on just stores true.
            if (Build.VERSION.SDK_INT >= 33) {
                if (ContextCompat.checkSelfPermission(notificationSettingsActivity, Manifest.permission.POST_NOTIFICATIONS) != 0) {
                    // While the permission is missing, only the request with code 105 is made. The
                    // preference is not written on this path, so it keeps its earlier value.
                    ActivityCompat.requestPermissions(notificationSettingsActivity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 105);
                } else {
                    SharedPreferenceUtils.getInstance(notificationSettingsActivity).setBoolean(AppConstants.notificationRemindersKey, Boolean.valueOf(true));
                }
            } else {
                SharedPreferenceUtils.getInstance(notificationSettingsActivity).setBoolean(AppConstants.notificationRemindersKey, Boolean.valueOf(true));
            }
        } else {
            // Turning the switch off stores false with no permission check.
            SharedPreferenceUtils.getInstance(notificationSettingsActivity).setBoolean(AppConstants.notificationRemindersKey, Boolean.valueOf(false));
        }
    }
}
