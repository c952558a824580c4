/*
 * Converts a VideoModel to JSON text and back with Gson, building a new Gson instance on each
 * call.
 */
package com.gartafen.webtekno.Manager;

import com.google.gson.Gson;
import com.gartafen.webtekno.Model.VideoModel;

public class VideoModelManager {

    public static String getString(VideoModel videoModel) {
        return new Gson().toJson(videoModel);
    }

    public static VideoModel getModel(String videoString) {
        return new Gson().fromJson(videoString, VideoModel.class);
    }

}
