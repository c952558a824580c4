/*
 * Opens one photo or video from two intent extras. onCreate sets up a toolbar with no title, then
 * switches on mediaType. Photos load into the ImageView with Glide, and YouTube plays in the
 * YouTubePlayerFragment inside youTubeContent. The other four types go through setWebView, which
 * reveals the WebView and loads an embed URL, so only the matching container becomes visible.
 */
package com.gartafen.webtekno.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AnalyticsTool;
import com.gartafen.webtekno.Tool.InternetControlTool;
import com.gartafen.webtekno.Tool.ThemeTool;
import com.gartafen.webtekno.View.NewsDetailTwitchView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

/**
 * Shows one media item full screen. "mediaType" picks the viewer: "photo" (mediaUrl is the image
 * URL), "youtube" (mediaUrl is the video id), or "vimeo", "dailymotion", "twitch-video" and
 * "twitch-stream", whose id or channel goes into the service's embed page.
 */
public class MediaActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.youTubeContent)
    FrameLayout youTubeContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeTool.setTheme(this, R.style.LightTheme_NoActionBar_BlackStatusBar, R.style.DarkTheme_NoActionBar_BlackStatusBar);
        setContentView(R.layout.media_activity);
        ButterKnife.bind(this);
        InternetControlTool.start(this);
        AnalyticsTool.setDefaultTracker(getResources().getString(R.string.media_activity));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title is hidden so the toolbar shows only the up arrow over the media.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // It is final so that the YouTube init listener below can read it.
        final String mediaUrl = getIntent().getStringExtra("mediaUrl");
        // Unknown types show nothing.
        switch (getIntent().getStringExtra("mediaType")) {
            case "photo":
                photo.setVisibility(View.VISIBLE);
                // Glide loads the image in the background and sets it on the view when it is
                // ready.
                Glide.with(this).load(mediaUrl).into(photo);
                break;
            case "youtube":
                youTubeContent.setVisibility(View.VISIBLE);
                // The player sits in the layout as a platform fragment, so it is found through
                // getFragmentManager, not the support manager.
                YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youTubePlayerFragment);
                youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                        // A restored player already has its video, so the id is loaded only on a
                        // fresh start.
                        if (!wasRestored) {
                            youTubePlayer.loadVideo(mediaUrl);
                        }
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                    }
                });
                break;
            case "vimeo":
                setWebView(String.format("https://player.vimeo.com/video/%s", mediaUrl));
                break;
            case "dailymotion":
                setWebView(String.format("https://www.dailymotion.com/embed/video/%s", mediaUrl));
                break;
            // The two Twitch cases use constants from NewsDetailTwitchView, so the strings sent in
            // the extra must match those constants.
            case NewsDetailTwitchView.TWITCH_VIDEO:
                setWebView(String.format("https://player.twitch.tv/?video=%s", mediaUrl));
                break;
            case NewsDetailTwitchView.TWITCH_STREAM:
                // The stream case passes a channel name, not a video id, so the same player URL
                // takes it as channel=.
                setWebView(String.format("https://player.twitch.tv/?channel=%s", mediaUrl));
                break;
        }
    }

    /**
     * The embed players need JavaScript.
     */
    private void setWebView(String url) {
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
