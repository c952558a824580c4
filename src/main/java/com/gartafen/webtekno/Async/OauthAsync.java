/*
 * Performs the login token exchange. The values given to the setters are posted as a form to
 * oauth/token, and the answer decides which listener method runs. Unlike the other requests in
 * this package, it does not go through TokenAsync and posts with a fresh AsyncHttpClient. On
 * success, TokenManager stores the token and SharedTool keeps the client id, secret and grant
 * type. TokenAsync later reads the saved id and secret to send a refresh_token grant. A failure
 * reports either the server's error text or the HTTP status as a string.
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.Manager.TokenManager;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.SharedTool;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Trades the user's client and credentials (password or Facebook token) for a user token, and
 * stores the token and the client for later refreshes.
 */
public class OauthAsync {

    private Context context;
    private getOauthAsyncListener oauthAsyncListener;
    /**
     * All six start null. clientId, clientSecret and grantType are also the values saved to
     * SharedTool after a successful exchange.
     */
    private String clientId, clientSecret, grantType, username, password, facebookToken;

    public OauthAsync(Context context) { this.context = context; }

    /**
     * Setting the listener sends the request at once, so the setters must be called first.
     */
    public void setOauthAsyncListener(getOauthAsyncListener oauthAsyncListener) {
        this.oauthAsyncListener = oauthAsyncListener;
        this.getData();
    }

    public void getData() {
        // Null values (the unused credential kind) are left out of the form.
        RequestParams params = new RequestParams();
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);
        params.put("grant_type", grantType);
        params.put("username", username);
        params.put("password", password);
        params.put("facebook_access_token", facebookToken);
        new AsyncHttpClient().post(context, ApiTool.setApiUrl("oauth/token"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // A reply without an access_token throws here and counts as a failure.
                    response.getString("access_token");
                    // The token is stored first, then the client values. TokenAsync needs
                    // USER_CLIENT_ID and USER_CLIENT_SECRET alongside the refresh token to renew
                    // it later.
                    new TokenManager(context).setToken(response);
                    SharedTool.start().setData(SharedTool.USER_CLIENT_ID, clientId);
                    SharedTool.start().setData(SharedTool.USER_CLIENT_SECRET, clientSecret);
                    SharedTool.start().setData(SharedTool.USER_GRANT_TYPE, grantType);
                    // Reported last, after the token and client values have been handed to
                    // TokenManager and SharedTool.
                    oauthAsyncListener.onOauthAsyncSuccess();
                } catch (Exception e) {
                    // Covers a missing access_token and any exception thrown while saving. The
                    // listener gets the HTTP status as text, for example "200".
                    oauthAsyncListener.onOauthAsyncFailure(String.valueOf(statusCode));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                oauthAsyncListener.onOauthAsyncFailure(String.valueOf(statusCode));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                try {
                    // An error body such as {"error":"invalid_grant"} passes "invalid_grant" on.
                    // If the body is null or has no error field, the call throws and the status
                    // code is sent instead, for example "401".
                    oauthAsyncListener.onOauthAsyncFailure(errorResponse.getString("error"));
                } catch (Exception e) {
                    oauthAsyncListener.onOauthAsyncFailure(String.valueOf(statusCode));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                oauthAsyncListener.onOauthAsyncFailure(String.valueOf(statusCode));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                oauthAsyncListener.onOauthAsyncFailure(String.valueOf(statusCode));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                oauthAsyncListener.onOauthAsyncFailure(String.valueOf(statusCode));
            }
        });
    }

    public interface getOauthAsyncListener {
        public void onOauthAsyncSuccess();
        public void onOauthAsyncFailure(String error);
    }

    public void setClientId(String clientId) { this.clientId = clientId; }
    public void setClientSecret(String clientSecret) { this.clientSecret = clientSecret; }
    public void setGrantType(String grantType) { this.grantType = grantType; }
    public void setUsername(String username) { this.username = username; }
    public void setPassword(String password) { this.password = password; }
    public void setFacebookToken(String facebookToken) { this.facebookToken = facebookToken; }
}
