package com.gartafen.webtekno.Tool;

import android.content.Context;
import android.content.Intent;

import com.gartafen.webtekno.Activity.LoginAndRegisterActivity;

/**
 * Runs an action only for a logged-in user. Setting the listener does the check: loggedIn() is
 * called at once when the user is logged in, otherwise the login screen is opened.
 */
public class LoginControlTool {

    private Context context;
    private loginControlListener loginControlListener;

    public LoginControlTool(Context context) {
        this.context = context;
    }

    public void setLoginControlListener(loginControlListener loginControlListener) {
        this.loginControlListener = loginControlListener;
        this.control();
    }

    private void control() {
        if (SharedTool.start().getBoolean(SharedTool.USER_LOGIN_STATUS)) {
            loginControlListener.loggedIn();
        } else {
            context.startActivity(new Intent(context, LoginAndRegisterActivity.class));
        }
    }

    public interface loginControlListener {
        void loggedIn();
    }
}
