// Stand-in for Twitter Kit's models.Tweet: a tweet read from the stand-in data file.
package com.twitter.sdk.android.core.models;

public class Tweet {

    public final String text;
    public final User user;

    public Tweet(String text, User user) {
        this.text = text;
        this.user = user;
    }
}
