/*
 * Converts a DeepLinkModel to JSON text and back with Gson, including its unannotated data and
 * list-row fields under their Java names.
 */
package com.gartafen.webtekno.Manager;

import com.google.gson.Gson;
import com.gartafen.webtekno.Model.DeepLinkModel;

public class DeepLinkModelManager {

    public static String getString(DeepLinkModel deepLinkModel) {
        return new Gson().toJson(deepLinkModel);
    }

    public static DeepLinkModel getModel(String deepLinkString) {
        return new Gson().fromJson(deepLinkString, DeepLinkModel.class);
    }

}
