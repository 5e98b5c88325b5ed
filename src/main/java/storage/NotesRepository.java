/*
 * Keeps the notes in memory in one static list. loadNotes replaces that list from the stored JSON,
 * callers read and change it through getNotes, and save writes a given list back. cancelAlarm
 * changes the in-memory list first and then saves it.
 */
package storage;

import android.content.Context;

import com.caldania.agendaplanner.notes.models.Notes;
import com.caldania.agendaplanner.utils.GsonConverter;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The notes, held in one static list and stored as JSON under the preference "notes".
 */
public final class NotesRepository {

    /**
     * Note background colours by index; 7 is the default (white).
     */
    public static final List<Integer> colors = Arrays.asList(0xFFFFCDD2, 0xFFFFE0B2, 0xFFFFF9C4, 0xFFC8E6C9,
            0xFFB3E5FC, 0xFFD1C4E9, 0xFFF8BBD0, 0xFFFFFFFF);

    /**
     * loadNotes replaces this list rather than clearing it, so a list obtained earlier from
     * getNotes stays the old one.
     */
    public static ArrayList<Notes> notes = new ArrayList<>();

    public static ArrayList<Notes> getNotes() {
        return notes;
    }

    public static void loadNotes(Context context) {
        SharedPreferenceUtils.getInstance(context);
        ArrayList<Notes> stored = GsonConverter.parseNotes(SharedPreferenceUtils.getString("notes", null));
        // No stored text, or a parse that gives null, leaves an empty list, so the field is never
        // set to null here.
        notes = stored != null ? stored : new ArrayList<>();
    }

    public static void save(Context context, ArrayList<Notes> list) {
        SharedPreferenceUtils.getInstance(context);
        // apply() writes in the background, and the static notes field is not changed here.
        SharedPreferenceUtils.prefs.edit().putString("notes", new Gson().toJson(list)).apply();
    }

    /**
     * Takes the alarm off the note at this index and stores the list.
     */
    public static void cancelAlarm(Context context, int index) {
        // The index must lie within the list, or get throws IndexOutOfBoundsException.
        notes.get(index).EngagedAlarm = false;
        save(context, notes);
    }
}
