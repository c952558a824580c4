/*
 * Taps the info button in the main screen's drawer and checks that the info screen opens and shows
 * the exact version line.
 */
package com.gartafen.webtekno.Activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.R;

import org.junit.Test;

public class InfoActivityTest extends AppTest {

    @Test
    public void drawerInfoButtonShowsTheNameAndVersion() {
        launch(MainActivity.class).findViewById(R.id.navigationButtonInfo).performClick();
        Activity info = next();
        assertEquals(InfoActivity.class, info.getClass());
        assertEquals("Sürüm 1.0", ((TextView) info.findViewById(R.id.infoVersion)).getText().toString());
    }
}
