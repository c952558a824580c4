/*
 * Fetches the current user's profile from user/detail after TokenAsync has confirmed a stored
 * token, and maps a JSON object reply through UserModelManager. There is no start or failure
 * callback. The single onSuccess carries either the parsed UserModel or null, so callers check for
 * null to tell a loaded user from any kind of error.
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.Manager.UserModelManager;
import com.gartafen.webtekno.Model.UserModel;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the logged-in user. Every failure calls onSuccess(null).
 */
public class UserDetailAsync {

    private dataListener dataListener;
    private Context context;

    public UserDetailAsync(Context context) { this.context = context; }

    /**
     * Setting the listener starts the request immediately.
     */
    public void setDataListener(dataListener dataListener) {
        this.dataListener = dataListener;
        this.getData();
    }

    public void getData() {
        // Goes straight to the token check, with no start callback before it.
        new TokenAsync(context).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                AuthorizationTool.getAsyncHttpClient().get(context, ApiTool.setApiUrl("user/detail"), new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // Starts as null, so a failed parse in getModel still reaches the listener
                        // as null.
                        UserModel userModel = null;
                        try {
                            // Any JSON object is handed to the parser with no key check first, so
                            // only a parser exception yields null here.
                            userModel = UserModelManager.getModel(response.toString());
                        } catch (Exception e) {

                        }
                        // Called outside the try, so an exception thrown by the listener is not
                        // swallowed here.
                        dataListener.onSuccess(userModel);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        super.onSuccess(statusCode, headers, response);
                        dataListener.onSuccess(null);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        dataListener.onSuccess(null);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        dataListener.onSuccess(null);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        dataListener.onSuccess(null);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        super.onSuccess(statusCode, headers, responseString);
                        dataListener.onSuccess(null);
                    }
                });
            }

            @Override
            public void onTokenFailure(String statusCode) {
                // A token failure is reported the same way as a bad reply: as null.
                dataListener.onSuccess(null);
            }
        });
    }

    public interface dataListener {
        public void onSuccess(UserModel userModel);
    }
}
