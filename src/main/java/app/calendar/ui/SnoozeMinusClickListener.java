/*
 * Shortens the snooze on the event trigger screen by five minutes per tap, stopping at five
 * minutes, then updates the label and logs a Minus analytics event. Each tap first cancels
 * vibration and the pending delayed refresh, even when the duration is already at its floor.
 */
package app.calendar.ui;

import android.os.Bundle;
import android.view.View;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.EventTriggerActivity;
import com.caldania.agendaplanner.utils.VibrationHelper;

public final class SnoozeMinusClickListener implements View.OnClickListener {
    public final EventTriggerActivity activity;

    public SnoozeMinusClickListener(EventTriggerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VibrationHelper.cancelVibration();
        EventTriggerActivity activity = this.activity;
        activity.handler.removeCallbacks(activity.delayedRefreshTask);
        EventTriggerActivity current = this.activity;
        long duration = current.snoozeDuration;
        // Five minutes is the shortest snooze
        if (duration == 300000L) {
            return;
        }
        current.snoozeDuration = duration - 300000L;
        current.snoozeTimeText.setText(this.activity.getResources().getString(R.string.snooze) + " "
                + this.activity.snoozeDuration / 60000L + " "
                + this.activity.getResources().getString(R.string.mins));
        Bundle bundle = new Bundle();
        bundle.putString("Button", "Minus");
        this.activity.analytics.logEvent("EventTrigger", bundle);
    }
}
