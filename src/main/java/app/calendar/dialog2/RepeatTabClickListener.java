/*
 * Selects the day period in the repeat dialog by setting period to 0 and giving the day tab the
 * selected look and its label.
 */
package app.calendar.dialog2;

import android.view.View;

public final class RepeatTabClickListener
        implements View.OnClickListener
{
    public final RepeatOptionDialog dialog;

    @Override
    public final void onClick(View view)
    {
        dialog.period = 0;
        dialog.selectPeriod(dialog.dayTab);
    }

    public RepeatTabClickListener(RepeatOptionDialog dialog)
    {
        this.dialog = dialog;
    }
}
