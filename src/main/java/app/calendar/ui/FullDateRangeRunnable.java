/*
 * Writes an all-day start and end date into the event-trigger screen and marks it as having no
 * times; type values other than 0 leave the screen untouched.
 */
package app.calendar.ui;

import android.view.View;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;

import org.joda.time.LocalDate;

/**
 * Dispatches on type with two payloads. Type 0 expects EventTriggerUiUpdater with two LocalDate
 * values.
 */
public final class FullDateRangeRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final Object first;
    public final Object second;

    public FullDateRangeRunnable(Object target, Object first, Object second, int type) {
        this.type = type;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                EventTriggerUiUpdater updater = (EventTriggerUiUpdater) target;
                // Joda's getDayOfWeek returns 1 for Monday through 7 for Sunday, so dayNames needs
                // at least eight entries and index 0 is never read.
                LocalDate start = (LocalDate) first;
                LocalDate end = (LocalDate) second;
                {
                    // Same display as ShortDateRangeRunnable but with the year in the pattern.
                    // Times are hidden and showEndTime is cleared.
                    updater.activity.startDateText.setText(
                            updater.activity.dayNames[start.getDayOfWeek()] + ", " + start.toString("d MMM, YYYY"));
                    // In Joda patterns YYYY is the year of era, which equals the calendar year for
                    // dates in the common era.
                    updater.activity.endDateText.setText(
                            updater.activity.dayNames[end.getDayOfWeek()] + ", " + end.toString("d MMM, YYYY"));
                    updater.activity.startTimeText.setVisibility(View.GONE);
                    updater.activity.endTimeText.setVisibility(View.GONE);
                    // Cleared together with hiding both time labels so the screen's time flag
                    // matches what is shown.
                    updater.activity.hasTime = false;
                }
                break;
        }
    }
}
