/*
 * Click listener whose handler only reads NotificationSettingsActivity.defaultIndex into a local
 * and changes nothing.
 */
package app.calendar.ui;

import android.view.View;

import com.caldania.agendaplanner.activities.NotificationSettingsActivity;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        int i = NotificationSettingsActivity.defaultIndex;

    }
}
