/*
 * Runnable that chooses a job by kind and casts three arguments to the types that job needs. Kind
 * 0 fills an event screen's start and end date labels with a day name and a date without the year,
 * then hides the time labels. Kind 1 forwards its arguments to a mediation call. Kind 2 wraps a
 * runnable and callback in an EventDetailRunnable and executes it on the wrapper's delegate. Any
 * other kind passes a string and a ConfigSnapshot to a ConfigUpdateListener.
 */
package app.calendar.ui;

import android.app.Activity;
import android.view.View;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import callback.ConfigUpdateListener;
import concurrent.ExecutorWrapper;
import concurrent.TaskQueue;
import config.ConfigSnapshot;
import datetime.CalendarDate;

public final class RangeUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public RangeUpdateTask(Object o2, Object o3, Object o4, int i2) {
        this.kind = i2;
        this.target = o2;
        this.first = o3;
        this.second = o4;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                EventTriggerUiUpdater eventTriggerUiUpdater = (EventTriggerUiUpdater) this.target;
                CalendarDate calendarDate = (CalendarDate) this.first;
                CalendarDate calendarDate2 = (CalendarDate) this.second;
                // The pattern "d MMM" leaves out the year, so a range shows, for example, a day
                // name, ", " and then the day and short month. dayOfWeekIndex must be a valid
                // index into dayNames.
                eventTriggerUiUpdater.binding.startDateText.setText(androidx.fragment.app.q_2.d(new StringBuilder(), eventTriggerUiUpdater.binding.dayNames[calendarDate.dayOfWeekIndex()], ", ", calendarDate, "d MMM"));
                eventTriggerUiUpdater.binding.endDateText.setText(androidx.fragment.app.q_2.d(new StringBuilder(), eventTriggerUiUpdater.binding.dayNames[calendarDate2.dayOfWeekIndex()], ", ", calendarDate2, "d MMM"));
                // The time labels are hidden and showTime is cleared together, so the flag matches
                // the date-only display.
                eventTriggerUiUpdater.binding.startTimeText.setVisibility(View.GONE);
                eventTriggerUiUpdater.binding.endTimeText.setVisibility(View.GONE);
                eventTriggerUiUpdater.binding.showTime = false;
                return;
            }
            case 1:
                com.applovin.impl.mediation.g_2.p((com.applovin.impl.mediation.g_2) this.target, (MaxAdapterResponseParameters) this.first, (Activity) this.second);
                return;
            case 2: {
                ExecutorWrapper executorWrapper = (ExecutorWrapper) this.target;
                Runnable runnable = (Runnable) this.first;
                TaskQueue.Callback callback = (TaskQueue.Callback) this.second;
                // The wrapped task runs on the delegate's threads, not on the thread that called
                // run.
                executorWrapper.delegate.execute(new EventDetailRunnable(runnable, 5, callback));
                return;
            }
            // The default case catches every kind other than 0 to 2, including negative values.
            default:
                ConfigUpdateListener listener = (ConfigUpdateListener) this.target;
                String str = (String) this.first;
                ConfigSnapshot snapshot = (ConfigSnapshot) this.second;
                listener.onUpdate(str, snapshot);
                return;
        }
    }
}
