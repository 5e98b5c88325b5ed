/*
 * Deletes one confirmed event from the system calendar provider and cleans up what was scheduled
 * for it. When a single row is deleted, it cancels the two notifications and two alarms keyed by
 * the event id, shows the progress view and posts a ListClearTask; otherwise it shows an error
 * toast. A CloseButtonRunnable2 is posted first, so the close-button step runs half a second later
 * on every path, and the dialog is dismissed on every path.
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

import app.dispatch.ListClearTask;
import model.CalendarEvent;

public final class DeleteEventConfirmClickListener implements View.OnClickListener {
    public final DeleteEventClickListener2 clickListener;
    public final CustomAlertDialog dialog;

    public DeleteEventConfirmClickListener(DeleteEventClickListener2 deleteEventClickListener2, CustomAlertDialog customAlertDialog) {
        this.clickListener = deleteEventClickListener2;
        this.dialog = customAlertDialog;
    }

    @Override
    public final void onClick(View view) {
        // Posted before any work, so it still fires if the delete fails or throws.
        new Handler().postDelayed(new CloseButtonRunnable2(this), 500L);
        try {
            EventLoader eventLoader = this.clickListener.eventLoader;
            ContentResolver contentResolver = eventLoader.activity.getContentResolver();
            DeleteEventClickListener2 deleteEventClickListener2 = this.clickListener;
            if (!TextUtils.isEmpty(String.valueOf(deleteEventClickListener2.event.id))) {
                Uri uri = CalendarContract.Events.CONTENT_URI;
                CalendarEvent calendarEvent = this.clickListener.event;
                // delete returns the number of rows removed, and only exactly one counts as
                // success, so a missing event (0 rows) goes to the error toast.
                if (contentResolver.delete(ContentUris.withAppendedId(uri, Long.parseLong(String.valueOf(calendarEvent.id))), null, null) == 1) {
                    NotificationManager notificationManager = (NotificationManager) this.clickListener.eventLoader.activity.getSystemService("notification");
                    notificationManager.cancel(calendarEvent.id);
                    // Each event owns two notification and alarm slots: its id and ten times its
                    // id. For id 7, these are 7 and 70.
                    notificationManager.cancel(calendarEvent.id * 10);
                    Intent intent = new Intent(MainActivity.mainActivity, EventReceiver.class);
                    intent.setAction("com.caldania.agendaplanner.EventReceiver");
                    DeleteEventClickListener2 deleteEventClickListener22 = this.clickListener;
                    intent.putExtra("EVENT_ID", Long.parseLong(String.valueOf(deleteEventClickListener22.event.id)));
                    intent.putExtra("EVENT_ACCOUNT_NAME", deleteEventClickListener22.event.calendarName);
                    intent.putExtra("EVENT_NOTIFY", "EVENT_NOTIFICATION_CANCEL");
                    // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
                    PendingIntent broadcast = PendingIntent.getBroadcast(MainActivity.mainActivity, deleteEventClickListener22.event.id, intent, 201326592);
                    try {
                        AlarmManager alarmManager = (AlarmManager) this.clickListener.eventLoader.activity.getSystemService("alarm");
                        // AlarmManager.cancel only removes alarms whose PendingIntent matches this
                        // one in request code, action and target class; extras play no part in
                        // that match.
                        alarmManager.cancel(broadcast);
                        PendingIntent broadcast2 = PendingIntent.getBroadcast(MainActivity.mainActivity, deleteEventClickListener22.event.id * 10, intent, 201326592);
                        alarmManager.cancel(broadcast2);
                    } catch (Exception e) {
                        // A failed alarm cancel is only logged, because the event is already gone
                        // from the provider, and the refresh still goes ahead.
                        Log.e("MainActivity", "AlarmManager update was not canceled. " + e.toString());
                    }
                    this.clickListener.eventLoader.activity.mPbProcessing.setVisibility(0);
                    // The ListClearTask, built with 0 and this listener, runs 300 ms later on this
                    // thread's looper.
                    new Handler().postDelayed(new ListClearTask(0, this), 300L);
                } else {
                    AppCompatActivity mainActivity = MainActivity.mainActivity;
                    Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.something_went_wrong), 0).show();
                }
            } else {
                this.dialog.dismiss();
                AppCompatActivity mainActivity = MainActivity.mainActivity;
                Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.something_went_wrong), 0).show();
                return;
            }
        } catch (Exception e2) {
            // Any exception from the provider or the system services is printed, and control falls
            // through to dismiss the dialog.
            e2.printStackTrace();
        }
        this.dialog.dismiss();
    }
}
