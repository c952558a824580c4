/*
 * Shows ranked lists in tabs. It reads mostTitle and mostType from the intent and uses the title
 * for both the action bar and the analytics screen name. The type goes to MostPagerAdapter, which
 * supplies the pager's pages, and the tabs follow the pager.
 */
package com.gartafen.webtekno.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.Adapter.MostPagerAdapter;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AnalyticsTool;
import com.gartafen.webtekno.Tool.InternetControlTool;
import com.gartafen.webtekno.Tool.StatusBarTool;
import com.gartafen.webtekno.Tool.ThemeTool;
import com.google.android.material.tabs.TabLayout;

/**
 * Most read or most watched: tabs of ranked lists. "mostTitle" is a CharSequence (the drawer item
 * title) and "mostType" is "readed" or "watched".
 */
public class MostActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeTool.setTheme(this, R.style.LightTheme_NoActionBar_NoStatusBar, R.style.DarkTheme_NoActionBar_NoStatusBar);
        setContentView(R.layout.most_activity);
        ButterKnife.bind(this);
        // If the mostTitle extra is absent, String.valueOf below turns the null into the text
        // "null" for analytics.
        CharSequence mostTitle = getIntent().getCharSequenceExtra("mostTitle");
        String mostType = getIntent().getStringExtra("mostType");
        InternetControlTool.start(this);
        AnalyticsTool.setDefaultTracker(String.valueOf(mostTitle));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(mostTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        StatusBarTool.setToolbar(this, toolbar, false);
        viewPager.setAdapter(new MostPagerAdapter(getSupportFragmentManager(), this, mostType));
        // The tabs are built from the adapter set on the line before, so that order must stay.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
