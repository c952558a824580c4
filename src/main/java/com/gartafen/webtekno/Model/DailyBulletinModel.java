/*
 * Holds one daily bulletin item parsed from JSON and hands out its parts in the shapes
 * ContentListModelManager copies. Category and image arrive as untyped values and are
 * re-serialized on each read: the category into a CategoryModel, the image into JSON text. The
 * creation datetime is kept as text and turned into a long timestamp by TimeTool when read.
 */
package com.gartafen.webtekno.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.gartafen.webtekno.Manager.CategoryModelManager;
import com.gartafen.webtekno.Tool.TimeTool;

public class DailyBulletinModel {

    @SerializedName("content_type")
    private String newsType;

    @SerializedName("id")
    private int newsId;

    @SerializedName("title")
    private String newsTitle;

    @SerializedName("description")
    private String newsDescription;

    @SerializedName("sef")
    private String newsSef;

    /**
     * Gson keeps the nested category as a generic map, and getNewsCategory types it on demand.
     */
    @SerializedName("category")
    private Object newsCategoryObject;

    @SerializedName("image")
    private Object newsImageObject;

    @SerializedName("created_at")
    private String newsCreatedAt;

    @SerializedName("duration")
    private int videoDuration;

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

    /**
     * Serializes the raw category back to JSON and parses it with CategoryModelManager, giving a
     * new CategoryModel on each call; with no category the result is null.
     */
    public CategoryModel getNewsCategory() {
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

    /**
     * Returns JSON text, not a typed image; ContentListModel parses it into an ImageModel when the
     * row is read.
     */
    public String getNewsImageString() {
        return new Gson().toJson(getNewsImageObject());
    }

    public Object getNewsImageObject() {
        return newsImageObject;
    }

    public void setNewsImageObject(Object newsImageObject) {
        this.newsImageObject = newsImageObject;
    }

    /**
     * The setter takes datetime text while this getter returns the TimeTool conversion, so the two
     * types do not match.
     */
    public long getNewsCreatedAt() {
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

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

}
