/*
 * Two static helpers with no state.
 */
package reminder;

/**
 * Small helpers for reminder times: the minutes of a Reminders row as an int, and the start of an
 * "H:mm" text built from an hour.
 */
public final class ReminderMinutes {

    public static int fromMinutes(Long minutes) {
        // Unboxing throws NullPointerException on null, and toIntExact throws ArithmeticException
        // outside the int range.
        return Math.toIntExact(minutes);
    }

    public static StringBuilder newBuilder(int value, String suffix) {
        StringBuilder builder = new StringBuilder();
        // For example, newBuilder(9, ":") gives "9:", ready for the minutes.
        builder.append(value);
        builder.append(suffix);
        return builder;
    }
}
