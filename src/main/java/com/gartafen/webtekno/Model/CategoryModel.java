/*
 * Holds one category as sent in JSON, with SerializedName mapping the keys id, title, short_title,
 * sef and description onto its fields. DailyBulletinModel builds it from a raw category value, and
 * ContentListModelManager copies its sef into list rows.
 */
package com.gartafen.webtekno.Model;

import com.google.gson.annotations.SerializedName;

public class CategoryModel {

    /**
     * A primitive int, so it stays 0 when the id key is missing.
     */
    @SerializedName("id")
    private int categoryId;

    @SerializedName("title")
    private String categoryTitle;

    /**
     * Filled from the short_title key, kept apart from the full title in title.
     */
    @SerializedName("short_title")
    private String categoryShortTitle;

    @SerializedName("sef")
    private String categorySef;

    @SerializedName("description")
    private String categoryDescription;

    public int getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryTitle() {
        return this.categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getCategoryShortTitle() {
        return this.categoryShortTitle;
    }

    public void setCategoryShortTitle(String categoryShortTitle) {
        this.categoryShortTitle = categoryShortTitle;
    }

    public String getCategorySef() {
        return this.categorySef;
    }

    public void setCategorySef(String categorySef) {
        this.categorySef = categorySef;
    }

    public String getCategoryDescription() {
        return this.categoryDescription;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }
}
