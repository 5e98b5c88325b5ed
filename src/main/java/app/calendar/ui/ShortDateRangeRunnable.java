package app.calendar.ui;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;

import org.joda.time.LocalDate;

/**
 * Shows start and end as a day name, ", " and a "d MMM" date without a year. Times are hidden and
 * showEndTime is cleared. getDayOfWeek must be a valid index into dayNames.
 */
public final class ShortDateRangeRunnable implements Runnable {

    public final EventTriggerUiUpdater owner;
    public final LocalDate startDate;
    public final LocalDate endDate;

    public ShortDateRangeRunnable(EventTriggerUiUpdater owner, LocalDate startDate, LocalDate endDate) {
        this.owner = owner;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public final void run() {
        EventTriggerUiUpdater updater = owner;
        LocalDate start = startDate;
        LocalDate end = endDate;
        {
            updater.activity.startDateText.setText(
                    updater.activity.dayNames[start.getDayOfWeek()] + ", " + start.toString("d MMM"));
            updater.activity.endDateText.setText(
                    updater.activity.dayNames[end.getDayOfWeek()] + ", " + end.toString("d MMM"));
            updater.activity.startTimeText.setVisibility(android.view.View.GONE);
            updater.activity.endTimeText.setVisibility(android.view.View.GONE);
            updater.activity.hasTime = false;
        }
    }
}
