/*
 * Pages through content lists from several API endpoints, chosen by the queryResponseType given to
 * the constructor, and streams each item to a dataListener. Each getData call fetches a token
 * through TokenAsync, builds the next page URL with getUrl, and passes every entry of the
 * response's "contents" array through ContentListModelManager to onData. The page counter and the
 * hasNext flag, which is taken from the server's "has_next", persist between calls. So calling
 * getData again loads the following page until the server reports no more. Query type and text
 * must be set before setDataListener, since that call loads the first page.
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.Manager.ContentListModelManager;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainListAsync {

    private dataListener dataListener;
    private ContentListModel contentListModel;
    /**
     * queryResponseType picks the endpoint in getUrl; queryType and queryText fill that endpoint's
     * type, keyword, category filter value or related id.
     */
    private String queryType, queryResponseType, queryCategory, queryText;
    private Context context;
    /**
     * Starts at 0 and is incremented in getUrl before use, so the first request asks for page 1.
     */
    private int page;
    /**
     * hasNext permits further requests; hasntNext makes sure onHasntNext is delivered only once
     * after the last page.
     */
    private boolean hasNext = true, hasntNext;

    public MainListAsync(Context context, String queryResponseType) {
        this.context = context;
        this.queryResponseType = queryResponseType;
    }

    public void setDataListener(dataListener dataListener) {
        this.dataListener = dataListener;
        this.getData();
    }

    public void getData() {
        if (hasNext) {
            // Clears any earlier empty-result state before a new request starts.
            dataListener.onDataNull(false);
            dataListener.onStart();
            new TokenAsync(context).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
                @Override
                public void onTokenSuccess() {
                    AuthorizationTool.getAsyncHttpClient().get(context, getUrl(), new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            // Fires as soon as a JSON object arrives, before the contents are
                            // parsed, so a parse error produces onSuccess followed by onFailure.
                            dataListener.onSuccess();
                            try {
                                JSONArray jsonResponse = response.getJSONArray("contents");
                                // An empty "contents" array reports onDataNull(true) and leaves
                                // hasNext unchanged, so the next getData still asks for the next
                                // page number.
                                if (jsonResponse.length() > 0) {
                                    for (int i = 0; i < jsonResponse.length(); i++) {
                                        contentListModel = ContentListModelManager.getModel(jsonResponse.getJSONObject(i).toString());
                                        dataListener.onData(contentListModel);
                                    }
                                    // Read only after every item has been delivered; false makes
                                    // later getData calls skip the network and go to onHasntNext.
                                    hasNext = response.getBoolean("has_next");
                                } else {
                                    dataListener.onDataNull(true);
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
                    dataListener.onFailure();
                }
            });
        } else {
            // The first call after the last page reports onHasntNext and sets the flag; later
            // calls do nothing at all.
            if (!hasntNext) {
                dataListener.onHasntNext();
                hasntNext = true;
            }
        }
    }

    public String getUrl() {
        // The page advances only while hasNext holds, which getData has already checked, so
        // successive loads request pages 1, 2, 3 and so on.
        if (hasNext)
            page = page + 1;
        switch (queryResponseType) {
            case "main_agenda": {
                return ApiTool.setApiUrl("today/hot") + "?perpage=10&page=" + page;
            }
            case "main_news": {
                return ApiTool.setApiUrl("solrContent") + "?type=all&perpage=10&page=" + page;
            }
            case "main_videos": {
                return ApiTool.setApiUrl("solrContent") + "?type=video&perpage=10&page=" + page;
            }
            case "main_search": {
                return ApiTool.setApiUrl("solrSearch") + "?perpage=10&page=" + page + "&keyword=" + queryText + "&type=" + queryType + "&sortField=created_at&sortDirection=desc";
            }
            case "category": {
                return ApiTool.setApiUrl("solrContent") + "?type=" + queryType + "&page=" + page + "&perpage=10&filter_query=categories&filter_value=" + queryText;
            }
            // The related list uses queryText as a path segment and ignores the page, so every
            // load requests the same URL.
            case "releated": {
                return ApiTool.setApiUrl("releated/") + queryText;
            }
            // An unrecognized queryResponseType yields a null URL, which getData passes on to the
            // HTTP client.
            default: {
                return null;
            }
        }
    }

    public void setQueryType(String queryType) { this.queryType = queryType; }
    public void setQueryText(String queryText) { this.queryText = queryText; }

    public interface dataListener {
        public void onStart();
        public void onFailure();
        public void onData(ContentListModel contentListModel);
        public void onSuccess();
        public void onDataNull(boolean hasntResult);
        public void onHasntNext();
    }
}
