/*
 * Asks the server whether an e-mail address is free and reports the answer through a dataListener.
 * onStart fires first. TokenAsync then supplies authorization, and the address is POSTed as form
 * field "email" to the check-email endpoint. The "available" field of a JSON object reply is
 * passed on. Set the address with setEmail before setting the listener, because setting the
 * listener begins the check.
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
 * Asks the server whether an e-mail address is still free. Every outcome ends in exactly one
 * isAvailable call; anything but a clear "available": true reports false.
 */
public class CheckEmailAsync {

    private dataListener dataListener;
    /**
     * Stays null if setEmail is never called; it is read only when the POST parameters are built
     * after the token step.
     */
    private String email;
    private Context context;

    public CheckEmailAsync(Context context) { this.context = context; }

    /**
     * Setting the listener starts the request immediately.
     */
    public void setDataListener(dataListener dataListener) {
        this.dataListener = dataListener;
        this.getData();
    }

    public void getData() {
        // Sent before the token request, so a caller can show progress even when the token step
        // fails at once.
        dataListener.onStart();
        new TokenAsync(context).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                RequestParams params = new RequestParams();
                // Sent as a form field in the POST body, not in the URL.
                params.put("email", email);
                AuthorizationTool.getAsyncHttpClient().post(context, ApiTool.setApiUrl("check-email"), params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // org.json's getBoolean accepts a JSON boolean or the strings
                            // "true"/"false". A missing key or any other value throws and falls to
                            // the catch below.
                            dataListener.isAvailable(response.getBoolean("available"));
                        } catch (Exception e) {
                            dataListener.isAvailable(false);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        super.onSuccess(statusCode, headers, response);
                        // A successful reply that is a JSON array carries no "available" field, so
                        // it reports false.
                        dataListener.isAvailable(false);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        dataListener.isAvailable(false);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        dataListener.isAvailable(false);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        dataListener.isAvailable(false);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        super.onSuccess(statusCode, headers, responseString);
                        // A non-JSON body arrives here as text and also yields false.
                        dataListener.isAvailable(false);
                    }
                });
            }

            @Override
            public void onTokenFailure(String statusCode) {
                // A token failure also reports false, so false can mean either "taken" or "could
                // not be checked".
                dataListener.isAvailable(false);
            }
        });
    }

    public interface dataListener {
        public void onStart();
        public void isAvailable(boolean isAvailable);
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
