package listener;

/**
 * Callback of the caller-reminder list rows; the list declares no callbacks of its own.
 */
public interface ReminderItemListener {
}
