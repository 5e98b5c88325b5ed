package app.dispatch;

import android.app.Activity;

import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;

import app.calendar.dialog.CalendarViewOptionsDialog;

/**
 * Callback that forwards its two stored values and the activity to o_2.c. The activity must be a
 * MaxDebuggerAdUnitDetailActivity, or the cast throws ClassCastException.
 */
public final class ActivityCallback implements CalendarViewOptionsDialog.Callback, com.applovin.impl.d_2.b_2
{
    @Override
    public final void a(Activity activity)
    {
        com.applovin.impl.o_2.c((com.applovin.impl.l_2)runnable, (com.applovin.impl.sdk.j_2)argument,
                (MaxDebuggerAdUnitDetailActivity)activity);
    }

    public final Object runnable;
    public final Object argument;

    public ActivityCallback(Object obj, Object obj1)
    {
        runnable = obj;
        argument = obj1;
    }
}
