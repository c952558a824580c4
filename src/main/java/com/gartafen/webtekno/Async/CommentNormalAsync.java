/*
 * Loads a thread's regular comments one page at a time and reports them to a dataListener. Each
 * getData sends onStart and runs TokenAsync. It then requests the page after the last one loaded.
 * On a reply it bumps the stored page counter, reports the new page number, sends each comment and
 * finally signals onHasNext when the server says more exist. The page counter is shared state
 * across calls, so one instance serves a single thread's comment list from its start.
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
 * Pages through a thread's comments, 10 per page. Each setDataListener call loads the next page
 * and reports its number through onSuccess; an empty first page gives onNull only.
 */
public class CommentNormalAsync {

    private dataListener dataListener;
    private Context context;
    /**
     * commentId is the thread id placed in the URL. page counts the pages already delivered,
     * starting at 0.
     */
    private int commentId, page;

    public CommentNormalAsync(Context context) { this.context = context; }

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
                // The request is always for page + 1. After two delivered pages, page is 2, so the
                // URL asks for page=3 with 10 per page.
                AuthorizationTool.getAsyncHttpClient().get(context, ApiTool.setApiUrl("comment/normal/") + commentId + "?page=" + (page + 1) + "&perpage=10", new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            JSONArray jsonResponse = response.getJSONArray("comments");
                            // onNull is sent only when the very first page is empty. An empty
                            // later page still advances page and sends onSuccess with no onComment
                            // calls.
                            if (jsonResponse.length() == 0 && page == 0) {
                                dataListener.onNull();
                            } else {
                                // The page counts only once it has arrived, so a failed page is
                                // asked for again.
                                page = page + 1;
                                dataListener.onSuccess(page);
                                for (int i = 0; i < jsonResponse.length(); i++) {
                                    // A parse error partway through leaves the earlier onComment
                                    // calls delivered and page already advanced, then ends in
                                    // onFailure.
                                    dataListener.onComment(CommentModelManager.getModel(jsonResponse.getJSONObject(i).toString()));
                                }
                                // A missing "has_next" key throws after all comments were sent, so
                                // the listener gets onFailure in place of onHasNext.
                                if (response.getBoolean("has_next"))
                                    dataListener.onHasNext();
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
                // Token failure leaves page unchanged, so the next call asks for the same page
                // again.
                dataListener.onFailure();
            }
        });
    }

    public interface dataListener {
        public void onStart();
        public void onSuccess(int page);
        public void onComment(CommentModel commentModel);
        public void onHasNext();
        public void onNull();
        public void onFailure();
    }

    /**
     * The page counter is not reset here, so changing the id on a used instance continues from its
     * current page number.
     */
    public void setCommentId(int commentId) { this.commentId = commentId; }
}
