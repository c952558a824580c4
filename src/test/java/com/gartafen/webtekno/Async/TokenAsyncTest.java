/*
 * Tests how tokens are fetched and stored, mostly through CategoryListAsync, whose request needs a
 * token. SharedTool keeps the access token, scope, refresh token and expiry time. The main test
 * loads categories again and again after changing these values: a valid token is reused, a
 * near-expiry one is renewed, a logged-in user's refresh token is rotated, a refused refresh falls
 * back to a public token, and a stopped server ends in failure. Other tests call
 * TokenManager.setToken directly, and check that three request types report failure when no token
 * can be had.
 */
package com.gartafen.webtekno.Async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.Manager.TokenManager;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.Tool.SharedTool;
import com.gartafen.webtekno.Tool.TimeTool;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


import server.StubServer;

public class TokenAsyncTest extends AppTest {

    /** Loads the drawer's categories, a request that goes through TokenAsync; returns what came back. */
    private static String categories() {
        StringBuilder got = new StringBuilder();
        boolean[] done = {false};
        new CategoryListAsync(RuntimeEnvironment.getApplication()).setDataListener(new CategoryListAsync.dataListener() {
            @Override
            public void onData(int id, String title, String slug) {
                got.append(title).append(';');
                // The category with id 4 is the last of the four expected, so its arrival ends the
                // wait; onDataNull and onFailure end it as well.
                done[0] = id == 4;
            }

            @Override
            public void onDataNull(boolean isDataNull) {
                done[0] = true;
            }

            @Override
            public void onFailure() {
                got.append("failure");
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
        return got.toString();
    }

    private static String token() {
        return SharedTool.start().getString(SharedTool.USER_TOKEN_ACCESS);
    }

    private static void expire() {
        // Setting the expiry only 30 seconds ahead still triggers renewal in the checks below, so
        // a token this close to expiry counts as expired.
        SharedTool.start().setData(SharedTool.USER_TOKEN_TIME, TimeTool.getNowTimestamp() + 30);
    }

    @Test
    public void validTokenIsReusedExpiredOneRenewedAndUserTokenRefreshed() {
        String all = "Mobil;Bilim;Oyun;İnternet Dünyası;";
        assertEquals(all, categories());
        String first = token();
        assertEquals("public", SharedTool.start().getString(SharedTool.USER_TOKEN_SCOPE));
        // A fresh token's expiry time lies more than 3000 seconds ahead of now.
        assertTrue(SharedTool.start().getLong(SharedTool.USER_TOKEN_TIME) > TimeTool.getNowTimestamp() + 3000);

        assertEquals(all, categories());
        // The stored token has not expired, so the second load reuses the same access token.
        assertEquals(first, token());

        expire();
        assertEquals(all, categories());
        assertNotEquals(first, token());
        assertTrue(SharedTool.start().getLong(SharedTool.USER_TOKEN_TIME) > TimeTool.getNowTimestamp() + 3000);

        login();
        String refresh = SharedTool.start().getString(SharedTool.USER_TOKEN_REFRESH);
        expire();
        assertEquals(all, categories());
        // After login, an expired token is renewed with the refresh token: the scope becomes
        // "user" and the refresh token itself changes.
        assertEquals("user", SharedTool.start().getString(SharedTool.USER_TOKEN_SCOPE));
        assertNotEquals(refresh, SharedTool.start().getString(SharedTool.USER_TOKEN_REFRESH));

        // A refresh the server refuses falls back to an app token.
        SharedTool.start().setData(SharedTool.USER_TOKEN_REFRESH, "refused");
        expire();
        assertEquals(all, categories());
        // When the server refuses the refresh token, a new token with "public" scope is fetched
        // instead, and loading still succeeds.
        assertEquals("public", SharedTool.start().getString(SharedTool.USER_TOKEN_SCOPE));

        StubServer.stop();
        expire();
        // With the server stopped and the token expired, only onFailure runs, so no titles are
        // collected.
        assertEquals("failure", categories());
    }

    @Test
    public void aReplyWithoutScopeOrRefreshTokenIsStoredAndKeepsTheSavedOnes() throws Exception {
        SharedTool.start().setData(SharedTool.USER_TOKEN_REFRESH, "saved");
        // The reply has no scope and no refresh_token. The access token is stored, the saved
        // refresh token stays, and an expires_in of 3600 puts the expiry more than 3000 seconds
        // ahead.
        new TokenManager(RuntimeEnvironment.getApplication()).setToken(new JSONObject("{\"access_token\":\"fresh\",\"expires_in\":3600,\"token_type\":\"Bearer\"}"));
        assertEquals("fresh", token());
        assertEquals("saved", SharedTool.start().getString(SharedTool.USER_TOKEN_REFRESH));
        assertTrue(SharedTool.start().getLong(SharedTool.USER_TOKEN_TIME) > TimeTool.getNowTimestamp() + 3000);
    }

    @Test
    public void aFailedTokenEndsTheUsernameCheckTheInterestAndTheListPageInTheirFailure() {
        // With no server, none of the three requests can get a token. The test expects each one to
        // end in its own failure callback; the username check reports false with a null message.
        StubServer.stop();
        Context context = RuntimeEnvironment.getApplication();
        List<String> got = new ArrayList<>();
        CheckUsernameAsync username = new CheckUsernameAsync(context);
        username.setUsername("ece");
        username.setDataListener(new CheckUsernameAsync.dataListener() {
            public void onStart() { }
            public void isAvailable(boolean isAvailable, String message) { got.add("username " + isAvailable + " " + message); }
        });
        new InterestAsync(context).setDataListener(new InterestAsync.dataListener() {
            public void onStart() { }
            public void onSuccess(ContentListModel contentListModel) { got.add("interest"); }
            public void onFailure() { got.add("interest failure"); }
        });
        new MainListAsync(context, "main_news").setDataListener(new MainListAsync.dataListener() {
            public void onStart() { }
            public void onFailure() { got.add("list failure"); }
            public void onData(ContentListModel contentListModel) { got.add("list"); }
            public void onSuccess() { got.add("list"); }
            public void onDataNull(boolean hasntResult) { }
            public void onHasntNext() { }
        });
        waitUntil(() -> got.size() == 3);
        // Sorting is needed because the three callbacks can arrive in any order.
        Collections.sort(got);
        assertEquals(Arrays.asList("interest failure", "list failure", "username false null"), got);
    }
}
