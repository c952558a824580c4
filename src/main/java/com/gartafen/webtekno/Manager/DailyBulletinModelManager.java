/*
 * Converts a DailyBulletinModel to JSON text and back with Gson; its untyped category and image
 * fields are written as nested JSON values.
 */
package com.gartafen.webtekno.Manager;

import com.google.gson.Gson;
import com.gartafen.webtekno.Model.DailyBulletinModel;

public class DailyBulletinModelManager {

    public static String getString(DailyBulletinModel dailyBulletinModel) {
        return new Gson().toJson(dailyBulletinModel);
    }

    public static DailyBulletinModel getModel(String dailyBulletinString) {
        return new Gson().fromJson(dailyBulletinString, DailyBulletinModel.class);
    }

}
