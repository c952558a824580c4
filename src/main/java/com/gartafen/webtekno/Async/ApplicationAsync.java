/*
 * Fetches one application's details in two steps: TokenAsync first gets a token, and only on
 * success does the AuthorizationTool client request application/detail/ plus appId. The caller
 * sets appId, then sets a dataListener, and setting the listener starts the request. onStart fires
 * at once, and onSuccess or onFailure follows. Only a JSON object that ApplicationModelManager can
 * map counts as success; arrays, plain strings and all failures report onFailure.
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.Manager.ApplicationModelManager;
import com.gartafen.webtekno.Model.ApplicationModel;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the app named by an [APPLICATION:id] marker.
 */
public class ApplicationAsync {

    /**
     * Receives the result; it must be set before getData runs, since getData calls onStart on it
     * first.
     */
    private dataListener dataListener;
    private Context context;
    /**
     * Appended to the detail path. It must be set before setDataListener, because the URL is built
     * when the token arrives.
     */
    private String appId;

    public ApplicationAsync(Context context) { this.context = context; }

    /**
     * Setting the listener starts the request immediately.
     */
    public void setDataListener(dataListener dataListener) {
        this.dataListener = dataListener;
        this.getData();
    }

    /**
     * Can be called again to repeat the request with the same listener and appId.
     */
    public void getData() {
        dataListener.onStart();
        new TokenAsync(context).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                // appId is concatenated after the application/detail/ path from setApiUrl; for
                // example, 42 gives a URL ending in application/detail/42.
                AuthorizationTool.getAsyncHttpClient().get(context, ApiTool.setApiUrl("application/detail/") + appId, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // Any exception while mapping the response is reported as onFailure.
                        try {
                            dataListener.onSuccess(ApplicationModelManager.getModel(response.toString()));
                        } catch (Exception e) {
                            dataListener.onFailure();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        super.onSuccess(statusCode, headers, response);
                        // An array response is not an application, so it counts as failure.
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
                        // A body that is not JSON reaches this overload and is also reported as
                        // failure.
                        dataListener.onFailure();
                    }
                });
            }

            @Override
            public void onTokenFailure(String statusCode) {
                // Without a token, no detail request is made.
                dataListener.onFailure();
            }
        });
    }

    public interface dataListener {
        public void onSuccess(ApplicationModel applicationModel);
        public void onFailure();
        public void onStart();
    }

    public void setAppId(String appId) { this.appId = appId; }
}
