/*
 * Static string and map helpers that share no state.
 */
package app.notes;

import android.widget.TextView;

import java.util.HashMap;

/**
 * Small static helpers for texts and maps.
 */
public final class NotesHelpers {

    public static String replaceTextFrom(TextView textView, String targetText, String replacementText, int index, StringBuilder builder) {
        // Index counts in the replaced text. For example, "abcabc" with "b" replaced by "xx" and
        // index 2 appends "xcaxxc", and the whole builder, including earlier content, is returned.
        builder.append(textView.getText().toString().replace(targetText, replacementText).substring(index));
        return builder.toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    /**
     * Values are autoboxed to Integer, and puts run in order 1 to 4, so a repeated key keeps the
     * later value.
     */
    public static void putFourEntries(int val1, HashMap map, String key1, int val2, String key2, int val3, String key3, int val4, String key4) {
        map.put(key1, val1);
        map.put(key2, val2);
        map.put(key3, val3);
        map.put(key4, val4);
    }

}
