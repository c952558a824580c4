package com.gartafen.webtekno.Tool;

import android.app.Activity;

import com.gartafen.webtekno.R;
import com.liuguangqiang.cookie.CookieBar;

/**
 * Error notice shown as a CookieBar on top of the activity, like the app's other notices.
 */
public class AlertTool {

    /**
     * Shows the general error message.
     */
    public static void error(Activity activity) {
        error(activity, activity.getResources().getString(R.string.error_message));
    }

    public static void error(Activity activity, String message) {
        new CookieBar.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.error_title))
                .setMessage(message)
                .setDuration(3000)
                .show();
    }
}
