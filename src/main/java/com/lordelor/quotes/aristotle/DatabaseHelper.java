/*
 * Keeps one SQLite table of quotes, each row an integer id, a text name and an integer favorite
 * flag, and offers insert, load-by-id and favorite update. The table is created when the database
 * file is first made. Raising DATABASE_VERSION makes onUpgrade drop and recreate the table, which
 * loses every stored row, favorite flags included.
 */
package com.lordelor.quotes.aristotle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int    DATABASE_VERSION      = 1;

    // Database Name
    private static final String DATABASE_NAME         = "quotesDB";

    // Table Names
    private static final String TABLE_QUOTES          = "quotes";

    // Common column names
    private static final String KEY_QUOTE_ID          = "quote_id";
    private static final String KEY_QUOTE_NAME        = "name";
    private static final String KEY_QUOTE_FAVORITE    = "favorite";

    // Table Create Statements

    // create quotes database table
    private static final String CREATE_TABLE_QUOTES = "CREATE TABLE "
            + TABLE_QUOTES + "("
            + KEY_QUOTE_ID          + " INTEGER PRIMARY KEY,"
            + KEY_QUOTE_NAME        + " TEXT,"
            + KEY_QUOTE_FAVORITE    + " INTEGER"
            + ")";

    // Drop older table if exist
    private static final String DELETE_TABLE_QUOTES = "DROP TABLE IF EXISTS " + TABLE_QUOTES;

    public DatabaseHelper(Context context) {
        // Opening is lazy: the database file and table are created only on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_QUOTES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // on upgrade drop older table
        db.execSQL(DELETE_TABLE_QUOTES);

        // create new table
        onCreate(db);
    }


    /*
    =========== Quotes table methods =============
    */

    public long insertQuote(int quoteId, String quoteName) {

        // New rows always start with favorite 0. SQLiteDatabase.insert returns the new row id, or
        // -1 on failure (such as an id that already exists) instead of throwing.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_QUOTE_ID, quoteId);
        values.put(KEY_QUOTE_NAME, quoteName);
        values.put(KEY_QUOTE_FAVORITE, 0);

        return db.insert(TABLE_QUOTES, null, values);
    }

    public Quote loadQuote(int quoteId) {

        // Returns null when no row has this id. Only the first matching row is read, and the
        // cursor is closed even if a column lookup throws.
        String selectQuery = "SELECT  * FROM " + TABLE_QUOTES + " WHERE "
                + KEY_QUOTE_ID + "=" + quoteId;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        Quote quote=null;
        try {
            if (c.moveToFirst()) {

                String  quoteName  = c.getString       (c.getColumnIndexOrThrow(KEY_QUOTE_NAME));
                int     quoteFavorite = c.getInt       (c.getColumnIndexOrThrow(KEY_QUOTE_FAVORITE));

                quote = new Quote(quoteId, quoteName, quoteFavorite);
            }
        }
        finally {
            c.close();
        }
        return quote;
    }

    public long updateQuote(int quoteId, int favorite) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_QUOTE_FAVORITE, favorite);

        // Returns the number of rows changed, so 0 means no quote has this id. The favorite value
        // is stored as given.
        return db.update(TABLE_QUOTES, values,KEY_QUOTE_ID + "=" + quoteId, null);
    }

    public void closeDB() {
        // Closes the helper's connection; later table calls reopen it through getReadableDatabase
        // or getWritableDatabase.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }
}
