// Stand-in for Twitter Kit's TweetUtils: instead of asking Twitter, loadTweet looks the id up in the
// data file stubs/twitter/tweets.json (relative to the working directory; an array of
// {"id", "text", "user": {"screen_name"}}) and answers on the main thread. Unknown ids and an
// unreadable file go to failure.
package com.twitter.sdk.android.tweetui;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class TweetUtils {

    public static void loadTweet(final long tweetId, final Callback<Tweet> callback) {
        Tweet found = null;
        String error = "No tweet with id " + tweetId;
        try {
            JSONArray tweets = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/twitter/tweets.json")), StandardCharsets.UTF_8));
            for (int i = 0; i < tweets.length(); i++) {
                JSONObject tweet = tweets.getJSONObject(i);
                if (tweet.getLong("id") == tweetId) {
                    found = new Tweet(tweet.getString("text"), new User(tweet.getJSONObject("user").getString("screen_name")));
                }
            }
        } catch (Exception e) {
            error = e.toString();
        }
        final Tweet tweet = found;
        final String message = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (tweet != null)
                    callback.success(new Result<>(tweet));
                else
                    callback.failure(new TwitterException(message));
            }
        });
    }
}
