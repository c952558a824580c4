/*
 * Sends one caller-built form to an API path chosen at run time and turns a valid answer into a
 * UserModel. setDataListener runs getData, which fires onStart and waits for TokenAsync so the
 * post goes out with a stored token. It then posts requestParams to ApiTool.setApiUrl(action)
 * through the AuthorizationTool client. Every other reply ends in onFailure with no detail, so
 * server text such as error_reason is not passed on. Call both setters before setting the
 * listener.
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.Manager.UserModelManager;
import com.gartafen.webtekno.Model.UserModel;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the login, register or Facebook form to the path given by setAction. The answer is the
 * user with the client (client_id, client_secret, grant_type) that OauthAsync needs next.
 */
public class UserLoginAndRegisterAsync {

    private Context context;
    private dataListener dataListener;
    /**
     * Sent unchanged; the caller decides which fields the chosen endpoint needs.
     */
    private RequestParams requestParams;
    /**
     * Relative path handed to ApiTool.setApiUrl. It is read when the token check succeeds.
     */
    private String action;

    public UserLoginAndRegisterAsync(Context context) { this.context = context; }

    /**
     * Setting the listener starts the request immediately.
     */
    public void setDataListener(dataListener dataListener) {
        this.dataListener = dataListener;
        this.getData();
    }

    public void getData() {
        // Fires before the token check, ahead of either outcome.
        dataListener.onStart();
        new TokenAsync(context).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                AuthorizationTool.getAsyncHttpClient().post(context, ApiTool.setApiUrl(action), requestParams, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // An answer with error_reason (wrong password, taken name...) or
                            // without a client is a failure.
                            if (response.has("client_id") && !response.has("error_reason")) {
                                // getModel parses the full reply text. An exception there is
                                // caught below and reported as onFailure.
                                dataListener.onSuccess(UserModelManager.getModel(response.toString()));
                            } else {
                                dataListener.onFailure();
                            }
                        } catch (Exception e) {
                            dataListener.onFailure();
                        }
                    }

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
                // Without a token the form is never posted.
                dataListener.onFailure();
            }
        });
    }

    public interface dataListener {
        public void onStart();
        public void onSuccess(UserModel userModel);
        public void onFailure();
    }

    public void setRequestParams(RequestParams requestParams) { this.requestParams = requestParams; }
    public void setAction(String action) { this.action = action; }
}
