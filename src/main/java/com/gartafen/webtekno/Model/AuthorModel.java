/*
 * Gson maps the JSON keys "id", "username", "firstname", "lastname", "full_name", "sef",
 * "biography" and "image" onto the fields through @SerializedName. The accessors only get and set
 * them, with no validation.
 */
package com.gartafen.webtekno.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped author of an article: the public part of a user record. The nested "image" is kept
 * untyped.
 */
public class AuthorModel {

    /**
     * Defaults to 0 when "id" is absent. The string fields default to null.
     */
    @SerializedName("id")
    private int authorId;

    @SerializedName("username")
    private String authorUsername;

    @SerializedName("firstname")
    private String authorFirstName;

    @SerializedName("lastname")
    private String authorLastName;

    /**
     * Read as sent by the server and not built from firstname and lastname here, so it can differ
     * from them.
     */
    @SerializedName("full_name")
    private String authorFullName;

    @SerializedName("sef")
    private String authorSef;

    @SerializedName("biography")
    private String authorBiography;

    /**
     * Typed as Object, so Gson gives a map for a JSON object, a String for a string, or null when
     * absent. Callers have to check the runtime type before using it.
     */
    @SerializedName("image")
    private Object authorImageObject;

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getAuthorUsername() {
        return authorUsername;
    }

    public void setAuthorUsername(String authorUsername) {
        this.authorUsername = authorUsername;
    }

    public String getAuthorFirstName() {
        return authorFirstName;
    }

    public void setAuthorFirstName(String authorFirstName) {
        this.authorFirstName = authorFirstName;
    }

    public String getAuthorLastName() {
        return authorLastName;
    }

    public void setAuthorLastName(String authorLastName) {
        this.authorLastName = authorLastName;
    }

    public String getAuthorFullName() {
        return authorFullName;
    }

    public void setAuthorFullName(String authorFullName) {
        this.authorFullName = authorFullName;
    }

    public String getAuthorSef() {
        return authorSef;
    }

    public void setAuthorSef(String authorSef) {
        this.authorSef = authorSef;
    }

    public String getAuthorBiography() {
        return authorBiography;
    }

    public void setAuthorBiography(String authorBiography) {
        this.authorBiography = authorBiography;
    }

    public Object getAuthorImageObject() {
        return authorImageObject;
    }

    public void setAuthorImageObject(Object authorImageObject) {
        this.authorImageObject = authorImageObject;
    }
}
