/*
 * Checks with the server whether the installed build must be updated before the app continues.
 * After TokenAsync succeeds, it POSTs the platform name and the package's versionCode to
 * check-version. A JSON object whose "update" equals "force" raises a blocking dialog that links
 * to the store URL from the reply. Every other outcome, including errors and token failure, calls
 * versionChecked so the caller can go on. An Activity, not a plain Context, is required because
 * the dialog needs a window.
 */
package com.gartafen.webtekno.Async;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the server whether this version must be updated. versionChecked() follows every outcome
 * except a forced update, which shows a dialog that cannot be dismissed and opens the store link.
 */
public class CheckVersionAsync {

    private versionCheckedListener versionCheckedListener;
    /**
     * Used both as the HTTP Context and as the owner of the force-update dialog, so it should
     * still be showing when the reply arrives.
     */
    private Activity activity;

    public CheckVersionAsync(Activity activity) { this.activity = activity; }

    /**
     * Setting the listener starts the request immediately.
     */
    public void setVersionCheckedListener(versionCheckedListener versionCheckedListener) {
        this.versionCheckedListener = versionCheckedListener;
        this.getData();
    }

    public void getData() {
        new TokenAsync(activity).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                RequestParams params = new RequestParams();
                // Hard-coded platform value sent with every check.
                params.put("os", "android");
                try {
                    // The integer versionCode of the running package is sent, not the version
                    // name.
                    params.put("version", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
                } catch (Exception e) {

                }
                AuthorizationTool.getAsyncHttpClient().post(activity, ApiTool.setApiUrl("check-version"), params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // Only the exact string "force" triggers the dialog, and the
                            // comparison is case-sensitive. A missing "update" key throws and ends
                            // in versionChecked.
                            if (response.getString("update").equals("force")) {
                                // The url is read before setForceUpdate is entered. A "force"
                                // reply without "url" therefore throws here, and the catch calls
                                // versionChecked without showing a dialog.
                                setForceUpdate(response.getString("url"));
                            } else {
                                versionCheckedListener.versionChecked();
                            }
                        } catch (Exception e) {
                            versionCheckedListener.versionChecked();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        super.onSuccess(statusCode, headers, response);
                        versionCheckedListener.versionChecked();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        versionCheckedListener.versionChecked();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        versionCheckedListener.versionChecked();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        versionCheckedListener.versionChecked();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        super.onSuccess(statusCode, headers, responseString);
                        versionCheckedListener.versionChecked();
                    }
                });
            }

            @Override
            public void onTokenFailure(String statusCode) {
                // Token failure lets the app continue as if the version were fine.
                versionCheckedListener.versionChecked();
            }
        });
    }

    /**
     * On this path versionChecked is never called, so whatever the caller waits for does not
     * proceed. setCancelable(false) keeps back presses and outside taps from dismissing the
     * dialog.
     */
    private void setForceUpdate(final String url) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getResources().getString(R.string.check_version_force_update))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the reply's url with ACTION_VIEW, and Uri.parse is given the
                        // string exactly as the server sent it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .show();
    }

    public interface versionCheckedListener {
        public void versionChecked();
    }
}
