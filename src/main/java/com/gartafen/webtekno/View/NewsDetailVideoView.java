/*
 * Shows a thumbnail preview for a YouTube, Dailymotion or Vimeo video and opens MediaActivity with
 * the video id and provider name on tap. YouTube and Dailymotion thumbnails come from fixed URL
 * templates filled with the id. Vimeo's thumbnail is read from an XML response fetched
 * asynchronously and parsed with Jsoup. Every path goes through setImage, which either loads the
 * picture with Picasso or, in data-saving mode, shows a text notice. Each setter also installs the
 * click listener. Set the data-saving flag before calling a setter, or for Vimeo before the
 * response arrives.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.Activity.MediaActivity;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

/**
 * NewsDetailVideoView Class.
 */

public class NewsDetailVideoView extends LinearLayout {

    @BindView(R.id.photo)
    ImageView photo;

    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.iconPlay)
    ImageView iconPlay;

    /**
     * Checked in setImage each time a thumbnail URL is applied, not when the listener is
     * installed.
     */
    private boolean isSettingsDataSavingMode;

    public NewsDetailVideoView(Context context) {
        super(context);
        initView();
    }

    public NewsDetailVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsDetailVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public NewsDetailVideoView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_news_detail_video, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    public void setYouTube(String id) {
        setImage(String.format("https://img.youtube.com/vi/%s/hqdefault.jpg", id));
        click(id, "youtube");
    }

    public void setDailyMotion(String id) {
        setImage(String.format("http://www.dailymotion.com/thumbnail/video/%s", id));
        click(id, "dailymotion");
    }

    public void setVimeo(String id) {

        AsyncHttpClient client = AuthorizationTool.getAsyncHttpClient();

        // The request is asynchronous. The click listener below is installed before any thumbnail
        // arrives.
        client.get(getContext(), String.format("http://vimeo.com/api/v2/video/%s.xml", id), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The XML parser keeps tag names such as thumbnail_large as written, and html()
                // returns the element's inner text, which is the image URL.
                Document document = Jsoup.parse(responseString, "", Parser.xmlParser());
                Elements elements = document.select("thumbnail_large");
                // With no thumbnail_large element nothing is shown. With several, setImage runs
                // once per element.
                for (Element element : elements) {
                    setImage(element.html());
                }
            }

            // On failure the photo stays empty and the play icon keeps its layout state. The
            // listener is still installed, so the tap works anyway.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
        click(id, "vimeo");
    }

    private void setImage(String url) {
        if (isSettingsDataSavingMode) {
            text.setText(getResources().getString(R.string.news_detail_view_data_saving_mode_video));
        } else {
            // The play icon is revealed only after the image loads successfully. A failed load
            // leaves it as the layout defines it.
            Picasso.with(getContext()).load(url).into(photo, new Callback() {
                @Override
                public void onSuccess() {
                    iconPlay.setVisibility(VISIBLE);
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    public void setSettingsDataSavingMode(boolean isSettingsDataSavingMode) {
        this.isSettingsDataSavingMode = isSettingsDataSavingMode;
    }

    /**
     * Callers pass the bare video id in url, not a full link, together with a provider name such
     * as "youtube". These become the mediaUrl and mediaType extras.
     */
    private void click(final String url, final String type) {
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
