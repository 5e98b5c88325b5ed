/*
 * Handles checked-state changes for three owners chosen by caseId. Zero stores the events
 * notification preference on a NotificationSettingsActivity and asks for POST_NOTIFICATIONS on API
 * 33 and above. One adds or removes the Thursday full and short names in a RepeatOptionDialog's
 * two builders. Any other value switches NoteEditDialog's static listMode. The target is typed as
 * View.OnCreateContextMenuListener and cast to the concrete owner for each case, so every owner
 * passed in must implement that interface.
 */
package app.calendar.ui;

import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.NotificationSettingsActivity;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

import app.calendar.dialog2.RepeatOptionDialog;
import app.notes.editor.NoteEditDialog;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final View.OnCreateContextMenuListener target;
    // Selects which action onCheckedChanged() performs.
    public final int caseId;

    public ToggleCheckListener(View.OnCreateContextMenuListener listener, int i) {
        this.caseId = i;
        this.target = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.caseId) {
            case 0:
                NotificationSettingsActivity notificationSettingsActivity = (NotificationSettingsActivity) this.target;
                int i = NotificationSettingsActivity.defaultIndex;
                if (z) {
                    // POST_NOTIFICATIONS needs a runtime grant only from API 33; below that,
                    // checking simply stores true.
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (ContextCompat.checkSelfPermission(notificationSettingsActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
                            // Without the permission, only the request with code 106 is made and
                            // the preference is left unwritten on this path.
                            ActivityCompat.requestPermissions(notificationSettingsActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 106);
                        } else {
                            SharedPreferenceUtils.getInstance(notificationSettingsActivity).setBoolean(AppConstants.notificationEventsKey, Boolean.valueOf(true));
                        }
                    } else {
                        SharedPreferenceUtils.getInstance(notificationSettingsActivity).setBoolean(AppConstants.notificationEventsKey, Boolean.valueOf(true));
                    }
                    return;
                }
                // Unchecking stores false with no permission check.
                SharedPreferenceUtils.getInstance(notificationSettingsActivity).setBoolean(AppConstants.notificationEventsKey, Boolean.valueOf(false));
                return;
            case 1:
                RepeatOptionDialog repeatOptionDialog = (RepeatOptionDialog) this.target;
                // Runs before the branch, so it applies whether the day was checked or unchecked.
                RepeatOptionDialog.enableAfterDelay(repeatOptionDialog.thursdayToggle);
                int indexOf;
                if (z) {
                    repeatOptionDialog.dayNames.append(repeatOptionDialog.resources.getString(R.string.c_thursday));
                    repeatOptionDialog.dayShortNames.append(repeatOptionDialog.resources.getString(R.string.c_th));
                    return;
                }
                // Only the first occurrence of the full name is removed. For example, with a
                // hypothetical "Thu", a dayNames of "TueThu" gives index 3 and delete(3, 6) leaves
                // "Tue". If the name is not found (-1), nothing changes.
                indexOf = repeatOptionDialog.dayNames.indexOf(repeatOptionDialog.resources.getString(R.string.c_thursday));
                if (indexOf != -1) {
                    repeatOptionDialog.dayNames.delete(indexOf, repeatOptionDialog.resources.getString(R.string.c_thursday).length() + indexOf);
                }
                // The short-name builder is searched separately from the full-name one.
                indexOf = repeatOptionDialog.dayShortNames.indexOf(repeatOptionDialog.resources.getString(R.string.c_th));
                if (indexOf != -1) {
                    repeatOptionDialog.dayShortNames.delete(indexOf, repeatOptionDialog.resources.getString(R.string.c_th).length() + indexOf);
                    return;
                }
                return;
            default:
                NoteEditDialog noteEditDialog = (NoteEditDialog) this.target;
                if (z) {
                    // listMode is set after numberToggle.setChecked(false). If that call fires a
                    // listener that writes listMode, the value 1 assigned here is the one that
                    // remains.
                    noteEditDialog.numberToggle.setChecked(false);
                    NoteEditDialog.listMode = 1;
                    return;
                }
                int previousMode = NoteEditDialog.listMode;
                // Unchecking resets listMode to 0 whatever the previous mode was. Because listMode
                // is static, the change is seen by every NoteEditDialog instance.
                NoteEditDialog.listMode = 0;
                return;
        }
    }
}
