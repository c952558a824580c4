/*
 * Fetches the favorited content ids and types from "favorites/ids" and rewrites the local
 * FavoritesDatabase from them. setDataListener runs getData at once. TokenAsync supplies a token
 * first, then a GET is made, and the reply's "favorites" array drives the rewrite of the table.
 * Nothing is signalled before the result; the listener only receives the final boolean.
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.Database.FavoritesDatabase;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replaces the local favorites table with the ids the server holds for the current token (none
 * for an app token). onFinish is called exactly once on every path; true means the table was
 * replaced.
 */
public class FavoritesIdsAsync {

    private dataListener dataListener;
    private Context context;

    public FavoritesIdsAsync(Context context) { this.context = context; }

    /**
     * Setting the listener starts the request immediately.
     */
    public void setDataListener(dataListener dataListener) {
        this.dataListener = dataListener;
        this.getData();
    }

    public void getData() {
        new TokenAsync(context).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                AuthorizationTool.getAsyncHttpClient().get(context, ApiTool.setApiUrl("favorites/ids"), new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // Stays false unless the whole array was read and written, so any
                        // exception below leaves it false.
                        boolean success = false;
                        try {
                            // The array is read before the table is touched, so a reply missing
                            // "favorites" leaves the existing rows as they were.
                            JSONArray jsonResponse = response.getJSONArray("favorites");
                            FavoritesDatabase favoritesDatabase = new FavoritesDatabase(context);
                            // Rows are deleted before the inserts. If an entry fails mid-loop, for
                            // example the third of five lacks "content_id", the table keeps only
                            // the first two new rows and success stays false.
                            favoritesDatabase.onDelete();
                            // An empty array still counts as success and leaves the table empty.
                            for (int i = 0; i < jsonResponse.length(); i++) {
                                // Each entry needs an integer "content_id" and a string
                                // "content_type"; that pair is stored as one row.
                                favoritesDatabase.addData(jsonResponse.getJSONObject(i).getInt("content_id"), jsonResponse.getJSONObject(i).getString("content_type"));
                            }
                            success = true;
                        } catch (Exception e) {

                        }
                        dataListener.onFinish(success);
                    }

                    // Array or plain-text replies and every failure report false without touching
                    // the table.
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        super.onSuccess(statusCode, headers, response);
                        dataListener.onFinish(false);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        dataListener.onFinish(false);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        dataListener.onFinish(false);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        dataListener.onFinish(false);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        super.onSuccess(statusCode, headers, responseString);
                        dataListener.onFinish(false);
                    }
                });
            }

            @Override
            public void onTokenFailure(String statusCode) {
                dataListener.onFinish(false);
            }
        });
    }

    /**
     * The only callback; true means the table now holds exactly the entries in the server's reply.
     */
    public interface dataListener {
        public void onFinish(boolean success);
    }
}
