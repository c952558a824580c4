/*
 * Checks StartActivity's routing from the launcher. On a first run it opens IntroductionActivity
 * and registers the device, storing a player id and a non-zero device id control value. A second
 * launch in the same test keeps those values and goes to MainActivity.
 */
package com.gartafen.webtekno.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.Tool.SharedTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartActivityTest extends AppTest {

    private static Activity startFromLauncher() {
        // This is the same intent the home screen sends. It is used so StartActivity sees a real
        // launch.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch(StartActivity.class, launcher);
        return next();
    }

    @Test
    public void firstRunRegistersTheDeviceAndShowsTheIntroductionThenMainAfterwards() {
        assertEquals(IntroductionActivity.class, startFromLauncher().getClass());
        waitUntil(() -> SharedTool.start().getString(SharedTool.SETTINGS_ONESIGNAL_PLAYER_ID).length() > 0);
        assertNotEquals(0L, SharedTool.start().getLong(SharedTool.SETTINGS_DEVICE_ID_CONTROL));

        assertEquals(MainActivity.class, startFromLauncher().getClass());
    }
}
