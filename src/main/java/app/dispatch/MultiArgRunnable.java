package app.dispatch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.view.InputEvent;

import androidx.appcompat.widget.x_2;

import com.caldania.agendaplanner.calendar.activity.MainActivity;

import java.util.Calendar;
import java.util.List;

/**
 * Three-argument version of the tag scheme. Each tag fixes the types that first, second and third
 * must have.
 */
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
                MainActivity.e((MainActivity) first, (wc.n_2) second, (wc.n_2) third); return;
            case 1:
                // The Calendar is reduced to epoch milliseconds before it is handed on with the
                // alarm intent.
                x_2.c((AlarmManager) first, ((Calendar) second).getTimeInMillis(), (PendingIntent) third);
                return;
            case 2:
                com.applovin.impl.sdk.m_2.a((com.applovin.impl.sdk.m_2) first, (Long) second, third);
                return;
            case 3:
                com.applovin.impl.sdk.q_2.d((com.applovin.impl.sdk.q_2) first, (List) second, (InputEvent) third);
                return;
            default:
                // Default branch: second must be a Runnable. It is wrapped with completer and
                // submitted to scheduler.a.
                ba.g_2 scheduler = (ba.g_2) first;
                ba.h_2.b_2 completer = (ba.h_2.b_2) third;
                scheduler.a.execute(new d3.n_2((Runnable) second, 4, completer));
                return;
        }
    }
}
