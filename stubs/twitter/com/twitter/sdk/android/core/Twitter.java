// Stand-in for Twitter Kit's Twitter: there is no Twitter here, so initialising does nothing; tweets
// come from the stand-in TweetUtils' data file.
package com.twitter.sdk.android.core;

public class Twitter {

    public static void initialize(TwitterConfig config) {
    }
}
