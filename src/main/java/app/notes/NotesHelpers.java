package app.notes;

import aa.p_2;
import aa.w_2;

import android.os.Bundle;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ba.q_2;

import com.applovin.impl.l4_2;
import com.applovin.impl.sdk.n_2;
import com.applovin.impl.v4_2;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Most members are static helpers; the interface methods are single-purpose callbacks.
 */
public final class NotesHelpers implements SwipeRefreshLayout.f_2, q.a_2, wa.a_2.a_3, aa.e_2 {

    @Override
    public void a(wa.b_2 debugLogRecord) {}

    @Override
    public Object apply(Object input) {
        return com.applovin.impl.sdk.ad.b_2.u((v4_2) input);
    }

    public static l4_2 createTimeoutValue(TimeUnit timeUnit, long j, String str) {
        // The duration is passed on in milliseconds, so 2 SECONDS becomes 2000.
        Long millis = Long.valueOf(timeUnit.toMillis(j));
        return l4_2.a(str, millis);
    }

    public static String replaceTextFrom(TextView textView, String targetText, String replacementText, int index, StringBuilder builder) {
        // Replacement runs on the whole text before substring, so index counts positions in the
        // replaced text; an index past its end throws StringIndexOutOfBoundsException.
        builder.append(textView.getText().toString().replace(targetText, replacementText).substring(index));
        return builder.toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    /**
     * Ints are boxed to Integer; when keys repeat, the later put wins, so key4 overrides.
     */
    public static void putFourEntries(int val1, HashMap map, String key1, int val2, String key2, int val3, String key3, int val4, String key4) {
        map.put(key1, val1);
        map.put(key2, val2);
        map.put(key3, val3);
        map.put(key4, val4);
    }

    public static void putConcatenated(String prefix, String suffix, n_2 target, String key) {
        String val = prefix + suffix;
        target.a(key, val);
    }

    /**
     * The stored value is wall-clock milliseconds from System.currentTimeMillis.
     */
    public static void putCurrentTime(t7.e_2 clock, Bundle bundle, String key) {
        long timeMillis = System.currentTimeMillis();
        bundle.putLong(key, timeMillis);
    }

    /**
     * Modes other than 1 and 2 return the text "null", not a null reference.
     */
    public static String getInterpolatorName(int mode) {
        final String result;
        if (mode == 1) {
            result = "EXPONENTIAL";
        } else if (mode == 2) {
            result = "LINEAR";
        } else {
            result = "null";
        }
        return result;
    }

    /**
     * Only 1 through 7 have names; other values give the text "null", which is distinct from
     * "NULL" for case 4.
     */
    public static String getLayerTypeName(int typeValue) {
        final String code;
        switch (typeValue) {
            case 1:
                code = "PRE_COMP";
                break;
            case 2:
                code = "SOLID";
                break;
            case 3:
                code = "IMAGE";
                break;
            case 4:
                code = "NULL";
                break;
            case 5:
                code = "SHAPE";
                break;
            case 6:
                code = "TEXT";
                break;
            case 7:
                code = "UNKNOWN";
                break;
            default:
                code = "null";
                break;
        }
        return code;
    }

    @Override
    public Object b(w_2 container) {
        p_2<ScheduledExecutorService> executors = ExecutorsRegistrar.a;
        // Returns q_2.INSTANCE whatever container is passed.
        return q_2.INSTANCE;
    }

}
