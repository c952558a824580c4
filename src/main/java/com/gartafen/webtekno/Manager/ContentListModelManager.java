/*
 * Turns videos, news, favorites, daily bulletin items and most-read or most-viewed items into the
 * one ContentListModel row type, and converts rows to JSON text and back with Gson. Each getModel
 * overload builds a fresh row and copies the fields its source offers. All overloads except the
 * favorites one also pick a ContentListItemView constant as the row's view type. Fields a source
 * does not supply keep Java defaults: null for strings and 0 for numbers.
 */
package com.gartafen.webtekno.Manager;

import com.google.gson.Gson;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.Model.DailyBulletinModel;
import com.gartafen.webtekno.Model.FavoritesListModel;
import com.gartafen.webtekno.Model.MostModel;
import com.gartafen.webtekno.Model.NewsModel;
import com.gartafen.webtekno.Model.VideoModel;
import com.gartafen.webtekno.View.ContentListItemView;

public class ContentListModelManager {

    /**
     * viewType has no SerializedName, so Gson writes it as "viewType" and it survives a round trip
     * through getModel.
     */
    public static String getString(ContentListModel contentListModel) {
        return new Gson().toJson(contentListModel);
    }

    public static ContentListModel getModel(String contentListString) {
        return new Gson().fromJson(contentListString, ContentListModel.class);
    }

    /**
     * Video rows get the fixed type "video" and the video duration, but no category sef, which
     * stays null.
     */
    public static ContentListModel getModel(VideoModel videoModel) {
        ContentListModel contentListModel = new ContentListModel();
        contentListModel.setContentType("video");
        contentListModel.setContentId(videoModel.getVideoId());
        contentListModel.setContentTitle(videoModel.getVideoTitle());
        contentListModel.setContentDescription(videoModel.getVideoDescription());
        contentListModel.setContentSef(videoModel.getVideosSef());
        contentListModel.setContentImage(videoModel.getVideoImageString());
        contentListModel.setContentCreatedAt(videoModel.getVideoCreatedAt());
        contentListModel.setVideoDuration(videoModel.getVideoDuration());
        contentListModel.setViewType(ContentListItemView.VIEW_CARD); // Item View Type
        return contentListModel;
    }

    /**
     * The content type comes from the caller instead of the news model, and videoDuration is left
     * at 0.
     */
    public static ContentListModel getModel(NewsModel newsModel, String newsType) {
        ContentListModel contentListModel = new ContentListModel();
        contentListModel.setContentType(newsType);
        contentListModel.setContentId(newsModel.getNewsId());
        contentListModel.setContentTitle(newsModel.getNewsTitle());
        contentListModel.setContentDescription(newsModel.getNewsDescription());
        contentListModel.setContentSef(newsModel.getNewsSef());
        contentListModel.setContentImage(newsModel.getNewsImageString());
        contentListModel.setContentCreatedAt(newsModel.getNewsCreatedAt());
        // The category sef is read from the news model's category, so the news model must carry
        // one.
        contentListModel.setContentCategorySef(newsModel.getNewsCategory().getCategorySef());
        contentListModel.setViewType(ContentListItemView.VIEW_CARD); // Item View Type
        return contentListModel;
    }

    /**
     * Favorites rows copy only type, id, title, image, creation time and duration; description,
     * sef and category sef stay null, and viewType stays 0, unlike the other builders.
     */
    public static ContentListModel getModel(FavoritesListModel favoritesListModel) {
        ContentListModel contentListModel = new ContentListModel();
        contentListModel.setContentType(favoritesListModel.getNewsType());
        contentListModel.setContentId(favoritesListModel.getNewsId());
        contentListModel.setContentTitle(favoritesListModel.getNewsTitle());
        contentListModel.setContentImage(favoritesListModel.getNewsImageString());
        contentListModel.setContentCreatedAt(favoritesListModel.getNewsCreatedAt());
        contentListModel.setVideoDuration(favoritesListModel.getVideoDuration());
        return contentListModel;
    }

    /**
     * Daily bulletin rows copy every field the item offers, including duration and category sef,
     * and take the featured view type instead of the card one; getNewsCreatedAt has already turned
     * the datetime text into a long timestamp.
     */
    public static ContentListModel getModel(DailyBulletinModel dailyBulletinModel) {
        ContentListModel contentListModel = new ContentListModel();
        contentListModel.setContentType(dailyBulletinModel.getNewsType());
        contentListModel.setContentId(dailyBulletinModel.getNewsId());
        contentListModel.setContentTitle(dailyBulletinModel.getNewsTitle());
        contentListModel.setContentDescription(dailyBulletinModel.getNewsDescription());
        contentListModel.setContentSef(dailyBulletinModel.getNewsSef());
        contentListModel.setContentImage(dailyBulletinModel.getNewsImageString());
        contentListModel.setContentCreatedAt(dailyBulletinModel.getNewsCreatedAt());
        contentListModel.setVideoDuration(dailyBulletinModel.getVideoDuration());
        contentListModel.setContentCategorySef(dailyBulletinModel.getNewsCategory().getCategorySef());
        contentListModel.setViewType(ContentListItemView.VIEW_FEATURED); // Daily Bulletin View Type
        return contentListModel;
    }

    /**
     * Copies the same fields as the daily bulletin overload, adds the read or view count as
     * contentCount, and tags the row with VIEW_MOST.
     */
    public static ContentListModel getModel(MostModel mostModel) {
        ContentListModel contentListModel = new ContentListModel();
        contentListModel.setContentType(mostModel.getNewsType());
        contentListModel.setContentId(mostModel.getNewsId());
        contentListModel.setContentTitle(mostModel.getNewsTitle());
        contentListModel.setContentDescription(mostModel.getNewsDescription());
        contentListModel.setContentSef(mostModel.getNewsSef());
        contentListModel.setContentImage(mostModel.getNewsImageString());
        contentListModel.setContentCreatedAt(mostModel.getNewsCreatedAt());
        contentListModel.setVideoDuration(mostModel.getVideoDuration());
        contentListModel.setContentCategorySef(mostModel.getNewsCategory().getCategorySef());
        contentListModel.setContentCount(mostModel.getNewsCount());
        contentListModel.setViewType(ContentListItemView.VIEW_MOST); // Most Read and Viewed View Type
        return contentListModel;
    }

}
