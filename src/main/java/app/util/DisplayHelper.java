/*
 * Static helpers that turn small integer codes into names or flags, plus text joining and colour
 * lookup; the code mappings start at 1 and differ in how they treat unknown codes.
 */
package app.util;

import android.widget.TextView;

import com.caldania.agendaplanner.activities.EventTriggerActivity;

/**
 * Small static helpers: text joining, text colour from a resource, and status names.
 */
public final class DisplayHelper {

    /**
     * Plain Java string concatenation, e.g. ("id", 42) gives "id42".
     */
    public static String joinWithLong(String text, long number) {
        return text + number;
    }

    public static void setTextColorFromResource(EventTriggerActivity eventTriggerActivity, int colorRes, TextView textView) {
        textView.setTextColor(eventTriggerActivity.getResources().getColor(colorRes));
    }

    /**
     * Codes 1 to 3 give false, 4 and 5 give true, and any other value throws a
     * NullPointerException through throw null.
     */
    public static boolean isFinalStatus(int status) {
        if (status != 1) {
            if (status != 2) {
                if (status != 3) {
                    if (status != 4) {
                        if (status == 5) {
                            return true;
                        }
                        throw null;
                    }
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Maps 1, 2 and 3 to display type names; any other value throws a NullPointerException.
     */
    public static String getDisplayTypeName(int type) {
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    return "video";
                }
                throw null;
            }
            return "nativeDisplay";
        }
        return "htmlDisplay";
    }

    /**
     * Unknown codes, including 0, return the four-letter string "null", not a null reference.
     */
    public static String getResultName(int result) {
        if (result != 1) {
            if (result != 2) {
                if (result != 3) {
                    if (result == 4) {
                        return "INVALID_PAYLOAD";
                    }
                    return "null";
                }
                return "FATAL_ERROR";
            }
            return "TRANSIENT_ERROR";
        }
        return "OK";
    }

    /**
     * 1 is NOT_READY and 2 is READY; anything else returns the string "null".
     */
    public static String getReadyStateName(int state) {
        if (state != 1) {
            if (state == 2) {
                return "READY";
            }
            return "null";
        }
        return "NOT_READY";
    }

    public static String getDisplayConstantName(int type) {
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    return "VIDEO";
                }
                return "null";
            }
            return "NATIVE_DISPLAY";
        }
        return "HTML_DISPLAY";
    }
}
