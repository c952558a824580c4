// Stand-in for Twitter Kit's Callback: what the stand-in TweetUtils reports a lookup to.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
