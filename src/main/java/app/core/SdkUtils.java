/*
 * Groups unrelated helpers and interface callbacks in one final class. The static helpers are
 * binary searches over sorted int and long arrays, a dispatcher that calls a named member function
 * on an object state or falls back to hasOwnProperty, a small integer remapping, a bit-flag test,
 * a supplier wrapper and a crash reporter. The instance methods satisfy the four implemented
 * interfaces, and several of them return fixed values or do nothing. The methods share no mutable
 * state; only the public static constants and the static instance field are class-wide.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import c8.i1_2;
import c8.o0_2;
import c8.p0_2;

import com.caldania.agendaplanner.R;

import d8.i_2;
import d8.k_2;
import d8.o_2;
import d8.s_2;
import d8.t4_2;
import d8.w5_2;
import d8.x5_2;
import d8.y5_2;

import ib.j_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TreeMap;

import v7.b_2;

import ads.runtime.ew0;
import ads.runtime.kr0;
import ads.runtime.mn0;
import ads.runtime.tr;
import ads.runtime.w30;
import ads.runtime.xq;

public final class SdkUtils implements i1_2, ea.a_2, j_2, kr0 {
    public static final int[] ELEVATION_ATTRS = {R.attr.elevation};
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final xq SDK_CORE_LOCATION = new xq("gads:sdk_core_location",
            "https://googleads.g.doubleclick.net/mads/static/mad/sdk/native/sdk-core-v40-loader.html", 4);
    /**
     * Static holder for a shared instance; nothing in this class assigns it.
     */
    public static SdkUtils instance;

    @Override
    public Object L() {
        o0_2 value = p0_2.b;
        g.a_2.l(value);
        return value;
    }

    @Override
    public void d(Bundle bundle) {
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // the tag, and the bundle is ignored.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    @Override
    public void a(boolean flag, Context context, mn0 listener) {

    }

    @Override
    public Object f() {
        // Each call creates a new, empty TreeMap, so callers never share a map.
        return new TreeMap();
    }

    // Returns the index of key, or the bitwise complement of its insertion point when absent.
    public static int binarySearchInt(int count, int key, int[] array) {
        int mid;
        int low = 0;
        // The count parameter bounds the search to indices 0 to count-1, which must be sorted
        // ascending.
        int high = count - 1;
        while (low <= high) {
            // Precedence makes this (low + high) >>> 1, and the unsigned shift keeps the midpoint
            // non-negative even if the sum overflows int.
            mid = low + high >>> 1;
            // Count is reused to hold the probed element once the bounds are set.
            count = array[mid];
            if (count < key) {
                low = mid + 1;
                continue;
            }
            if (count > key) {
                high = mid - 1;
                continue;
            }
            return mid;
        }
        // Low ^ -1 equals -(low + 1). For example, searching 5 in {1, 3, 7} ends with low = 2 and
        // returns -3, and ~result recovers the insertion point.
        return low ^ -1;
    }

    /**
     * The state is checked first, and hasOwnProperty is used only when no member has that name, so
     * a member named hasOwnProperty takes precedence.
     */
    public static o_2 callObjectFunction(k_2 state, s_2 statement, ew0 evaluator, ArrayList args) {
        if (state.s(statement.a)) {
            o_2 member = state.n(statement.a);
            if (member instanceof i_2) {
                return ((i_2) member).b(evaluator, args);
            }
            // A member that exists but is not an i_2 is an error, not a fall-through to
            // hasOwnProperty.
            throw new IllegalArgumentException(String.format("%s is not a function", statement.a));

        }
        if ("hasOwnProperty".equals(statement.a)) {
            // Args.get(0) is read next, so the list must hold at least one element.
            t4_2.h("hasOwnProperty", 1, args);
            // The first argument is evaluated and its z1 result is the property name tested,
            // giving M7 on a hit and N7 otherwise.
            if (state.s(evaluator.b((o_2) args.get(0)).z1())) {
                return o_2.M7;
            }
            return o_2.N7;
        }
        throw new IllegalArgumentException(String.format("Object has no function %s", statement.a));
    }

    // Returns the index of key, or the bitwise complement of its insertion point when absent.
    public static int binarySearchLong(long[] array, int count, long key) {
        int mid;
        int low = 0;
        int high = count - 1;
        while (low <= high) {
            mid = low + high >>> 1;
            long value = array[mid];
            if (value < key) {
                low = mid + 1;
                continue;
            }
            if (value > key) {
                high = mid - 1;
                continue;
            }
            return mid;
        }
        return low ^ -1;
    }

    /**
     * Shifts 0 through 9 up by one (0 gives 1, 9 gives 10), and every other input, including
     * negatives and 10, maps to 0.
     */
    public static int mapIndex(int index) {
        switch (index) {
            case 9:
                return 10;
            case 8:
                return 9;
            case 7:
                return 8;
            case 6:
                return 7;
            case 5:
                return 6;
            case 4:
                return 5;
            case 3:
                return 4;
            case 2:
                return 3;
            case 1:
                return 2;
            case 0:
                return 1;
            default:
                break;
        }
        return 0;
    }

    public static boolean matchesFlags(int value, boolean lenient) {
        // Only the low three bits count: 12 & 7 is 4 and matches, 11 & 7 is 3 and matches only
        // when lenient, and 7 never matches.
        value &= 7;
        return value == 4 || lenient && value == 3;

    }

    public static w5_2 wrapValue(w5_2 supplier) {
        // Values already of type y5_2 or x5_2 come back unchanged, so wrapping twice adds no
        // layer. Otherwise Serializable suppliers go into x5_2 and the rest into y5_2.
        return !(supplier instanceof y5_2) && !(supplier instanceof x5_2) ? ((supplier instanceof Serializable) ? new x5_2(supplier) : new y5_2(supplier)) : supplier;
    }

    public static void reportCrash(v7.a_2 wrappedContext, Throwable throwable, String message) {
        // The wrapper must hold a Context, or the cast throws.
        Context context = (Context) b_2.H(wrappedContext);
        w30 reporter = w30.a(context);
        // Tr.g.d() must yield a Double, which is narrowed to float and passed with the throwable
        // and message.
        float flagValue = ((Double) tr.g.d()).floatValue();
        reporter.c(throwable, message, flagValue);
    }
}
