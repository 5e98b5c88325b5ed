/*
 * Reloads the calendar's events after a delete confirmation, working across two threads. Kind 0
 * hands a kind 1 task to a new single-thread executor. Kind 1 empties the activity's event lists
 * and the shared AppConstants map, calls initData, and then posts CallbackRunnable kind 2 back to
 * the UI thread. The receiver must be a DeleteEventConfirmClickListener, through which the
 * MainActivity is reached.
 */
package app.dispatch;

import com.caldania.agendaplanner.calendar.activity.DeleteEventConfirmClickListener;
import com.caldania.agendaplanner.utils.AppConstants;

import java.util.HashMap;
import java.util.concurrent.Executors;

import org.joda.time.LocalDate;
import model.CalendarEvent;

public final class ListClearTask implements Runnable
{
    @Override
    public final void run()
    {
        switch(kind)
        {
        case 0:
        {
            DeleteEventConfirmClickListener trigger = (DeleteEventConfirmClickListener)receiver;
            // Each kind 0 run creates its own executor, so the clearing and the initData call
            // below run off the calling thread.
            Executors.newSingleThreadExecutor().execute(new ListClearTask(1, trigger));
            return;
        }

        case 1:
        {
            DeleteEventConfirmClickListener listener =
                    (DeleteEventConfirmClickListener)receiver;
            // Drop all cached events before loading them again
            if(listener.clickListener.eventLoader.activity.alleventlist != null
                    && listener.clickListener.eventLoader.activity.alleventlist.size() > 0)
            {
                listener.clickListener.eventLoader.activity.alleventlist.clear();
            }
            if(listener.clickListener.eventLoader.activity.montheventlist != null
                    && listener.clickListener.eventLoader.activity.montheventlist.size() > 0)
            {
                listener.clickListener.eventLoader.activity.montheventlist.clear();
            }
            // This is the static map shared through AppConstants, so clearing it affects every
            // user of AppConstants.eventsById.
            HashMap<LocalDate, CalendarEvent> cache = AppConstants.eventsById;
            if(cache != null && cache.size() > 0)
            {
                AppConstants.eventsById.clear();
            }
            // initData runs only after all three stores are emptied, so it starts from no cached
            // events.
            listener.clickListener.eventLoader.activity.initData();
            // This step runs on the executor thread, so the follow-up work is posted to the UI
            // thread with the same listener.
            listener.clickListener.eventLoader.activity.runOnUiThread(new CallbackRunnable(2, listener));
            return;
        }
        }
    }

    /**
     * Use kind 0 on the calling side; kind 1 is created internally by kind 0.
     */
    public ListClearTask(int i, Object obj)
    {
        kind = i;
        receiver = obj;
    }

    public final int kind;
    public final Object receiver;
}
