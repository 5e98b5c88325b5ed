/*
 * Runs one of three small UI actions on receiver, selected by kind. Kind 0 sets the app bar to the
 * activity's mIsExpanded state with animation. Kind 1 dismisses the progress dialog if it is
 * showing and hides the processing bar. Kind 2 moves the week view to today, but only while its
 * container is visible. Any other kind does nothing.
 */
package app.dispatch;

import android.view.View;

import com.caldania.agendaplanner.calendar.activity.EventLoader;
import com.caldania.agendaplanner.calendar.activity.MainActivity;

import java.util.Calendar;

import org.joda.time.LocalDate;

public final class ViewActionTask implements Runnable
{
    @Override
    public final void run()
    {
        // kind selects which of the bundled tasks runs on receiver
        switch(kind)
        {
        case 0:
        {
            EventLoader eventloader = (EventLoader)receiver;
            // The second argument true makes AppBarLayout animate the change rather than jump to
            // it.
            eventloader.activity.mAppBar.setExpanded(eventloader.activity.mIsExpanded, true);
            return;
        }

        case 1:
        {
            MainActivity.ProcessingClickListener listener = (MainActivity.ProcessingClickListener)receiver;
            // The dialog is dismissed only while it is showing, but the progress bar is hidden in
            // every case.
            if(listener.this$0.progressDialog.isShowing())
            {
                listener.this$0.progressDialog.dismiss();
            }
            listener.this$0.mPbProcessing.setVisibility(View.GONE);
            return;
        }

        case 2:
        {
            MainActivity.CalendarViewListener.TodayClickListener listener = (MainActivity.CalendarViewListener.TodayClickListener)receiver;
            // When the week view container is hidden, the today action has no effect here.
            if(listener.this$1.this$0.weekviewcontainer.getVisibility() == View.VISIBLE)
            {
                // new LocalDate() is today's date in the default time zone; the Calendar keeps the
                // current time of day, and only its date fields are replaced.
                LocalDate date = new LocalDate();
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.DATE, date.getDayOfMonth());
                // Calendar.MONTH counts from 0, so the LocalDate month is reduced by one; month
                // 3 becomes 2.
                cal.set(Calendar.MONTH, date.getMonthOfYear() - 1);
                cal.set(Calendar.YEAR, date.getYear());
                listener.this$1.this$0.mWeekView.goToDate(cal);
            }
            return;
        }
        }
    }

    /**
     * The receiver's type depends on kind: an EventLoader for 0, a ProcessingClickListener for 1,
     * and a TodayClickListener for 2.
     */
    public ViewActionTask(int i, Object obj)
    {
        kind = i;
        receiver = obj;
    }

    public final int kind;
    public final Object receiver;
}
