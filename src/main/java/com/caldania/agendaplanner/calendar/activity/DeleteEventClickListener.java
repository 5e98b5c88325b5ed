/*
 * Asks the user to confirm the deletion of one calendar event. A click logs a Home analytics event
 * and then builds an alert dialog. Its delete button hands this listener and the dialog to
 * DeleteEventConfirmListener, and its cancel button only dismisses the dialog.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.CustomAlertDialog;

import model.CalendarEvent;

public final class DeleteEventClickListener implements View.OnClickListener {
    public final EventLoader eventLoader;
    public final CalendarEvent event;

    public DeleteEventClickListener(EventLoader eventLoader, CalendarEvent calendarEvent) {
        this.eventLoader = eventLoader;
        this.event = calendarEvent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EventLoader eventLoader = this.eventLoader;
        ActivityUiUtils.disableViewBriefly(view);
        Bundle bundle = new Bundle();
        bundle.putString("Button", "Delete SetEvent");
        eventLoader.activity.mFirebaseAnalytics.logEvent("Home", bundle);
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(MainActivity.mainActivity);
        // Cancelable, so the back key closes the dialog without deleting anything.
        customAlertDialog.setCancelable(true);
        customAlertDialog.title = eventLoader.activity.getString(R.string.alert);
        // android.R.drawable.ic_dialog_alert
        customAlertDialog.iconResId = 17301543;
        customAlertDialog.message = eventLoader.activity.getResources().getString(R.string.delete_event_confirmation);
        customAlertDialog.setPositiveButton(eventLoader.activity.getResources().getString(R.string.delete), new DeleteEventConfirmListener(this, customAlertDialog));
        customAlertDialog.setNegativeButton(eventLoader.activity.getResources().getString(R.string.cancel), new CancelDeleteListener(customAlertDialog));
        try {
            // show throws BadTokenException when the activity's window is no longer valid, for
            // example while the activity is finishing. The exception is swallowed, so no dialog
            // appears and nothing is deleted.
            customAlertDialog.show();
        } catch (WindowManager.BadTokenException unused) {
        }
    }
}
