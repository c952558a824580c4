/*
 * Holds one row of the content list in a shape shared by videos, news and other items, filled by
 * ContentListModelManager's builders or by Gson from JSON. The image is kept as JSON text and
 * parsed into an ImageModel only when read. The creation time is a long timestamp, not the
 * datetime text the source models hold. viewType has no SerializedName, so Gson writes and reads
 * it under its own name.
 */
package com.gartafen.webtekno.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ContentListModel {

    /**
     * Unlike the other fields, the id's JSON key is "contentId", not "id".
     */
    @SerializedName("contentId")
    private int contentId;

    @SerializedName("type")
    private String contentType;

    @SerializedName("author")
    private String contentAuthor;

    @SerializedName("title")
    private String contentTitle;

    @SerializedName("description")
    private String contentDescription;

    @SerializedName("sef")
    private String contentSef;

    @SerializedName("status")
    private boolean contentStatus;

    @SerializedName("category_name")
    private String contentCategoryName;

    @SerializedName("category_sef")
    private String contentCategorySef;

    /**
     * A long timestamp; DailyBulletinModel converts its datetime text with TimeTool before the
     * value is set here.
     */
    @SerializedName("created_at")
    private long contentCreatedAt;

    /**
     * Stores the image as JSON text, as produced by the source models' image string getters.
     */
    @SerializedName("image")
    private String contentImage;

    @SerializedName("duration")
    private int videoDuration;

    /**
     * Among the builders, only the most-read or most-viewed one sets this; rows from the others
     * keep 0.
     */
    @SerializedName("_count")
    private int contentCount;

    private int viewType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public String getContentSef() {
        return contentSef;
    }

    public void setContentSef(String contentSef) {
        this.contentSef = contentSef;
    }

    public boolean isContentStatus() {
        return contentStatus;
    }

    public void setContentStatus(boolean contentStatus) {
        this.contentStatus = contentStatus;
    }

    public String getContentCategoryName() {
        return contentCategoryName;
    }

    public void setContentCategoryName(String contentCategoryName) {
        this.contentCategoryName = contentCategoryName;
    }

    public String getContentCategorySef() {
        return contentCategorySef;
    }

    public void setContentCategorySef(String contentCategorySef) {
        this.contentCategorySef = contentCategorySef;
    }

    /**
     * Parses the stored text on each call, so the setter takes a String while the getter returns a
     * new ImageModel; null text gives null.
     */
    public ImageModel getContentImage() {
        return new Gson().fromJson(contentImage, ImageModel.class);
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public long getContentCreatedAt() {
        return contentCreatedAt;
    }

    public void setContentCreatedAt(long contentCreatedAt) {
        this.contentCreatedAt = contentCreatedAt;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getContentAuthor() {
        return contentAuthor;
    }

    public void setContentAuthor(String contentAuthor) {
        this.contentAuthor = contentAuthor;
    }

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

}
