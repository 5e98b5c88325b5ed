/*
 * Orders reminders by id from largest to smallest by comparing the second argument's id with the
 * first's.
 */
package app.reminders.ui;

import java.util.Comparator;

import models.Reminder;

public final class ReminderIdComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        // Arguments are cast to Reminder, so sorting a list holding anything else throws
        // ClassCastException.
        return Long.compare(((Reminder) o2).id, ((Reminder) o1).id);
    }
}
