/*
 * Converts a CategoryModel to and from JSON with Gson; DailyBulletinModel uses getModel to turn
 * its raw category value into a CategoryModel.
 */
package com.gartafen.webtekno.Manager;

import com.google.gson.Gson;
import com.gartafen.webtekno.Model.CategoryModel;

public class CategoryModelManager {

    public static String getString(CategoryModel categoryModel) {
        return new Gson().toJson(categoryModel);
    }

    public static CategoryModel getModel(String categoryString) {
        return new Gson().fromJson(categoryString, CategoryModel.class);
    }

}
