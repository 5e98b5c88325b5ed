/*
 * Runs one of three UI actions picked by the type code, casting the untyped target and payload to
 * the classes that action needs. Type 0 shows a countdown or a just-started label for an event on
 * the event-trigger screen and logs an analytics event. Type 1 puts an event title in the loader
 * screen's holiday label. Type 2 passes target and payload on as a type-3 UiUpdateRunnable, run on
 * a new single-thread executor. Other type values do nothing.
 */
package app.calendar.ui;

import android.os.Bundle;
import android.view.View;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import com.caldania.agendaplanner.calendar.activity.EventLoader;
import model.CalendarEvent;

import java.util.concurrent.Executors;

public final class BackgroundTaskRunnable implements Runnable {

    /**
     * Chooses the branch in run(); target and payload must be of the classes that branch casts to,
     * and for type 0 the casts sit outside the try, so a mismatch throws.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public BackgroundTaskRunnable(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                EventTriggerUiUpdater updater = (EventTriggerUiUpdater) target;
                CalendarEvent event = (CalendarEvent) payload;
                {
                    try {
                        // minutes left until the event starts
                        long mins = (event.startMillis + 1000 * 60 - System.currentTimeMillis()) / (1000 * 60);
                        // Adding one minute before the integer division makes a start 90 s away
                        // give (90000 + 60000) / 60000 = 2, and one 30 s in the past give 30000 /
                        // 60000 = 0, which counts as just started.
                        boolean isBeforeTrigger = !(mins == 0 || mins < 0);
                        if (isBeforeTrigger) {
                            updater.activity.textView14Text.setText(
                                    updater.activity.getResources().getString(R.string.starts_in) + " " + mins + " " + updater.activity.getResources().getString(R.string.minutes));
                            updater.activity.headerIcon.setVisibility(View.GONE);
                            Bundle bundle = new Bundle();
                            bundle.putString("Trigger", "EventTrigger before time");
                            updater.activity.analytics.logEvent("EventTrigger", bundle);
                        } else {
                            updater.activity.textView14Text.setText(
                                    updater.activity.getResources().getString(R.string.just_started));
                            updater.activity.headerIcon.setVisibility(View.VISIBLE);
                            Bundle bundle = new Bundle();
                            bundle.putString("Trigger", "EventTrigger exact time");
                            updater.activity.analytics.logEvent("EventTrigger", bundle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1:
                EventLoader loader = (EventLoader) target;
                CalendarEvent spannableStringBuilder = (CalendarEvent) payload;
                loader.activity.holidaytextview.setText(spannableStringBuilder.title);
                break;
            case 2:
                Executors.newSingleThreadExecutor().execute(new UiUpdateRunnable(target, 3, payload));
                break;
        }
    }
}
