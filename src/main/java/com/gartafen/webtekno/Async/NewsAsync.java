/*
 * Fetches a single news or listing detail by id and reports it through dataListener. A call to
 * setDataListener runs getData. getData fires onNewsStart, waits for TokenAsync to confirm that an
 * access token is stored, and only then sends a GET with the AuthorizationTool client. Each path
 * ends in onNewsSuccess or onNewsFailure. Set newsId and listing before the listener, because the
 * request reads their values once the token step succeeds.
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.Manager.NewsModelManager;
import com.gartafen.webtekno.Model.NewsModel;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one news item, or one listing when setListing(true) was called.
 */
public class NewsAsync {

    private dataListener dataListener;
    private Context context;
    /**
     * Defaults to 0 when setNewsId is never called, and is appended to the detail path as is.
     */
    private int newsId;
    /**
     * Picks the path prefix: true gives "listing/detail/" and false, the default, gives
     * "news/detail/".
     */
    private boolean listing;

    public NewsAsync(Context context) { this.context = context; }

    /**
     * Setting the listener starts the request immediately.
     */
    public void setDataListener(dataListener dataListener) {
        this.dataListener = dataListener;
        this.getData();
    }

    public void getData() {
        // Fires before the token check, so the caller sees it ahead of any success or failure
        // callback.
        dataListener.onNewsStart();
        new TokenAsync(context).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                // Example: listing true and newsId 42 request the URL ApiTool builds from
                // "listing/detail/" with 42 appended. With listing false the path starts with
                // "news/detail/" instead.
                AuthorizationTool.getAsyncHttpClient().get(context, ApiTool.setApiUrl((listing ? "listing" : "news") + "/detail/") + newsId, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // A JSON object without an id key counts as a failed lookup and is not
                            // passed to NewsModelManager. An exception from getModel also lands in
                            // the catch.
                            if (response.has("id")) {
                                dataListener.onNewsSuccess(NewsModelManager.getModel(response.toString()));
                            } else {
                                dataListener.onNewsFailure();
                            }
                        } catch (Exception e) {
                            dataListener.onNewsFailure();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        super.onSuccess(statusCode, headers, response);
                        dataListener.onNewsFailure();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        dataListener.onNewsFailure();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        dataListener.onNewsFailure();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        dataListener.onNewsFailure();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        super.onSuccess(statusCode, headers, responseString);
                        dataListener.onNewsFailure();
                    }
                });
            }

            @Override
            public void onTokenFailure(String statusCode) {
                // The token step failed, so no news request is sent, and the status string is
                // dropped.
                dataListener.onNewsFailure();
            }
        });
    }

    public interface dataListener {
        public void onNewsStart();
        public void onNewsSuccess(NewsModel newsModel);
        public void onNewsFailure();
    }

    public void setNewsId(int newsId) { this.newsId = newsId; }
    public void setListing(boolean listing) { this.listing = listing; }
}
