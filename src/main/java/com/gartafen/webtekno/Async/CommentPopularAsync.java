/*
 * Loads a thread's popular comments in one request, without paging, and reports them to a
 * dataListener. onStart fires before TokenAsync runs, then the GET goes to comment/popular/
 * followed by the id. A non-empty "comments" array gives onSuccess, one onComment per element and
 * then onFinish. An empty array gives onNull. Wrong body shapes, HTTP errors, token failure and
 * parse exceptions give onFailure. Set the id before the listener, because setting the listener
 * starts the load.
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.Manager.CommentModelManager;
import com.gartafen.webtekno.Model.CommentModel;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the popular comments of a thread: onSuccess, each comment, then onFinish; or onNull when
 * there are none.
 */
public class CommentPopularAsync {

    private dataListener dataListener;
    private Context context;
    /**
     * Stays 0 unless setCommentId is called; it is appended directly to the popular-comments path.
     */
    private int commentId;

    public CommentPopularAsync(Context context) { this.context = context; }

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
                AuthorizationTool.getAsyncHttpClient().get(context, ApiTool.setApiUrl("comment/popular/") + commentId, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            JSONArray jsonResponse = response.getJSONArray("comments");
                            if (jsonResponse.length() > 0) {
                                // Sent before any comment, so the listener can prepare its list
                                // before items arrive.
                                dataListener.onSuccess();
                                for (int i = 0; i < jsonResponse.length(); i++) {
                                    // Each element is parsed separately. An exception on a later
                                    // element leaves earlier onComment calls delivered and skips
                                    // onFinish, going to onFailure instead.
                                    dataListener.onComment(CommentModelManager.getModel(jsonResponse.getJSONObject(i).toString()));
                                }
                                // Reached only after every element parsed, so onFinish marks a
                                // complete list.
                                dataListener.onFinish();
                            } else {
                                // An empty array is reported as onNull, not as onSuccess followed
                                // by onFinish.
                                dataListener.onNull();
                            }
                        } catch (Exception e) {
                            // A missing "comments" key also lands here, as onFailure rather than
                            // onNull.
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
                // Token failure comes after onStart has already been sent, so the listener sees
                // onStart followed by onFailure.
                dataListener.onFailure();
            }
        });
    }

    public interface dataListener {
        public void onStart();
        public void onSuccess();
        public void onComment(CommentModel commentModel);
        public void onFinish();
        public void onNull();
        public void onFailure();
    }

    public void setCommentId(int commentId) { this.commentId = commentId; }
}
