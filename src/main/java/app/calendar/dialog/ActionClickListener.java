/*
 * Handles a click by an integer type fixed at construction. Type 0 picks the month-day view in a
 * CalendarViewOptionsDialog, and type 1 sets a RepeatOptionDialog's period to 0 and selects its
 * month tab. Other types do nothing.
 */
package app.calendar.dialog;

import android.view.View;

import app.calendar.dialog2.RepeatOptionDialog;

public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ActionClickListener(int type, Object obj) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int index = this.type;
        Object obj = this.target;
        // The target is cast to the dialog class that the type implies, so a type paired with the
        // wrong dialog fails the cast when clicked.
        switch (index) {
            case 0:
                CalendarViewOptionsDialog dialog = (CalendarViewOptionsDialog) obj;
                dialog.viewType = 3;
                dialog.highlightLayout(dialog.monthDayLayout);
                return;
            case 1:
                RepeatOptionDialog dialog2 = (RepeatOptionDialog) obj;
                dialog2.period = 0;
                dialog2.selectPeriod(dialog2.monthTab);
                return;
        }
    }
}
