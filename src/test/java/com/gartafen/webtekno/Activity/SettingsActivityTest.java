/*
 * Checks that choices made in SettingsActivity are saved locally and also sent to the server. The
 * device is registered first through StartActivity, so a player id exists. The test then opens
 * settings from MainActivity's drawer, turns off the daily newsletter and picks a font size.
 * Pressing back sends the choices. serverDevice reads, by reflection, the flags the StubServer
 * stored under that player id. The local database is checked only after the controller has
 * destroyed the activity.
 */
package com.gartafen.webtekno.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.Database.SettingsDatabase;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.FontSizeTool;
import com.gartafen.webtekno.Tool.SharedTool;
import com.gartafen.webtekno.View.SettingsItemView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import server.StubServer;

public class SettingsActivityTest extends AppTest {

    /** The notification flags the stand-in server holds for a device (read from its private state). */
    @SuppressWarnings("unchecked")
    private static JsonObject serverDevice(String deviceId) throws Exception {
        // Reads StubServer's static field "api" and then that object's "devices" map. Renaming
        // either field breaks the lookup with NoSuchFieldException, and an unknown device id makes
        // get return null.
        Field api = StubServer.class.getDeclaredField("api");
        api.setAccessible(true);
        Object stubApi = api.get(null);
        Field devices = stubApi.getClass().getDeclaredField("devices");
        devices.setAccessible(true);
        return ((Map<String, JsonObject>) devices.get(stubApi)).get(deviceId);
    }

    @Test
    public void drawerOpensSettingsWhoseChoicesAreSavedAndSentOnBack() throws Exception {
        // First run registers the device, as the app does before Main.
        launch(StartActivity.class, RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        next();
        // Later steps look up the server's record by this player id, so the test waits until the
        // registration reply has stored a non-empty one.
        waitUntil(() -> SharedTool.start().getString(SharedTool.SETTINGS_ONESIGNAL_PLAYER_ID).length() > 0);

        launch(MainActivity.class).findViewById(R.id.navigationButtonSettings).performClick();
        // The drawer click only records an intent. Building SettingsActivity from that intent with
        // setup() takes it through create, start and resume, and the controller is kept so it can
        // be destroyed later.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, started).setup();
        SettingsActivity settings = controller.get();

        SettingsItemView daily = settings.findViewById(R.id.notificationDailyNewsletter);
        assertTrue(daily.getSwitchCompat().isChecked());
        daily.getSwitchCompat().performClick();

        SettingsItemView fontSize = settings.findViewById(R.id.fontSize);
        assertEquals("Normal", fontSize.getSubtitleView().getText().toString());
        fontSize.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals("Büyük", fontSize.getSubtitleView().getText().toString());
        assertEquals(2, FontSizeTool.getFontSize());

        settings.onBackPressed();
        // Pressing back sends the settings over the network; waiting for isFinishing lets that
        // exchange finish before the server's state is read.
        waitUntil(settings::isFinishing);
        JsonObject device = serverDevice(SharedTool.start().getString(SharedTool.SETTINGS_ONESIGNAL_PLAYER_ID));
        // The newsletter switch started checked and was clicked once, so its flag is false, while
        // the normal notification flag stays true.
        assertFalse(device.get("notification_bulletin").getAsBoolean());
        assertTrue(device.get("notification_normal").getAsBoolean());

        controller.pause().stop().destroy();
        // The value is read only after pause, stop and destroy have run, which is when the test
        // expects the switch state to have been stored.
        assertFalse(new SettingsDatabase(settings).getData().isSettingsNotificationDailyNewsletter());
    }
}
