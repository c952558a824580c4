/*
 * Describes a deep link by a type, an id and a redirect flag read from JSON. It also has two
 * fields without SerializedName, the raw link data and a list row, which Gson handles under their
 * Java names.
 */
package com.gartafen.webtekno.Model;

import com.google.gson.annotations.SerializedName;

public class DeepLinkModel {

    @SerializedName("type")
    private String deepLinkType;

    /**
     * The id is text even when it holds a number, so comparing it with int ids needs a conversion.
     */
    @SerializedName("id")
    private String deepLinkId;

    @SerializedName("redirect")
    private boolean deepLinkRedirect;

    private String deepLinkData;
    /**
     * Holds a ContentListModel, so serializing this model nests that row's JSON, including its
     * image text and viewType.
     */
    private ContentListModel deepLinkContentListModel;

    public String getDeepLinkType() {
        return deepLinkType;
    }

    public void setDeepLinkType(String deepLinkType) {
        this.deepLinkType = deepLinkType;
    }

    public String getDeepLinkId() {
        return deepLinkId;
    }

    public void setDeepLinkId(String deepLinkId) {
        this.deepLinkId = deepLinkId;
    }

    public boolean isDeepLinkRedirect() {
        return deepLinkRedirect;
    }

    public void setDeepLinkRedirect(boolean deepLinkRedirect) {
        this.deepLinkRedirect = deepLinkRedirect;
    }

    public String getDeepLinkData() {
        return deepLinkData;
    }

    public void setDeepLinkData(String deepLinkData) {
        this.deepLinkData = deepLinkData;
    }

    public ContentListModel getDeepLinkContentListModel() {
        return deepLinkContentListModel;
    }

    public void setDeepLinkContentListModel(ContentListModel deepLinkContentListModel) {
        this.deepLinkContentListModel = deepLinkContentListModel;
    }
}
