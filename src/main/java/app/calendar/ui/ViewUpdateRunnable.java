/*
 * Deferred UI task for two event screens, selected by kind. Kinds 0 and 1 act on the screen held
 * by an EventTriggerUiUpdater: first location and reminder, then a date-only display with the time
 * fields hidden. Kinds 2 and 3 act on the screen held by an EventLoader: first the title, then the
 * attendee list and its views. Target and payload are cast per kind, so the caller must pair them
 * to match.
 */
package app.calendar.ui;

import android.text.TextUtils;
import android.view.View;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import com.caldania.agendaplanner.calendar.activity.EventLoader;

import java.util.ArrayList;

import model.CalendarEvent;

/**
 * Runs one of several deferred actions, selected by {@code kind}.
 */
public final class ViewUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ViewUpdateRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Unknown kinds match no case and do nothing.
        switch (kind) {
            case 0: {
                EventTriggerUiUpdater uiUpdater = (EventTriggerUiUpdater) target;
                CalendarEvent event = (CalendarEvent) payload;

                // A null or empty location shows "-" so the field never appears blank; the
                // reminder is written through String.valueOf with no formatting.
                uiUpdater.activity.locationText.setText(TextUtils.isEmpty(event.location) ? "-" : event.location);
                uiUpdater.activity.reminderText.setText(String.valueOf(event.reminder));
                break;
            }
            case 1: {
                EventTriggerUiUpdater uiUpdater = (EventTriggerUiUpdater) target;
                String stime = (String) payload;

                // Both dates get the same string. Both time fields are hidden and showEndTime is
                // cleared, the reverse of ActionRunnable2 kind 0.
                uiUpdater.activity.startDateText.setText(stime);
                uiUpdater.activity.endDateText.setText(stime);
                uiUpdater.activity.startTimeText.setVisibility(View.GONE);
                uiUpdater.activity.endTimeText.setVisibility(View.GONE);
                uiUpdater.activity.hasTime = false;
                break;
            }
            case 2: {
                EventLoader eventLoader = (EventLoader) target;
                CalendarEvent calendarEvent = (CalendarEvent) payload;
                eventLoader.activity.eventnametextview.setText(calendarEvent.title);
                break;
            }
            case 3: {
                EventLoader eventLoader = (EventLoader) target;
                ArrayList list = (ArrayList) payload;

                // The adapter is updated before the visibility check, so it receives the list even
                // when that list is null or empty.
                eventLoader.activity.attendeeItemListAdapter.setAttendees(list);
                eventLoader.activity.attendeeItemListAdapter.notifyDataSetChanged();
                // A null list is treated like an empty one, and image, list and layout are hidden
                // together; one attendee or more shows all three.
                if (list != null && list.size() > 0) {
                    eventLoader.activity.mImgAttendee.setVisibility(View.VISIBLE);
                    eventLoader.activity.mRvAttendee.setVisibility(View.VISIBLE);
                    eventLoader.activity.mRlAttendee.setVisibility(View.VISIBLE);
                } else {
                    eventLoader.activity.mImgAttendee.setVisibility(View.GONE);
                    eventLoader.activity.mRvAttendee.setVisibility(View.GONE);
                    eventLoader.activity.mRlAttendee.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
