/*
 * For type 0, copies a CalendarEvent's title into the title text of the activity held by an
 * EventTriggerUiUpdater; target and argument must be of those two classes. Other types do nothing.
 */
package app.calendar.ui;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import model.CalendarEvent;

public final class AdRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * Unlike ActionRunnable, target comes before type in this constructor.
     */
    public AdRunnable(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                EventTriggerUiUpdater updater = (EventTriggerUiUpdater) this.target;
                CalendarEvent event = (CalendarEvent) this.argument;
                updater.activity.titleText.setText(event.title);
                return;
            }
        }
    }
}
