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
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch(StartActivity.class, launcher);
        return next();
    }

    @Test
    public void firstRunRegistersTheDeviceAndShowsTheIntroductionThenMainAfterwards() {
        assertEquals(IntroductionActivity.class, startFromLauncher().getClass());
        waitUntil(() -> SharedTool.start().getString("settings_onesignal_player_id").length() > 0);
        assertNotEquals(0L, SharedTool.start().getLong("settings_device_id_control"));

        assertEquals(MainActivity.class, startFromLauncher().getClass());
    }
}
