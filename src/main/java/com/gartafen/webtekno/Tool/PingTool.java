/*
 * Sends a view report and ignores the reply. The constructor fetches a token through TokenAsync
 * and, when that succeeds, posts the content type and id to the ping endpoint.
 */
package com.gartafen.webtekno.Tool;

import android.content.Context;

import com.gartafen.webtekno.Async.TokenAsync;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Creating the object reports one view of the content to the server. The answer is ignored.
 */
public class PingTool {

    /**
     * All the work starts in the constructor, and the needed values live in the captured
     * parameters, so the created object need not be kept.
     */
    public PingTool(final Context context, final String contentType, final int contentId) {
        new TokenAsync(context).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                RequestParams params = new RequestParams();
                params.put("content_type", contentType);
                params.put("content_id", contentId);
                // A plain JsonHttpResponseHandler with no overrides drops the reply, whether it
                // succeeds or fails.
                AuthorizationTool.getAsyncHttpClient().post(context, ApiTool.setApiUrl("ping"), params, new JsonHttpResponseHandler());
            }

            // Without a token this view is simply not reported, and nothing is shown to the user.
            @Override
            public void onTokenFailure(String statusCode) {

            }
        });
    }
}
