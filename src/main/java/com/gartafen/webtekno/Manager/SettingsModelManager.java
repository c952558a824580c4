/*
 * Converts a SettingsModel to JSON text and back with Gson, building a new Gson instance on each
 * call.
 */
package com.gartafen.webtekno.Manager;

import com.google.gson.Gson;
import com.gartafen.webtekno.Model.SettingsModel;

public class SettingsModelManager {

    public static String getString(SettingsModel settingsModel) {
        return new Gson().toJson(settingsModel);
    }

    public static SettingsModel getModel(String settingsString) {
        return new Gson().fromJson(settingsString, SettingsModel.class);
    }

}
