/*
 * A plain record. The constructor sets the text, date and type, while colorValue stays 0 until a
 * caller assigns it.
 */
package i3;

import org.joda.time.LocalDate;

/**
 * One row of the caller screen's agenda list: its text (an event title, or a marker such as
 * "dup", "dupli" or "click"), its date, its row type and the colour of an event row.
 */
public class AgendaItem {
    public String kind;
    public LocalDate date;
    public int type;
    public int colorValue;

    public AgendaItem(String kind, LocalDate date, int type) {
        this.kind = kind;
        this.date = date;
        this.type = type;
    }
}
