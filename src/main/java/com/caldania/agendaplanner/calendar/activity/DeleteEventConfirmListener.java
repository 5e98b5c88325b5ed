/*
 * Carries out the delete chosen in the confirmation dialog opened by DeleteEventClickListener. It
 * removes the event's row from the calendar provider by id. When exactly one row goes, it cancels
 * the event's two notifications and two alarms, shows the progress view and reloads the activity's
 * data on a background thread. A CloseButtonRunnable is queued first, and the dialog is dismissed
 * on every path, including after a caught exception.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.receiver.EventReceiver;
import com.caldania.agendaplanner.utils.CustomAlertDialog;

import java.util.concurrent.Executors;

public final class DeleteEventConfirmListener implements View.OnClickListener {
    public final DeleteEventClickListener clickListener;
    public final CustomAlertDialog dialog;

    public DeleteEventConfirmListener(DeleteEventClickListener deleteEventClickListener, CustomAlertDialog customAlertDialog) {
        this.clickListener = deleteEventClickListener;
        this.dialog = customAlertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Queued before the delete, so the 500 ms close step happens whether the delete succeeds,
        // fails or throws.
        new Handler().postDelayed(new CloseButtonRunnable(this), 500L);
        try {
            EventLoader eventLoader = this.clickListener.eventLoader;
            ContentResolver contentResolver = eventLoader.activity.getContentResolver();
            DeleteEventClickListener deleteEventClickListener = this.clickListener;
            boolean isEmpty = TextUtils.isEmpty(String.valueOf(deleteEventClickListener.event.id));
            CustomAlertDialog customAlertDialog = this.dialog;
            if (isEmpty) {
                customAlertDialog.dismiss();
                AppCompatActivity mainActivity = MainActivity.mainActivity;
                Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.something_went_wrong), 0).show();
                return;
            }
            Uri uri = CalendarContract.Events.CONTENT_URI;
            DeleteEventClickListener deleteEventClickListener2 = this.clickListener;
            // The provider reports the number of rows deleted, and any count other than one, such
            // as 0 for an event already removed, shows the error toast instead.
            if (contentResolver.delete(ContentUris.withAppendedId(uri, Long.parseLong(String.valueOf(deleteEventClickListener2.event.id))), null, null) == 1) {
                NotificationManager notificationManager = (NotificationManager) eventLoader.activity.getSystemService("notification");
                notificationManager.cancel(deleteEventClickListener2.event.id);
                // The id and ten times the id name the event's two notification slots, so id 12
                // clears notifications 12 and 120.
                notificationManager.cancel(deleteEventClickListener2.event.id * 10);
                Intent intent = new Intent(MainActivity.mainActivity, EventReceiver.class);
                intent.setAction("com.caldania.agendaplanner.EventReceiver");
                intent.putExtra("EVENT_ID", Long.parseLong(String.valueOf(deleteEventClickListener2.event.id)));
                intent.putExtra("EVENT_ACCOUNT_NAME", deleteEventClickListener2.event.calendarName);
                intent.putExtra("EVENT_NOTIFY", "EVENT_NOTIFICATION_CANCEL");
                // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
                PendingIntent broadcast = PendingIntent.getBroadcast(MainActivity.mainActivity, deleteEventClickListener2.event.id, intent, 201326592);
                try {
                    AlarmManager alarmManager = (AlarmManager) eventLoader.activity.getSystemService("alarm");
                    alarmManager.cancel(broadcast);
                    PendingIntent broadcast2 = PendingIntent.getBroadcast(MainActivity.mainActivity, deleteEventClickListener2.event.id * 10, intent, 201326592);
                    // Each cancel needs a PendingIntent equal to the scheduled one in request
                    // code, action and component; extras take no part in that match.
                    alarmManager.cancel(broadcast2);
                } catch (Exception e) {
                    // A failed alarm cancel is only logged, because the row is already deleted and
                    // the screen still refreshes.
                    Log.e("MainActivity", "AlarmManager update was not canceled. " + e.toString());
                }
                eventLoader.activity.mPbProcessing.setVisibility(0);
                // After 300 ms, initData is handed to a newly created single-thread executor, so
                // the reload runs off the main thread.
                new Handler().postDelayed(() -> Executors.newSingleThreadExecutor().execute(eventLoader.activity::initData), 300L);
            } else {
                AppCompatActivity mainActivity = MainActivity.mainActivity;
                Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.something_went_wrong), 0).show();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Reached after a success, a failed delete or a caught exception; only the early-return
        // branch dismisses the dialog on its own.
        this.dialog.dismiss();
    }
}
