/*
 * Carries only the picked LocalDate, set by the constructor; the field stays public and mutable.
 */
package i3;

import org.joda.time.LocalDate;

/**
 * EventBus event: a date was picked in the caller screen's month views.
 */
public class DateSelectedEvent {
    public LocalDate date;

    public DateSelectedEvent(LocalDate date) {
        this.date = date;
    }
}
