/*
 * Converts an HTML string to styled text with flag 0, the legacy mode.
 */
package com.caldania.agendaplanner.utils;

import android.text.Html;
import android.text.Spanned;

public final class HtmlUtils {
    public static Spanned fromHtml(String source) {
        return Html.fromHtml(source, 0);
    }
}
