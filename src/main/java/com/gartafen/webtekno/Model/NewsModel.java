/*
 * Holds one full article as Gson maps it from the JSON keys named in the annotations. Category,
 * author, thread, image and listing images are kept as untyped objects. Each typed getter writes
 * its object back out as JSON with a new Gson and rebuilds a typed value, either through
 * CategoryModelManager, CommentModelManager or ImageModelManager, or by parsing it directly with
 * org.json or Gson. The author id and listing getters catch their parse failures and return 0 or
 * null. The creation time stays a raw string that TimeTool converts on each read.
 */
package com.gartafen.webtekno.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.gartafen.webtekno.Manager.CategoryModelManager;
import com.gartafen.webtekno.Manager.CommentModelManager;
import com.gartafen.webtekno.Manager.ImageModelManager;
import com.gartafen.webtekno.Tool.TimeTool;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsModel {

    @SerializedName("id")
    private int newsId;

    @SerializedName("title")
    private String newsTitle;

    @SerializedName("description")
    private String newsDescription;

    @SerializedName("sef")
    private String newsSef;

    @SerializedName("metatitle")
    private String newsMetaTitle;

    @SerializedName("category")
    private Object newsCategoryObject;

    /**
     * Untyped so the whole user object is kept; only its id is read back, through getNewsAuthorId.
     */
    @SerializedName("user")
    private Object newsAuthorObject;

    @SerializedName("thread")
    private Object newsCommentObject;

    @SerializedName("source_url")
    private String newsSourceUrl;

    @SerializedName("content")
    private String newsContent;

    @SerializedName("image")
    private Object newsImageObject;

    @SerializedName("created_at")
    private String newsCreatedAt;

    @SerializedName("status")
    private String newsStatus;

    /**
     * Stays false when the key is absent, since Gson leaves unmatched fields at their initial
     * value.
     */
    @SerializedName("noads")
    private boolean newsNoAds;

    /**
     * Kept untyped and only converted into ListingModel objects when getNewsListing is called.
     */
    @SerializedName("listing_images")
    private Object newsListing;


    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getNewsMetaTitle() {
        return newsMetaTitle;
    }

    public void setNewsMetaTitle(String newsMetaTitle) {
        this.newsMetaTitle = newsMetaTitle;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsDescription() {
        return newsDescription;
    }

    public void setNewsDescription(String newsDescription) {
        this.newsDescription = newsDescription;
    }

    public String getNewsSef() {
        return newsSef;
    }

    public void setNewsSef(String newsSef) {
        this.newsSef = newsSef;
    }

    public int getNewsAuthorId() {
        try {
            // Round-trips the author through JSON text so org.json can read it. Gson reads numbers
            // inside an untyped object as doubles, so an id of 42 is written as 42.0, and getInt
            // still returns 42.
            JSONObject jsonObject = new JSONObject(new Gson().toJson(getNewsAuthorObject()));
            return jsonObject.getInt("id");
        } catch (JSONException e) {
            // Reached for a missing author (Gson writes null, which is not a JSON object) and for
            // a missing id or an id that is not a number; each of these gives 0.
            return 0;
        }
    }

    public Object getNewsAuthorObject() {
        return newsAuthorObject;
    }

    public void setNewsAuthorObject(Object newsAuthorObject) {
        this.newsAuthorObject = newsAuthorObject;
    }

    public CategoryModel getNewsCategory() {
        // Builds a new CategoryModel from freshly serialized text on every call, so keep the
        // result if you need it more than once.
        return CategoryModelManager.getModel(getNewsCategoryString());
    }

    public String getNewsCategoryString() {
        return new Gson().toJson(getNewsCategoryObject());
    }

    public Object getNewsCategoryObject() {
        return newsCategoryObject;
    }

    public void setNewsCategoryObject(Object newsCategoryObject) {
        this.newsCategoryObject = newsCategoryObject;
    }

    public CommentModel getNewsComment() {
        // Each call serializes the thread again, so keep the result when it is read
        // repeatedly.
        return CommentModelManager.getModel(getNewsCommentString());
    }

    public String getNewsCommentString() {
        return new Gson().toJson(getNewsCommentObject());
    }

    public Object getNewsCommentObject() {
        return newsCommentObject;
    }

    public void setNewsCommentObject(Object newsCommentObject) {
        this.newsCommentObject = newsCommentObject;
    }

    public String getNewsSourceUrl() {
        return newsSourceUrl;
    }

    public void setNewsSourceUrl(String newsSourceUrl) {
        this.newsSourceUrl = newsSourceUrl;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public ImageModel getNewsImage() {
        // Like the category getter, this serializes the image again and builds a new ImageModel on
        // each call.
        return ImageModelManager.getModel(getNewsImageString());
    }

    public String getNewsImageString() {
        return new Gson().toJson(getNewsImageObject());
    }

    public Object getNewsImageObject() {
        return newsImageObject;
    }

    public void setNewsImageObject(Object newsImageObject) {
        this.newsImageObject = newsImageObject;
    }

    public long getNewsCreatedAt() {
        return TimeTool.datetimeToTimestamp(newsCreatedAt);
    }

    public void setNewsCreatedAt(String newsCreatedAt) {
        this.newsCreatedAt = newsCreatedAt;
    }

    public String getNewsStatus() {
        return newsStatus;
    }

    public void setNewsStatus(String newsStatus) {
        this.newsStatus = newsStatus;
    }

    public boolean isNewsNoAds() {
        return newsNoAds;
    }

    public void setNewsNoAds(boolean newsNoAds) {
        this.newsNoAds = newsNoAds;
    }

    public List<ListingModel> getNewsListing() {
        try {
            Gson gson = new Gson();
            // Parsing as a JSONArray first sends anything that is not a JSON array, including a
            // missing value written as null, straight to the catch.
            JSONArray jsonArray = new JSONArray(gson.toJson(newsListing));
            // The anonymous TypeToken subclass keeps the List<ListingModel> element type, which a
            // plain List.class would lose to erasure.
            Type type = new TypeToken<List<ListingModel>>() {}.getType();
            return gson.fromJson(jsonArray.toString(), type);
        } catch (Exception e) {
            // Any failure, in parsing or in conversion, returns null rather than an empty list, so
            // callers must check for null.
            return null;
        }

    }

    public void setNewsListing(Object newsListing) {
        this.newsListing = newsListing;
    }

    public boolean isActive() {
        // Expects a non-null status; the comparison is exact and case-sensitive, so only the
        // string active counts.
        return getNewsStatus().equals("active");
    }
}
