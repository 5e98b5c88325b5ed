/*
 * Equal times compare as 0, so a stable sort such as Collections.sort keeps their original order.
 */
package database;

import java.util.Comparator;

import model.Reminder;

/**
 * Orders caller reminders by their time, earliest first.
 */
public final class ReminderDateComparator implements Comparator<Reminder> {
    @Override
    public int compare(Reminder first, Reminder second) {
        return Long.compare(first.time, second.time);
    }
}
