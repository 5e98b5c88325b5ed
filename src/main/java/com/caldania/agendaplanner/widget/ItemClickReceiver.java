/*
 * Opens MainActivity on the calendar tab for a clicked day when the broadcast carries a serialized
 * dayModel extra, and marks the launch with isFromCaller and IgnoreBattery. NEW_TASK is needed to
 * start an activity from a receiver. The toast is shown on every broadcast, with or without the
 * extra.
 */
package com.caldania.agendaplanner.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.caldania.agendaplanner.calendar.activity.MainActivity;

import i3.DayModel;

public class ItemClickReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Extract the DayModel object from the intent
        if (intent.hasExtra("dayModel")) {
            DayModel dayModel = (DayModel) intent.getSerializableExtra("dayModel");

            // Create an intent to start MainActivity
            Intent mainActivityIntent = new Intent(context, MainActivity.class);
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainActivityIntent.putExtra("TAB_TYPE", "TYPE_CALENDAR");
            mainActivityIntent.putExtra("IgnoreBattery", true);
            mainActivityIntent.putExtra("dayModel", dayModel);
            mainActivityIntent.putExtra("isFromCaller", true);

            // Launch MainActivity
            context.startActivity(mainActivityIntent);
        }

        // Display a toast
        Toast.makeText(context, "Clicked: ", Toast.LENGTH_SHORT).show();
    }
}
