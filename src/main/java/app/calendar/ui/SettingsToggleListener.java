/*
 * Reacts to switch changes in three settings contexts picked by the type code, casting the stored
 * listener to the owner that context needs. Type 0 stores the daily event notification setting.
 * Type 1 adds or removes Friday in a repeat-option dialog's day-name texts. Every other type sets
 * the note editor's shared list mode.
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

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int type;
    /**
     * Typed as OnCreateContextMenuListener, so every owner passed in must implement that interface
     * besides being the class its branch casts to.
     */
    public final View.OnCreateContextMenuListener listener;


    public SettingsToggleListener(View.OnCreateContextMenuListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (type) {
            case 0:
                NotificationSettingsActivity settingsActivity = (NotificationSettingsActivity) listener;
                int i = NotificationSettingsActivity.defaultIndex;
                {
                    if (isChecked) {
                        // Android 13+ needs the notification permission before enabling
                        if (Build.VERSION.SDK_INT >= 33) {
                            // A result other than 0, PERMISSION_GRANTED, sends a request with code
                            // 107 and leaves the stored preference unchanged here; the answer
                            // arrives in the activity's permission-result callback under code 107.
                            if (ContextCompat.checkSelfPermission(settingsActivity, "android.permission.POST_NOTIFICATIONS") != 0)
                                ActivityCompat.requestPermissions(settingsActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 107);
                            else
                                SharedPreferenceUtils.getInstance(settingsActivity).setBoolean(AppConstants.notificationEventsDailyKey, true);
                        } else
                            SharedPreferenceUtils.getInstance(settingsActivity).setBoolean(AppConstants.notificationEventsDailyKey, true);
                    } else
                        SharedPreferenceUtils.getInstance(settingsActivity).setBoolean(AppConstants.notificationEventsDailyKey, false);
                }
                break;
            case 1:
                RepeatOptionDialog dialog = (RepeatOptionDialog) listener;
                RepeatOptionDialog.enableAfterDelay(dialog.fridayToggle);
                if (isChecked) {
                    // Names are appended with no separator: checking adds the full Friday name to
                    // dayNames and the short one to dayShortNames.
                    dialog.dayNames.append(dialog.resources.getString(R.string.c_friday));
                    dialog.dayShortNames.append(dialog.resources.getString(R.string.c_fr));
                } else {
                    // Only the first occurrence is removed, and a missing name is skipped rather
                    // than deleting from index -1.
                    int index = dialog.dayNames.indexOf(dialog.resources.getString(R.string.c_friday));
                    if (index != -1) {
                        dialog.dayNames.delete(index, index + dialog.resources.getString(R.string.c_friday).length());
                    }
                    index = dialog.dayShortNames.indexOf(dialog.resources.getString(R.string.c_fr));
                    if (index != -1) {
                        dialog.dayShortNames.delete(index, index + dialog.resources.getString(R.string.c_fr).length());
                    }
                }
                break;
            default:
                NoteEditDialog noteDialog = (NoteEditDialog) listener;
                if (isChecked) {
                    // Unchecking bulletToggle first means any change listener on it runs before
                    // listMode is set to 2, so this branch's value is the one left in place.
                    noteDialog.bulletToggle.setChecked(false);
                    NoteEditDialog.listMode = 2;
                } else {
                    int m = NoteEditDialog.listMode;
                    {

                        NoteEditDialog.listMode = 0;

                    }
                }
                break;
        }
    }
}
