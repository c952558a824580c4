/*
 * Holds one user record that Gson fills from JSON, with each field mapped to its JSON key by
 * @SerializedName and exposed through plain getters and setters. The nested image value is kept
 * untyped, as whatever Gson produced for it. It becomes an ImageModel only on demand: the value is
 * written back to JSON text, and that text is passed to ImageModelManager. The profile photo URL
 * is not read from a stored field but derived from that parsed image path, so it needs image data
 * that ImageModelManager turns into a model with a path.
 */
package com.gartafen.webtekno.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.gartafen.webtekno.Manager.ImageModelManager;

public class UserModel
{

    /**
     * The annotation names the JSON key, so the Java field can be renamed freely, but the string
     * must match the server's key exactly.
     */
    @SerializedName("id")
    private int userId;

    @SerializedName("username")
    private String userUsername;

    @SerializedName("firstname")
    private String userFirstName;

    @SerializedName("lastname")
    private String userLastName;

    @SerializedName("biography")
    private String userBiography;

    @SerializedName("facebook_uid")
    private String userFacebookUid;

    @SerializedName("twitter_uid")
    private String userTwitterUid;

    @SerializedName("gplus_uid")
    private String userGplusUid;

    @SerializedName("sef")
    private String userSef;

    @SerializedName("full_name")
    private String userFullName;

    /**
     * Typed as Object so any JSON shape is accepted at parse time; getUserImageModel converts it
     * later.
     */
    @SerializedName("image")
    private Object userImageObject;

    /**
     * A missing popular key leaves the Java default false.
     */
    @SerializedName("popular")
    private boolean userPopular;

    @SerializedName("client_id")
    private String userClientId;

    @SerializedName("client_secret")
    private String userClientSecretId;

    @SerializedName("grant_type")
    private String userGrantType;

    @SerializedName("date_of_birth")
    private String userBirthday;

    @SerializedName("email")
    private String userEmail;

    /**
     * With no annotation, Gson still maps this field, under its own name userProfilePhoto.
     */
    private String userProfilePhoto;

    public int getUserId()
    {
        return userId;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public String getUserUsername()
    {
        return userUsername;
    }

    public void setUserUsername(String userUsername)
    {
        this.userUsername = userUsername;
    }

    public String getUserFirstName()
    {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName)
    {
        this.userFirstName = userFirstName;
    }

    public String getUserLastName()
    {
        return userLastName;
    }

    public void setUserLastName(String userLastName)
    {
        this.userLastName = userLastName;
    }

    public String getUserBiography()
    {
        return userBiography;
    }

    public void setUserBiography(String userBiography)
    {
        this.userBiography = userBiography;
    }

    public String getUserFacebookUid()
    {
        return userFacebookUid;
    }

    public void setUserFacebookUid(String userFacebookUid)
    {
        this.userFacebookUid = userFacebookUid;
    }

    public String getUserTwitterUid()
    {
        return userTwitterUid;
    }

    public void setUserTwitterUid(String userTwitterUid)
    {
        this.userTwitterUid = userTwitterUid;
    }

    public String getUserGplusUid()
    {
        return userGplusUid;
    }

    public void setUserGplusUid(String userGplusUid)
    {
        this.userGplusUid = userGplusUid;
    }

    public String getUserSef()
    {
        return userSef;
    }

    public void setUserSef(String userSef)
    {
        this.userSef = userSef;
    }

    public String getUserFullName()
    {
        return userFullName;
    }

    public void setUserFullName(String userFullName)
    {
        this.userFullName = userFullName;
    }

    /**
     * Reparses on every call. Nothing is cached, so repeated calls repeat the serialise-and-parse
     * round trip.
     */
    public ImageModel getUserImageModel()
    {
        return ImageModelManager.getModel(getUserImageString());
    }

    public String getUserImageString()
    {
        // Gson turns the stored value back into JSON text; a null value becomes the text null, not
        // a Java null.
        return new Gson().toJson(getUserImageObject());
    }

    public Object getUserImageObject()
    {
        return userImageObject;
    }

    public void setUserImageObject(Object userImageObject)
    {
        this.userImageObject = userImageObject;
    }

    public boolean isUserPopular()
    {
        return userPopular;
    }

    public void setUserPopular(boolean userPopular)
    {
        this.userPopular = userPopular;
    }

    public String getUserClientId()
    {
        return userClientId;
    }

    public void setUserClientId(String userClientId)
    {
        this.userClientId = userClientId;
    }

    public String getUserClientSecretId()
    {
        return userClientSecretId;
    }

    public void setUserClientSecretId(String userClientSecretId)
    {
        this.userClientSecretId = userClientSecretId;
    }

    public String getUserGrantType()
    {
        return userGrantType;
    }

    public void setUserGrantType(String userGrantType)
    {
        this.userGrantType = userGrantType;
    }

    public String getUserBirthday()
    {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday)
    {
        this.userBirthday = userBirthday;
    }

    public String getUserEmail()
    {
        return userEmail;
    }

    public void setUserEmail(String userEmail)
    {
        this.userEmail = userEmail;
    }

    public String getUserProfilePhoto()
    {
        // Every "/images" substring of the image path is removed before the fixed host prefix is
        // put in front: "/images/users/7.jpg" becomes "/users/7.jpg", and "/images/a/images/b.jpg"
        // becomes "/a/b.jpg". The image is reparsed on each call.
        return "http://cdn.newsportal.example" + getUserImageModel().getImagePath().replace("/images", "");
    }

    public void setUserProfilePhoto(String userProfilePhoto)
    {
        this.userProfilePhoto = userProfilePhoto;
    }
}
