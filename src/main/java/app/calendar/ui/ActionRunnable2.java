package app.calendar.ui;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import com.caldania.agendaplanner.calendar.activity.MainActivity;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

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
        switch (kind) {
            case 0: {
                EventTriggerUiUpdater uiUpdater = (EventTriggerUiUpdater) target;
                DateTime dtStart = (DateTime) first;
                DateTime dtEnd = (DateTime) second;

                // Dates use the "d MMM" pattern after the day name, and times below use "h:mm a".
                // The day name comes from dayNames at getDayOfWeek().
                uiUpdater.activity.startDateText.setText(
                        uiUpdater.activity.dayNames[dtStart.getDayOfWeek()] + ", " + dtStart.toString("d MMM"));
                uiUpdater.activity.endDateText.setText(
                        uiUpdater.activity.dayNames[dtEnd.getDayOfWeek()] + ", " + dtEnd.toString("d MMM"));

                uiUpdater.activity.startTimeText.setText(dtStart.toString("h:mm a"));
                uiUpdater.activity.endTimeText.setText(dtEnd.toString("h:mm a"));
                // showEndTime set true marks the event as timed; ViewUpdateRunnable and
                // EventDetailsRunnable2 kind 1 set it back to false.
                uiUpdater.activity.hasTime = true;
                break;
            }
            case 1: {
                MainActivity.showDateRange((MainActivity) target, (LocalDate) first, (LocalDate) second);
                break;
            }
        }
    }
}
