/*
 * Deferred UI task on the screen held by an EventTriggerUiUpdater, selected by kind. Kind 0 writes
 * the event's calendar name. Kind 1 loads an attendee list into the adapter and shows or hides the
 * attendee views by whether that list is empty. Other kinds do nothing.
 */
package app.calendar.ui;

import android.view.View;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;

import java.util.ArrayList;

import model.CalendarEvent;

/**
 * Runs one of several deferred actions, selected by {@code kind}.
 */
public final class UiUpdateRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public UiUpdateRunnable2(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                EventTriggerUiUpdater uiUpdater = (EventTriggerUiUpdater) target;
                CalendarEvent event = (CalendarEvent) payload;

                // repeatsText receives the calendar name, not a repetition rule.
                uiUpdater.activity.repeatsText.setText(event.calendarName);
                break;
            }
            case 1: {
                EventTriggerUiUpdater uiUpdater = (EventTriggerUiUpdater) target;
                ArrayList attendees = (ArrayList) payload;

                // The adapter gets the list before the size check, so an empty list also clears
                // what the adapter showed.
                uiUpdater.activity.attendeeAdapter.setAttendees(attendees);
                uiUpdater.activity.attendeeAdapter.notifyDataSetChanged();
                // Image, list and layout switch together: one attendee or more shows all three,
                // and an empty list hides all three.
                if (attendees.size() > 0) {
                    uiUpdater.activity.attendeeImage.setVisibility(View.VISIBLE);
                    uiUpdater.activity.attendeeList.setVisibility(View.VISIBLE);
                    uiUpdater.activity.attendeeLayout.setVisibility(View.VISIBLE);
                } else {
                    uiUpdater.activity.attendeeImage.setVisibility(View.GONE);
                    uiUpdater.activity.attendeeList.setVisibility(View.GONE);
                    uiUpdater.activity.attendeeLayout.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
