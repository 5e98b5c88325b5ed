/*
 * Applies one of four UI updates picked by the type code, casting owner and payload to the classes
 * each update needs. Type 0 shows an event's location and reminder. Type 1 writes one range string
 * into the loader screen's range, start and end labels and hides its time labels. Type 2 shows the
 * repeat text from an event's recurrence rule. Type 3 empties and reloads the month data of a
 * date-scroll owner, then posts two follow-ups to the UI thread. Other type values do nothing.
 */
package app.calendar.ui;

import android.text.TextUtils;
import android.view.View;

import com.caldania.agendaplanner.activities.EventTriggerUiUpdater;
import com.caldania.agendaplanner.calendar.activity.CalendarViewRestorer;
import com.caldania.agendaplanner.calendar.activity.DateScrollRunnable;
import com.caldania.agendaplanner.calendar.activity.EventLoader;
import app.dispatch.CallbackRunnable;
import model.CalendarEvent;
import app.recur.RecurrenceRuleText;

public final class UiUpdateRunnable implements Runnable {

    public final int type;
    public final Object owner;
    public final Object payload;

    public UiUpdateRunnable(Object owner, int type, Object payload) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                EventTriggerUiUpdater updater = (EventTriggerUiUpdater) owner;
                CalendarEvent event = (CalendarEvent) payload;
                {
                    // TextUtils.isEmpty treats null as empty, so a missing or empty location shows
                    // "-".
                    updater.activity.locationText.setText(TextUtils.isEmpty(event.location) ? "-" : event.location);
                    updater.activity.reminderText.setText(String.valueOf(event.reminder));

                }
                break;
            case 1:
                EventLoader loader = (EventLoader) owner;
                String rangeText = (String) payload;
                loader.activity.eventrangetextview.setText(rangeText);
                loader.activity.mTvStartDate.setText(rangeText);
                loader.activity.mTvEndDate.setText(rangeText);
                loader.activity.mTvStartTime.setVisibility(View.GONE);
                loader.activity.mTvEndTime.setVisibility(View.GONE);
                // Cleared with the hidden time labels so the loader screen's flag matches a range
                // shown without times.
                loader.activity.canShowEventTimeInInfo = false;
                break;
            case 2:
                EventLoader eventLoader = (EventLoader) owner;
                CalendarEvent mDateChangeEventList = (CalendarEvent) payload;
                try {
                    if (TextUtils.isEmpty(mDateChangeEventList.recurrenceRule))
                        eventLoader.activity.mTvRepeats.setVisibility(View.GONE);
                    else {
                        // Visibility is set before the rule is parsed, so on a parse failure the
                        // label stays visible with its previous text.
                        eventLoader.activity.mTvRepeats.setVisibility(View.VISIBLE);
                        eventLoader.activity.mTvRepeats.setText(RecurrenceRuleText.describeRule(mDateChangeEventList.recurrenceRule));
                    }
                } catch (RecurrenceRuleText.RuleParseException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                DateScrollRunnable dateScrollRunnable = (DateScrollRunnable) owner;
                String dateText = (String) payload;
                {
                    // Lists are cleared only when present and non-empty, and before initData() so
                    // reloading starts from empty lists.
                    if (dateScrollRunnable.deferred.activity.alleventlist != null) {
                        if (dateScrollRunnable.deferred.activity.alleventlist.size() > 0) {
                            dateScrollRunnable.deferred.activity.alleventlist.clear();

                        }
                    }
                    if (dateScrollRunnable.deferred.activity.montheventlist != null) {
                        if (dateScrollRunnable.deferred.activity.montheventlist.size() > 0) {
                            dateScrollRunnable.deferred.activity.montheventlist.clear();

                        }
                    }
                    dateScrollRunnable.deferred.activity.initData();
                    Runnable callback = new CallbackRunnable(3, dateScrollRunnable);
                    // When called off the UI thread, as from BackgroundTaskRunnable's executor,
                    // runOnUiThread queues these two in order, so the callback runs before the
                    // view restorer; on the UI thread each runs at once.
                    dateScrollRunnable.deferred.activity.runOnUiThread(callback);
                    Runnable restorer = new CalendarViewRestorer(dateScrollRunnable, dateText);
                    dateScrollRunnable.deferred.activity.runOnUiThread(restorer);
                }
                break;
        }

    }
}
