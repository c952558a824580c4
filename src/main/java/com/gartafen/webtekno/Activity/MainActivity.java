/*
 * Runs the main screen. onCreate sets the theme and layout, binds the views, installs the drawer
 * toggle and NavigationTool, and hooks up the search view and the bottom bar. A submitted search
 * goes to SearchActivity. Each bottom tab builds a fresh fragment and swaps it into the container,
 * with the tab title on the action bar. onResume refreshes the drawer's user header and the
 * favourites badge.
 */
package com.gartafen.webtekno.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.Database.FavoritesDatabase;
import com.gartafen.webtekno.Fragment.MainAllFragment;
import com.gartafen.webtekno.Fragment.MainFavoritesFragment;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AnalyticsTool;
import com.gartafen.webtekno.Tool.InternetControlTool;
import com.gartafen.webtekno.Tool.NavigationTool;
import com.gartafen.webtekno.Tool.StatusBarTool;
import com.gartafen.webtekno.Tool.ThemeTool;
import com.google.android.material.navigation.NavigationView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

/**
 * Main screen: the side drawer (NavigationTool), the search view over the toolbar and the bottom
 * bar, whose tabs swap the lists in the container. The fragments find bottomBar and searchView
 * through this activity.
 */
public class MainActivity extends AppCompatActivity {
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigationView)
    NavigationView navigationView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.frameLayoutToolbar)
    FrameLayout frameLayoutToolbar;
    @BindView(R.id.searchView)
    MaterialSearchView searchView;
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    /**
     * Built in onCreate and reused in onResume, which the lifecycle runs after onCreate, so the
     * field is set by then.
     */
    private NavigationTool navigationTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeTool.setTheme(this, R.style.LightTheme_NoActionBar_NoStatusBar, R.style.DarkTheme_NoActionBar_NoStatusBar);
        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);
        InternetControlTool.start(this);
        AnalyticsTool.setDefaultTracker(getResources().getString(R.string.main_activity));
        setSupportActionBar(toolbar);
        StatusBarTool.setToolbar(this, frameLayoutToolbar);
        // The toggle ties the toolbar's navigation icon to the drawer. It is added as a drawer
        // listener so the icon follows drawer slides, and syncState sets the icon to match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.main_navigation_open, R.string.main_navigation_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        navigationTool = new NavigationTool(this, drawerLayout, navigationView);

        // A submitted query opens the search screen, which reads it from "queryText".
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                intent.putExtra("queryText", query);
                startActivity(intent);
                searchView.closeSearch();
                // Returning true marks the submit as handled by this listener.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does nothing; returning false leaves the change to the search
                // view's default handling.
                return false;
            }
        });

        // The bottom bar reports its first tab at once, so the first list loads here.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                // Each tab gets a new fragment, so coming back to a tab reloads its list instead
                // of keeping the old one. The three list tabs differ only in their queryType key
                // and title.
                switch (tabId) {
                    case R.id.main_tab_agenda:
                        setFragment(getMainAllFragment("main_agenda", getResources().getString(R.string.main_tab_title_agenda)), getResources().getString(R.string.main_tab_title_agenda));
                        break;
                    case R.id.main_tab_news:
                        setFragment(getMainAllFragment("main_news", getResources().getString(R.string.main_tab_title_news)), getResources().getString(R.string.main_tab_title_news));
                        break;
                    case R.id.main_tab_videos:
                        setFragment(getMainAllFragment("main_videos", getResources().getString(R.string.main_tab_title_videos)), getResources().getString(R.string.main_tab_title_videos));
                        break;
                    case R.id.main_tab_favorites:
                        // Favourites uses its own fragment, with no arguments.
                        setFragment(new MainFavoritesFragment(), getResources().getString(R.string.main_tab_title_favorites));
                        break;
                }
            }
        });
    }

    /**
     * Runs again after login, logout or a favourite change elsewhere, so the drawer header and the
     * favourites badge follow them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        navigationTool.setHeaderUser();
        // A new FavoritesDatabase is opened on each resume to read the current count; for example,
        // 3 saved items show a badge of 3.
        bottomBar.getTabWithId(R.id.main_tab_favorites).setBadgeCount(new FavoritesDatabase(this).getCount());
    }

    /**
     * queryType must be one of the MainListAsync list types; queryName is the analytics screen.
     */
    private Fragment getMainAllFragment(String queryType, String queryName) {
        // The fragment receives both values as string arguments under the keys queryType and
        // queryName.
        Bundle bundle = new Bundle();
        bundle.putString("queryType", queryType);
        bundle.putString("queryName", queryName);
        MainAllFragment mainAllFragment = new MainAllFragment();
        mainAllFragment.setArguments(bundle);
        return mainAllFragment;
    }

    private void setFragment(Fragment fragment, String title) {
        getSupportActionBar().setTitle(title);
        // replace removes whatever fragment the container held, so only one tab's fragment lives
        // there at a time; commit schedules the change rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Back closes the search view first, then the drawer, and only then the screen.
     */
    @Override
    public void onBackPressed() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }
}
