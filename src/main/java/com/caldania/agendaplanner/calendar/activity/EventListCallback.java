/*
 * Implements EventInfoAdapter.EventSheetCallback but declares no methods of its own. It only holds
 * the main activity, an event item and two lists, all passed at construction and never changed
 * afterwards.
 */
package com.caldania.agendaplanner.calendar.activity;

import app.ui.EventInfoAdapter;
import model.EventItem;

import java.util.ArrayList;

public final class EventListCallback implements EventInfoAdapter.EventSheetCallback {
    public final MainActivity activity;
    public final ArrayList items;
    public final EventItem eventItem;
    public final ArrayList otherItems;

    public EventListCallback(MainActivity mainActivity, ArrayList items, EventItem eventItem, ArrayList otherItems) {
        this.activity = mainActivity;
        this.items = items;
        this.eventItem = eventItem;
        this.otherItems = otherItems;
    }
}
