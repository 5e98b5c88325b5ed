/*
 * Saves a reminder when the dialog's Save button is tapped. It logs the tap, rejects an empty
 * title, builds a Reminder from the dialog's fields and inserts it into the Reminder table. It
 * then schedules an exact alarm for CallerReminderReceiver, updates the reminder list shown by
 * ReminderFragment when that fragment has an adapter, and dismisses the dialog. The row is
 * inserted first because its id doubles as the alarm's identity.
 */
package app.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.callerinfo.fragments.ReminderFragment;
import com.caldania.agendaplanner.callerinfo.receivers.CallerReminderReceiver;
import com.caldania.agendaplanner.utils.ActivityUiUtils;

import java.util.Calendar;

import adapter.ReminderAdapter;
import database.ReminderDatabase;
import model.Reminder;

public final class SaveReminderClickListener implements View.OnClickListener {
    public final ReminderDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityUiUtils.disableViewBriefly(view);
        Bundle bundle = new Bundle();
        bundle.putString("Button", "Save");
        this.dialog.analytics.logEvent("SetReminderDialog", bundle);
        // An empty title shows the required-field error on the input and returns, leaving the
        // dialog open and nothing saved.
        if (TextUtils.isEmpty(this.dialog.titleInput.getText().toString())) {
            ReminderDialog reminderDialog = this.dialog;
            reminderDialog.titleInput.setError(reminderDialog.context.getResources().getString(R.string.require_field));
            return;
        }
        long time = this.dialog.time;
        Reminder reminder = new Reminder();
        StringBuilder sb = new StringBuilder();
        // Title is shown as "title(name)", or "title(number)" when no name is known
        if (TextUtils.isEmpty(this.dialog.name)) {
            sb.append(this.dialog.titleInput.getText().toString());
            sb.append("(");
            sb.append(this.dialog.mobileNumber);
        } else {
            sb.append(this.dialog.titleInput.getText().toString());
            sb.append("(");
            sb.append(this.dialog.name);
        }
        sb.append(")");
        reminder.title = sb.toString();
        reminder.time = time;
        // selectedColor is an index, so the stored colour is the palette entry at that position.
        reminder.color = this.dialog.colors[this.dialog.selectedColor];
        reminder.mobileNumber = this.dialog.mobileNumber;
        ReminderDatabase reminderDatabase = this.dialog.database;
        ContentValues contentValues = new ContentValues();
        contentValues.put("_title", reminder.title);
        contentValues.put("_time", Long.valueOf(reminder.time));
        contentValues.put("_color", Integer.valueOf(reminder.color));
        contentValues.put("_mobileNumber", reminder.mobileNumber);
        // insert returns the new row id as a long; it is narrowed to int to serve as both the
        // reminder id and the alarm key.
        reminder.id = (int) reminderDatabase.db.insert("Reminder", null, contentValues);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // 13 is Calendar.SECOND: the alarm fires on the whole minute
        calendar.set(13, 0);
        // The new row's id is the alarm's request code and extra_reminder_id, so each reminder
        // keeps its own alarm. Type 0 is RTC_WAKEUP and 201326592 is FLAG_IMMUTABLE |
        // FLAG_UPDATE_CURRENT.
        int alarmId = reminder.id;
        Intent intent = new Intent(this.dialog.getContext(), CallerReminderReceiver.class);
        // The receiver gets the raw title as typed, not the decorated title stored in the
        // database.
        intent.putExtra("extra_reminder_name", this.dialog.titleInput.getText().toString());
        intent.putExtra("mobile_number", this.dialog.mobileNumber);
        intent.putExtra("name", this.dialog.name);
        intent.putExtra("extra_reminder_id", alarmId);
        ((AlarmManager) this.dialog.getContext().getSystemService("alarm")).setExact(0, calendar.getTimeInMillis(), PendingIntent.getBroadcast(this.dialog.getContext(), alarmId, intent, 201326592));
        // The list is only updated while ReminderFragment has an adapter; the row and the alarm
        // exist either way.
        ReminderAdapter reminderAdapter = ReminderFragment.reminderFragment.reminderAdapter;
        if (reminderAdapter != null) {
            // The reminder is appended both to the adapter's items and to the fragment's
            // reminderList, then the whole list is redrawn.
            reminderAdapter.items.add(reminder);
            reminderAdapter.notifyItemInserted(reminderAdapter.items.size() - 1);
            ReminderFragment.reminderFragment.reminderList.add(reminder);
            ReminderFragment.reminderFragment.reminderAdapter.notifyDataSetChanged();
            ReminderFragment.reminderFragment.refreshUi();
        }
        // Reached after every save that passes the title check, whether or not the list was
        // updated.
        this.dialog.dismiss();
    }

    public SaveReminderClickListener(ReminderDialog reminderDialog) {
        this.dialog = reminderDialog;
    }
}
