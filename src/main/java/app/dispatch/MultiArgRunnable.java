/*
 * Carries three untyped arguments and a tag. Tag 0 passes a MainActivity and two LocalDates to
 * MainActivity.e. Tag 1 schedules the PendingIntent as an RTC_WAKEUP alarm at the Calendar's time.
 * Any other tag does nothing.
 */
package app.dispatch;

import android.app.AlarmManager;
import android.app.PendingIntent;

import com.caldania.agendaplanner.calendar.activity.MainActivity;

import java.util.Calendar;

import org.joda.time.LocalDate;

public final class MultiArgRunnable implements Runnable
{
    public final Object first;
    public final Object second;
    public final Object third;
    public final int tag;

    public MultiArgRunnable(Object first, Object second, Object third, int tag)
    { this.tag = tag; this.first = first; this.second = second; this.third = third; }

    @Override public final void run()
    {
        switch (tag)
        {
            case 0:
                MainActivity.e((MainActivity) first, (LocalDate) second, (LocalDate) third); return;
            case 1:
                ((AlarmManager) first).setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, ((Calendar) second).getTimeInMillis(), (PendingIntent) third);
                return;
        }
    }
}
