/*
 * Parses a JSON array into an ArrayList of Notes with Gson; the TypeToken keeps the element type
 * so items become Notes, and null or empty input returns null.
 */
package com.caldania.agendaplanner.utils;

import com.caldania.agendaplanner.notes.models.Notes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class GsonConverter {
    public static ArrayList<Notes> parseNotes(String jsonString) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Notes>>() {}.getType();
        return gson.fromJson(jsonString, type);
    }
}
