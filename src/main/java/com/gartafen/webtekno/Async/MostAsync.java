/*
 * Fetches one ranked list of contents from the "most" endpoint, chosen by a type and a period, and
 * passes each entry to the listener as a ContentListModel. Both setters must be called before
 * setDataListener, which runs getData at once; getData can be called again to reload the same
 * list. The flow is onDataNull(false), onStart, a TokenAsync token, then a GET whose "contents"
 * array yields one onData per entry, or onDataNull(true) when it is empty. Parse errors,
 * non-object replies and request or token failures become onFailure.
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.Manager.ContentListModelManager;
import com.gartafen.webtekno.Manager.MostModelManager;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the most read or watched contents (type "readed" or "watched") of a period (order
 * "yesterday", "daily", "weekly" or "monthly"), as one unpaged list.
 */
public class MostAsync {

    private dataListener dataListener;
    private Context context;
    /**
     * Both are read when the token arrives. If a setter was not called, the path contains the word
     * "null", because Java string concatenation prints a null reference that way.
     */
    private String mostOrder, mostType;

    public MostAsync(Context context) { this.context = context; }

    /**
     * Setting the listener starts the request immediately.
     */
    public void setDataListener(dataListener dataListener) {
        this.dataListener = dataListener;
        this.getData();
    }

    public void getData() {
        // Clears an earlier "no results" row, or the lone loading row a pull to refresh adds,
        // before each load, as MainListAsync does.
        dataListener.onDataNull(false);
        dataListener.onStart();
        new TokenAsync(context).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                // Example: type "readed" and order "weekly" build setApiUrl("most/") +
                // "readed/weekly".
                AuthorizationTool.getAsyncHttpClient().get(context, ApiTool.setApiUrl("most/") + mostType + "/" + mostOrder, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // onSuccess comes before "contents" is read, so a reply without that array
                        // gives onSuccess followed by onFailure.
                        dataListener.onSuccess();
                        try {
                            JSONArray jsonResponse = response.getJSONArray("contents");
                            // There is no page parameter, so the caller receives the full list
                            // again on each call.
                            if (jsonResponse.length() > 0) {
                                for (int i = 0; i < jsonResponse.length(); i++) {
                                    // Each entry is parsed by MostModelManager and converted into
                                    // a ContentListModel. If entry i fails, the entries before it
                                    // have already been delivered.
                                    dataListener.onData(ContentListModelManager.getModel(MostModelManager.getModel(jsonResponse.getJSONObject(i).toString())));
                                }
                            } else {
                                dataListener.onDataNull(true);
                            }
                        } catch (Exception e) {
                            dataListener.onFailure();
                        }
                    }

                    // Non-object replies and failures are reported only through onFailure, with no
                    // status passed on.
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

    /**
     * In getData, onDataNull(false) always comes before onStart; onDataNull(true) marks an empty
     * list.
     */
    public interface dataListener {
        public void onStart();
        public void onSuccess();
        public void onData(ContentListModel contentListModel);
        public void onDataNull(boolean status);
        public void onFailure();
    }

    /**
     * Both values are used only as path segments and are not checked here.
     */
    public void setMostOrder(String mostOrder) { this.mostOrder = mostOrder; }
    public void setMostType(String mostType) { this.mostType = mostType; }
}
