/*
 * Checks that settings are stored as one row: the app's defaults are written first, and a later
 * update changes that row rather than adding a second one.
 */
package com.gartafen.webtekno.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.gartafen.webtekno.App;
import com.gartafen.webtekno.Model.SettingsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void settingsRowIsWrittenOnceAtStartAndUpdatedInPlace() {
        // The database is opened before setDefaultSettings runs, so getData reads whatever
        // setDefaultSettings stored, and notification sound must be on by default.
        SettingsDatabase settingsDatabase = new SettingsDatabase(RuntimeEnvironment.getApplication());
        ((App) RuntimeEnvironment.getApplication()).setDefaultSettings();
        SettingsModel settingsModel = settingsDatabase.getData();
        assertTrue(settingsModel.isSettingsNotificationSound());
        settingsModel.setSettingsNotificationSound(false);
        // updateData is given the model that getData returned, with one flag flipped.
        settingsDatabase.updateData(settingsModel);

        // A count of 1 after the update shows that it overwrote the default row in place; an
        // insert would leave 2.
        assertEquals(1, settingsDatabase.getDataCount());
        assertFalse(settingsDatabase.getData().isSettingsNotificationSound());
    }
}
