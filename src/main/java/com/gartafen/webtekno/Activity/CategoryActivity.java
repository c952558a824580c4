/*
 * Shows a paged list of content for the category named in the intent extra "categoryName",
 * filtered by a type picked in a three-button radio group. Every type change clears the adapter
 * and calls getData, which builds a new MainListAsync whose listener feeds items and loading,
 * empty and failure states into MainListAdapter. Scrolling to the last row asks whichever loader
 * is current for its next page, unless the adapter is already loading. Only the chosen type is
 * saved across recreation. The query text is read from the extras again each time.
 */
package com.gartafen.webtekno.Activity;

import android.os.Bundle;
import android.view.MenuItem;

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

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends AppCompatActivity {

    @BindView(R.id.radioRealButtonGroup)
    RadioRealButtonGroup radioRealButtonGroup;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private Bundle bundle;
    private String queryText;
    private String queryType;

    private MainListAsync mainListAsync;
    private List<ContentListModel> contentListModels = new ArrayList<>();
    private MainListAdapter mainListAdapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeTool.setTheme(CategoryActivity.this, R.style.LightTheme_NoActionBar_NoStatusBar, R.style.DarkTheme_NoActionBar_NoStatusBar);
        setContentView(R.layout.search_activity);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        bundle = extras;
        if (bundle != null) {
            // A missing "categoryName" leaves queryText null, and it is then used as both the
            // toolbar title and the analytics label.
            queryText = extras.getString("categoryName");
            queryType = "all";
        }

        // A saved type overrides the "all" default, so a recreated screen reloads the type the
        // user last picked.
        if (savedInstanceState != null) {
            queryType = savedInstanceState.getString("queryType");
        }

        InternetControlTool.start(this);
        AnalyticsTool.setDefaultTracker(String.format(getResources().getString(R.string.analytics_event_category), queryText));

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(queryText);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        StatusBarTool.setToolbar(this, toolbar);

        // Positions other than 0, 1 and 2 leave queryType unchanged, but the list is still cleared
        // and reloaded.
        radioRealButtonGroup.setOnPositionChangedListener(new RadioRealButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(RadioRealButton button, int currentPosition, int lastPosition) {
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

        // The adapter must exist before the first getData, because every listener callback writes
        // into it.
        mainListAdapter = new MainListAdapter(this, contentListModels);
        getData();
        recyclerView.setLayoutManager(mainListAdapter.setGridLayoutManager());
        // The cast requires the manager returned by setGridLayoutManager to be a
        // LinearLayoutManager or a subclass of it.
        linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        recyclerView.setAdapter(mainListAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This fires when the last adapter index is visible. For example, with 20 items
                // and visible position 19 it fires. It can fire on every scroll event at the
                // bottom, so the isLoading check keeps a second page request from starting while
                // one is running.
                if (linearLayoutManager.getItemCount() - 1 == linearLayoutManager.findLastVisibleItemPosition()) {
                    if (!mainListAdapter.isLoading) {
                        mainListAsync.getData();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mainListAdapter != null) {
            mainListAdapter.updateItems();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The type is written before super so it goes into the same bundle that onCreate reads
        // back.
        outState.putString("queryType", queryType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private void getData() {
        // Each call makes a fresh loader in "category" mode and points the field at it. Later
        // scroll requests therefore go to the newest loader only.
        mainListAsync = new MainListAsync(this, "category");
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
                // Both a normal finish and onHasntNext clear the loading flag. This lets the
                // scroll listener request again.
                mainListAdapter.setLoading(false);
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
                mainListAdapter.setNull(dataNull);
            }

            @Override
            public void onFailure() {
                if (loader != mainListAsync) return;
                mainListAdapter.setLoading(false);
                // The loading flag is cleared before the failure state is set, so a later scroll
                // to the bottom can retry.
                mainListAdapter.setFailure();
            }
        });
    }
}
