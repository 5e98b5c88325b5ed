/*
 * Logs whether a widget pin request ended with the widget added or canceled. The flag is read as a
 * boolean from the extra keyed by AppWidgetManager.EXTRA_APPWIDGET_ID, and a missing extra counts
 * as canceled.
 */
package com.caldania.agendaplanner.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WidgetPinReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // A null intent is ignored without logging.
            if (intent != null) {
                boolean widgetAdded = intent.getBooleanExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, false);
                if (widgetAdded) {
                    Log.d("WidgetPinReceiver", "Widget added to the home screen.");
                } else {
                    Log.d("WidgetPinReceiver", "Widget pinning canceled.");
                }
            }
        }
}
