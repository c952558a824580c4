package com.gartafen.webtekno.Manager;

import com.google.gson.Gson;
import com.gartafen.webtekno.Model.NewsModel;

/**
 * Converts NewsModel to and from JSON text with default Gson settings.
 */
public class NewsModelManager {

    public static String getString(NewsModel newsModel) {
        return new Gson().toJson(newsModel);
    }

    public static NewsModel getModel(String newsModel) {
        return new Gson().fromJson(newsModel, NewsModel.class);
    }

}
