/*
 * Lengthens the snooze by five minutes per tap up to one hour, then relabels it in whole minutes
 * and logs a Plus analytics event. Vibration and the pending refresh are cancelled even when the
 * cap has already been reached.
 */
package app.calendar.ui;

import android.os.Bundle;
import android.view.View;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.EventTriggerActivity;
import com.caldania.agendaplanner.utils.VibrationHelper;

public final class SnoozePlusClickListener implements View.OnClickListener {
    public final EventTriggerActivity activity;

    public SnoozePlusClickListener(EventTriggerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VibrationHelper.cancelVibration();
        EventTriggerActivity activity = this.activity;
        activity.handler.removeCallbacks(activity.delayedRefreshTask);
        EventTriggerActivity current = this.activity;
        long duration = current.snoozeDuration;
        // One hour is the longest snooze
        if (duration == 3600000L) {
            return;
        }
        current.snoozeDuration = duration + 300000L;
        current.snoozeTimeText.setText(this.activity.getResources().getString(R.string.snooze) + " "
                + this.activity.snoozeDuration / 60000L + " "
                + this.activity.getResources().getString(R.string.mins));
        Bundle bundle = new Bundle();
        bundle.putString("Button", "Plus");
        this.activity.analytics.logEvent("EventTrigger", bundle);
    }
}
