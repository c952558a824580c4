/*
 * Converts a NewsModel to JSON text and back with Gson, building a new Gson instance on each call.
 */
package com.gartafen.webtekno.Manager;

import com.google.gson.Gson;
import com.gartafen.webtekno.Model.NewsModel;

public class NewsModelManager {

    public static String getString(NewsModel newsModel) {
        return new Gson().toJson(newsModel);
    }

    public static NewsModel getModel(String newsString) {
        return new Gson().fromJson(newsString, NewsModel.class);
    }

}
