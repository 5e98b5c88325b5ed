package app.calendar.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.work_scheduler.DailyEveningEventsWorker;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.impl.l2_2;
import com.applovin.sdk.AppLovinAd;

import datetime.CalendarDate;
import datetime.DateTimeValue;

/**
 * Runs one of several deferred actions, selected by {@code kind}.
 */
public final class ActionRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * Unlike the other runnables, kind comes last here. Each kind needs target, first and second
     * of fixed types; a wrong type fails with ClassCastException only when run() executes.
     */
    public ActionRunnable2(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Any kind other than 0, 1 or 2 takes the default branch, so a new kind must get its own
        // case above it.
        switch (kind) {
            case 0: {
                EventTriggerUiUpdater uiUpdater = (EventTriggerUiUpdater) target;
                DateTimeValue dtStart = (DateTimeValue) first;
                DateTimeValue dtEnd = (DateTimeValue) second;

                // Dates use the "d MMM" pattern after the day name, and times below use "h:mm a".
                // The day name comes from dayNames at dayOfWeekIndex().
                uiUpdater.activity.startDateText.setText(androidx.fragment.app.w_2.d(new StringBuilder(),
                        uiUpdater.activity.dayNames[dtStart.dayOfWeekIndex()], ", ", dtStart, "d MMM"));
                uiUpdater.activity.endDateText.setText(androidx.fragment.app.w_2.d(new StringBuilder(),
                        uiUpdater.activity.dayNames[dtEnd.dayOfWeekIndex()], ", ", dtEnd, "d MMM"));

                uiUpdater.activity.startTimeText.setText(dtStart.format("h:mm a"));
                uiUpdater.activity.endTimeText.setText(dtEnd.format("h:mm a"));
                // hasTime set true marks the event as timed; ViewUpdateRunnable and
                // EventDetailsRunnable2 kind 1 set it back to false.
                uiUpdater.activity.hasTime = true;
                break;
            }
            case 1: {
                MainActivity.showDateRange((MainActivity) target, (CalendarDate) first, (CalendarDate) second);
                break;
            }
            case 2: {
                DailyEveningEventsWorker.setAlarmClockAlert((PendingIntent) target, (AlarmManager) first, (Context) second);
                break;
            }
            default: {
                l2_2.g((AppLovinAdViewEventListener) target, (AppLovinAd) first, (AppLovinAdView) second);
                break;
            }
        }
    }
}
