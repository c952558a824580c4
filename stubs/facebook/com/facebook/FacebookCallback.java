// Stand-in for the Facebook SDK's FacebookCallback: what the stand-in LoginManager reports a login to.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
