/*
 * Receives date changes from the reminder dialog's DateTimePicker and stores each reported value
 * in the dialog's time field, which the save handler later reads as the alarm time.
 */
package app.reminder;

import com.caldania.agendaplanner.callerinfo.others.DateTimePicker;

public final class DateChangeListener implements DateTimePicker.OnDateChangeListener {
    public final ReminderDialog dialog;

    @Override // com.caldania.agendaplanner.callerinfo.others.DateTimePicker.OnDateChangeListener
    public final void onDateChange(long date) {
        this.dialog.time = date;
    }

    public DateChangeListener(ReminderDialog reminderDialog) {
        this.dialog = reminderDialog;
    }
}
