package app.calendar.ui;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import app.calendar.date.CalendarDate;

/**
 * Shows start and end as a day name, ", " and a "d MMM" date without a year. Times are hidden and
 * canShowEventTime is cleared. dayOfWeekIndex must be a valid index into dayNames.
 */
public final class ShortDateRangeRunnable implements Runnable {

    public final EventTriggerUiUpdater owner;
    public final CalendarDate startDate;
    public final CalendarDate endDate;

    public ShortDateRangeRunnable(EventTriggerUiUpdater owner, CalendarDate startDate, CalendarDate endDate) {
        this.owner = owner;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public final void run() {
        EventTriggerUiUpdater updater = owner;
        CalendarDate start = startDate;
        CalendarDate end = endDate;
        {
            updater.activity.startDateText.setText(androidx.fragment.app.q_2.d(new StringBuilder(),
                    updater.activity.dayNames[start.dayOfWeekIndex()], ", ", start, "d MMM"));
            updater.activity.endDateText.setText(androidx.fragment.app.q_2.d(new StringBuilder(),
                    updater.activity.dayNames[end.dayOfWeekIndex()], ", ", end, "d MMM"));
            updater.activity.startTimeText.setVisibility(android.view.View.GONE);
            updater.activity.endTimeText.setVisibility(android.view.View.GONE);
            updater.activity.canShowEventTime = false;
        }
    }
}
