/*
 * Drives the night-mode switch in the main screen's navigation drawer and checks both outcomes.
 * Outside a timed window the night theme is stored, a progress dialog appears and the app restarts
 * into StartActivity. Inside the window the click is refused with an alert, the theme and switch
 * stay as they were and the activity keeps running. Launching comes from AppTest.
 */
package com.gartafen.webtekno.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.gartafen.webtekno.Activity.MainActivity;
import com.gartafen.webtekno.Activity.StartActivity;
import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.Database.SettingsDatabase;
import com.gartafen.webtekno.Model.SettingsModel;
import com.gartafen.webtekno.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

public class ThemeToolTest extends AppTest {

    /**
     * Fails with a NullPointerException if the drawer menu has no actionNightMode item or that
     * item carries no action view.
     */
    private static SwitchCompat nightModeSwitch(MainActivity main) {
        NavigationView content = main.findViewById(R.id.navigationViewContent);
        return content.getMenu().findItem(R.id.actionNightMode).getActionView().findViewById(R.id.nightMode);
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the given string;
     * contentEquals compares characters whatever CharSequence type the view holds, a Spannable for
     * instance.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void drawerSwitchStoresTheNightThemeAndRestartsTheApp() {
        MainActivity main = launch(MainActivity.class);
        // performClick fires the switch's listener as a tap would.
        nightModeSwitch(main).performClick();
        // The theme is stored at once, before the restart runs.
        assertEquals(ThemeTool.THEME_NIGHT, SharedTool.start().getInt(SharedTool.SETTINGS_THEME));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // The restart ends the process after starting the launcher; the exit is held back here.
        SecurityManager before = System.getSecurityManager();
        // The empty checkPermission lets every other check pass, so only exit is refused; the
        // earlier manager is put back in finally so later tests are unaffected.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit held back");
            }
        });
        try {
            // Advances the paused main looper by two seconds so the pending restart runs; without
            // it no activity would have been started yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        } finally {
            System.setSecurityManager(before);
        }
        // The next started activity is the one the restart launched.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void insideTheTimedWindowTheSwitchIsRefusedWithANotice() {
        SettingsDatabase settingsDatabase = new SettingsDatabase(RuntimeEnvironment.getApplication());
        SettingsModel settings = settingsDatabase.getData();
        // The window runs from the previous hour at :00 to the next hour at :59, so it always
        // holds now: at 14:37 it is 13:00 to 15:59, and at 00:10 it is 23:00 to 01:59 across
        // midnight, since (0 + 23) % 24 = 23.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        settings.setSettingsTimedNightMode(true);
        settings.setSettingsTimedNightModeStart(String.format(Locale.US, "%02d:00", (hour + 23) % 24));
        settings.setSettingsTimedNightModeEnd(String.format(Locale.US, "%02d:59", (hour + 1) % 24));
        // Saved before the activity launches, so the switch handler sees the window.
        settingsDatabase.updateData(settings);

        MainActivity main = launch(MainActivity.class);
        SwitchCompat nightMode = nightModeSwitch(main);
        boolean before = nightMode.isChecked();
        nightMode.performClick();
        // The switch keeps its earlier state and the stored theme stays THEME_LIGHT.
        assertEquals(before, nightMode.isChecked());
        assertEquals(ThemeTool.THEME_LIGHT, SharedTool.start().getInt(SharedTool.SETTINGS_THEME));
        assertTrue(shows(main.getWindow().getDecorView(), main.getString(R.string.navigation_timed_night_mode_alert_title)));
        // No restart was started: the activity is not finishing.
        assertFalse(main.isFinishing());
    }
}
