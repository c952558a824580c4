/*
 * Checks the active network once and, when there is none or it is not connected, shows a CookieBar
 * notice with the internet_control title and message strings.
 */
package com.gartafen.webtekno.Tool;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gartafen.webtekno.R;
import com.liuguangqiang.cookie.CookieBar;

/**
 * Shows a notice on the screen when the device has no network connection.
 */
public class InternetControlTool {

    public static void start(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no default network exists. A network that is
        // still connecting also fails isConnected.
        if (networkInfo == null || !networkInfo.isConnected()) {
            // The notice stays for 3000 ms. The method returns right away and does not stop the
            // caller from going on with its requests.
            new CookieBar.Builder(activity)
                    .setTitle(activity.getResources().getString(R.string.internet_control_title))
                    .setMessage(activity.getResources().getString(R.string.internet_control_message))
                    .setDuration(3000)
                    .show();
        }
    }
}
