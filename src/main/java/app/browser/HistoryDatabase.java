/*
 * An SQLite helper for the browser history table, which it creates the first time the database is
 * opened. openDatabase hands out the writable database for inserts. loadHistory reads every row
 * back, newest first, as HistoryEntry objects with only title and url filled in.
 */
package app.browser;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The pages the browser finished loading: table "history" with title, url and time in
 * milliseconds.
 */
public class HistoryDatabase extends SQLiteOpenHelper {
    public SQLiteDatabase writableDb;

    public HistoryDatabase(Context context) {
        // The name and schema version are fixed here, and onCreate runs only when no file with
        // this name exists yet.
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // time stores milliseconds, so ordering by it gives load order. _id grows on its own with
        // each insert.
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, time INTEGER)");
    }

    /**
     * Does nothing; the schema version passed in the constructor is 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase openDatabase() {
        return getWritableDatabase();
    }

    /** Every row, newest first. */
    public ArrayList<HistoryEntry> loadHistory() {
        ArrayList<HistoryEntry> rows = new ArrayList<>();
        // Columns are selected as title then url, so indexes 0 and 1 below match them. The time
        // column is used only for ordering.
        Cursor cursor = getReadableDatabase().query("history", new String[]{"title", "url"}, null, null, null, null, "time DESC");
        while (cursor.moveToNext()) {
            HistoryEntry row = new HistoryEntry();
            row.title = cursor.getString(0);
            row.url = cursor.getString(1);
            rows.add(row);
        }
        cursor.close();
        return rows;
    }
}
