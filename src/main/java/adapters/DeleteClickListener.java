/*
 * Handles the confirm button for deleting several reminders at once. Positions index into
 * adapter.items. Each removed reminder's ID drives both the SQLite delete and the alarm cancel.
 * The shared ReminderListFragment.instance supplies the database and the empty view. The adapter
 * is refreshed once after all removals, and then the dialog closes.
 */
package adapters;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.caldania.agendaplanner.receiver.ReminderReceiver;
import com.caldania.agendaplanner.utils.CustomAlertDialog;

import java.util.ArrayList;
import java.util.Collections;

import app.reminders.ui.ReminderListFragment;
import models.Reminder;

/**
 * "Delete" of the confirm dialog: deletes the reminders at the given positions from table Reminder,
 * cancels their alarms (request code = ID, as CreateReminderActivity sets them) and drops them
 * from the list.
 */
public final class DeleteClickListener implements View.OnClickListener {

    private final ReminderAdapter adapter;
    private final ArrayList<Integer> positions;
    private final CustomAlertDialog dialog;

    public DeleteClickListener(ReminderAdapter adapter, ArrayList<Integer> positions, CustomAlertDialog dialog) {
        this.adapter = adapter;
        this.positions = positions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ReminderListFragment fragment = ReminderListFragment.instance;
        AlarmManager alarmManager = (AlarmManager) adapter.context.getSystemService(Context.ALARM_SERVICE);
        // Highest position first, so the positions still to remove do not shift.
        Collections.sort(positions, Collections.reverseOrder());
        for (int position : positions) {
            // remove(int) hands back the removed reminder, whose id is then used for both the row
            // delete and the alarm cancel. The sort above changes the caller's positions list in
            // place.
            Reminder reminder = adapter.items.remove(position);
            fragment.database.db.delete("Reminder", "ID=?", new String[]{String.valueOf(reminder.id)});
            // The cancel matches only a PendingIntent with the same receiver class, action and
            // request code as the scheduled one. A different action here would leave the alarm
            // set.
            Intent intent = new Intent(adapter.context, ReminderReceiver.class);
            intent.setAction("com.caldania.agendaplanner.ReminderReceiver");
            alarmManager.cancel(PendingIntent.getBroadcast(adapter.context, (int) reminder.id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        adapter.notifyDataSetChanged();
        // The empty view is only ever shown here, never hidden, because a delete can only shrink
        // the list.
        if (adapter.items.isEmpty()) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
    }
}
