/*
 * Wraps one SharedPreferences file behind a single process-wide instance. The first call to start
 * or oldStart creates it, and the constructor opens either the file named after the package or an
 * older file named settings. Every later read and write goes through the static preferences and
 * editor. Whichever start method runs first fixes the file, because later calls to either one
 * return the existing instance. The getters fall back to empty, zero or false when a key is
 * missing or reading throws.
 */
package com.gartafen.webtekno.Tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartafen.webtekno.App;

public class SharedTool {

    //region START ----------------------------------------------------------------------------------Global
    private static SharedTool sharedTool;
    /**
     * Static, so every SharedTool built directly through the constructor replaces the editor and
     * preferences used by all existing instances.
     */
    private static SharedPreferences.Editor sharedPreferencesEditor;
    private static SharedPreferences sharedPreferences;
    //endregion

    //region START ----------------------------------------------------------------------------------Shared Keys
    public static final String SETTINGS_DEVICE_ID = "settings_device_id";

    public static final String SETTINGS_DEVICE_ID_CONTROL = "settings_device_id_control";

    public static final String SETTINGS_THEME = "settings_theme";

    public static final String SETTINGS_FONT_SIZE = "settings_font_size";

    public static final String SETTINGS_LIST_FORMAT = "settings_list_format";

    public static final String SETTINGS_ONESIGNAL_PLAYER_ID = "settings_onesignal_player_id";


    public static final String USER_LOGIN_STATUS = "user_login_status";

    public static final String USER_DATA = "user_data";

    public static final String USER_GRANT_TYPE = "user_grant_type";

    public static final String USER_CLIENT_ID = "user_client_id";

    public static final String USER_CLIENT_SECRET = "user_client_secret";

    public static final String USER_TOKEN_ACCESS = "user_token_access";

    public static final String USER_TOKEN_TYPE = "user_token_type";

    public static final String USER_TOKEN_EXPIRES_IN = "user_token_expires_in";

    public static final String USER_TOKEN_SCOPE = "user_token_scope";

    public static final String USER_TOKEN_TIME = "user_token_time";

    public static final String USER_TOKEN_REFRESH = "user_token_refresh";
    //endregion

    //region START ----------------------------------------------------------------------------------Constructor
    public SharedTool(boolean oldMethod) {
        // Any exception is swallowed and the fields keep their previous values. On a first call
        // they stay null, so setData returns false and the getters return their defaults.
        try {

            // true selects the older file named settings; false selects the file named after the
            // package.
            if (oldMethod) {
                sharedPreferences = App.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
            } else {
                sharedPreferences = App.getContext().getSharedPreferences(App.getContext().getPackageName(), Context.MODE_PRIVATE);
            }

            sharedPreferencesEditor = sharedPreferences.edit();
        } catch (Exception ignored) {

        }
    }
    //endregion

    //region START ----------------------------------------------------------------------------------Start
    public static SharedTool start() {
        // Only the first call constructs. If oldStart ran first, start returns that instance,
        // still bound to the settings file.
        if (sharedTool == null) {
            sharedTool = new SharedTool(false);
        }
        return sharedTool;
    }

    public static SharedTool oldStart() {
        if (sharedTool == null) {
            sharedTool = new SharedTool(true);
        }
        return sharedTool;
    }
    //endregion

    //region START ----------------------------------------------------------------------------------Remove
    public void removeShared() {
        // clear removes every key in the file, settings and user data alike. commit then blocks
        // until the write is on disk.
        sharedPreferencesEditor.clear();
        sharedPreferencesEditor.apply();
        sharedPreferencesEditor.commit();
    }
    //endregion

    //region START ----------------------------------------------------------------------------------Set
    public boolean setData(String key, String value) {
        // A null editor means the constructor failed, and false tells the caller nothing was
        // stored. commit writes synchronously before the method returns.
        if (sharedPreferencesEditor != null) {
            sharedPreferencesEditor.putString(key, value);
            sharedPreferencesEditor.commit();
            sharedPreferencesEditor.apply();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same pattern as the String overload. ThemeTool stores THEME_LIGHT or THEME_NIGHT under
     * SETTINGS_THEME through this one.
     */
    public boolean setData(String key, int value) {
        if (sharedPreferencesEditor != null) {
            sharedPreferencesEditor.putInt(key, value);
            sharedPreferencesEditor.commit();
            sharedPreferencesEditor.apply();
            return true;
        } else {
            return false;
        }
    }

    /**
     * An int argument, including an int literal, picks the int overload instead of this one. The
     * value is then stored as an int and must be read with getInt.
     */
    public boolean setData(String key, long value) {
        if (sharedPreferencesEditor != null) {
            sharedPreferencesEditor.putLong(key, value);
            sharedPreferencesEditor.commit();
            sharedPreferencesEditor.apply();
            return true;
        } else {
            return false;
        }
    }

    public boolean setData(String key, boolean value) {
        if (sharedPreferencesEditor != null) {
            sharedPreferencesEditor.putBoolean(key, value);
            sharedPreferencesEditor.commit();
            sharedPreferencesEditor.apply();
            return true;
        } else {
            return false;
        }
    }
    //endregion

    //region START ----------------------------------------------------------------------------------Get
    public String getString(String key) {
        try {
            // A missing key gives an empty string, so callers cannot tell an absent value from a
            // stored empty one.
            return sharedPreferences.getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public int getInt(String key) {
        try {
            // If the key holds a value of another type, getInt throws ClassCastException, which is
            // caught and returned as 0.
            return sharedPreferences.getInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public long getLong(String key) {
        try {
            return sharedPreferences.getLong(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        try {
            return sharedPreferences.getBoolean(key, false);
        } catch (Exception e) {
            return false;
        }
    }
    //endregion
}
