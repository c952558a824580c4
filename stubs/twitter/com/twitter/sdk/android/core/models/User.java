// Stand-in for Twitter Kit's models.User: the author of a stand-in tweet.
package com.twitter.sdk.android.core.models;

public class User {

    public final String screenName;

    public User(String screenName) {
        this.screenName = screenName;
    }
}
