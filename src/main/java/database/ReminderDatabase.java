/*
 * Opens the SQLite database ReminderDB at schema version 1 and keeps its writable handle in db
 * from construction on, so every query runs on that one handle. onCreate builds the single table
 * on first open, and getAllReminders reads the caller rows from it into Reminder objects.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.Reminder;

/**
 * The reminders store: one table Reminder for the to-do reminders (ID, DateTime, Title, ...) and the
 * caller reminders (_title, _time, _color, _mobileNumber). The caller side reads SELECT * by position
 * 0 to 4 (id, title, time, color, number), so those columns come first; the to-do side lists the rows
 * whose IsDead is -1, which caller rows (IsDead null) never are.
 */
public class ReminderDatabase extends SQLiteOpenHelper {

    public SQLiteDatabase db;

    public ReminderDatabase(Context context) {
        super(context, "ReminderDB", null, 1);
        // Opens or creates the file immediately, so onCreate has already run for a new database
        // before the constructor returns.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE Reminder (ID INTEGER PRIMARY KEY, _title TEXT, _time INTEGER, _color INTEGER, _mobileNumber TEXT, DateTime TEXT, Title TEXT, Description TEXT, Time TEXT, Date TEXT, ColReminderCategory TEXT, ColReminderCategoryColor TEXT, IsDead INTEGER, IsComplete INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /** The caller reminders (rows with a _title), oldest first. */
    public ArrayList<Reminder> getAllReminders() {
        ArrayList<Reminder> reminders = new ArrayList<>();
        // Filtering on _title keeps the to-do rows out. The explicit column list fixes the
        // positions 0 to 4 that are read below.
        Cursor cursor = db.rawQuery("SELECT ID, _title, _time, _color, _mobileNumber FROM Reminder WHERE _title IS NOT NULL ORDER BY ID", null);
        if (cursor.moveToFirst()) {
            do {
                // Positions follow the SELECT list: ID, _title, _time read as a long, _color,
                // _mobileNumber.
                reminders.add(new Reminder(cursor.getInt(0), cursor.getString(1), cursor.getLong(2), cursor.getInt(3), cursor.getString(4)));
            } while (cursor.moveToNext());
        }
        // The cursor is closed after the loop, including when no row matched.
        cursor.close();
        return reminders;
    }
}
