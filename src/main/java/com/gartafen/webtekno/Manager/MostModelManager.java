/*
 * Converts a MostModel to JSON text and back with Gson, building a new Gson instance on each call.
 */
package com.gartafen.webtekno.Manager;

import com.google.gson.Gson;
import com.gartafen.webtekno.Model.MostModel;

public class MostModelManager {

    public static String getString(MostModel mostModel) {
        return new Gson().toJson(mostModel);
    }

    public static MostModel getModel(String mostString) {
        return new Gson().fromJson(mostString, MostModel.class);
    }

}
