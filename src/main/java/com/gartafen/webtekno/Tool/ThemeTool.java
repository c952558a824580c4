/*
 * Chooses between a light and a night theme, and can apply or flip it. getTheme first asks
 * TimeIntervalTool whether the stored timed night window covers the current time and, if so,
 * returns night. Otherwise it returns the theme saved through SharedTool. setTheme applies the
 * chosen style to an activity. changeTheme stores the opposite theme, shows a blocking dialog and
 * relaunches the app after two seconds.
 */
package com.gartafen.webtekno.Tool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;

import com.gartafen.webtekno.App;
import com.gartafen.webtekno.Database.SettingsDatabase;
import com.gartafen.webtekno.Model.SettingsModel;
import com.gartafen.webtekno.R;

public class ThemeTool {

    //region START ----------------------------------------------------------------------------------Theme
    public static final int THEME_LIGHT = 0;
    public static final int THEME_NIGHT = 1;

    public static int getTheme() {
        // Opens the settings database on every call to read the timed night mode flag and its
        // window.
        SettingsDatabase settingsDatabase = new SettingsDatabase(App.getContext());
        SettingsModel settingsModel = settingsDatabase.getData();
        boolean isNightMode = TimeIntervalTool.
                isNightMode(
                        settingsModel.isSettingsTimedNightMode(),
                        settingsModel.getSettingsTimedNightModeStart(),
                        settingsModel.getSettingsTimedNightModeEnd()
                );

        if (isNightMode) {
            return THEME_NIGHT;
        } else {
            // An unset theme key reads as 0, which is THEME_LIGHT, so light is the default.
            return SharedTool.start().getInt(SharedTool.SETTINGS_THEME);
        }
    }

    public static boolean isNightMode() {
        // Looks only at the stored choice and ignores the timed window. During a timed night
        // period this can return false while getTheme returns THEME_NIGHT.
        return SharedTool.start().getInt(SharedTool.SETTINGS_THEME) == THEME_NIGHT;
    }

    public static void setTheme(Activity activity, int themeLight, int themeNight) {
        // A stored value other than 0 or 1 matches neither case and leaves the activity theme
        // unchanged. The call must come before the activity inflates its views for the theme to
        // take effect.
        switch (getTheme()) {
            case THEME_LIGHT:
                activity.setTheme(themeLight);
                break;
            case THEME_NIGHT:
                activity.setTheme(themeNight);
                break;
        }
    }

    public static void changeTheme(final Activity activity) {
        String message = null;

        // Flips based on the effective theme, including the timed window, not only the stored
        // value.
        switch (getTheme()) {
            case THEME_LIGHT:
                SharedTool.start().setData(SharedTool.SETTINGS_THEME, THEME_NIGHT);
                message = activity.getResources().getString(R.string.theme_change_night_mode_open);
                break;
            case THEME_NIGHT:
                SharedTool.start().setData(SharedTool.SETTINGS_THEME, THEME_LIGHT);
                message = activity.getResources().getString(R.string.theme_change_night_mode_close);
                break;
        }

        // The indeterminate dialog cannot be cancelled and covers the two-second wait before the
        // restart.
        ProgressDialog progressDialog = ProgressDialog.show(activity, null, message, true);
        progressDialog.setCancelable(false);

        // The no-argument Handler binds to the calling thread's looper, so changeTheme must run on
        // a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Relaunches through the package launch intent with CLEAR_TOP, finishes this
                    // activity and ends the process, so every screen is rebuilt with the new
                    // stored theme. Any exception, such as a null launch intent, is swallowed.
                    Intent intent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                    System.exit(0);
                } catch (Exception ignored) {

                }
            }
        }, 2000);
    }
    //endregion
}
