package com.gartafen.webtekno.Manager;

import android.content.Context;

import com.gartafen.webtekno.Tool.SharedTool;
import com.gartafen.webtekno.Tool.TimeTool;

import org.json.JSONObject;

public class TokenManager {

    private Context context;

    public TokenManager(Context context) {
        this.context = context;
    }

    /*
     * Gelen cevaptaki JSONObject nesnesinden şu keyler okunup kaydedilir:
     *
     * access_token, expires_in, token_type, scope, refresh_token
     *
     * "expires_in" değeri şu anki timestamp e eklenerek
     * access_token e ait son kullanım zamanı olarak saklanır.
     */

    public void setToken(JSONObject data) {
        // The keys are read before anything is stored, so a reply without access_token,
        // expires_in or token_type leaves the previously saved token as it was. Scope and refresh
        // token are optional (a refresh reply may leave them out); the saved ones are then kept.
        try {
            String access_token = data.getString("access_token");
            int expires_in = data.getInt("expires_in");
            String token_type = data.getString("token_type");
            String scope = data.optString("scope", SharedTool.start().getString(SharedTool.USER_TOKEN_SCOPE));
            String refresh_token = data.optString("refresh_token", SharedTool.start().getString(SharedTool.USER_TOKEN_REFRESH));
            SharedTool.start().setData(SharedTool.USER_TOKEN_ACCESS, access_token);
            SharedTool.start().setData(SharedTool.USER_TOKEN_EXPIRES_IN, expires_in);
            SharedTool.start().setData(SharedTool.USER_TOKEN_TYPE, token_type);
            SharedTool.start().setData(SharedTool.USER_TOKEN_SCOPE, scope);
            SharedTool.start().setData(SharedTool.USER_TOKEN_REFRESH, refresh_token);
            // The expiry is stored as an absolute time: now 1000000 plus expires_in 3600 gives
            // 1003600. Both values must therefore share TimeTool's unit.
            SharedTool.start().setData(SharedTool.USER_TOKEN_TIME, (TimeTool.getNowTimestamp() + expires_in));
            // Son kullanım zamanını hesaplayıp ekledik.
        } catch (Exception ignored) {

        }

    }

}
