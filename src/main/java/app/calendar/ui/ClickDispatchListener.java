/*
 * Handles clicks for two screens chosen by caseId. Zero briefly disables the clicked view and
 * closes the NotificationSettingsActivity held in target. Any other value disables the view, logs
 * an analytics event with Button set to Cancel, and dismisses the ReminderDialog held in target.
 */
package app.calendar.ui;

import android.os.Bundle;
import android.view.View;

import app.reminder.ReminderDialog;

import com.caldania.agendaplanner.activities.NotificationSettingsActivity;
import com.caldania.agendaplanner.utils.ActivityUiUtils;

public final class ClickDispatchListener implements View.OnClickListener {
    // Selects which action onClick() performs.
    public final int caseId;
    /**
     * Cast to NotificationSettingsActivity when caseId is 0 and to ReminderDialog otherwise; a
     * mismatch throws ClassCastException at click time.
     */
    public final Object target;

    public ClickDispatchListener(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                NotificationSettingsActivity notificationSettingsActivity = (NotificationSettingsActivity) this.target;
                int i = NotificationSettingsActivity.defaultIndex;
                // The view is disabled before the screen is closed, in both branches.
                ActivityUiUtils.disableViewBriefly(view);
                notificationSettingsActivity.finish();
                return;
            default:
                ReminderDialog reminderDialog = (ReminderDialog) this.target;
                int i2 = ReminderDialog.DEFAULT_VALUE;
                ActivityUiUtils.disableViewBriefly(view);
                // Logs "SetReminderDialog" with Button=Cancel before the dialog is dismissed.
                Bundle bundle = new Bundle();
                bundle.putString("Button", "Cancel");
                reminderDialog.analytics.logEvent("SetReminderDialog", bundle);
                reminderDialog.dismiss();
                return;
        }
    }
}
