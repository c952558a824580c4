// Stand-in for the Facebook SDK's LoginResult: what a stand-in login hands to its callback; the app
// reads the token from AccessToken.getCurrentAccessToken() instead.
package com.facebook.login;

public class LoginResult {
}
