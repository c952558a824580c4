/*
 * Shows one video's details, driven by the content model passed as JSON-like text in the "model"
 * intent extra. onCreate records a ping and a viewed entry, then configures a VideoAsync with this
 * activity as listener. That listener shows a non-cancelable progress dialog on start. On success
 * with an active video, it fills the info view, initializes a YouTube player fragment and loads a
 * related list through VideoPreviousListAsync; an inactive video closes the screen. Player events
 * feed back into a content slide animation and into back-button handling. contentListModel and
 * commentModel stay null until a successful load, and the menu actions check for that.
 */
package com.gartafen.webtekno.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.gartafen.webtekno.Adapter.MainListAdapter;
import com.gartafen.webtekno.Async.VideoAsync;
import com.gartafen.webtekno.Async.VideoPreviousListAsync;
import com.gartafen.webtekno.Database.ViewedDatabase;
import com.gartafen.webtekno.Manager.CommentModelManager;
import com.gartafen.webtekno.Manager.ContentListModelManager;
import com.gartafen.webtekno.Manager.ContentModelManager;
import com.gartafen.webtekno.Model.CommentModel;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.Model.ContentModel;
import com.gartafen.webtekno.Model.VideoModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AlertTool;
import com.gartafen.webtekno.Tool.AnalyticsTool;
import com.gartafen.webtekno.Tool.InternetControlTool;
import com.gartafen.webtekno.Tool.MenuItemTool;
import com.gartafen.webtekno.Tool.PingTool;
import com.gartafen.webtekno.Tool.ThemeTool;
import com.gartafen.webtekno.View.ContentListItemView;
import com.gartafen.webtekno.View.VideoDetailInfoView;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends AppCompatActivity implements VideoAsync.dataListener {

    private Bundle bundle;
    private ContentModel contentModel;
    private ContentListModel contentListModel;
    private VideoAsync videoAsync;
    private CommentModel commentModel;
    /**
     * Adapter for the related list; it is created only in setReleated, after a successful load.
     */
    private MainListAdapter releatedListAdapter;
    private VideoPreviousListAsync videoPreviousListAsync;
    /**
     * The same list instance is handed to the adapter, which receives new entries through addItem.
     */
    private List<ContentListModel> releatedListModels = new ArrayList<>();
    private YouTubePlayerFragment youTubePlayerFragment;
    private YouTubePlayer youTubePlayer;
    /**
     * Set only by the fullscreen listener registered on the player; onBackPressed reads it to
     * decide whether back leaves fullscreen or the screen.
     */
    private boolean youTubePlayerFullscreen;
    /**
     * Created in onVideoStart and cancelled in both outcome callbacks, so those callbacks rely on
     * the start callback having run first.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.videoDetailInfoView)
    VideoDetailInfoView videoDetailInfoView;
    @BindView(R.id.releatedRecyclerView)
    RecyclerView releatedRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the layout inflates with the chosen light
        // or dark style.
        ThemeTool.setTheme(this, R.style.LightTheme_NoActionBar_BlackStatusBar,
                R.style.DarkTheme_NoActionBar_BlackStatusBar);
        setContentView(R.layout.video_detail_activity);
        // Binding must follow setContentView because the @BindView ids are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        bundle = getIntent().getExtras();
        // Without extras contentModel stays null, yet it is dereferenced unconditionally below, so
        // callers must always supply the "model" extra.
        if(bundle != null)
            contentModel = ContentModelManager.getModel(bundle.getString("model"));

        InternetControlTool.start(this);
        AnalyticsTool.setDefaultTracker(getResources().getString(R.string.video_detail_activity));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The instance is not kept; only its construction with the content type and id is used.
        new PingTool(this, contentModel.getContentType(), contentModel.getContentId());
        new ViewedDatabase(this).addData(contentModel.getContentId());

        // The id and listener are set here, and the onVideo* methods below receive this request's
        // progress and result.
        videoAsync = new VideoAsync(this);
        videoAsync.setVideoId(contentModel.getContentId());
        videoAsync.setDataListener(this);
    }

    @Override
    public void onVideoStart() {
        // The true argument makes the dialog indeterminate; setCancelable(false) keeps the user
        // from dismissing it before a result arrives.
        progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading), true);
        progressDialog.setCancelable(false);
    }

    @Override
    public void onVideoSuccess(VideoModel videoModel) {
        AnalyticsTool.setEvent(String.format(getResources().getString(R.string.analytics_event_view),
                getResources().getString(R.string.video_detail_activity)), videoModel.getVideosSef());

        // The dialog is cancelled before branching so it disappears whether the video is shown or
        // the activity finishes.
        progressDialog.cancel();
        if(videoModel.isActive()) {
            contentListModel = ContentListModelManager.getModel(videoModel);
            videoDetailInfoView.setContentListModel(contentListModel);
            setYouTube(videoModel);
            setReleated();
            // Any exception from reading comments leaves commentModel null, which makes the
            // comments menu action a no-op.
            try {
                commentModel = videoModel.getVideoComment();
            } catch (Exception e) {}
        } else {
            finish();
        }
    }

    @Override
    public void onVideoFailure() {
        progressDialog.cancel();
        AlertTool.error(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is built from contentModel alone, so it is available before the video request
        // finishes.
        menu = MenuItemTool.setNewsAndVideoDetail(menu, contentModel, this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item ids 2 (favorites) and 4 (comments) are assigned by MenuItemTool
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case 2:
                // Before a successful load contentListModel is null, and the favorites toggle is
                // skipped.
                if(contentListModel != null)
                    MenuItemTool.changeFavorites(item, contentListModel, this);
                break;
            case 4:
                if(commentModel != null) {
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("model", CommentModelManager.getString(commentModel));
                    startActivity(intent);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While fullscreen, back only exits fullscreen; youTubePlayer is set by then because the
        // flag comes from a listener registered on that player.
        if(youTubePlayerFullscreen)
            youTubePlayer.setFullscreen(false);
        else
            super.onBackPressed();
    }

    private void setYouTube(final VideoModel videoModel) {
        // YouTubePlayerFragment is a framework fragment, so it is found through getFragmentManager
        // rather than the support manager.
        youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youTubePlayerFragment);
        youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean wasRestored) {
                setYouTubePlayer(youTubePlayer);
                // On a restored player the previous video and style remain, so the style is not
                // set again and the video is not reloaded.
                if (!wasRestored) {
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    youTubePlayer.loadVideo(videoModel.getVideoSourceId());
                }
                youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                    @Override
                    public void onPlaying() {
                        // Playing slides the content back to its resting offset, while pause and
                        // stop push it down by the toolbar height.
                        setAnimation(false);
                    }
                    @Override
                    public void onPaused() {
                        setAnimation(true);
                    }
                    @Override
                    public void onStopped() {
                        setAnimation(true);
                    }
                    @Override
                    public void onBuffering(boolean starting) {}
                    @Override
                    public void onSeekTo(int newPositionMillis) {}
                });
                youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                    @Override
                    public void onFullscreen(boolean isFullscreen) {
                        setYouTubePlayerFullscreen(isFullscreen);
                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {}
        });
    }

    private void setReleated() {
        releatedListAdapter = new MainListAdapter(this, releatedListModels);
        // The custom list format flag changes how the adapter lays out entries; items added later
        // also use the small view type.
        releatedListAdapter.setCustomListFormat(true);
        releatedRecyclerView.setAdapter(releatedListAdapter);
        releatedRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        videoPreviousListAsync = new VideoPreviousListAsync(this);
        // Related entries are requested using the current video's content id.
        videoPreviousListAsync.setVideoId(contentModel.getContentId());
        videoPreviousListAsync.setDataListener(new VideoPreviousListAsync.dataListener() {
            @Override
            public void onStart() {
                releatedListAdapter.setLoading(true);
            }
            @Override
            public void onSuccess() {
                releatedListAdapter.setLoading(false);
            }
            @Override
            public void onData(ContentListModel contentListModel, VideoModel videoModel) {
                // Drops the video being shown from its own related list; with current id 42, an
                // entry with id 42 is skipped and one with id 43 is added as a small item.
                if (contentModel.getContentId() != contentListModel.getContentId()) {
                    contentListModel.setViewType(ContentListItemView.VIEW_SMALL);
                    releatedListAdapter.addItem(contentListModel);
                }
            }
            @Override
            public void onDataNull(boolean isNull) {
                releatedListAdapter.setNull(isNull);
            }
            @Override
            public void onFailure() {
                // Loading is turned off before the failure state so the adapter does not show
                // both.
                releatedListAdapter.setLoading(false);
                releatedListAdapter.setFailure();
            }
        });
    }

    /**
     * Animates translationY over 200 ms using the toolbar's measured height; with a 56 px toolbar,
     * visible animates 0 to 56 and hidden animates 56 to 0.
     */
    private void setAnimation(boolean isVisible) {
        if (isVisible)
            ViewAnimator.animate(content)
                    .translationY(0, toolbar.getMeasuredHeight())
                    .duration(200)
                    .start();
        else
            ViewAnimator.animate(content)
                    .translationY(toolbar.getMeasuredHeight(), 0)
                    .duration(200)
                    .start();
    }

    /**
     * Stores the initialized player so onBackPressed can leave fullscreen.
     */
    public void setYouTubePlayer(YouTubePlayer youTubePlayer) {
        this.youTubePlayer = youTubePlayer;
    }

    /**
     * Receives the fullscreen state from the player's listener.
     */
    public void setYouTubePlayerFullscreen(boolean youTubePlayerFullscreen) {
        this.youTubePlayerFullscreen = youTubePlayerFullscreen;
    }
}
