/*
 * Click handler for the event trigger screen's app icon. It logs an analytics event labelled
 * AppIcon, stops the ringtone and vibration, and cancels the pending delayed refresh. It stops
 * AlarmService only if it is running, then finishes the activity and opens the splash screen.
 */
package app.calendar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caldania.agendaplanner.activities.EventTriggerActivity;
import com.caldania.agendaplanner.activities.SplashScreenActivity;
import com.caldania.agendaplanner.service.AlarmService;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.VibrationHelper;

import ringtone.RingtonePlayer;

public final class EventAppIconClickListener implements View.OnClickListener {
    public final EventTriggerActivity activity;

    public EventAppIconClickListener(EventTriggerActivity eventTriggerActivity) {
        this.activity = eventTriggerActivity;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("Button", "AppIcon");
        this.activity.analytics.logEvent("EventTrigger", bundle);
        RingtonePlayer.getInstance(this.activity).stop();
        VibrationHelper.cancelVibration();
        EventTriggerActivity eventTriggerActivity = this.activity;
        // Removing the callback keeps the delayed refresh from running against an activity that is
        // being finished.
        eventTriggerActivity.handler.removeCallbacks(eventTriggerActivity.delayedRefreshTask);
        if (ActivityUiUtils.isServiceRunning(this.activity, AlarmService.class)) {
            this.activity.stopService(new Intent(this.activity, AlarmService.class));
        }
        this.activity.finish();
        this.activity.startActivity(new Intent(this.activity, SplashScreenActivity.class));
    }
}
