/*
 * Holds one entry of a ranked list as Gson maps it from the JSON keys in the @SerializedName
 * annotations, including a count read from the _count key. Category and image are kept as untyped
 * objects and written back to JSON text when asked for. The category text goes to
 * CategoryModelManager to build a CategoryModel. The creation time stays a raw string that
 * TimeTool converts on each read.
 */
package com.gartafen.webtekno.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.gartafen.webtekno.Manager.CategoryModelManager;
import com.gartafen.webtekno.Tool.TimeTool;

public class MostModel {

    @SerializedName("id")
    private int newsId;

    @SerializedName("content_type")
    private String newsType;

    /**
     * Read from the key _count; if the key is absent the field stays 0, since Gson sets only the
     * fields whose keys it finds.
     */
    @SerializedName("_count")
    private int newsCount;

    @SerializedName("title")
    private String newsTitle;

    @SerializedName("description")
    private String newsDescription;

    @SerializedName("sef")
    private String newsSef;

    /**
     * Typed as Object so the category value is kept in whatever shape Gson produced; it is only
     * turned into a CategoryModel through getNewsCategory.
     */
    @SerializedName("category")
    private Object newsCategoryObject;

    @SerializedName("image")
    private Object newsImageObject;

    @SerializedName("duration")
    private int videoDuration;

    @SerializedName("created_at")
    private String newsCreatedAt;

    /**
     * Carries no annotation, so Gson fills it only from a key spelled viewType; otherwise it keeps
     * 0 until setViewType is called.
     */
    private int viewType;

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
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

    public CategoryModel getNewsCategory() {
        // Each call serializes the category again, so keep the result when it is read
        // repeatedly.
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

    public String getNewsImageString() {
        // Serializes with a new Gson each time; a missing image leaves the field null, which comes
        // out as the text null.
        return new Gson().toJson(getNewsImageObject());
    }

    public Object getNewsImageObject() {
        return newsImageObject;
    }

    public void setNewsImageObject(Object newsImageObject) {
        this.newsImageObject = newsImageObject;
    }

    public long getNewsCreatedAt() {
        // Conversion runs on every call rather than once at parse time.
        return TimeTool.datetimeToTimestamp(newsCreatedAt);
    }

    public void setNewsCreatedAt(String newsCreatedAt) {
        this.newsCreatedAt = newsCreatedAt;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getNewsCount() {
        return newsCount;
    }

    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
