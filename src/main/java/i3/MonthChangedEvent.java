/*
 * Holds the newly shown date and the dy value sent with it; the constructor sets both.
 */
package i3;

import org.joda.time.LocalDate;

/**
 * EventBus event: the caller screen's agenda list scrolled into another month.
 */
public class MonthChangedEvent {
    public LocalDate date;
    public int dy;

    public MonthChangedEvent(LocalDate date, int dy) {
        this.date = date;
        this.dy = dy;
    }
}
