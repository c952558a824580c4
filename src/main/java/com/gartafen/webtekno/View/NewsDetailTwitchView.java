/*
 * Renders a full-width Twitch row whose label says video or stream, and opens MediaActivity with
 * the type and URL when tapped. Each constructor inflates the layout and binds the text view, so
 * setTwitch can be called right after construction. setTwitch sets the label and installs the
 * click listener together. A type other than the two constants sets neither.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.Activity.MediaActivity;
import com.gartafen.webtekno.R;

/**
 * NewsDetailTwitchView Class.
 */

public class NewsDetailTwitchView extends LinearLayout {

    /**
     * These strings are matched in setTwitch and forwarded unchanged as the mediaType extra, so
     * MediaActivity receives exactly one of them.
     */
    public static final String TWITCH_VIDEO = "twitch-video";
    public static final String TWITCH_STREAM = "twitch-stream";

    @BindView(R.id.text)
    TextView text;

    public NewsDetailTwitchView(Context context) {
        super(context);
        initView();
    }

    public NewsDetailTwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsDetailTwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public NewsDetailTwitchView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_news_detail_twitch, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    public void setTwitch(final String type, final String url) {
        // A switch on a String throws NullPointerException when type is null. An unmatched value
        // leaves the text unset and installs no listener, so taps do nothing.
        switch (type) {
            case TWITCH_VIDEO:
                text.setText(getResources().getString(R.string.news_detail_view_twitch_video));
                click(type, url);
                break;
            case TWITCH_STREAM:
                text.setText(getResources().getString(R.string.news_detail_view_twitch_stream));
                click(type, url);
                break;
        }
    }

    /**
     * Each call replaces any earlier listener. type and url are captured now, so calling setTwitch
     * again with new values takes effect through the new listener.
     */
    private void click(final String type, final String url) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MediaActivity.class);
                intent.putExtra("mediaType", type);
                intent.putExtra("mediaUrl", url);
                getContext().startActivity(intent);
            }
        });
    }

}
