/*
 * Bundles three results in one post so subscribers receive them together. The constructor keeps
 * the given list and map references without copying them.
 */
package i3;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.HashMap;

import dialogs.Dialog2;

/**
 * EventBus event: the agenda rows, each date's row index and the month pages built by
 * GooglecalenderViewForCaller.setupCalendar.
 */
public class EventsLoadedEvent {
    public ArrayList<AgendaItem> eventList;
    public HashMap<LocalDate, Integer> indexMap;
    /**
     * One Dialog2 per month page.
     */
    public ArrayList<Dialog2> months;

    public EventsLoadedEvent(ArrayList<AgendaItem> eventList, HashMap<LocalDate, Integer> indexMap, ArrayList<Dialog2> months) {
        this.eventList = eventList;
        this.indexMap = indexMap;
        this.months = months;
    }
}
