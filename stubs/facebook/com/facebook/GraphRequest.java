// Stand-in for the Facebook SDK's GraphRequest: instead of asking Facebook's Graph API for "me", it
// reads the profile from the data file stubs/facebook/me.json (relative to the working directory) and
// answers on the main thread. The requested fields are not applied; the whole profile is returned, or
// null when the file cannot be read.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class GraphRequest {

    private final GraphJSONObjectCallback callback;

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject profile;
                try {
                    profile = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/facebook/me.json")), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    profile = null;
                }
                callback.onCompleted(profile, new GraphResponse());
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
