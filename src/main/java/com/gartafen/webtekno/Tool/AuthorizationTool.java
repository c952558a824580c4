package com.gartafen.webtekno.Tool;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Gives a new client that sends the stored access token, read again at every call. No header is
 * sent while no token is stored.
 */
public class AuthorizationTool {

    public static AsyncHttpClient getAsyncHttpClient() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        String token = SharedTool.start().getString(SharedTool.USER_TOKEN_ACCESS);
        if (!token.equals(""))
            asyncHttpClient.addHeader("Authorization", "Bearer " + token);
        return asyncHttpClient;
    }
}
