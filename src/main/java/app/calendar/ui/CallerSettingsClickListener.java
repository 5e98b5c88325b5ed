/*
 * Click handler on the notification settings screen that opens CallerSettingsActivity, using the
 * held activity as both the intent's context and the launcher.
 */
package app.calendar.ui;

import android.content.Intent;
import android.view.View;

import com.caldania.agendaplanner.activities.NotificationSettingsActivity;
import com.caldania.agendaplanner.callerinfo.activities.CallerSettingsActivity;

public final class CallerSettingsClickListener implements View.OnClickListener {

    public final NotificationSettingsActivity activity;

    public CallerSettingsClickListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, CallerSettingsActivity.class));
    }
}
