/*
 * Holds the database file name and schema version that every helper opening the file passes to
 * SQLiteOpenHelper.
 */
package com.gartafen.webtekno.Database;

public class Database {

    public static final String DATABASE_NAME = "webtekno_v2";
    public static final int DATABASE_VERSION = 1;
}
