/*
 * Gives the widget's gridView collection a WidgetViewsFactory built on the application context,
 * which supplies the item views.
 */
package com.caldania.agendaplanner.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import j4.WidgetViewsFactory;

public class CalendarWidgetService  extends RemoteViewsService {
    @Override
    public final RemoteViewsFactory onGetViewFactory(Intent intent) {
        WidgetViewsFactory factory = new WidgetViewsFactory(this.getApplicationContext());
        return (RemoteViewsFactory)factory;
    }

}
