/*
 * A single callback that receives the position of the long-pressed row.
 */
package listeners;

/**
 * What the to-do reminders list does for a long-pressed row (ReminderListFragment).
 */
public interface ReminderListener {

    void toggleSelection(int position);
}
