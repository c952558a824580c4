// Stand-in for Twitter Kit's DefaultLogger: only passed to TwitterConfig.Builder; logs nothing.
package com.twitter.sdk.android.core;

public class DefaultLogger {

    public DefaultLogger(int logLevel) {
    }
}
