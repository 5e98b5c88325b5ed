/*
 * Receives the "refresh_app_widget" local broadcasts that CalendarWidget.onEnabled registers it
 * for, and takes no action on them.
 */
package com.caldania.agendaplanner.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class RefreshReceiver  extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
