package com.gartafen.webtekno.Tool;

import com.gartafen.webtekno.App;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends screens and events to the application's Analytics tracker. Needs no Activity, so services
 * can call it too.
 */
public class AnalyticsTool {

    public static void setDefaultTracker(String screenName) {
        Tracker tracker = ((App) App.getApplication()).getDefaultTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void setEvent(String category, String action) {
        Tracker tracker = ((App) App.getApplication()).getDefaultTracker();
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }
}
