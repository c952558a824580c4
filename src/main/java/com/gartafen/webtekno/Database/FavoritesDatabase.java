/*
 * Stores favorited content as (content id, content type) rows in the favorites_v2 table of the
 * shared database file. Each public method opens a writable handle through getDb, runs one insert,
 * delete or query, closes the handle and swallows any exception, so callers see failures only as
 * null, zero or false. isFavorites builds on getData, and onOpen calls onCreate, so the table
 * exists on every open, not only on first creation.
 */
package com.gartafen.webtekno.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gartafen.webtekno.Model.ContentListModel;

public class FavoritesDatabase extends SQLiteOpenHelper {

    private Context context;
    private SQLiteDatabase sqLiteDatabase;
    private ContentValues contentValues;
    private Cursor cursor;
    /**
     * content_id is declared UNIQUE, so addData with an id already stored fails inside insert and
     * the first row, with its type, is kept.
     */
    private String TABLE = "favorites_v2",
            ID = "id",
            CONTENT_ID = "content_id",
            CONTENT_TYPE = "content_type";


    public FavoritesDatabase(Context context) {
        super(context, Database.DATABASE_NAME, null, Database.DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                TABLE + "(" +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                CONTENT_ID + " INT UNIQUE," +
                CONTENT_TYPE + " TEXT)");
    }

    // The database file is shared by several helpers, so the table is created on every open
    @Override
    public void onOpen(SQLiteDatabase db) {
        onCreate(db);
    }

    private SQLiteDatabase getDb() {

        return getWritableDatabase();
    }

    /**
     * A null where clause matches every row, so all favorites are deleted.
     */
    public void onDelete() {

        try {

            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.delete(TABLE, null, null);
            sqLiteDatabase.close();

        } catch (Exception e) {

        }
    }

    public void addData(int contentId, String contentType) {

        try {

            sqLiteDatabase = getDb();
            contentValues = new ContentValues();
            contentValues.put(CONTENT_ID, contentId);
            contentValues.put(CONTENT_TYPE, contentType);
            sqLiteDatabase.insert(TABLE, null, contentValues);
            sqLiteDatabase.close();

        } catch (Exception e) {

        }
    }

    public void removeData(int contentId, String contentType) {

        try {

            sqLiteDatabase = getDb();
            // The int id is concatenated into the clause while the type string is bound as the ?
            // argument.
            sqLiteDatabase.delete(TABLE, CONTENT_ID + "=" + contentId + " AND "
                    + CONTENT_TYPE + "=?", new String[]{String.valueOf(contentType)});
            sqLiteDatabase.close();

        } catch (Exception e) {

        }
    }

    /**
     * Returns a filled model when a row matches, a model with nothing set when none does, and null
     * on any exception; with content_id unique, at most one row can match.
     */
    public ContentListModel getData(int contentId, String contentType) {

        try {

            sqLiteDatabase = getDb();
            ContentListModel contentListModel = new ContentListModel();
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM " +
                    TABLE +
                    " WHERE " + CONTENT_ID + " = " + contentId +
                    " AND " + CONTENT_TYPE + "=?", new String[]{String.valueOf(contentType)});
            cursor.moveToFirst();

            // The count check guards the reads, because on an empty cursor moveToFirst fails and
            // getInt would throw.
            if (cursor.getCount() > 0) {

                contentListModel.setContentId(cursor.getInt(cursor.getColumnIndex(CONTENT_ID)));
                contentListModel.setContentType(cursor.getString(cursor.getColumnIndex(CONTENT_TYPE)));
            }

            cursor.close();
            sqLiteDatabase.close();

            return contentListModel;

        } catch (Exception e) {

            return null;

        }
    }

    /**
     * Counts by loading every row into a cursor; MainAllFragment shows this number as the
     * favorites tab badge.
     */
    public int getCount() {

        try {

            sqLiteDatabase = getDb();
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE, null);
            int count = cursor.getCount();

            cursor.close();
            sqLiteDatabase.close();

            return count;

        } catch (Exception e) {

            return 0;

        }
    }

    /**
     * True only for a stored id above zero, so an id of 0 or below never reads as a favorite; a
     * null from getData throws inside the try and ends in false.
     */
    public boolean isFavorites(int contentId, String contentType) {

        try {

            if (getData(contentId, contentType).getContentId() > 0) {

                return true;

            }

        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Empty, and since DATABASE_VERSION is 1, no upgrade step ever runs against this table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
