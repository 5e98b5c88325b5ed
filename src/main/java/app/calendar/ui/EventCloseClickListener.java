package app.calendar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caldania.agendaplanner.activities.EventTriggerActivity;
import com.caldania.agendaplanner.service.AlarmService;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.VibrationHelper;

import alert.AlarmSoundPlayer;

public final class EventCloseClickListener implements View.OnClickListener {
    public final EventTriggerActivity activity;

    public EventCloseClickListener(EventTriggerActivity eventTriggerActivity) {
        this.activity = eventTriggerActivity;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = android.support.v4.media.c_2.d("Button", "Close");
        this.activity.analytics.logEvent(bundle, "EventTrigger");
        AlarmSoundPlayer.getInstance(this.activity).stop();
        VibrationHelper.cancelVibration();
        EventTriggerActivity eventTriggerActivity = this.activity;
        eventTriggerActivity.handler.removeCallbacks(eventTriggerActivity.dismissRunnable);
        if (ActivityUiUtils.isServiceRunning(this.activity, AlarmService.class)) {
            this.activity.stopService(new Intent(this.activity, AlarmService.class));
        }
        this.activity.finish();
        this.activity.finishAffinity();
    }
}
