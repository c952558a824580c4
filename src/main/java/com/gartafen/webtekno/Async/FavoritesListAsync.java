/*
 * Loads the user's favorites page by page from "favorites/list" and converts each entry into a
 * ContentListModel for a list. While hasNext holds, each getData call clears the empty row, fires
 * onStart, advances page, and fetches that page once TokenAsync supplies a token. The reply's
 * "has_next" decides whether the next call fetches again; once it is false, the next call reports
 * onHasntNext instead. The public fields hold the state that the screen and this loader share
 * between calls.
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.Database.FavoritesDatabase;
import com.gartafen.webtekno.Manager.ContentListModelManager;
import com.gartafen.webtekno.Manager.FavoritesListModelManager;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pages through the user's favorites, 10 per page, newest first, like MainListAsync. page is the
 * last page asked for, databasePage the number of rows delivered so far; a refresh resets page,
 * databasePage and hasNext and calls getData. After each page onFinish gets the local favorites
 * count.
 */
public class FavoritesListAsync {

    public int page, databasePage;
    public boolean hasNext = true;
    /**
     * Guards onHasntNext so it fires once per run of calls made after the last page.
     */
    private boolean hasntNext;
    private dataListener dataListener;
    private Context context;

    public FavoritesListAsync(Context context) { this.context = context; }

    /**
     * Setting the listener starts the request immediately.
     */
    public void setDataListener(dataListener dataListener) {
        this.dataListener = dataListener;
        this.getData();
    }

    public void getData() {
        if (hasNext) {
            // A refresh sets hasNext back to true, which re-arms onHasntNext.
            hasntNext = false;
            // As in MainListAsync: clears an earlier empty row, or the refresh's loading row.
            dataListener.onDataNull(false);
            dataListener.onStart();
            // page advances before the token request, so it already holds the number of the page
            // being fetched. The first call moves it from 0 to 1 and asks for
            // "?page=1&perpage=10".
            page = page + 1;
            new TokenAsync(context).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
                @Override
                public void onTokenSuccess() {
                    AuthorizationTool.getAsyncHttpClient().get(context, ApiTool.setApiUrl("favorites/list") + "?page=" + page + "&perpage=10", new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            // onSuccess fires before parsing, so a reply with a bad "contents"
                            // still reaches onSuccess, followed by onFailure.
                            dataListener.onSuccess();
                            try {
                                JSONArray jsonResponse = response.getJSONArray("contents");
                                for (int i = 0; i < jsonResponse.length(); i++) {
                                    // Each entry is parsed by FavoritesListModelManager and then
                                    // converted into a ContentListModel, giving one onData per
                                    // entry in reply order.
                                    dataListener.onData(ContentListModelManager.getModel(FavoritesListModelManager.getModel(jsonResponse.getJSONObject(i).toString())));
                                }
                                // Only an empty first page shows the empty row; an empty later
                                // page adds nothing.
                                if (jsonResponse.length() == 0 && page == 1)
                                    dataListener.onDataNull(true);
                                // Example: a page of 10 and then a page of 4 take databasePage
                                // from 0 to 10 to 14.
                                databasePage = databasePage + jsonResponse.length();
                                // A missing "has_next" throws after the rows were delivered,
                                // reports onFailure and leaves hasNext unchanged.
                                hasNext = response.getBoolean("has_next");
                                // The count comes from the local favorites table, not from the
                                // server reply.
                                dataListener.onFinish(new FavoritesDatabase(context).getCount());
                            } catch (Exception e) {
                                dataListener.onFailure();
                            }
                        }

                        // Non-object replies and failures report onFailure, and page stays
                        // advanced.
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
        } else {
            // Example: with hasNext false, the first call after the last page reports onHasntNext
            // and sets hasntNext. Further calls do nothing until a call finds hasNext true again.
            if (!hasntNext) {
                dataListener.onHasntNext();
                hasntNext = true;
            }
        }
    }

    public interface dataListener {
        public void onStart();
        public void onSuccess();
        public void onData(ContentListModel contentListModel);
        public void onHasntNext();
        public void onDataNull(boolean status);
        public void onFailure();
        public void onFinish(int database_row_size);
    }
}
