/*
 * Fetches the daily bulletin and passes it to a listener in two stages: first the bulletin's link
 * and creation time, then one onData call per item. setDataListener runs getData right away.
 * getData fires onStart, gets a token through TokenAsync, and on success sends a GET to
 * "daily-bulletin". Each item's JSON is parsed into a DailyBulletinModel and also converted by
 * ContentListModelManager into a ContentListModel, so the caller gets a list row and the
 * bulletin-specific model together. An empty "contents" array gives onDataNull(true); a parse
 * error, a non-object body or a failed request gives onFailure.
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.Manager.ContentListModelManager;
import com.gartafen.webtekno.Manager.DailyBulletinModelManager;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.Model.DailyBulletinModel;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.gartafen.webtekno.Tool.TimeTool;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the daily bulletin: its link and date (epoch seconds) first, then each item.
 */
public class DailyBulletinAsync {

    private dataListener dataListener;
    private Context context;

    public DailyBulletinAsync(Context context) { this.context = context; }

    /**
     * Setting the listener starts the request immediately.
     */
    public void setDataListener(dataListener dataListener) {
        this.dataListener = dataListener;
        this.getData();
    }

    public void getData() {
        dataListener.onStart();
        new TokenAsync(context).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                AuthorizationTool.getAsyncHttpClient().get(context, ApiTool.setApiUrl("daily-bulletin"), new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // onSuccess runs before "contents" is read. A reply whose items fail
                            // to parse therefore still reports the link and time, followed by
                            // onFailure. A missing "url" or "created_at" throws first and goes
                            // straight to onFailure.
                            dataListener.onSuccess(response.getString("url"), TimeTool.datetimeToTimestamp(response.getString("created_at")));
                            JSONArray jsonResponse = response.getJSONArray("contents");
                            // Example: three items give three onData calls in array order and no
                            // onDataNull; zero items give only onDataNull(true).
                            if (jsonResponse.length() > 0) {
                                for (int i = 0; i < jsonResponse.length(); i++) {
                                    // Each item is turned back into a string for the model
                                    // manager. If item i fails, items 0 to i-1 have already been
                                    // delivered before onFailure.
                                    DailyBulletinModel dailyBulletinModel = DailyBulletinModelManager.getModel(jsonResponse.getJSONObject(i).toString());
                                    dataListener.onData(ContentListModelManager.getModel(dailyBulletinModel), dailyBulletinModel);
                                }
                            } else {
                                dataListener.onDataNull(true);
                            }
                        } catch (Exception e) {
                            dataListener.onFailure();
                        }
                    }

                    // Non-object bodies and every failure collapse into onFailure, without the
                    // status code.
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
     * In this loader onDataNull is only ever called with true; nothing here calls it with false to
     * clear an earlier empty state.
     */
    public interface dataListener {
        public void onStart();
        public void onSuccess(String deepLinkUrl, long timestamp);
        public void onData(ContentListModel contentListModel, DailyBulletinModel dailyBulletinModel);
        public void onDataNull(boolean dataNull);
        public void onFailure();
    }
}
