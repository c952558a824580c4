// Stand-in for the Facebook SDK's LoginManager: no Facebook sign-in screen is shown. A login always
// succeeds: it generates a token for the user id of the stand-in profile (stubs/facebook/me.json),
// makes it the current AccessToken and hands a LoginResult to the callback registered through
// registerCallback, on the main thread.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String userId;
        try {
            userId = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/facebook/me.json")), StandardCharsets.UTF_8)).getString("id");
        } catch (Exception e) {
            userId = null;
        }
        final AccessToken accessToken = new AccessToken("stand-in-" + UUID.randomUUID(), userId);
        AccessToken.setCurrentAccessToken(accessToken);
        final FacebookCallback<LoginResult> loginCallback = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loginCallback != null) {
                    loginCallback.onSuccess(new LoginResult());
                }
            }
        });
    }
}
