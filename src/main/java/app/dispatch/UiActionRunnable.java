package app.dispatch;

import android.view.View;

import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.callerinfo.fragments.AfterCallFragment;
import com.caldania.agendaplanner.utils.AppConstants;
import model.CalendarEvent;

import java.util.HashMap;

import org.joda.time.LocalDate;

/**
 * Tag selects the action and payload must match the type that branch casts to.
 */
public final class UiActionRunnable implements Runnable
{
    public final Object payload;
    public final int tag;

    public UiActionRunnable(int tag, Object payload) { this.tag = tag; this.payload = payload; }

    @Override public final void run()
    {
        switch (tag)
        {
            case 0: MainActivity.g((MainActivity) this.payload); return;
            case 1: ((MainActivity) this.payload).mRlTodayDate.setVisibility(View.GONE); return;
            case 2:
            {
                MainActivity listener = (MainActivity) this.payload;
                // One visible day means day mode. Any other count clicks the week tab, so the
                // current mode's tab is clicked again.
                if (listener.mWeekView.getNumberOfVisibleDays() == 1)
                    listener.mLlDay.performClick();
                else
                    listener.mLlWeek.performClick();
                return;
            }
            case 3:
            {
                AfterCallFragment listener = (AfterCallFragment) this.payload;
                // Empty the cached lists and the shared date map before initData reloads. Null or
                // empty collections are skipped.
                if (listener.alleventlist != null && listener.alleventlist.size() > 0)
                    listener.alleventlist.clear();
                if (listener.montheventlist != null && listener.montheventlist.size() > 0)
                    listener.montheventlist.clear();
                // eventsByDate is static, so clearing it empties it for every reader of
                // AppConstants, not just this screen.
                HashMap<LocalDate, CalendarEvent> cache = AppConstants.eventsById;
                if (cache != null && cache.size() > 0)
                    AppConstants.eventsById.clear();
                listener.initData();
                return;
            }
        }
    }
}
