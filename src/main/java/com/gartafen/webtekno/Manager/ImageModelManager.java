/*
 * Converts an ImageModel to JSON text and back with Gson; ContentListModel parses its stored image
 * text the same way.
 */
package com.gartafen.webtekno.Manager;

import com.google.gson.Gson;
import com.gartafen.webtekno.Model.ImageModel;

public class ImageModelManager {

    public static String getString(ImageModel imageModel) {
        return new Gson().toJson(imageModel);
    }

    public static ImageModel getModel(String imageString) {
        return new Gson().fromJson(imageString, ImageModel.class);
    }

}
