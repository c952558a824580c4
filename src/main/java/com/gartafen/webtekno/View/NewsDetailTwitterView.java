/*
 * Shows a tweet inside a card, or in data-saving mode a text notice that opens the tweet by URL
 * when tapped. setTwitter starts an AsyncTask whose background step only calls
 * TweetUtils.loadTweet. The loaded tweet then arrives in a Callback. On success the data-saving
 * flag decides between the notice with its click listener and a TweetView placed in the card. On
 * failure the whole view is hidden. The flag is read when the callback runs, so set it with
 * setSettingsDataSavingMode before calling setTwitter.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.TweetView;

/**
 * NewsDetailTwitterView Class.
 */

public class NewsDetailTwitterView extends LinearLayout {

    @BindView(R.id.container)
    CardView container;

    @BindView(R.id.text)
    TextView text;

    /**
     * Read inside the success callback, not at setTwitter time. Its default of false shows the
     * full tweet.
     */
    private boolean isSettingsDataSavingMode;

    public NewsDetailTwitterView(Context context) {
        super(context);
        initView();
    }

    public NewsDetailTwitterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsDetailTwitterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public NewsDetailTwitterView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_news_detail_twitter, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    /**
     * tweetId must be numeric. Long.parseLong throws NumberFormatException on the
     * background thread, not in this call, when it is not numeric or is null.
     */
    public void setTwitter(String tweetId) {
        new setTweet().execute(tweetId);
    }

    /**
     * doInBackground returns as soon as the load has been requested, so the task finishes before
     * the tweet arrives. All UI work happens in the Callback.
     */
    private class setTweet extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(final String... params) {
            TweetUtils.loadTweet(Long.parseLong(params[0]), new Callback<Tweet>() {
                @Override
                public void success(final Result<Tweet> result) {
                    // In data-saving mode the card keeps its layout contents and no TweetView is
                    // built. Only the label and the tap target are set.
                    if (isSettingsDataSavingMode) {
                        text.setText(getResources().getString(R.string.news_detail_view_data_saving_mode_tweet));
                        setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + result.data.user.screenName + "/status/" + params[0]));
                                    getContext().startActivity(intent);
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    } else {
                        // Clearing first means a repeated load replaces the old TweetView instead
                        // of stacking a second one in the card.
                        container.removeAllViews();
                        container.addView(new TweetView(getContext(), result.data));
                    }
                }

                @Override
                public void failure(TwitterException exception) {
                    // GONE rather than INVISIBLE, so a tweet that fails to load takes no space in
                    // the article.
                    setVisibility(GONE);
                }
            });
            return null;
        }
    }

    public void setSettingsDataSavingMode(boolean isSettingsDataSavingMode) {
        this.isSettingsDataSavingMode = isSettingsDataSavingMode;
    }
}
