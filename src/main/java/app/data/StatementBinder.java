/*
 * Holds a key object and a source object that several unrelated interfaces reuse, each casting the
 * two fields to what its role needs. As a binder, source holds an Object array bound by position
 * onto a b2.d_2 program. As a lookup, source is a d5_2 and key a name queried through a content
 * provider, with results cached in static u4_2 fields guarded by the class lock and a version
 * object. Other roles pair a Context with a string for q1_2, an evaluator with a variable name, or
 * a p_2 owner with a TaskCompletionSource. Each method works only on instances built for its role,
 * since a mismatched cast throws ClassCastException.
 */
package app.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.data.d_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import d8.b0_2;
import d8.d5_2;
import d8.o_2;
import d8.s4_2;
import d8.u4_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import q9.p_2;

import t6.t;

import x6.g1;
import x6.q1_2;

import ads.runtime.ew0;

import y6.f_2;

public final class StatementBinder implements d_2, f_2, b0_2, OnCompleteListener {
    /**
     * Final after construction; its type depends on the role, such as String, p_2 in onComplete,
     * or AtomicInteger in the no-argument constructor.
     */
    public final Object key;
    public Object source;

    public StatementBinder(Object key, Object source) {
        this.key = key;
        this.source = source;
    }

    @Override
    public final String c() {
        return (String) key;
    }

    @Override
    public final void a(b2.d_2 program) {

        // A null array binds nothing; otherwise elements are bound in array order.
        Object[] objectArr =  (Object[]) source;
        if (objectArr != null) {
            // Bind positions are 1-based, so element i goes to position i + 1.
            for (int i = 0, colIndex = 1, length = objectArr.length; i < length; i++, colIndex += 1) {
                Object bindArg = objectArr[i];
                if (bindArg == null) {
                    program.g(colIndex);
                } else if (bindArg instanceof byte[]) {
                    program.a((byte[]) bindArg, colIndex);
                } else if (bindArg instanceof Float) {
                    program.b(((Float) bindArg).floatValue(), colIndex);
                } else if (bindArg instanceof Double) {
                    program.b(((Double) bindArg).doubleValue(), colIndex);
                } else if (bindArg instanceof Long) {
                    program.c(colIndex, ((Long) bindArg).longValue());
                } else if (bindArg instanceof Integer) {
                    // Integer, Short and Byte are widened to long and use the same call as Long.
                    program.c(colIndex, (long) ((Integer) bindArg).intValue());
                } else if (bindArg instanceof Short) {
                    program.c(colIndex, (long) ((Short) bindArg).shortValue());
                } else if (bindArg instanceof Byte) {
                    program.c(colIndex, (long) ((Byte) bindArg).byteValue());
                } else if (bindArg instanceof String) {
                    program.i(colIndex, (String) bindArg);
                } else if (bindArg instanceof Boolean) {
                    // Booleans are bound as the longs 1 or 0.
                    program.c(colIndex, ((Boolean) bindArg).booleanValue() ? 1L : 0L);
                } else {
                    // Any other type, such as Character, ends binding with this exception.
                    throw new IllegalArgumentException("Cannot bind " + bindArg + " at index " + colIndex + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                }
            }
        }
    }

    @Override
    public final boolean b(String str) {
        g1 shared = q1_2.l;
        q1_2 utils = t.B.c;
        // Source must be a Context and key a String, and the method returns true whatever this
        // call does.
        q1_2.j((Context) source, (String) key, str);
        return true;
    }

    public final Object queryValue() {
        d5_2 owner = (d5_2) source;
        String name = (String) key;

        ContentResolver resolver = owner.a.getContentResolver();
        Uri contentUri = u4_2.a;
        String result;
        Object version;

        // The cache lives in static fields of u4_2, so this lookup holds the class lock around
        // each read and write of them.
        synchronized (u4_2.class) {
            result = null;
            // The first call creates the cache and registers an observer on the URI and its
            // descendants. Later calls clear every cache only when flag d was set, resetting the
            // flag in the same step.
            if (u4_2.e == null) {
                u4_2.d.set(false);
                u4_2.e = new HashMap(16, 1.0f);
                u4_2.j = new Object();
                resolver.registerContentObserver(u4_2.a, true, new s4_2());
            } else if (u4_2.d.getAndSet(false)) {
                u4_2.e.clear();
                u4_2.f.clear();
                u4_2.g.clear();
                u4_2.h.clear();
                u4_2.i.clear();
                // A fresh version object marks every lookup that started before this reset as
                // stale.
                u4_2.j = new Object();
            }

            version = u4_2.j;
            // A cached null records a known-missing name, so the method returns null without
            // querying again.
            if (u4_2.e.containsKey(name)) {
                String str = (String) u4_2.e.get(name);
                return str != null ? str : result;
            }

            int prefixCount = u4_2.k.length;
        }

        // The lookup runs outside the lock; the version check drops results made stale by a reset.
        Cursor cursor = resolver.query(u4_2.a, null, null, new String[]{name}, null);

        if (cursor != null) {
            String string;
            try {
                // An empty cursor caches null for the name, but only if no reset happened during
                // the query.
                if (!cursor.moveToFirst()) {
                    synchronized (u4_2.class) {
                        if (version == u4_2.j) {
                            u4_2.e.put(name, null);
                        }
                    }
                    return result;
                }
                // The value comes from column 1 of the first row, and finally closes the cursor
                // even if reading throws.
                string = cursor.getString(1);
            } finally {
                cursor.close();
            }
            if (string != null && string.equals(null)) {
                string = null;
            }
            synchronized (u4_2.class) {
                // The value is returned even when the version changed but is cached only under the
                // current version.
                if (version == u4_2.j) {
                    u4_2.e.put(name, string);
                }
                if (string != null) {
                    result = string;
                }
            }
        }
        return result;
    }

    @Override
    public final ew0 e(o_2 value) {
        ((ew0) source).f((String) key, value);
        // The value is stored under key in the source evaluator, and that same evaluator is
        // returned.
        return (ew0) source;
    }

    @Override
    public final void onComplete(Task task) {
        p_2 owner = (p_2) key;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) source;
        // Removal runs while holding owner.f's monitor.
        synchronized (owner.f) {
            owner.e.remove(taskCompletionSource);
        }
    }

    public StatementBinder() {
        // Both fields start as separate counters at zero.
        key = new AtomicInteger();
        source = new AtomicInteger();
    }

    public StatementBinder(Object source, String key) {
        this.source = source;
        this.key = key;
    }

    public StatementBinder(String str, int kind) {
        // Any kind other than 4 behaves like StatementBinder(str, (Object) null).
        if (kind != 4) {
            this.key = str;
            this.source = null;
        } else {
            // Source keeps its default null here too, so both branches end in the same state.
            this.key = str;
        }
    }

    public final String getLabel() {
        return (String) key;
    }

    public final Map getMap() {
        return (Map) source;
    }

}
