/*
 * Wraps the "sp_calendar" preferences file in static getters and setters. Every static accessor
 * reads the static prefs field, which only the constructor sets, so getInstance must have run with
 * a usable context before any of them. Events are stored as JSON under "events", with LocalDate
 * keys converted by the nested EventsTypeAdapter. Other values go under caller-given keys, and
 * several methods are alternate names that forward to one implementation.
 */
package com.caldania.agendaplanner.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.caldania.agendaplanner.CalendarApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.HashMap;

import model.CalendarEvent;
import model.RingtoneItem;

import org.joda.time.LocalDate;

/**
 * This is a helper utility to manage shared preference.
 * This is designed like a singleton instance of helper class.
 * This will save and restore some of app's important data in shared preference.
 */
public final class SharedPreferenceUtils {
    public static SharedPreferenceUtils instance;
    public static SharedPreferences prefs;
    // The same preferences object under the other names callers use.
    public static SharedPreferences preferences, sharedPreferences;

    /**
     * A null context falls back to CalendarApp.appContext; if that is null too, prefs stays unset
     * and every accessor throws NullPointerException until a later construction succeeds.
     */
    public SharedPreferenceUtils(Context context) {
        if (context == null) {
            context = CalendarApp.appContext;
        }
        if (context != null) {
            // The three static names share one SharedPreferences object, and each construction
            // reassigns them.
            prefs = preferences = sharedPreferences = context.getSharedPreferences("sp_calendar", Context.MODE_PRIVATE);
        }
    }

    /**
     * Get a single instance of SharedPreferenceUtils
     *
     * @param pContext the calling context
     * @return the instance of SharedPreferenceUtils
     */
    public static SharedPreferenceUtils getInstance(Context pContext) {
        // Created lazily with no locking: the first call's context decides, and later contexts are
        // ignored once an instance exists.
        if (instance == null) {
            instance = new SharedPreferenceUtils(pContext);
        }
        return instance;
    }

    public static void setWidgetDate(String pValue) {
        prefs.edit().putString("pref_calender_widget_date", pValue).apply();
    }


    public static void setBoolean(String pKey, Boolean pValue) {
        SharedPreferences.Editor editor = prefs.edit();
        // String.valueOf turns a null key into the text "null". A null Boolean throws
        // NullPointerException on unboxing, as do null Integer and Long values in setInt and
        // setLong.
        editor.putBoolean(String.valueOf(pKey), pValue);
        editor.apply();
    }

    public static boolean getBoolean(String pKey) {
        // An absent key reads as false; a key holding a non-boolean value makes SharedPreferences
        // throw ClassCastException.
        return prefs.getBoolean(pKey, false);
    }

    public static boolean getBooleanWithDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(String.valueOf(key), defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBooleanWithDefault(key, defaultValue);
    }

    public static void putBoolean(String key, Boolean value) {
        setBoolean(key, value);
    }

    public static void putValue(String key, Boolean value) {
        setBoolean(key, value);
    }

    public static void putInt(String key, Integer value) {
        setInt(key, value);
    }

    /**
     * pDefaultValue is returned only when the key is absent.
     */
    public static String getString(String pKey, String pDefaultValue) {
        String value = prefs.getString(pKey, pDefaultValue);
        return value;
    }


    public static void setInt(String key, Integer value) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(String key) {
        // Absent keys read as 0, as in getLong.
        return prefs.getInt(key, 0);
    }

    public static void setLong(String key, Long value) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public static void setEvents(HashMap osPreference) {
        Type type = new TypeToken<HashMap<LocalDate, CalendarEvent>>() {
        }.getType();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(LocalDate.class, new EventsTypeAdapter());
        Gson gson = builder.create();
        SharedPreferences.Editor editor = prefs.edit();
        // A null or empty map is stored as the JSON array "[]", which Gson reads back into an
        // empty map because its map reader also accepts an array of key-value pairs.
        if (osPreference == null || osPreference.isEmpty()) {
            editor.putString("events", "[]");
        } else {
            StringWriter stringWriter = new StringWriter();
            try {
                // Map keys are written as their toString text, the same ISO "yyyy-MM-dd" form that
                // EventsTypeAdapter.serialize gives, and getEvents reads them back through
                // deserialize.
                gson.toJson(osPreference, type, gson.newJsonWriter(stringWriter));
                editor.putString("events", stringWriter.toString());
            } catch (IOException e) {
                // The exception escapes before apply, so a failed write leaves the stored events
                // unchanged.
                throw new JsonIOException(e);
            }
        }
        editor.apply();
    }

    public static void saveEventMap(HashMap osPreference) {
        setEvents(osPreference);
    }

    public static void saveEventsMap(HashMap osPreference) {
        setEvents(osPreference);
    }

    public static HashMap getEvents() {
        Type type = new TypeToken<HashMap<LocalDate, CalendarEvent>>() {
        }.getType();
        // With nothing saved, the default "" parses to null, so callers get null rather than an
        // empty map; malformed JSON instead yields the empty map below.
        String string = prefs.getString("events", "");
        Log.e("SharedPreferenceUtils11", string);
        HashMap<LocalDate, CalendarEvent> hashMap = new HashMap<>();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(LocalDate.class, new EventsTypeAdapter());
        Gson gson = builder.create();
        try {
            return gson.fromJson(string, type);
        } catch (JsonSyntaxException | IllegalStateException e) {
            Log.e("SharedPreferenceUtils", "Error parsing events JSON", e);
            return hashMap;
        }
    }

    /**
     * Writes event dates as their string form and reads them back from it.
     */
    public static final class EventsTypeAdapter implements JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {
        @Override
        public JsonPrimitive serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }

        @Override
        public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return LocalDate.parse(json.getAsString());
        }
    }

    public static String getNumber() {
        // Returns null when no number has been stored.
        return prefs.getString("number", null);
    }

    public static RingtoneItem getAlarmTone() {
        // An absent key gives null JSON, which Gson turns into a null RingtoneItem.
        String json = prefs.getString("alarm_tone", null);
        Gson customGson =
                new Gson();
        return customGson.fromJson(json, RingtoneItem.class);
    }

}
