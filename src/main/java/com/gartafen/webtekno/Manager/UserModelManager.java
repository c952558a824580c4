/*
 * Converts a UserModel to and from JSON with Gson; CommentModel uses getModel to turn a comment's
 * raw user value into a UserModel.
 */
package com.gartafen.webtekno.Manager;

import com.google.gson.Gson;
import com.gartafen.webtekno.Model.UserModel;

public class UserModelManager {

    public static String getString(UserModel userModel) {
        return new Gson().toJson(userModel);
    }

    public static UserModel getModel(String userInfoString) {
        return new Gson().fromJson(userInfoString, UserModel.class);
    }

}
