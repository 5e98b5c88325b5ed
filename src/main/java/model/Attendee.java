/*
 * Serializable, so the attendee lists of CalendarEvent and EventItem serialize along with them.
 */
package model;

import java.io.Serializable;

/* One attendee of an event; only the e-mail (Attendees.ATTENDEE_EMAIL) is kept. */
public class Attendee implements Serializable {
    public String email;
}
