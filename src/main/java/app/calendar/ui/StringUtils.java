/*
 * Static helpers that build strings and map small integer codes to fixed names. The concat helpers
 * join their arguments with Java string concatenation, and appendFormatted writes two strings and
 * a Joda-formatted date into a builder. The three lookups turn codes into system property keys,
 * user type names or work request reasons.
 */
package app.calendar.ui;

import org.joda.time.DateTime;

public final class StringUtils {
    /**
     * Numbers use Java's int-to-string rules, so concatFive("a", 1, "b", 2, "c") returns a1b2c.
     */
    public static String concatFive(String str1, int number1, String str2, int number2, String str3) {
        return str1 + number1 + str2 + number2 + str3;
    }

    /**
     * A null argument appears as the text null, as with the + operator.
     */
    public static String concatTwo(String str1, String str2) {
        return str1 + str2;
    }

    /**
     * Whatever the parameter names suggest, day is written first and dayName second;
     * SnoozeClickListener passes a day name and then ", ". The date is formatted in the DateTime's
     * own zone.
     */
    public static void appendFormatted(StringBuilder builder, String day, String dayName, DateTime value, String format) {
        builder.append(day).append(dayName).append(value.toString(format));
    }

    /**
     * Codes 1 to 28 map to standard Java system property keys. Any other code reaches throw null,
     * which throws a NullPointerException.
     */
    public static String javaPropertyKey(int which) {
        switch (which) {
            case 1: return "java.version";
            case 2: return "java.vendor";
            case 3: return "java.vendor.url";
            case 4: return "java.home";
            case 5: return "java.vm.specification.version";
            case 6: return "java.vm.specification.vendor";
            case 7: return "java.vm.specification.name";
            case 8: return "java.vm.version";
            case 9: return "java.vm.vendor";
            case 10: return "java.vm.name";
            case 11: return "java.specification.version";
            case 12: return "java.specification.vendor";
            case 13: return "java.specification.name";
            case 14: return "java.class.version";
            case 15: return "java.class.path";
            case 16: return "java.library.path";
            case 17: return "java.io.tmpdir";
            case 18: return "java.compiler";
            case 19: return "java.ext.dirs";
            case 20: return "os.name";
            case 21: return "os.arch";
            case 22: return "os.version";
            case 23: return "file.separator";
            case 24: return "path.separator";
            case 25: return "line.separator";
            case 26: return "user.name";
            case 27: return "user.home";
            case 28: return "user.dir";
            default: throw null;
        }
    }

    /**
     * Only codes 1, 2 and 3 are valid; any other code throws a NullPointerException through throw
     * null.
     */
    public static String userTypeName(int which) {
        switch (which) {
            case 1: return "ctv";
            case 2: return "mobile";
            case 3: return "other";
            default: throw null;
        }
    }

    /**
     * Unlike the other lookups, an unknown code does not throw but returns the four-letter string
     * "null".
     */
    public static String workRequestReason(int which) {
        if (which == 1) return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
        if (which == 2) return "DROP_WORK_REQUEST";
        return "null";
    }
}
