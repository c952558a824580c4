/*
 * Converts a CommentModel to JSON text and back with Gson; fields without SerializedName keep
 * their Java names in the JSON.
 */
package com.gartafen.webtekno.Manager;

import com.google.gson.Gson;
import com.gartafen.webtekno.Model.CommentModel;

public class CommentModelManager {

    public static String getString(CommentModel commentModel) {
        return new Gson().toJson(commentModel);
    }

    public static CommentModel getModel(String commentString) {
        return new Gson().fromJson(commentString, CommentModel.class);
    }

}
