package com.gartafen.webtekno.Manager;

import com.google.gson.Gson;
import com.gartafen.webtekno.Model.ContentModel;

/**
 * Converts a ContentModel to JSON text and back with Gson, creating a new Gson instance on each
 * call.
 */
public class ContentModelManager {

    public static String getString(ContentModel contentModel) {
        return new Gson().toJson(contentModel);
    }

    public static ContentModel getModel(String contentString) {
        return new Gson().fromJson(contentString, ContentModel.class);
    }

}
