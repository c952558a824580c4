/*
 * Application subclass that keeps static handles to itself and its context. On startup it writes
 * default settings when the settings table is empty, then starts the Facebook and Twitter SDKs.
 * Each SDK start sits in its own try block, so an exception in one neither stops the other nor
 * ends startup. It also creates one shared analytics Tracker on first request.
 */
package com.gartafen.webtekno;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.gartafen.webtekno.Database.SettingsDatabase;
import com.gartafen.webtekno.Model.SettingsModel;
import com.gartafen.webtekno.Tool.FontSizeTool;
import com.gartafen.webtekno.Tool.ListFormatTool;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

public class App extends Application {

    private static Context context;
    private static Application application;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static context must be set before setDefaultSettings, which opens the database
        // through getContext().
        context = getApplicationContext();
        application = this;
        MultiDex.install(App.this);
        setDefaultSettings();

        try {
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this);
        } catch (Exception ex) {
        }

        try {
            Twitter.initialize(new TwitterConfig.Builder(this)
                    .logger(new DefaultLogger(Log.DEBUG))
                    .twitterAuthConfig(new TwitterAuthConfig(getResources().getString(R.string.twitter_app_consumer_key), getResources().getString(R.string.twitter_app_consumer_key_secret)))
                    .debug(true)
                    .build());
        } catch (Exception ex) {
        }
    }

    /**
     * Synchronized so that concurrent first callers do not each create a tracker. Every caller
     * gets the one stored instance.
     */
    synchronized public Tracker
    getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
        }
        return tracker;
    }

    public static Context getContext() {
        return context;
    }

    public static Application getApplication() {
        return application;
    }

    public void setDefaultSettings() {
        SettingsDatabase settingsDatabase = new SettingsDatabase(getContext());
        // Defaults are written only when no settings row exists, so saved user settings are never
        // overwritten on later launches.
        if (settingsDatabase.getDataCount() == 0) {
            SettingsModel settingsModel = new SettingsModel();
            settingsModel.setSettingsNotificationImportantDevelopments(true);
            settingsModel.setSettingsNotificationDeviceImportantDevelopments(true);
            settingsModel.setSettingsNotificationDailyNewsletter(true);
            settingsModel.setSettingsNotificationDoNotDisturb(false);
            // Do-not-disturb and timed night mode start and end times stay null, matching their
            // disabled flags.
            settingsModel.setSettingsNotificationDoNotDisturbStart(null);
            settingsModel.setSettingsNotificationDoNotDisturbEnd(null);
            settingsModel.setSettingsNotificationSound(true);
            settingsModel.setSettingsListType(0);
            settingsModel.setSettingsFontSize(1);
            settingsModel.setSettingsDataSavingMode(false);
            settingsModel.setSettingsTimedNightMode(false);
            settingsModel.setSettingsTimedNightModeStart(null);
            settingsModel.setSettingsTimedNightModeEnd(null);
            settingsDatabase.addData(settingsModel);
            // The list and article screens read these two from SharedTool.
            ListFormatTool.setListFormat(settingsModel.getSettingsListType());
            FontSizeTool.setFontSize(settingsModel.getSettingsFontSize());
        }
    }

}
