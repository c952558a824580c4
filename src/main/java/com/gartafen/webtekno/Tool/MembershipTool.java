package com.gartafen.webtekno.Tool;

import com.gartafen.webtekno.App;
import com.gartafen.webtekno.Database.FavoritesDatabase;
import com.gartafen.webtekno.Manager.UserModelManager;
import com.gartafen.webtekno.Model.UserModel;

/**
 * The logged-in user, kept in SharedTool: user_login_status and the user's JSON in user_data.
 */
public class MembershipTool {

    public static void userLogin(UserModel userModel) {
        SharedTool.start().setData(SharedTool.USER_DATA, UserModelManager.getString(userModel));
        SharedTool.start().setData(SharedTool.USER_LOGIN_STATUS, true);
    }

    public static void userUpdate(UserModel userModel) {
        SharedTool.start().setData(SharedTool.USER_DATA, UserModelManager.getString(userModel));
    }

    public static UserModel getUser() {
        return UserModelManager.getModel(SharedTool.start().getString(SharedTool.USER_DATA));
    }

    /**
     * Drops the user and the user's token, so the next TokenAsync fetches a client token, and
     * empties the local favourites. Settings such as the theme, the player id and the first-run
     * mark stay, which is why SharedTool.removeShared() is not used.
     */
    public static void userLogout() {
        SharedTool.start().setData(SharedTool.USER_LOGIN_STATUS, false);
        SharedTool.start().setData(SharedTool.USER_DATA, "");
        SharedTool.start().setData(SharedTool.USER_TOKEN_ACCESS, "");
        SharedTool.start().setData(SharedTool.USER_TOKEN_REFRESH, "");
        SharedTool.start().setData(SharedTool.USER_TOKEN_TIME, 0L);
        new FavoritesDatabase(App.getContext()).onDelete();
    }
}
