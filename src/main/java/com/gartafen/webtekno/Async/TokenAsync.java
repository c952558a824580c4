/*
 * Most requests in this package start by creating a TokenAsync and waiting for onTokenSuccess.
 * getToken picks one of three paths from SharedTool state. It reuses the stored token, posts a
 * refresh_token grant with the saved user client, or posts a client_credentials grant with the
 * client values from the app resources. postToken sends either grant to oauth/token and stores a
 * good answer through TokenManager. It routes every failure to onTokenError, which turns a failed
 * refresh into a single client_credentials attempt before giving up.
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.Manager.TokenManager;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.SharedTool;
import com.gartafen.webtekno.Tool.TimeTool;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Makes sure a usable access token is stored. A token still valid for over a minute is used as
 * it is. Otherwise a logged-in user's token is refreshed, and if that fails, or nobody is logged
 * in, an app token is requested with the built-in client.
 */
public class TokenAsync {

    private Context context;
    private TokenAsyncListener tokenAsyncListener;

    public TokenAsync(Context context) { this.context = context; }

    /**
     * Setting the listener starts the check at once.
     */
    public void setTokenAsyncListener(TokenAsyncListener tokenAsyncListener) {
        this.tokenAsyncListener = tokenAsyncListener;
        this.getToken();
    }

    public void getToken() {
        // Example: with a stored token time of 1000 and a current time of 930, 1000 - 60 = 940 is
        // greater than 930, so the token is reused. At a current time of 945 it is not, and a new
        // token is fetched. An empty access string always skips this branch.
        if (!SharedTool.start().getString(SharedTool.USER_TOKEN_ACCESS).equals("") && SharedTool.start().getLong(SharedTool.USER_TOKEN_TIME) - 60 > TimeTool.getNowTimestamp()) {
            tokenAsyncListener.onTokenSuccess();
        } else if (SharedTool.start().getBoolean(SharedTool.USER_LOGIN_STATUS) && !SharedTool.start().getString(SharedTool.USER_TOKEN_REFRESH).equals("")) {
            // A refresh is tried only when the user is logged in and a refresh token is stored.
            // The client id and secret are the ones OauthAsync saved after login.
            RequestParams params = new RequestParams();
            params.put("grant_type", "refresh_token");
            params.put("refresh_token", SharedTool.start().getString(SharedTool.USER_TOKEN_REFRESH));
            params.put("client_id", SharedTool.start().getString(SharedTool.USER_CLIENT_ID));
            params.put("client_secret", SharedTool.start().getString(SharedTool.USER_CLIENT_SECRET));
            postToken(params, true);
        } else {
            // Nobody is logged in, or no refresh token is stored, so an app-level token is
            // requested.
            postToken(getClientParams(), false);
        }
    }

    /**
     * The client values come from string resources, not from SharedTool, so this grant works
     * before any login.
     */
    private RequestParams getClientParams() {
        RequestParams params = new RequestParams();
        params.put("grant_type", "client_credentials");
        params.put("client_id", context.getResources().getString(R.string.api_client_id));
        params.put("client_secret", context.getResources().getString(R.string.api_client_secret));
        return params;
    }

    /**
     * refresh tells onTokenError whether a fallback is still allowed. The post uses a new
     * AsyncHttpClient, not the AuthorizationTool one.
     */
    private void postToken(RequestParams params, final boolean refresh) {
        new AsyncHttpClient().post(context, ApiTool.setApiUrl("oauth/token"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // A reply without an access_token throws here and counts as an error.
                    response.getString("access_token");
                    new TokenManager(context).setToken(response);
                    tokenAsyncListener.onTokenSuccess();
                } catch (Exception e) {
                    onTokenError(refresh, String.valueOf(statusCode));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                onTokenError(refresh, String.valueOf(statusCode));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                try {
                    // When the server's error field is present, it replaces the status code in the
                    // failure string.
                    onTokenError(refresh, errorResponse.getString("error"));
                } catch (Exception e) {
                    onTokenError(refresh, String.valueOf(statusCode));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                onTokenError(refresh, String.valueOf(statusCode));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                onTokenError(refresh, String.valueOf(statusCode));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                onTokenError(refresh, String.valueOf(statusCode));
            }
        });
    }

    /**
     * A failed refresh falls back to an app token, so public screens keep working.
     */
    private void onTokenError(boolean refresh, String statusCode) {
        // The fallback call passes refresh false, so a second failure reaches onTokenFailure and
        // the chain stops after at most two posts.
        if (refresh) {
            postToken(getClientParams(), false);
        } else {
            tokenAsyncListener.onTokenFailure(statusCode);
        }
    }

    /**
     * onTokenFailure receives either the HTTP status as text or the value of the server's error
     * field.
     */
    public interface TokenAsyncListener {
        public void onTokenSuccess();
        public void onTokenFailure(String statusCode);
    }
}
