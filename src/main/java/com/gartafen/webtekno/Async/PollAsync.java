/*
 * Works with the poll endpoints for one pollId in two flows that share only the context and
 * pollId. setDataListener runs getData, which GETs poll/detail/{pollId} and unpacks id, title,
 * voted, answer_id, base and answers. setPostPollListener runs postData, which posts poll_id and
 * answer_id to poll/vote and returns the updated answers. Both flows fire onStart, wait for
 * TokenAsync to confirm a stored token, and then use the AuthorizationTool client. Set the ids
 * before the matching listener, because setting the listener starts that flow.
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a poll (setDataListener) or sends a vote for one of its answers (setPostPollListener).
 * Both hand back the answers as a JSONArray of {"id","title","count"} and the vote total.
 */
public class PollAsync {

    /**
     * Receives the detail flow's callbacks; postData never uses it.
     */
    private dataListener dataListener;
    /**
     * Receives the vote flow's callbacks. One PollAsync can run either flow or both.
     */
    private postPollListener postPollListener;
    private Context context;
    /**
     * Kept as a String and appended to the detail path as is, so "7" gives poll/detail/7. The vote
     * form sends it as poll_id.
     */
    private String pollId;
    /**
     * Defaults to 0 when setPollAnswerId is not called, and is sent as the form's answer_id.
     */
    private int pollAnswerId;

    public PollAsync(Context context) { this.context = context; }

    /**
     * Setting the listener starts the request immediately.
     */
    public void setDataListener(dataListener dataListener) {
        this.dataListener = dataListener;
        this.getData();
    }

    public void getData() {
        // Fires before the token check, so the caller sees it ahead of any result.
        dataListener.onStart();
        new TokenAsync(context).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                AuthorizationTool.getAsyncHttpClient().get(context, ApiTool.setApiUrl("poll/detail/") + pollId, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // All six fields must be present. If any is missing or cannot be
                            // converted, its getter throws and onFailure runs instead, so a reply
                            // without answer_id is reported as a failure.
                            dataListener.onSuccess(response.getInt("id"), response.getString("title"), response.getBoolean("voted"), response.getInt("answer_id"), response.getInt("base"), response.getJSONArray("answers"));
                        } catch (Exception e) {
                            dataListener.onFailure();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        super.onSuccess(statusCode, headers, response);
                        // Only a JSON object body can succeed here. Arrays, HTTP errors and plain
                        // text all end in onFailure.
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
     * Setting this listener sends the vote immediately.
     */
    public void setPostPollListener(postPollListener postPollListener) {
        this.postPollListener = postPollListener;
        this.postData();
    }

    public void postData() {
        postPollListener.onStart();
        new TokenAsync(context).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                // The form is built only after the token step succeeds, so it carries the pollId
                // and pollAnswerId current at that moment.
                RequestParams params = new RequestParams();
                params.put("poll_id", pollId);
                params.put("answer_id", pollAnswerId);
                AuthorizationTool.getAsyncHttpClient().post(context, ApiTool.setApiUrl("poll/vote"), params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // The vote counts only when status equals "done". Any other status, or
                            // a missing status field, is a failure; for example {"status":"error"}
                            // calls onFailure.
                            if (response.getString("status").equals("done")) {
                                // The arguments go in the order answers, base, answer_id, which is
                                // not the order dataListener.onSuccess uses.
                                postPollListener.onSuccess(response.getJSONArray("answers"), response.getInt("base"), response.getInt("answer_id"));
                            } else {
                                postPollListener.onFailure();
                            }
                        } catch (Exception e) {
                            postPollListener.onFailure();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        super.onSuccess(statusCode, headers, response);
                        postPollListener.onFailure();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        postPollListener.onFailure();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        postPollListener.onFailure();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        postPollListener.onFailure();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        super.onSuccess(statusCode, headers, responseString);
                        postPollListener.onFailure();
                    }
                });
            }

            @Override
            public void onTokenFailure(String statusCode) {
                // Without a token no vote is sent, and the listener only hears onFailure.
                postPollListener.onFailure();
            }
        });
    }

    public interface dataListener {
        public void onStart();
        public void onSuccess(int pollId, String pollTitle, boolean containsVoted, int pollAnswerId, int pollBase, JSONArray pollAnswers);
        public void onFailure();
    }

    public interface postPollListener {
        public void onStart();
        public void onSuccess(JSONArray pollAnswers, int pollBase, int pollAnswerId);
        public void onFailure();
    }

    public void setPollId(String pollId) { this.pollId = pollId; }
    public void setPollAnswerId(int pollAnswerId) { this.pollAnswerId = pollAnswerId; }
}
