/*
 * Sends an add or remove request for one content to the favorites endpoint, after checking that
 * the user is logged in. The login state comes from SharedTool's USER_LOGIN_STATUS flag. When the
 * flag is false and an activity is present, LoginControlTool is asked to log the user in, and its
 * loggedIn callback starts the same request. getData gets a token through TokenAsync, then POSTs
 * content_id and content_type to "favorites/" plus the action. A "status" of "done" in the reply
 * is the only success; every other outcome reports onFailure.
 */
package com.gartafen.webtekno.Async;

import android.app.Activity;
import android.content.Context;

import com.gartafen.webtekno.App;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.gartafen.webtekno.Tool.LoginControlTool;
import com.gartafen.webtekno.Tool.SharedTool;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds a content to ("add") or removes it from ("remove") the user's favorites on the server. On
 * success onFavoriteAdd or onFavoriteRemove comes first, then onFinish. A logged-out user is sent
 * to the login screen, or, when no activity was given, nothing happens.
 */
public class FavoritesActionAsync {

    private dataListener dataListener;
    private Activity activity;
    private Context context;
    /**
     * action becomes the last path segment: for example, "add" posts to setApiUrl("favorites/") +
     * "add". contentType is sent as given in content_type.
     */
    private String action, contentType;
    private int contentId;

    public FavoritesActionAsync(Activity activity, String action, int contentId, String contentType) {
        // The activity may be null (rows without setActivity), so requests use the app context.
        this.activity = activity;
        this.context = App.getContext();
        this.action = action;
        this.contentId = contentId;
        this.contentType = contentType;
    }

    /**
     * Setting the listener starts the request immediately when the user is logged in.
     */
    public void setDataListener(dataListener dataListener) {
        this.dataListener = dataListener;
        // The flag is read once, when the listener is set. A login made later starts the request
        // only through the loggedIn callback below.
        if (SharedTool.start().getBoolean(SharedTool.USER_LOGIN_STATUS)) {
            this.getData();
        } else if (activity != null) {
            // The request waits for LoginControlTool to report a login; this anonymous listener
            // only overrides loggedIn.
            new LoginControlTool(activity).setLoginControlListener(new LoginControlTool.loginControlListener() {
                @Override
                public void loggedIn() {
                    getData();
                }
            });
        }
    }

    /**
     * There is no onStart here, unlike the other loaders, so callers learn of the request only
     * through the result callbacks.
     */
    public void getData() {
        new TokenAsync(context).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                RequestParams params = new RequestParams();
                params.put("content_id", contentId);
                params.put("content_type", contentType);
                // contentId is put as an int request parameter, which loopj sends as text in the
                // POST form body.
                AuthorizationTool.getAsyncHttpClient().post(context, ApiTool.setApiUrl("favorites/") + action, params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // A reply without "status" throws JSONException and goes to the catch;
                            // any other status text also counts as failure.
                            if (response.getString("status").equals("done")) {
                                // Only the exact action "add" reports onFavoriteAdd. Any other
                                // action, such as "remove", reports onFavoriteRemove when the
                                // server answers "done".
                                if (action.equals("add")) {
                                    dataListener.onFavoriteAdd();
                                } else {
                                    dataListener.onFavoriteRemove();
                                }
                                // onFinish follows the add or remove callback. A listener can
                                // therefore update its state first and run shared completion work
                                // afterwards.
                                dataListener.onFinish();
                            } else {
                                dataListener.onFailure();
                            }
                        } catch (Exception e) {
                            dataListener.onFailure();
                        }
                    }

                    // Array or plain-text replies, HTTP failures and token failures all end in
                    // onFailure, with no onFinish.
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        super.onSuccess(statusCode, headers, response);
                        dataListener.onFailure();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        dataListener.onFailure();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        dataListener.onFailure();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        dataListener.onFailure();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        super.onSuccess(statusCode, headers, responseString);
                        dataListener.onFailure();
                    }
                });
            }

            @Override
            public void onTokenFailure(String statusCode) {
                dataListener.onFailure();
            }
        });
    }

    public interface dataListener {
        public void onFavoriteAdd();
        public void onFavoriteRemove();
        public void onFinish();
        public void onFailure();
    }
}
