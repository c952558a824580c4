// Stand-in for Twitter Kit's TwitterAuthConfig: only passed to TwitterConfig.Builder; no one signs in.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
