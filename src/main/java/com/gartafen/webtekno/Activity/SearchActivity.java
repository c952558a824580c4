/*
 * Shows search results for a query in a paged list, filtered by a content type chosen with a
 * three-button group. The query comes from the launching intent or from saved state. Every new
 * query or type empties the adapter and builds a fresh MainListAsync in getData, whose listener
 * feeds items and the loading, empty and failure states into the shared MainListAdapter. Scrolling
 * to the last item asks the current loader for the next page while the adapter is not loading, and
 * closing the search field leaves the activity.
 */
package com.gartafen.webtekno.Activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.gartafen.webtekno.Adapter.MainListAdapter;
import com.gartafen.webtekno.Async.MainListAsync;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AnalyticsTool;
import com.gartafen.webtekno.Tool.InternetControlTool;
import com.gartafen.webtekno.Tool.StatusBarTool;
import com.gartafen.webtekno.Tool.ThemeTool;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.frameLayoutToolbar)
    FrameLayout frameLayoutToolbar;
    @BindView(R.id.radioRealButtonGroup)
    RadioRealButtonGroup radioRealButtonGroup;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.searchView)
    MaterialSearchView searchView;
    private MainListAdapter mainListAdapter;
    private List<ContentListModel> contentListModels = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private MainListAsync mainListAsync;
    private Bundle bundle;
    /**
     * The current query and type are passed to each new loader, and onSaveInstanceState saves both
     * so a recreated activity repeats the same search.
     */
    private String queryText;
    private String queryType;
    private int queryTypeSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeTool.setTheme(this, R.style.LightTheme_NoActionBar_NoStatusBar, R.style.DarkTheme_NoActionBar_NoStatusBar);
        setContentView(R.layout.search_activity);
        ButterKnife.bind(this);

        // Intent extras give the first query, and the type starts as "all", which matches button
        // position 0.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            queryText = bundle.getString("queryText");
            queryType = "all";
        }

        // Saved state is read after the intent, so after recreation the saved query and type (for
        // example "video", picked before a rotation) override the intent's query and the "all"
        // default.
        if (savedInstanceState != null) {
            queryText = savedInstanceState.getString("queryText");
            queryType = savedInstanceState.getString("queryType");
        }

        InternetControlTool.start(this);
        AnalyticsTool.setDefaultTracker(getResources().getString(R.string.search_activity));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        StatusBarTool.setToolbar(this, frameLayoutToolbar);
        radioRealButtonGroup.setOnPositionChangedListener(new RadioRealButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(RadioRealButton radioRealButton, int currentPosition, int lastPosition) {
                // Positions 0, 1 and 2 map to all, news and video. Any other position keeps the
                // previous type but still clears the list and reloads.
                switch (currentPosition) {
                    case 0:
                        queryType = "all";
                        break;
                    case 1:
                        queryType = "news";
                        break;
                    case 2:
                        queryType = "video";
                        break;
                }
                mainListAdapter.removeAll();
                getData();
            }
        });
        // The adapter is created before the first getData because the loader's listener writes
        // straight into it.
        mainListAdapter = new MainListAdapter(SearchActivity.this, contentListModels);
        getData();
        recyclerView.setLayoutManager(mainListAdapter.setGridLayoutManager());
        // The cast requires the manager returned by setGridLayoutManager to be a
        // LinearLayoutManager or a subclass of it; otherwise it throws ClassCastException.
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setAdapter(mainListAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This fires when the last adapter position is visible, for example position 19 of
                // 20 items. The isLoading check keeps repeated scroll events from requesting the
                // same page twice, and the request goes to whichever loader getData built last.
                if (linearLayoutManager.getItemCount() - 1 == linearLayoutManager.findLastVisibleItemPosition()) {
                    if (!mainListAdapter.isLoading) {
                        mainListAsync.getData();
                    }
                }
            }
        });
        // Opens the search field without animation and fills in the current query without
        // submitting it, so no second load starts here. Clearing focus then leaves the field
        // unfocused.
        searchView.showSearch(false);
        searchView.setQuery(queryText, false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                AnalyticsTool.setEvent(getResources().getString(R.string.search_activity), query);
                queryText = query;
                mainListAdapter.removeAll();
                getData();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the items already shown each time the activity resumes, including the first
        // resume after onCreate.
        if (mainListAdapter != null) {
            mainListAdapter.updateItems();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These are stored under the same keys that onCreate reads back.
        outState.putString("queryText", queryText);
        outState.putString("queryType", queryType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each call replaces mainListAsync, so the scroll listener and the checks against loader below
     * always refer to the most recent search.
     */
    private void getData() {
        mainListAsync = new MainListAsync(SearchActivity.this, "main_search");
        // A loader that a later getData has replaced is dropped: its callbacks return at once, so a
        // page still loading for the previous type or query adds nothing to the new list.
        final MainListAsync loader = mainListAsync;
        mainListAsync.setQueryText(queryText);
        mainListAsync.setQueryType(queryType);
        mainListAsync.setDataListener(new MainListAsync.dataListener() {
            @Override
            public void onStart() {
                mainListAdapter.setLoading(true);
            }

            @Override
            public void onSuccess() {
                if (loader != mainListAsync) return;
                mainListAdapter.setLoading(false);
                // After a page arrives, focus is taken from the search field.
                searchView.clearFocus();
            }

            @Override
            public void onData(ContentListModel contentListModel) {
                if (loader != mainListAsync) return;
                mainListAdapter.addItem(contentListModel);
            }

            @Override
            public void onHasntNext() {
                if (loader != mainListAsync) return;
                mainListAdapter.setLoading(false);
            }

            @Override
            public void onDataNull(boolean dataNull) {
                if (loader != mainListAsync) return;
                // The loader's empty-result flag is passed to the adapter as is.
                mainListAdapter.setNull(dataNull);
            }

            @Override
            public void onFailure() {
                if (loader != mainListAsync) return;
                // A failure both ends the loading state and puts the adapter into its failure
                // state.
                mainListAdapter.setLoading(false);
                mainListAdapter.setFailure();
            }
        });
    }


}
