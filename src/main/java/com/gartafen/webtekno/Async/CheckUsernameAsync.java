/*
 * Checks whether a username can be registered by combining a server lookup with local format
 * rules, and reports the result through a dataListener. Calling setDataListener starts the check
 * at once, so setUsername has to come first. getData fires onStart, gets a token through
 * TokenAsync, then posts the username to the check-username endpoint. Only a JSON object response
 * reaches the local rules, and the server's answer counts only when every local rule passes.
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckUsernameAsync {

    private dataListener dataListener;
    private String username;
    private Context context;

    public CheckUsernameAsync(Context context) { this.context = context; }

    /**
     * Storing the listener also triggers getData, so each call runs a new check with whatever
     * username is set at that moment.
     */
    public void setDataListener(dataListener dataListener) {
        this.dataListener = dataListener;
        this.getData();
    }

    public void getData() {
        dataListener.onStart();
        new TokenAsync(this.context).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                RequestParams params = new RequestParams();
                params.put("username", username);
                AuthorizationTool.getAsyncHttpClient().post(context, ApiTool.setApiUrl("check-username"), params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // A null username, or a response without a boolean "available", throws
                        // inside this block; the exception is dropped, so after onStart the
                        // listener gets no isAvailable call.
                        try {

                            // The local rules run only after the server replies and are checked in
                            // order: Turkish letters first, then uppercase, then the overall
                            // pattern. So "Çay" gets the Turkish-character message even though it
                            // also has an uppercase letter.
                            Matcher turkishLetterMatcher = Pattern.compile("([ÇŞĞÜÖİçşğüöı])").matcher(username);
                            Matcher uppercaseMatcher = Pattern.compile("([A-Z])").matcher(username);

                            if (turkishLetterMatcher.find()) {
                                dataListener.isAvailable(false, context.getResources().getString(R.string.login_and_register_activity_username_not_appropriate_turkish_character));
                            } else if (uppercaseMatcher.find()) {
                                dataListener.isAvailable(false, context.getResources().getString(R.string.login_and_register_activity_username_not_appropriate_uppercase));
                            } else {
                                // Allows 3 to 25 characters drawn from lowercase a–z, digits,
                                // underscore and hyphen; "ab" or "a.b" fails here and gets the
                                // generic "other" message, while "ab_12" goes on to the server's
                                // answer.
                                if (username.matches("(^[a-z0-9_-]{3,25}$)")) {
                                    // Only once the format passes does the server's "available"
                                    // flag decide: true reports available with a null message,
                                    // false reports the not-appropriate message.
                                    if (response.getBoolean("available")) {
                                        dataListener.isAvailable(response.getBoolean("available"), null);
                                    } else {
                                        dataListener.isAvailable(false, context.getResources().getString(R.string.login_and_register_activity_username_not_appropriate));
                                    }
                                } else {
                                    dataListener.isAvailable(false, context.getResources().getString(R.string.login_and_register_activity_username_not_appropriate_other));
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        super.onSuccess(statusCode, headers, response);
                        // A non-object body, any failed request or a failed token reports
                        // unavailable with no message.
                        dataListener.isAvailable(false, null);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        dataListener.isAvailable(false, null);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        dataListener.isAvailable(false, null);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        dataListener.isAvailable(false, null);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        super.onSuccess(statusCode, headers, responseString);
                        dataListener.isAvailable(false, null);
                    }
                });
            }

            @Override
            public void onTokenFailure(String statusCode) {
                dataListener.isAvailable(false, null);
            }
        });
    }

    /**
     * Callback contract for a check: message is null for success and for network or token
     * failures, and a localized reason string for format or server rejections.
     */
    public interface dataListener {
        public void onStart();
        public void isAvailable(boolean isAvailable, String message);
    }

    /**
     * Must be set before setDataListener, because that call starts the request using this value.
     */
    public void setUsername(String username) {
        this.username = username;
    }
}
