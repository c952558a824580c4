/*
 * Requests "video/previous/<videoId>?perpage=10" after TokenAsync reports a token. It then passes
 * each entry of the reply's "contents" array to the listener as a VideoModel plus a
 * ContentListModel built from it. setVideoId must be called before setDataListener, which starts
 * the request. The call order is onStart, then onSuccess as soon as a JSON object arrives, then
 * either one onData per entry or a single onDataNull(true). Every other outcome goes to onFailure.
 * Only this single response is read, and no further page is requested.
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.Manager.ContentListModelManager;
import com.gartafen.webtekno.Manager.VideoModelManager;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.Model.VideoModel;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the videos published before the given one, as one unpaged list.
 */
public class VideoPreviousListAsync {

    private dataListener dataListener;
    private Context context;
    /**
     * Defaults to 0 until setVideoId is called. It is read when the URL is built.
     */
    private int videoId;

    public VideoPreviousListAsync(Context context) { this.context = context; }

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
                // For videoId 7 the path is "video/previous/7?perpage=10", so the server is asked
                // for at most ten entries per reply.
                AuthorizationTool.getAsyncHttpClient().get(context, ApiTool.setApiUrl("video/previous/") + videoId + "?perpage=10", new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // Called before parsing, so the listener can get onSuccess and later
                        // onFailure if "contents" is missing or an entry fails to parse.
                        dataListener.onSuccess();
                        try {
                            // A reply object without a "contents" array throws here and ends in
                            // onFailure.
                            JSONArray jsonResponse = response.getJSONArray("contents");
                            if (jsonResponse.length() > 0) {
                                // Entries are delivered in array order. Each entry is parsed into
                                // a VideoModel, which is then converted to its list form, so both
                                // arguments of onData describe the same item.
                                for (int i = 0; i < jsonResponse.length(); i++) {
                                    VideoModel videoModel = VideoModelManager.getModel(jsonResponse.getJSONObject(i).toString());
                                    dataListener.onData(ContentListModelManager.getModel(videoModel), videoModel);
                                }
                            } else {
                                // An empty array gives onDataNull(true), and onData is never
                                // called.
                                dataListener.onDataNull(true);
                            }
                        } catch (Exception e) {
                            // Entries already delivered through onData stay delivered. The failure
                            // stops the loop at the bad entry.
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
                // The token step failed, so the list request is never sent.
                dataListener.onFailure();
            }
        });
    }

    /**
     * onDataNull is only ever called with true.
     */
    public interface dataListener {
        public void onStart();
        public void onSuccess();
        public void onData(ContentListModel contentListModel, VideoModel videoModel);
        public void onDataNull(boolean isNull);
        public void onFailure();
    }

    public void setVideoId(int videoId) { this.videoId = videoId; }
}
