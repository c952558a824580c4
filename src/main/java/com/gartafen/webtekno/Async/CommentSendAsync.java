/*
 * Posts a new comment, or a reply, to the comment/send endpoint after TokenAsync succeeds. onStart
 * fires first. The POST carries the thread id and the text, plus parent_id when the child flag is
 * set. A JSON object without "error_reason" is parsed into the new CommentModel. A "comment_limit"
 * reason reports the server's limit and type through onLimit. Every other outcome ends in
 * onFailure. All setters must run before setDataListener, since that call sends the request.
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.Manager.CommentModelManager;
import com.gartafen.webtekno.Model.CommentModel;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends a comment, or a reply when setChild(true) and the parent's setCommentId were called. The
 * server answers with the new comment, or with a comment_limit error that goes to onLimit.
 */
public class CommentSendAsync {

    private dataListener dataListener;
    private Context context;
    /**
     * threadId names the thread being commented on. commentId is sent only as parent_id for
     * replies.
     */
    private int threadId, commentId;
    private String commentContent;
    /**
     * Defaults to false, so a comment is top-level unless setChild(true) is called.
     */
    private boolean child;

    public CommentSendAsync(Context context) { this.context = context; }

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
                RequestParams params = new RequestParams();
                params.put("thread_id", threadId);
                params.put("content", commentContent);
                // Without the child flag, commentId is ignored even if it was set.
                if (child)
                    params.put("parent_id", commentId);
                AuthorizationTool.getAsyncHttpClient().post(context, ApiTool.setApiUrl("comment/send"), params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // The body is read as the new comment only when no "error_reason" key
                            // is present.
                            if (!response.has("error_reason")) {
                                dataListener.onSuccess(CommentModelManager.getModel(response.toString()));
                            } else if (response.getString("error_reason").equals("comment_limit")) {
                                // "max" and "type" are passed on as the server sent them. If "max"
                                // is missing or not a number, getInt throws and the reply ends in
                                // onFailure.
                                dataListener.onLimit(response.getInt("max"), response.getString("type"));
                            } else {
                                // Any error reason other than "comment_limit" gives a plain
                                // onFailure, and the reason text is not passed on.
                                dataListener.onFailure();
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
                // Token failure comes after onStart, so the listener always gets a closing
                // callback.
                dataListener.onFailure();
            }
        });
    }

    public interface dataListener {
        public void onStart();
        public void onSuccess(CommentModel commentModel);
        /**
         * Called only for the comment_limit error reason.
         */
        public void onLimit(int max, String type);
        public void onFailure();
    }

    public void setThreadId(int threadId) { this.threadId = threadId; }
    public void setCommentId(int commentId) { this.commentId = commentId; }
    public void setCommentContent(String commentContent) { this.commentContent = commentContent; }
    public void setChild(boolean child) { this.child = child; }
}
