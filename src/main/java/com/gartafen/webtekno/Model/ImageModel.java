/*
 * Gson fills imageUrl from "url" and imagePath from "path". Either field stays null when its key
 * is missing, and nothing here joins the path to a host.
 */
package com.gartafen.webtekno.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped "image" object: the absolute url and the site path ("/images/...").
 */
public class ImageModel {

    @SerializedName("url")
    private String imageUrl;

    @SerializedName("path")
    private String imagePath;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
