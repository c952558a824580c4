package com.gartafen.webtekno.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The content an Activity opens, passed along as the "model" extra. Only the id and the type are
 * kept; whether it is a news item or a listing follows from the type.
 */
public class ContentModel {

    @SerializedName("id")
    private int contentId;

    @SerializedName("type")
    private String contentType;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public boolean isContentIsNews() {
        return "news".equals(contentType);
    }

    public boolean isContentIsListing() {
        return "listing".equals(contentType);
    }
}
