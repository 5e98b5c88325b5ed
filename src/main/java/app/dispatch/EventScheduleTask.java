package app.dispatch;

import android.view.View;

import com.caldania.agendaplanner.calendar.activity.MainActivity$EventLoader;

import backends.TransportBackend;
import callbacks.ScheduleCallback;
import dates.CalendarDate;
import runtime.PreparedEvent;
import runtime.TransportContext;
import runtime.TransportEvent;
import scheduling.EventScheduler;
import scheduling.PersistEventTask;

/**
 * Kind 0 shows a date range including the year. Any other kind schedules a transport event and
 * reports the outcome through the callback.
 */
public final class EventScheduleTask implements Runnable
{
    @Override
    public final void run()
    {
        switch(kind)
        {
        case 0:
        {
            MainActivity$EventLoader eventloader = (MainActivity$EventLoader)runnable;
            String rangeText = (String)first;
            CalendarDate start = (CalendarDate)second;
            CalendarDate end = (CalendarDate)third;
            eventloader.this$0.eventrangetextview.setText(rangeText);
            // This branch uses the "d MMM, YYYY" pattern, so unlike EventRangeTask the year is
            // shown. daysList is indexed by getDayOfWeek().
            eventloader.this$0.mTvStartDate.setText(androidx.fragment.app.q_2.d(new StringBuilder(),
                    eventloader.this$0.daysList[start.getDayOfWeek()], ", ", start, "d MMM, YYYY"));
            eventloader.this$0.mTvEndDate.setText(androidx.fragment.app.q_2.d(new StringBuilder(),
                    eventloader.this$0.daysList[end.getDayOfWeek()], ", ", end, "d MMM, YYYY"));
            eventloader.this$0.mTvStartTime.setVisibility(View.GONE);
            eventloader.this$0.mTvEndTime.setVisibility(View.GONE);
            eventloader.this$0.canShowEventTimeInInfo = false;
            return;
        }

        default:
        {
            EventScheduler scheduler = (EventScheduler)runnable;
            TransportContext context = (TransportContext)first;
            ScheduleCallback callback = (ScheduleCallback)second;
            TransportEvent transportEvent = (TransportEvent)third;
            try
            {
                // The backend is looked up by the context's backend name. An unregistered name is
                // logged and reported as IllegalArgumentException, and nothing is persisted.
                TransportBackend backend = scheduler.backendRegistry.get(context.getBackendName());
                if(backend == null)
                {
                    String message = String.format("Transport backend '%s' is not registered", context.getBackendName());
                    EventScheduler.LOGGER.warning(message);
                    callback.onSchedule(new IllegalArgumentException(message));
                } else
                {
                    PreparedEvent prepared = backend.prepare(transportEvent);
                    // Persisting runs inside the guard's critical section. The callback gets null
                    // only after that section returns without throwing.
                    scheduler.guard.runCriticalSection(new PersistEventTask(scheduler, context, prepared));
                    callback.onSchedule(null);
                }
            }
            catch(Exception ex)
            {
                // Any Exception from the lookup, prepare or persist step is logged and passed to
                // the callback. An exception thrown by onSchedule(null) is caught here too, so the
                // callback can then be invoked a second time.
                EventScheduler.LOGGER.warning(android.support.v4.media.c_2.f("Error scheduling event ")
                        .append(ex.getMessage()).toString());
                callback.onSchedule(ex);
            }
            return;
        }
        }
    }

    public final int kind;
    public final Object runnable;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The argument order sets first, second and third, which each branch casts differently. i
     * selects the branch.
     */
    public EventScheduleTask(Object obj, Object obj1, Object obj2, Object obj3, int i)
    {
        kind = i;
        runnable = obj;
        first = obj1;
        second = obj2;
        third = obj3;
    }
}
