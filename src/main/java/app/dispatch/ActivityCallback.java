package app.dispatch;

import app.calendar.dialog.CalendarViewOptionsDialog;

/**
 * The view options dialog's callback: ViewTypeDoneListener reads the
 * MainActivity.ViewOptionsClickListener from runnable and the dialog from argument.
 */
public final class ActivityCallback implements CalendarViewOptionsDialog.Callback
{
    public final Object runnable;
    public final Object argument;

    public ActivityCallback(Object obj, Object obj1)
    {
        runnable = obj;
        argument = obj1;
    }
}
