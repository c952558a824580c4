/*
 * Shows one news item or listing whose serialized content model arrives as the "model" intent
 * extra. onCreate records the view and prepares a NewsAsync for the item's id, with this activity
 * as its listener. The NewsAsync callbacks then drive the screen: onNewsStart shows a blocking
 * progress dialog, onNewsSuccess closes it and fills the header, author line, body, related list,
 * reactions and comment entry points, and onNewsFailure closes it and shows an error. The fields
 * contentListModel and commentModel are set only on success, and the share button, options menu
 * and comment buttons read them later.
 */
package com.gartafen.webtekno.Activity;

import ak.sh.ay.oblique.ObliqueView;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartafen.webtekno.Adapter.MainListAdapter;
import com.gartafen.webtekno.Async.AuthorAsync;
import com.gartafen.webtekno.Async.MainListAsync;
import com.gartafen.webtekno.Async.NewsAsync;
import com.gartafen.webtekno.Database.SettingsDatabase;
import com.gartafen.webtekno.Database.ViewedDatabase;
import com.gartafen.webtekno.Manager.CommentModelManager;
import com.gartafen.webtekno.Manager.ContentListModelManager;
import com.gartafen.webtekno.Manager.ContentModelManager;
import com.gartafen.webtekno.Model.AuthorModel;
import com.gartafen.webtekno.Model.CommentModel;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.Model.ContentModel;
import com.gartafen.webtekno.Model.ListingModel;
import com.gartafen.webtekno.Model.NewsModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AlertTool;
import com.gartafen.webtekno.Tool.AnalyticsTool;
import com.gartafen.webtekno.Tool.InternetControlTool;
import com.gartafen.webtekno.Tool.MenuItemTool;
import com.gartafen.webtekno.Tool.NewsTagTool;
import com.gartafen.webtekno.Tool.NewsViewTool;
import com.gartafen.webtekno.Tool.PingTool;
import com.gartafen.webtekno.Tool.SefLinkTool;
import com.gartafen.webtekno.Tool.ShareTool;
import com.gartafen.webtekno.Tool.StatusBarTool;
import com.gartafen.webtekno.Tool.ThemeTool;
import com.gartafen.webtekno.Tool.TimeTool;
import com.gartafen.webtekno.View.ContentListItemView;
import com.gartafen.webtekno.View.NewsDetailInterestView;
import com.gartafen.webtekno.View.NewsDetailSmilesView;
import com.gartafen.webtekno.View.NewsDetailSourceView;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsDetailActivity extends AppCompatActivity implements NewsAsync.dataListener{

    /**
     * The bound view fields are filled by ButterKnife.bind in onCreate through the generated
     * binding, which throws if any of these ids is missing from the inflated layout.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbarTitle) TextView toolbarTitle;
    @BindView(R.id.newsPhoto) ObliqueView newsPhoto;
    @BindView(R.id.newsTitle) TextView newsTitle;
    @BindView(R.id.newsCategory) TextView newsCategory;
    @BindView(R.id.newsAuthor) TextView newsAuthor;
    @BindView(R.id.newsDescription) TextView newsDescription;
    @BindView(R.id.newsContent) LinearLayout newsContent;
    @BindView(R.id.newsDetailSourceView) NewsDetailSourceView newsDetailSourceView;
    @BindView(R.id.releatedRecyclerView) RecyclerView releatedRecyclerView;
    @BindView(R.id.newsDetailSmilesView) NewsDetailSmilesView newsDetailSmilesView;
    @BindView(R.id.shareButton) FloatingActionButton shareButton;
    @BindView(R.id.appBarLayout) AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbarLayout) CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.newsInterestContent) LinearLayout newsInterestContent;
    @BindView(R.id.newsDetailInterestView) NewsDetailInterestView newsDetailInterestView;
    @BindView(R.id.newsCommentButtonText) TextView newsCommentButtonText;
    @BindView(R.id.newsCommentButton) CardView newsCommentButton;

    /**
     * Configured in onCreate with the item's id, listing flag and this activity as listener.
     */
    private NewsAsync newsAsync;
    /**
     * Decoded from the "model" extra; stays null when the intent has no extras.
     */
    private ContentModel contentModel;
    /**
     * Built only in onNewsSuccess, so sharing and the favorites menu item have nothing to use
     * before the item loads.
     */
    private ContentListModel contentListModel;
    private ProgressDialog progressDialog;
    private SettingsDatabase settingsDatabase;
    private Bundle bundle;
    private CommentModel commentModel;
    /**
     * True while the toolbar title is hidden or fading out and may be faded in. It starts false,
     * so the first offset callback below the threshold takes the fade-out branch and arms it.
     */
    private boolean isToolbarTitle;
    /**
     * Wraps releatedListModels and is created in setReleated, so it stays null until an item has
     * loaded successfully.
     */
    private MainListAdapter releatedListAdapter;
    private List<ContentListModel> releatedListModels=new ArrayList<>();
    private MainListAsync releatedListAsync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is chosen before setContentView so the inflated views pick it up.
        ThemeTool.setTheme(this,
                R.style.LightTheme_NoActionBar_NoStatusBar,
                R.style.DarkTheme_NoActionBar_NoStatusBar);

        setContentView(R.layout.news_detail_activity);

        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);

        bundle=getIntent().getExtras();

        if (bundle!=null){
            contentModel= ContentModelManager.getModel(bundle.getString("model"));
        }

        InternetControlTool.start(this);

        AnalyticsTool.setDefaultTracker(getResources().getString(R.string.news_detail_activity));

        // The action bar title is turned off because the separate toolbarTitle view shows the
        // title and is faded in and out on scroll.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // One exception anywhere in this block skips every later step in it. For example, a null
        // contentModel leaves newsAsync and settingsDatabase unset.
        try {
            StatusBarTool.setToolbar(this,toolbar,true);

            new PingTool(this,contentModel.getContentType(),contentModel.getContentId());

            // The content id is passed to ViewedDatabase.addData as soon as the screen opens,
            // before any loading result.
            new ViewedDatabase(this).addData(contentModel.getContentId());

            newsAsync=new NewsAsync(this);
            newsAsync.setNewsId(contentModel.getContentId());
            newsAsync.setListing(contentModel.isContentIsListing());
            newsAsync.setDataListener(this);

            settingsDatabase=new SettingsDatabase(this);
        }
        catch (Exception e){}
    }

    /**
     * Refreshes the related list when the screen comes back to the front; guarded because the
     * adapter exists only after a successful load.
     */
    @Override
    public void onResume(){
        super.onResume();
        if (releatedListAdapter!=null){
            releatedListAdapter.updateItems();
        }
    }

    @Override
    public void onNewsStart() {
        // The dialog is indeterminate and cannot be cancelled by the user; it is kept in a field
        // so the success and failure callbacks can close it.
        progressDialog=ProgressDialog.show(this,null,getResources().getString(R.string.loading),true);
        progressDialog.setCancelable(false);
    }

    @Override
    public void onNewsSuccess(final NewsModel newsModel) {

        AnalyticsTool.setEvent(String.format(getResources().getString(R.string.analytics_event_view),getResources().getString(R.string.news_detail_activity)),newsModel.getNewsSef());

        progressDialog.cancel();

        // An inactive item closes the screen at once and fills nothing in.
        if (newsModel.isActive()==true){

            contentListModel= ContentListModelManager.getModel(newsModel,contentModel.getContentType());

            toolbarTitle.setText(newsModel.getNewsTitle());

            try {
                // The header photo loads only when data saving mode is off. Any exception here,
                // such as a missing image, just leaves the photo empty.
                if (!settingsDatabase.getData().isSettingsDataSavingMode()){
                    Glide.with(this).load(newsModel.getNewsImage().getImageUrl()).into(newsPhoto);
                }
            }
            catch (Exception e){}

            newsTitle.setText(newsModel.getNewsTitle());
            newsDescription.setText(newsModel.getNewsDescription());

            // The body is cleared before views are added again, so a repeated success does not
            // stack two copies of the content.
            newsContent.removeAllViews();

            newsCategory.setText(newsModel.getNewsCategory().getCategoryTitle());

            // The category title is the query for the related list.
            setReleated(newsModel.getNewsCategory().getCategoryTitle());

            // The author line shows the author's name with the relative creation time; if the
            // author lookup fails, it falls back to the relative time alone.
            AuthorAsync async=new AuthorAsync(this);
            async.setAuthorId(newsModel.getNewsAuthorId());
            async.setDataListener(new AuthorAsync.dataListener() {
                @Override
                public void onSuccess(AuthorModel authorModel) {
                    newsAuthor.setText(Html.fromHtml(String.format(getResources().getString(R.string.news_detail_author),authorModel.getAuthorFullName(),TimeTool.toTimestampTimeAgo(newsModel.getNewsCreatedAt()))));
                }

                @Override
                public void onFailure() {
                    newsAuthor.setText(TimeTool.toTimestampTimeAgo(newsModel.getNewsCreatedAt()));
                }
            });

            try {
                newsDetailSourceView.setSource(newsModel.getNewsSourceUrl());
            }
            catch (Exception e){}

            // The body is markup in which each <wtp> element becomes one view. News content is
            // used as given. Listings are built entry by entry below, so a listing with no usable
            // entry leaves the body empty.
            String contentString="";

            if (contentModel.isContentIsNews()){
                contentString= NewsTagTool.setTag(newsModel.getNewsContent());
            }
            else {
                // Each listing entry adds up to three parts in this order: an h2 heading, its
                // tag-converted description, and an image whose file name is appended to a fixed
                // base address. A null field makes equals throw; that throw is caught, so the part
                // is skipped just like an empty one. Example: title "A", description null, image
                // "x.jpg" gives an h2 element for "A" followed by an img element.
                for (ListingModel listingModel:newsModel.getNewsListing()){
                    try {
                        if (!listingModel.getListingTitle().equals("")){
                            contentString+="<wtp action=\"h2\">"+listingModel.getListingTitle()+"</wtp>";
                        }
                    }
                    catch (Exception e){}
                    try {
                        if (!listingModel.getListingDescription().equals("")){
                            contentString+=NewsTagTool.setTag(listingModel.getListingDescription());
                        }
                    }
                    catch (Exception e){}
                    try {
                        if (!listingModel.getListingImage().equals("")){
                            contentString+="<wtp action=\"img\">http://cdn.newsportal.example/"+listingModel.getListingImage()+"</wtp>";
                        }
                    }
                    catch (Exception e){}
                }
            }

            // select collects every wtp element in document order, so the views are appended in
            // the order the markup lists them.
            Elements propertyElements = Jsoup.parse(contentString).select("wtp");

            for (Element property : propertyElements) {

                // Each element gets its own NewsViewTool, which adds its view to newsContent and
                // is given the data saving flag.
                NewsViewTool newsViewTool=new NewsViewTool(this,newsContent,property,settingsDatabase.getData().isSettingsDataSavingMode());
                newsViewTool.execute();
            }

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the list model with the link built from it and the category's sef
                    // value.
                    ShareTool.generalShare(NewsDetailActivity.this,contentListModel,SefLinkTool.getSefLink(contentListModel,newsModel.getNewsCategory().getCategorySef()));
                }
            });


            try {
                // If this read throws, commentModel stays null and the text listener is not
                // attached; the card listener below checks for null before opening comments.
                commentModel=newsModel.getNewsComment();

                newsCommentButtonText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(NewsDetailActivity.this,CommentActivity.class);
                        intent.putExtra("model", CommentModelManager.getString(commentModel));
                        startActivity(intent);
                    }
                });
            }
            catch (Exception e){}

            // Reactions are requested for the same type and id that were pinged in onCreate.
            newsDetailSmilesView.getSmiles(contentModel.getContentType(),contentModel.getContentId());

            // Fade the toolbar title in once the app bar has collapsed past the threshold, out again otherwise
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Offsets are 0 when expanded and negative when collapsing. Trace: at 0 the
                    // else branch fades the title out and sets the flag to true; at -400 the first
                    // branch fades it in and clears the flag. At exactly 390 or -390, neither
                    // branch runs, so the title keeps its current state.
                    if (Math.abs(verticalOffset) > 390 && isToolbarTitle){
                        isToolbarTitle=false;
                        ViewAnimator
                                .animate(toolbarTitle)
                                .onStart(new AnimationListener.Start() {
                                    @Override
                                    public void onStart() {
                                        toolbarTitle.setVisibility(View.VISIBLE);
                                    }
                                })
                                .fadeIn()
                                .duration(collapsingToolbarLayout.getScrimAnimationDuration())
                                .start();
                    }
                    else if (Math.abs(verticalOffset) < 390&&!isToolbarTitle){
                        ViewAnimator
                                .animate(toolbarTitle)
                                .fadeOut()
                                .duration(collapsingToolbarLayout.getScrimAnimationDuration())
                                .onStop(new AnimationListener.Stop() {
                                    @Override
                                    public void onStop() {
                                        toolbarTitle.setVisibility(View.GONE);
                                    }
                                })
                                .start();
                        isToolbarTitle=true;
                    }
                }
            });

            // The interest container stays hidden until the interest view reports through this
            // listener that it has something to show.
            newsDetailInterestView.setOnInterestListener(new NewsDetailInterestView.onInterestListener() {
                @Override
                public void onInterestShow() {
                    newsInterestContent.setVisibility(View.VISIBLE);
                }
            });

            newsCommentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentModel!=null){
                        Intent intent=new Intent(NewsDetailActivity.this,CommentActivity.class);
                        intent.putExtra("model", CommentModelManager.getString(commentModel));
                        startActivity(intent);
                    }
                }
            });
        }
        else {
            finish();
        }
    }

    /**
     * The try keeps a missing dialog or a failing alert from throwing out of the callback.
     */
    @Override
    public void onNewsFailure() {
        try {
            progressDialog.cancel();
            AlertTool.error(this);
        }
        catch (Exception e){}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // MenuItemTool fills the menu from the opening content model, so the menu is available
        // before the item has loaded.
        return super.onCreateOptionsMenu(MenuItemTool.setNewsAndVideoDetail(menu,contentModel,this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 2: favorites item, 4: comments item
        switch (item.getItemId()){
            case android.R.id.home:onBackPressed();
                break;
            // Ignored until the item has loaded and contentListModel exists.
            case 2:
                if (contentListModel!=null){
                    MenuItemTool.changeFavorites(item,contentListModel,this);
                }
                break;
            case 4:
                if(commentModel!=null){
                    Intent intent=new Intent(this,CommentActivity.class);
                    intent.putExtra("model", CommentModelManager.getString(commentModel));
                    startActivity(intent);
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call builds a new adapter over the same releatedListModels list and starts a "releated"
     * MainListAsync query. The adapter's loading, empty and failure states follow the callbacks
     * below.
     */
    private void setReleated(String queryText){
        releatedListAdapter=new MainListAdapter(this,releatedListModels);
        releatedListAdapter.setCustomListFormat(true);
        releatedRecyclerView.setAdapter(releatedListAdapter);
        releatedRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        releatedListAsync = new MainListAsync(this,"releated");
        releatedListAsync.setQueryText(queryText);
        releatedListAsync.setDataListener(new MainListAsync.dataListener() {

            @Override
            public void onStart() {
                releatedListAdapter.setLoading(true);
            }

            @Override
            public void onSuccess() {
                releatedListAdapter.setLoading(false);
            }

            @Override
            public void onData(ContentListModel contentListModel) {
                // Skips the article already on screen, so it never shows up among its own related
                // items.
                if (contentModel.getContentId()!=contentListModel.getContentId()){
                    // Related entries are forced to the small item layout.
                    contentListModel.setViewType(ContentListItemView.VIEW_SMALL);
                    releatedListAdapter.addItem(contentListModel);
                }
            }

            @Override
            public void onHasntNext() {
                releatedListAdapter.setLoading(false);
            }

            @Override
            public void onDataNull(boolean isDataNull) {
                releatedListAdapter.setNull(isDataNull);
            }

            @Override
            public void onFailure() {
                releatedListAdapter.setLoading(false);
                releatedListAdapter.setFailure();
            }
        });
    }
}
