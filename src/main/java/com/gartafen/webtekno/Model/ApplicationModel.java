/*
 * Gson fills the fields from the JSON keys "id", "title", "os", "url" and "image" through
 * @SerializedName, so the Java names can differ from the keys. The getters and setters only read
 * and write the fields, with no checks or conversion.
 */
package com.gartafen.webtekno.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped app shown inside an article: its title, platform ("android" or "ios") and store url.
 */
public class ApplicationModel {

    /**
     * Stays 0 when the JSON has no "id". Any string field stays null when its key is absent.
     */
    @SerializedName("id")
    private int applicationId;

    @SerializedName("title")
    private String applicationTitle;

    /**
     * Kept as the raw string. Nothing here checks it against a set of allowed values.
     */
    @SerializedName("os")
    private String applicationOs;

    @SerializedName("url")
    private String applicationUrl;

    /**
     * Typed as Object, so Gson stores whatever the JSON holds: a map for an object, a String for a
     * string, a Double for a number, or null when the key is missing.
     */
    @SerializedName("image")
    private Object applicationImageObject;

    public int getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationTitle() {
        return applicationTitle;
    }

    public void setApplicationTitle(String applicationTitle) {
        this.applicationTitle = applicationTitle;
    }

    public String getApplicationOs() {
        return applicationOs;
    }

    public void setApplicationOs(String applicationOs) {
        this.applicationOs = applicationOs;
    }

    public String getApplicationUrl() {
        return applicationUrl;
    }

    public void setApplicationUrl(String applicationUrl) {
        this.applicationUrl = applicationUrl;
    }

    public Object getApplicationImageObject() {
        return applicationImageObject;
    }

    public void setApplicationImageObject(Object applicationImageObject) {
        this.applicationImageObject = applicationImageObject;
    }
}
