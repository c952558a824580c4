/*
 * Shows the about screen. It applies the light or dark theme, binds the views, calls
 * InternetControlTool.start, sets the analytics screen name and fills in the installed version
 * name, and the toolbar's home button goes back.
 */
package com.gartafen.webtekno.Activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AnalyticsTool;
import com.gartafen.webtekno.Tool.InternetControlTool;
import com.gartafen.webtekno.Tool.StatusBarTool;
import com.gartafen.webtekno.Tool.ThemeTool;

/**
 * About screen: the app's name and installed version.
 */
public class InfoActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.infoVersion)
    TextView infoVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView; a theme applied after inflation would not restyle views
        // that already exist.
        ThemeTool.setTheme(this, R.style.LightTheme_NoActionBar_NoStatusBar, R.style.DarkTheme_NoActionBar_NoStatusBar);
        setContentView(R.layout.info_activity);
        // ButterKnife.bind must follow setContentView, since the bound views only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        InternetControlTool.start(this);
        AnalyticsTool.setDefaultTracker(getResources().getString(R.string.info_activity));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        StatusBarTool.setToolbar(this, toolbar, false);
        // If the package cannot be read, the version line stays empty.
        try {
            // The version string resource takes the installed versionName through String.format;
            // flags 0 asks getPackageInfo for the basic package data only.
            infoVersion.setText(String.format(getResources().getString(R.string.info_activity_version), getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled as back, and the event still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
