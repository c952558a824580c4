/*
 * Converts an AuthorModel to JSON text and back with Gson, using a new Gson instance for each
 * call.
 */
package com.gartafen.webtekno.Manager;

import com.google.gson.Gson;
import com.gartafen.webtekno.Model.AuthorModel;

public class AuthorModelManager {

    public static String getString(AuthorModel authorModel) {
        return new Gson().toJson(authorModel);
    }

    public static AuthorModel getModel(String authorString) {
        return new Gson().fromJson(authorString, AuthorModel.class);
    }

}
