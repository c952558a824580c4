/*
 * Fetches one video item from the content-video/detail endpoint after TokenAsync supplies a token,
 * and turns it into a ContentListModel. setDataListener stores the listener and runs getData
 * straight away, which fires onStart and then ends in onSuccess with the built model or in
 * onFailure. A JSON object body is the only path to onSuccess. Array or text bodies, HTTP
 * failures, a failed token and any parsing exception all report onFailure.
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.gartafen.webtekno.Tool.TimeTool;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterestAsync {

    private Context context;
    private dataListener dataListener;
    /**
     * Replaced with a fresh model on each successful response, and that same object is handed to
     * the listener.
     */
    private ContentListModel contentListModel;

    public InterestAsync(Context context) { this.context = context; }

    public void setDataListener(dataListener dataListener) {
        this.dataListener = dataListener;
        this.getData();
    }

    public void getData() {
        dataListener.onStart();
        new TokenAsync(context).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                AuthorizationTool.getAsyncHttpClient().get(context, getUrl(), new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // Video fields come from the nested "video" object, while the title
                            // override and the "active" status come from the top-level object; a
                            // missing key or wrong type throws and is reported as onFailure.
                            JSONObject jsonResponse = response.getJSONObject("video");
                            contentListModel = new ContentListModel();
                            contentListModel.setContentId(jsonResponse.getInt("id"));
                            // A non-empty top-level "title" wins; an empty one falls back to the
                            // video's own title, so top-level "" with video title "Demo" yields
                            // "Demo".
                            if (!response.getString("title").equals("") && response.getString("title") != null) {
                                contentListModel.setContentTitle(response.getString("title"));
                            } else {
                                contentListModel.setContentTitle(jsonResponse.getString("title"));
                            }
                            contentListModel.setContentDescription(null);
                            contentListModel.setContentSef(jsonResponse.getString("sef"));
                            // The image object is kept as its JSON text rather than being unpacked
                            // here.
                            contentListModel.setContentImage(jsonResponse.getJSONObject("image").toString());
                            contentListModel.setContentCreatedAt(TimeTool.datetimeToTimestamp(jsonResponse.getString("created_at")));
                            // Duration arrives as a string and is parsed as an integer; a value
                            // such as "12.5" or "" throws NumberFormatException, and the whole
                            // item becomes onFailure.
                            contentListModel.setVideoDuration(Integer.valueOf(jsonResponse.getString("duration")));
                            contentListModel.setContentType("video");
                            contentListModel.setContentStatus(response.getBoolean(("active")));
                            dataListener.onSuccess(contentListModel);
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
    }

    /**
     * Always the same detail endpoint; no id or query parameters are appended here.
     */
    private String getUrl() {
        return ApiTool.setApiUrl("content-video/detail");
    }

    /**
     * onStart comes first, then either onSuccess with the model or onFailure, which carries no
     * detail about the cause.
     */
    public interface dataListener {
        public void onStart();
        public void onSuccess(ContentListModel contentListModel);
        public void onFailure();
    }
}
