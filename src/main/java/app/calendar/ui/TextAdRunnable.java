package app.calendar.ui;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;

/**
 * Deferred action chosen by caseId, with one receiver and one argument cast per case.
 */
public final class TextAdRunnable implements Runnable {
    // Selects which action run() performs.
    public final int caseId;
    public final Object receiver;
    public final Object argument;

    public TextAdRunnable(Object obj, int i, Object obj2) {
        this.caseId = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                EventTriggerUiUpdater eventTriggerUiUpdater = (EventTriggerUiUpdater) this.receiver;
                String str = (String) this.argument;
                // The same string replaces both date labels and both time labels become GONE, so
                // showEndTime is cleared to match.
                eventTriggerUiUpdater.activity.startDateText.setText(str);
                eventTriggerUiUpdater.activity.endDateText.setText(str);
                eventTriggerUiUpdater.activity.startTimeText.setVisibility(8);
                eventTriggerUiUpdater.activity.endTimeText.setVisibility(8);
                eventTriggerUiUpdater.activity.hasTime = false;
                return;
        }
    }
}
