// Stand-in for the device's Contacts Provider (stubs/), which Robolectric does not have: a
// ContentProvider for the authority com.android.contacts that keeps phone rows (name and number) in
// SQLite. Rows go in through CommonDataKinds.Phone.CONTENT_URI; PhoneLookup.CONTENT_FILTER_URI
// finds a contact by number, comparing digits only. Runs and tests register it with
// Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY).
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Keeps every row in one SQLite table, unlike the real Contacts Provider, which splits contacts,
 * raw contacts and data.
 */
public class ContactsProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        helper = new SQLiteOpenHelper(context, "contacts.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, data1 TEXT, digits TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String digits(String number) {
        return number == null ? "" : number.replaceAll("[^0-9]", "");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        if (uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString())) {
            String[] columns = projection == null ? new String[]{"_id", "display_name", "number"} : projection;
            StringBuilder select = new StringBuilder();
            for (String column : columns) {
                select.append(select.length() == 0 ? "" : ", ").append("number".equals(column) ? "data1 AS number" : column);
            }
            // Only an exact match of all digits is found, so an added country prefix misses, where
            // the real PhoneLookup matches loosely.
            return db.rawQuery("SELECT " + select + " FROM phones WHERE digits = ?", new String[]{digits(uri.getLastPathSegment())});
        }
        return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues();
        row.put("display_name", values.getAsString(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        row.put("data1", values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
        row.put("digits", digits(values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER)));
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert("phones", null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Always 0 here; the real provider updates matching rows.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete("phones", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Null here; the real provider returns MIME types.
        return null;
    }
}
