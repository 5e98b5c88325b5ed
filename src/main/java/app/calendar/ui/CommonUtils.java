/*
 * Static helpers that inflate a layout using the parent's context, join three strings, and map the
 * JVM default time zone to a Joda DateTimeZone by its ID.
 */
package app.calendar.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.TimeZone;

import org.joda.time.DateTimeZone;

public final class CommonUtils {
    public static View inflateView(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        // The parent only supplies the context. The new view is attached to root only when
        // attachToRoot is true.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    public static String concatStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static DateTimeZone currentTimeZone() {
        // Joda's forID throws IllegalArgumentException for an ID it does not recognise.
        return DateTimeZone.forID(TimeZone.getDefault().getID());
    }
}
