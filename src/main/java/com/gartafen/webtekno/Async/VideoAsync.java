/*
 * Fetches one video from "video/detail/<videoId>" after TokenAsync reports a token, and hands it
 * to the listener as a VideoModel. setVideoId has to come before setDataListener, because the
 * listener setter starts the request at once and the URL is built from videoId at that moment.
 * Left unset, videoId is 0 and the request goes to "video/detail/0". onVideoStart is called first,
 * then onVideoSuccess or onVideoFailure.
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.Manager.VideoModelManager;
import com.gartafen.webtekno.Model.VideoModel;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one video.
 */
public class VideoAsync {

    private dataListener dataListener;
    private Context context;
    /**
     * Defaults to 0 until setVideoId is called. It is appended to the path as plain decimal.
     */
    private int videoId;

    public VideoAsync(Context context) { this.context = context; }

    /**
     * Setting the listener starts the request immediately.
     */
    public void setDataListener(dataListener dataListener) {
        this.dataListener = dataListener;
        this.getData();
    }

    public void getData() {
        dataListener.onVideoStart();
        new TokenAsync(context).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                // For videoId 42 the URL is the api_url string followed by "video/detail/42". The
                // client sends the stored access token as a Bearer header when one is saved.
                AuthorizationTool.getAsyncHttpClient().get(context, ApiTool.setApiUrl("video/detail/") + videoId, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // The presence of "id" is the only test that the object is a video
                            // record. An object without it, such as an error body, is reported as
                            // a failure.
                            if (response.has("id")) {
                                dataListener.onVideoSuccess(VideoModelManager.getModel(response.toString()));
                            } else {
                                dataListener.onVideoFailure();
                            }
                        } catch (Exception e) {
                            // A parse failure in VideoModelManager ends in onVideoFailure and is
                            // not rethrown.
                            dataListener.onVideoFailure();
                        }
                    }

                    // A JSON array body, a failure of any kind, or a non-JSON 2xx body all end in
                    // onVideoFailure, with the status code dropped.
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        super.onSuccess(statusCode, headers, response);
                        dataListener.onVideoFailure();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        dataListener.onVideoFailure();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        dataListener.onVideoFailure();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        dataListener.onVideoFailure();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        super.onSuccess(statusCode, headers, responseString);
                        dataListener.onVideoFailure();
                    }
                });
            }

            @Override
            public void onTokenFailure(String statusCode) {
                // The token step failed, so no detail request is sent.
                dataListener.onVideoFailure();
            }
        });
    }

    public interface dataListener {
        public void onVideoStart();
        public void onVideoSuccess(VideoModel videoModel);
        public void onVideoFailure();
    }

    public void setVideoId(int videoId) { this.videoId = videoId; }
}
