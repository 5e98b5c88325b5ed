/*
 * Reads the displayed text on each call; the match is case-sensitive, so "am" doesn't match "AM".
 */
package text;

import android.widget.TextView;

/**
 * Whether the text shown by a TextView ends with a suffix, such as "AM" or "PM".
 */
public final class TextSuffixMatcher {

    public static boolean endsWith(TextView textView, String suffix) {
        return textView.getText().toString().endsWith(suffix);
    }
}
