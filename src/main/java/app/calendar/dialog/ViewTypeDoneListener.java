/*
 * Applies the choice in a CalendarViewOptionsDialog when done is tapped. It saves viewType under
 * CALENDAR_VIEW_TYPE, switches MainActivity to the matching view, then dismisses the dialog. The
 * callback must be an ActivityCallback whose runnable is a MainActivity.ViewOptionsClickListener
 * and whose argument is a CalendarViewOptionsDialog. The dialog dismissed is that argument, not
 * optionsDialog.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.view.View;

import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

import app.dispatch.ActivityCallback;

public final class ViewTypeDoneListener implements View.OnClickListener {
    public final CalendarViewOptionsDialog optionsDialog;

    public ViewTypeDoneListener(CalendarViewOptionsDialog dialog) {
        this.optionsDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ActivityUiUtils.disableViewBriefly(view);
        CalendarViewOptionsDialog options = this.optionsDialog;
        CalendarViewOptionsDialog.Callback callback = options.callback;
        int viewType = options.viewType;
        ActivityCallback activityCallback = (ActivityCallback) callback;
        MainActivity.ViewOptionsClickListener listener = (MainActivity.ViewOptionsClickListener) activityCallback.runnable;
        Dialog dialog = (CalendarViewOptionsDialog) activityCallback.argument;
        // Saved before switching, so a value outside 0 to 3 is still stored even though no view is
        // shown. The dialog is dismissed in that case too.
        SharedPreferenceUtils.getInstance(MainActivity.mainActivity).setInt("CALENDAR_VIEW_TYPE", Integer.valueOf(viewType));
        if (viewType == 0) {
            listener.mainActivity.showDayView();
        } else if (viewType == 1) {
            listener.mainActivity.showWeekView();
        } else if (viewType == 2) {
            listener.mainActivity.showMonthView();
        } else if (viewType == 3) {
            listener.mainActivity.showCalendarView();
        }
        dialog.dismiss();
    }
}
