/*
 * Runnable that picks one of three jobs by kind and casts target, first and second to the types
 * that job needs. Kind 0 fills an event screen's start and end date labels with a day name and a
 * date that includes the year, then hides the time labels. Kind 1 passes its three arguments to a
 * mediation call. Every other kind wraps the runnable and callback in an EventInfoRunnable and
 * hands it to the wrapper's delegate executor.
 */
package app.calendar.ui;

import android.app.Activity;
import android.view.View;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import concurrent.ExecutorWrapper;
import concurrent.TaskQueue;
import datetime.CalendarDate;

public final class DateRangeTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public DateRangeTask(Object o2, Object o3, Object o4, int i2) {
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
                // The day name comes from dayNames at the index returned by dayOfWeekIndex, so
                // that index must be within the array. It is passed with ", ", the date and the
                // pattern "d MMM, YYYY", which includes the year.
                eventTriggerUiUpdater.binding.startDateText.setText(androidx.fragment.app.q_2.d(new StringBuilder(), eventTriggerUiUpdater.binding.dayNames[calendarDate.dayOfWeekIndex()], ", ", calendarDate, "d MMM, YYYY"));
                eventTriggerUiUpdater.binding.endDateText.setText(androidx.fragment.app.q_2.d(new StringBuilder(), eventTriggerUiUpdater.binding.dayNames[calendarDate2.dayOfWeekIndex()], ", ", calendarDate2, "d MMM, YYYY"));
                // Both time labels are hidden and showTime is cleared in the same step, so the
                // flag stays in line with the date-only range that is displayed.
                eventTriggerUiUpdater.binding.startTimeText.setVisibility(View.GONE);
                eventTriggerUiUpdater.binding.endTimeText.setVisibility(View.GONE);
                eventTriggerUiUpdater.binding.showTime = false;
                return;
            }
            case 1:
                com.applovin.impl.mediation.g_2.f((com.applovin.impl.mediation.g_2) this.target, (MaxAdapterResponseParameters) this.first, (Activity) this.second);
                return;
            // The default case covers every kind other than 0 and 1, not just 2.
            default: {
                ExecutorWrapper executorWrapper = (ExecutorWrapper) this.target;
                Runnable runnable = (Runnable) this.first;
                TaskQueue.Callback callback = (TaskQueue.Callback) this.second;
                // The wrapped task runs on the delegate's threads, not on the thread that called
                // run.
                executorWrapper.delegate.execute(new EventInfoRunnable(runnable, 7, callback));
                return;
            }
        }
    }
}
