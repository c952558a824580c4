package com.gartafen.webtekno.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a listing's "listing_images" array. The image is a path relative to the image
 * host, not an object.
 */
public class ListingModel {

    @SerializedName("title")
    private String listingTitle;

    @SerializedName("description")
    private String listingDescription;

    @SerializedName("image")
    private String listingImage;

    public String getListingTitle() {
        return listingTitle;
    }

    public void setListingTitle(String listingTitle) {
        this.listingTitle = listingTitle;
    }

    public String getListingDescription() {
        return listingDescription;
    }

    public void setListingDescription(String listingDescription) {
        this.listingDescription = listingDescription;
    }

    public String getListingImage() {
        return listingImage;
    }

    public void setListingImage(String listingImage) {
        this.listingImage = listingImage;
    }
}
