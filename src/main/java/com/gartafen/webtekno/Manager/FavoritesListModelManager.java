/*
 * Converts a FavoritesListModel to JSON text and back with Gson; ContentListModelManager
 * separately maps such a model into a list row.
 */
package com.gartafen.webtekno.Manager;

import com.google.gson.Gson;
import com.gartafen.webtekno.Model.FavoritesListModel;

public class FavoritesListModelManager {

    public static String getString(FavoritesListModel favoritesListModel) {
        return new Gson().toJson(favoritesListModel);
    }

    public static FavoritesListModel getModel(String favoritesListString) {
        return new Gson().fromJson(favoritesListString, FavoritesListModel.class);
    }

}
