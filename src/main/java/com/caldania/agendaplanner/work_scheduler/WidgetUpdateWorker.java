/*
 * Refreshes the placed CalendarWidget instances from a WorkManager job. doWork looks up the widget
 * ids for the CalendarWidget provider, calls its onUpdate directly when any exist, and then calls
 * CalendarWidget.resetCalendar.
 */
package com.caldania.agendaplanner.work_scheduler;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.caldania.agendaplanner.widget.CalendarWidget;

public class WidgetUpdateWorker extends Worker {

    public WidgetUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    @Override
    public final @NonNull Result doWork() {
        Context applicationContext = getApplicationContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(applicationContext);
        ComponentName thisWidget = new ComponentName(applicationContext, CalendarWidget.class);
        int [] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        // onUpdate runs on a new CalendarWidget instance rather than through a broadcast. It is
        // skipped when no widgets are placed.
        if (appWidgetIds.length > 0) {
            new CalendarWidget().onUpdate(applicationContext, appWidgetManager, appWidgetIds);
        }
        Log.e("widget_update1","from worker widget_update");
        // resetCalendar runs whether or not widgets exist. Its exceptions are printed, and the
        // work still reports success.
        try {
            CalendarWidget.resetCalendar(applicationContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.success();
    }
}
