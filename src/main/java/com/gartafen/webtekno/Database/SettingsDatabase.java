/*
 * Keeps the app settings as one SettingsModel serialized to text in the settings_v2 table of the
 * shared database file. SettingsModelManager turns the model into a string on write and back into
 * a model on read. Reads and updates address only the row with id 1, so addData must run once on
 * an empty table before updateData or getData find anything. Each call opens, uses and closes its
 * own handle and swallows exceptions.
 */
package com.gartafen.webtekno.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gartafen.webtekno.Manager.SettingsModelManager;
import com.gartafen.webtekno.Model.SettingsModel;

public class SettingsDatabase extends SQLiteOpenHelper {

    private Context context;
    private SQLiteDatabase sqLiteDatabase;
    private ContentValues contentValues;
    private Cursor cursor;
    private SettingsModel settingsModel;

    private String TABLE = "settings_v2",
            ID = "id",
            MODEL = "model";
    public int dataCount;

    public SettingsDatabase(Context context) {
        super(context, Database.DATABASE_NAME, null, Database.DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                TABLE + "(" +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                MODEL + " TEXT)");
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
     * On an empty table AUTOINCREMENT gives this row id 1, the row updateData and getData use;
     * another call adds id 2, 3 and so on, which neither reads.
     */
    public void addData(SettingsModel model) {

        try {

            sqLiteDatabase = getDb();
            contentValues = new ContentValues();
            contentValues.put(MODEL, SettingsModelManager.getString(model));
            sqLiteDatabase.insert(TABLE, null, contentValues);
            sqLiteDatabase.close();

        } catch (Exception e) {

        }
    }

    public void updateData(SettingsModel model) {

        try {

            sqLiteDatabase = getDb();
            contentValues = new ContentValues();
            contentValues.put(MODEL, SettingsModelManager.getString(model));
            // Rewrites row 1 only; if that row does not exist, zero rows change and no error is
            // raised.
            sqLiteDatabase.update(TABLE, contentValues, ID + " = " + 1, null);
            sqLiteDatabase.close();

        } catch (Exception e) {

        }
    }

    /**
     * Returns the stored model, a new default SettingsModel when row 1 is missing, or null if the
     * query or the parsing throws.
     */
    public SettingsModel getData() {

        try {

            sqLiteDatabase = getDb();
            settingsModel = new SettingsModel();
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE + " WHERE " + ID + " = " + 1, null);
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {

                settingsModel = SettingsModelManager.getModel(cursor.getString(cursor.getColumnIndex(MODEL)));

            }

            cursor.close();
            sqLiteDatabase.close();

            return settingsModel;

        } catch (Exception e) {

            return null;
        }
    }

    /**
     * A result of 0 means row 1 does not exist yet, so updateData would change nothing and addData
     * is needed first.
     */
    public int getDataCount() {

        try {

            sqLiteDatabase = getDb();
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE, null);
            cursor.moveToFirst();
            int count = cursor.getCount();

            cursor.close();
            sqLiteDatabase.close();

            return count;

        } catch (Exception e) {

            return 0;

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
