/*
 * Converts an ApplicationModel to JSON text and back with Gson, building a fresh Gson instance on
 * every call.
 */
package com.gartafen.webtekno.Manager;

import com.google.gson.Gson;
import com.gartafen.webtekno.Model.ApplicationModel;

public class ApplicationModelManager {

    public static String getString(ApplicationModel applicationModel) {
        return new Gson().toJson(applicationModel);
    }

    public static ApplicationModel getModel(String applicationString) {
        return new Gson().fromJson(applicationString, ApplicationModel.class);
    }

}
