/*
 * Shows a card for a related news article or video embedded in an article. setNews and setVideo
 * each configure an async loader with the id. On success, the returned model is converted through
 * ContentListModelManager into a card-style ContentListItemView that is appended to this layout.
 * Failures and exceptions while building the card leave the view unchanged, so the host sees
 * either a card or nothing.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gartafen.webtekno.Async.NewsAsync;
import com.gartafen.webtekno.Async.VideoAsync;
import com.gartafen.webtekno.Manager.ContentListModelManager;
import com.gartafen.webtekno.Model.NewsModel;
import com.gartafen.webtekno.Model.VideoModel;

public class NewsDetailNewsView extends LinearLayout {
    public NewsDetailNewsView(Context context) {
        super(context);
        initView();
    }

    public NewsDetailNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsDetailNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NewsDetailNewsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each successful reply appends a new card, so calling this or setVideo more than once on the
     * same view stacks cards.
     */
    public void setNews(int newsId) {
        NewsAsync newsAsync = new NewsAsync(getContext());
        newsAsync.setNewsId(newsId);
        newsAsync.setDataListener(new NewsAsync.dataListener() {
            @Override
            public void onNewsStart() {
            }

            @Override
            public void onNewsSuccess(NewsModel newsModel) {
                try {
                    ContentListItemView contentListItemView = new ContentListItemView(getContext());
                    contentListItemView.initView(ContentListItemView.VIEW_CARD);
                    // News models pass the type tag "news" to the converter; the video overload
                    // takes the model alone.
                    contentListItemView.setContentListModel(ContentListModelManager.getModel(newsModel, "news"));
                    NewsDetailNewsView.this.addView(contentListItemView);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onNewsFailure() {
            }
        });
    }

    /**
     * Same flow as setNews for a video id; the loader's start and failure callbacks do nothing.
     */
    public void setVideo(int videoId) {
        VideoAsync videoAsync = new VideoAsync(getContext());
        videoAsync.setVideoId(videoId);
        videoAsync.setDataListener(new VideoAsync.dataListener() {
            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoSuccess(VideoModel videoModel) {
                try {
                    ContentListItemView contentListItemView = new ContentListItemView(getContext());
                    contentListItemView.initView(ContentListItemView.VIEW_CARD);
                    contentListItemView.setContentListModel(ContentListModelManager.getModel(videoModel));
                    NewsDetailNewsView.this.addView(contentListItemView);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onVideoFailure() {
            }
        });
    }
}
