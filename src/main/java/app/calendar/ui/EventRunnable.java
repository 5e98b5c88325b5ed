package app.calendar.ui;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;

import org.joda.time.DateTime;

/**
 * Runs a deferred action chosen by caseId. Fields are cast to the types each case
 * expects, so a wrong pairing throws ClassCastException only when run() executes, not at
 * construction.
 */
public final class EventRunnable implements Runnable {
    // Selects which action run() performs.
    public final int caseId;
    public final Object receiver;
    public final Object first;
    public final Object second;

    /**
     * The case id comes last here, unlike the sibling runnables.
     */
    public EventRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.caseId = i;
        this.receiver = obj;
        this.first = obj2;
        this.second = obj3;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                EventTriggerUiUpdater eventTriggerUiUpdater = (EventTriggerUiUpdater) this.receiver;
                DateTime dateTimeValue = (DateTime) this.first;
                DateTime dateTimeValue2 = (DateTime) this.second;
                // getDayOfWeek() must fall within dayNames or this throws.
                eventTriggerUiUpdater.activity.startDateText.setText(eventTriggerUiUpdater.activity.dayNames[dateTimeValue.getDayOfWeek()] + ", " + dateTimeValue.toString("d MMM"));
                eventTriggerUiUpdater.activity.endDateText.setText(eventTriggerUiUpdater.activity.dayNames[dateTimeValue2.getDayOfWeek()] + ", " + dateTimeValue2.toString("d MMM"));
                eventTriggerUiUpdater.activity.startTimeText.setText(dateTimeValue.toString("h:mm a"));
                eventTriggerUiUpdater.activity.endTimeText.setText(dateTimeValue2.toString("h:mm a"));
                // TextAdRunnable and EventInfoRunnable clear this flag when one string replaces
                // the dates.
                eventTriggerUiUpdater.activity.hasTime = true;
                return;
        }
    }
}
