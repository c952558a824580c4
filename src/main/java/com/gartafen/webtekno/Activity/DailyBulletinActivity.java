/*
 * Shows the daily bulletin as a horizontally paged list. onCreate applies the theme and layout,
 * binds the views, wires a DailyBulletinAsync loader and attaches one shared MainListAdapter to a
 * RecyclerViewPager. The adapter is both the display and the load-state holder: onStart turns
 * loading on, each onData call appends one item, and onDataNull and onFailure switch it to an
 * empty or error state. onResume asks the adapter to refresh its items, and the close menu action
 * behaves like Back.
 */
package com.gartafen.webtekno.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.Adapter.MainListAdapter;
import com.gartafen.webtekno.Async.DailyBulletinAsync;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.Model.DailyBulletinModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AnalyticsTool;
import com.gartafen.webtekno.Tool.InternetControlTool;
import com.gartafen.webtekno.Tool.StatusBarTool;
import com.gartafen.webtekno.Tool.ThemeTool;
import com.gartafen.webtekno.Tool.TimeTool;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

public class DailyBulletinActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerViewPager recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private MainListAdapter mainListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private DailyBulletinAsync dailyBulletinAsync;
    /**
     * Backing list handed to the adapter when it is built; it is created at field initialisation,
     * so it already exists before onCreate runs.
     */
    private List<ContentListModel> contentListModels = new ArrayList<ContentListModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be applied before setContentView, so the layout inflates with the light
        // or dark daily style.
        ThemeTool.setTheme(this, R.style.LightTheme_DailyTheme, R.style.DarkTheme_DailyTheme);
        setContentView(R.layout.daily_bulletin_activity);
        // Binding must follow setContentView because it looks up recyclerView and toolbar in the
        // inflated layout; both fields stay null until this call.
        ButterKnife.bind(this);
        InternetControlTool.start(this);
        AnalyticsTool.setDefaultTracker(getResources().getString(R.string.daily_bulletin_activity));

        setSupportActionBar(toolbar);
        StatusBarTool.setToolbar(this, toolbar, false);

        // The adapter is created before the loader's listener is set, because every callback below
        // dereferences mainListAdapter.
        mainListAdapter = new MainListAdapter(this, contentListModels);

        dailyBulletinAsync = new DailyBulletinAsync(this);
        dailyBulletinAsync.setDataListener(new DailyBulletinAsync.dataListener() {
            @Override
            public void onStart() {
                mainListAdapter.setLoading(true);
            }

            @Override
            public void onSuccess(String deepLinkUrl, long timestamp) {
                mainListAdapter.setLoading(false);
                // The title changes only when TimeTool.getDay gives a different value for the
                // bulletin's timestamp than for now. A bulletin stamped on an earlier day gets its
                // date in dd.MM.yyyy format in the title, while today's bulletin keeps the default
                // title.
                if(TimeTool.getDay(timestamp) != TimeTool.getDay(TimeTool.getNowTimestamp()) ) {
                    getSupportActionBar().setTitle(String.format(getResources().getString(R.string.daily_bulletin_activity_date), TimeTool.getDateFormat(timestamp, "dd.MM.yyyy")));
                }
            }

            @Override
            public void onData(ContentListModel contentListModel, DailyBulletinModel dailyBulletinModel) {
                // Each data callback appends exactly one content item, so the list grows one page
                // at a time as items arrive.
                mainListAdapter.addItem(contentListModel);
            }

            @Override
            public void onDataNull(boolean dataNull) {
                mainListAdapter.setNull(dataNull);
            }

            @Override
            public void onFailure() {
                // Loading is cleared before the failure state is set, so the adapter does not stay
                // in its loading state after an error.
                mainListAdapter.setLoading(false);
                mainListAdapter.setFailure();
            }
        });

        // Horizontal and not reversed, so pages follow adapter order from left to right.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mainListAdapter);
        // Every page change logs the same swipe event with an empty label; the old and new
        // positions are not used.
        recyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                AnalyticsTool.setEvent(String.format(getResources().getString(R.string.analytics_event_swipe), getResources().getString(R.string.daily_bulletin_activity)), "");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the adapter's items every time the screen returns to the foreground, not only
        // on the first start.
        if(mainListAdapter != null) {
            mainListAdapter.updateItems();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.daily_bulletin_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // actionClose acts like Back, but the call still falls through to super like every other
        // item.
        if(item.getItemId() == R.id.actionClose) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
