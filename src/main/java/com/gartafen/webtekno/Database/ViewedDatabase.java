/*
 * Records which content ids the user has viewed, in the viewed_v2 table of the shared database
 * file, which has one integer column and no key. addData appends a row and isViewed checks whether
 * any row holds the id. Each call opens and closes its own handle, and onOpen recreates the table
 * if missing.
 */
package com.gartafen.webtekno.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ViewedDatabase extends SQLiteOpenHelper {

    private Context context;
    private SQLiteDatabase sqLiteDatabase;
    private ContentValues contentValues;
    private Cursor cursor;
    private String TABLE = "viewed_v2",
            CONTENT_ID = "content_id";

    public ViewedDatabase(Context context) {
        super(context, Database.DATABASE_NAME, null, Database.DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                TABLE + "(" +
                CONTENT_ID + " INTEGER)");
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
     * With no uniqueness constraint, viewing the same id again adds a duplicate row; isViewed
     * still answers true.
     */
    public void addData(int contentId) {

        try {

            sqLiteDatabase = getDb();
            contentValues = new ContentValues();
            contentValues.put(CONTENT_ID, contentId);
            sqLiteDatabase.insert(TABLE, null, contentValues);
            sqLiteDatabase.close();

        } catch (Exception e) {

        }
    }

    /**
     * Starts false and stays false if the query throws, so a failure reads as not viewed.
     */
    public boolean isViewed(int contentId) {

        boolean viewed = false;

        try {

            sqLiteDatabase = getDb();
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE + " WHERE " + CONTENT_ID + " = " + contentId, null);
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {

                viewed = true;
            }

            cursor.close();
            sqLiteDatabase.close();

        } catch (Exception e) {

        }

        return viewed;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
