/*
 * Renders one block of a news article into a LinearLayout. Each instance takes one jsoup Element:
 * its "action" attribute names the block type, and its text, or its inner HTML for plain text,
 * carries the payload. The matching NewsDetail view is built, configured and appended to
 * newsContent. The work is posted to the UI thread from doInBackground, so views are built and
 * added on the main thread, and the only background work is handing off the Runnable.
 */
package com.gartafen.webtekno.Tool;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartafen.webtekno.View.NewsDetailAppView;
import com.gartafen.webtekno.View.NewsDetailFacebookView;
import com.gartafen.webtekno.View.NewsDetailFrameView;
import com.gartafen.webtekno.View.NewsDetailITitleView;
import com.gartafen.webtekno.View.NewsDetailImageView;
import com.gartafen.webtekno.View.NewsDetailInstagramView;
import com.gartafen.webtekno.View.NewsDetailNewsView;
import com.gartafen.webtekno.View.NewsDetailPollView;
import com.gartafen.webtekno.View.NewsDetailTextView;
import com.gartafen.webtekno.View.NewsDetailTwitchView;
import com.gartafen.webtekno.View.NewsDetailTwitterView;
import com.gartafen.webtekno.View.NewsDetailVideoView;

import org.jsoup.nodes.Element;

/**
 * All type parameters are Void: the task takes no input and returns no result, and its only effect
 * is the view added by the posted Runnable.
 */
public class NewsViewTool extends AsyncTask<Void, Void, Void> {

    // Boolean
    private boolean isDataSavingMode;
    // Contex
    private Activity activity;
    // Views
    private LinearLayout newsContent;
    // Element
    private Element element;

    /**
     * Only stores its arguments; nothing is built until the task runs.
     */
    public NewsViewTool(Activity activity, LinearLayout newsContent, Element element, boolean isDataSavingMode) {
        this.activity = activity;
        this.newsContent = newsContent;
        this.element = element;
        this.isDataSavingMode =isDataSavingMode;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Views may only be created and added on the main thread, so the whole switch runs in a
        // Runnable posted there. The view may be added only after doInBackground has already
        // returned.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // jsoup returns an empty string for a missing attribute, so an element without
                // action falls through to the default branch.
                switch (element.attr("action")) {
                    case "text":
                        NewsDetailTextView newsDetailTextView = new NewsDetailTextView(activity);
                        // Uses html() rather than text() so that inline markup such as links and
                        // line breaks survives Html.fromHtml; all other cases read text().
                        newsDetailTextView.setText(Html.fromHtml(element.html()));
                        newsContent.addView(newsDetailTextView);
                        break;
                    case "img":
                        // Inline image fix
                        String imageUrl = element.text();
                        // Editor-default images are rebuilt against the fixed CDN host with every
                        // "/images" removed. For example, "/images/editor/default/a.jpg" becomes
                        // the host followed by "/editor/default/a.jpg".
                        if (imageUrl.contains("images/editor/default")) {
                            imageUrl = "http://cdn.news.example" + element.text().replace("/images", "");
                        }
                        NewsDetailImageView newsDetailImageView = new NewsDetailImageView(activity);
                        // The data-saving flag is forwarded only to the image, YouTube, Vimeo,
                        // Dailymotion and Twitter views.
                        newsDetailImageView.setSettingsDataSavingMode(isDataSavingMode);
                        newsDetailImageView.setImage(imageUrl);
                        newsContent.addView(newsDetailImageView);
                        break;
                    case "news":
                        NewsDetailNewsView newsDetailNewsView = new NewsDetailNewsView(activity);
                        // The text must be a decimal integer; anything else makes Integer.parseInt
                        // throw NumberFormatException on the UI thread.
                        newsDetailNewsView.setNews(Integer.parseInt(element.text()));
                        newsContent.addView(newsDetailNewsView);
                        break;
                    case "video":
                        NewsDetailNewsView newsDetailNewsVideo = new NewsDetailNewsView(activity);
                        // Videos reuse NewsDetailNewsView through setVideo; the id must be numeric
                        // here as well.
                        newsDetailNewsVideo.setVideo(Integer.parseInt(element.text()));
                        newsContent.addView(newsDetailNewsVideo);
                        break;
                    case "application":
                        NewsDetailAppView newsDetailAppView = new NewsDetailAppView(activity);
                        newsDetailAppView.setApp(element.text());
                        newsContent.addView(newsDetailAppView);
                        break;
                    case "h2":
                        NewsDetailITitleView newsDetailH2View = new NewsDetailITitleView(activity);
                        // H2 and H3 share one title view, and the level constant tells them apart.
                        newsDetailH2View.setTitle(element.text(), NewsDetailITitleView.H2);
                        newsContent.addView(newsDetailH2View);
                        break;
                    case "h3":
                        NewsDetailITitleView newsDetailH3View = new NewsDetailITitleView(activity);
                        newsDetailH3View.setTitle(element.text(), NewsDetailITitleView.H3);
                        newsContent.addView(newsDetailH3View);
                        break;
                    case "youtube":
                        NewsDetailVideoView newsDetailYouTubeView = new NewsDetailVideoView(activity);
                        newsDetailYouTubeView.setSettingsDataSavingMode(isDataSavingMode);
                        newsDetailYouTubeView.setYouTube(element.text());
                        newsContent.addView(newsDetailYouTubeView);
                        break;
                    case "vimeo":
                        NewsDetailVideoView newsDetailVimeoView = new NewsDetailVideoView(activity);
                        newsDetailVimeoView.setSettingsDataSavingMode(isDataSavingMode);
                        newsDetailVimeoView.setVimeo(element.text());
                        newsContent.addView(newsDetailVimeoView);
                        break;
                    case "dailymotion":
                        NewsDetailVideoView newsDetailDailyMotionView = new NewsDetailVideoView(activity);
                        newsDetailDailyMotionView.setSettingsDataSavingMode(isDataSavingMode);
                        newsDetailDailyMotionView.setDailyMotion(element.text());
                        newsContent.addView(newsDetailDailyMotionView);
                        break;
                    case "poll":
                        NewsDetailPollView newsDetailPollView = new NewsDetailPollView(activity);
                        newsDetailPollView.setPoll(element.text());
                        newsContent.addView(newsDetailPollView);
                        break;
                    case "instagram":
                        NewsDetailInstagramView newsDetailInstagramView = new NewsDetailInstagramView(activity);
                        newsDetailInstagramView.setInstagram(element.text());
                        newsContent.addView(newsDetailInstagramView);
                        break;
                    case "iframe":
                        NewsDetailFrameView newsDetailFrameView = new NewsDetailFrameView(activity);
                        newsDetailFrameView.setUrl(element.text());
                        newsContent.addView(newsDetailFrameView);
                        break;
                    case "facebook":
                        NewsDetailFacebookView newsDetailFacebookView = new NewsDetailFacebookView(activity);
                        newsDetailFacebookView.setFacebook(element.text());
                        newsContent.addView(newsDetailFacebookView);
                        break;
                    case "twitter":
                        NewsDetailTwitterView newsDetailTwitterView = new NewsDetailTwitterView(activity);
                        newsDetailTwitterView.setSettingsDataSavingMode(isDataSavingMode);
                        newsDetailTwitterView.setTwitter(element.text());
                        newsContent.addView(newsDetailTwitterView);
                        break;
                    // Case labels that are class constants must be compile-time constant strings,
                    // different from every other label. The action itself is passed on, so one
                    // Twitch view can handle both videos and streams.
                    case NewsDetailTwitchView.TWITCH_VIDEO:
                        NewsDetailTwitchView newsDetailTwitchVideoView = new NewsDetailTwitchView(activity);
                        newsDetailTwitchVideoView.setTwitch(element.attr("action"), element.text());
                        newsContent.addView(newsDetailTwitchVideoView);
                        break;
                    case NewsDetailTwitchView.TWITCH_STREAM:
                        NewsDetailTwitchView newsDetailTwitchStreamView = new NewsDetailTwitchView(activity);
                        newsDetailTwitchStreamView.setTwitch(element.attr("action"), element.text());
                        newsContent.addView(newsDetailTwitchStreamView);
                        break;
                    // An unknown action still shows up, as plain text: the inner content, then " -
                    // ", then the action name. For example, action "gif" with text "x" gives "x -
                    // gif".
                    default:
                        TextView nullView = new TextView(activity);
                        nullView.setText(Html.fromHtml(element.html()) + " - " + element.attr("action"));
                        newsContent.addView(nullView);
                        break;
                }
            }
        });
        // Void requires an explicit null return; the real result is the view added by the
        // Runnable.
        return null;
    }
}
