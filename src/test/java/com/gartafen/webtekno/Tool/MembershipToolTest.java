/*
 * Logs the sample user in, sets a theme and a push player id, then calls
 * MembershipTool.userLogout. Logout must clear the login flag, the user data and both tokens (to
 * empty strings) and delete every local favourite. The theme and player id must survive, and a
 * freshly launched MainActivity must show its logged-out header and favourites login prompt.
 */
package com.gartafen.webtekno.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.gartafen.webtekno.Activity.MainActivity;
import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.Database.FavoritesDatabase;
import com.gartafen.webtekno.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MembershipToolTest extends AppTest {

    @Test
    public void logoutForgetsTheUserTokenAndFavouritesButKeepsThemeAndPlayerId() {
        login();
        // These two values are set after login so the test can show that logout keeps them while
        // clearing the user's data.
        SharedTool.start().setData(SharedTool.SETTINGS_THEME, ThemeTool.THEME_NIGHT);
        SharedTool.start().setData(SharedTool.SETTINGS_ONESIGNAL_PLAYER_ID, "player-1");
        // login() must leave the sample account's two favourites on the device, or the zero count
        // after logout would prove nothing.
        assertEquals(2, new FavoritesDatabase(RuntimeEnvironment.getApplication()).getCount());

        MembershipTool.userLogout();

        assertFalse(SharedTool.start().getBoolean(SharedTool.USER_LOGIN_STATUS));
        assertEquals("", SharedTool.start().getString(SharedTool.USER_DATA));
        assertEquals("", SharedTool.start().getString(SharedTool.USER_TOKEN_ACCESS));
        assertEquals("", SharedTool.start().getString(SharedTool.USER_TOKEN_REFRESH));
        assertEquals(0, new FavoritesDatabase(RuntimeEnvironment.getApplication()).getCount());
        assertTrue(ThemeTool.isNightMode());
        assertEquals("player-1", SharedTool.start().getString(SharedTool.SETTINGS_ONESIGNAL_PLAYER_ID));

        // A new MainActivity is launched so that the header and the tab read the state logout left
        // behind, not state cached by an earlier screen.
        MainActivity main = launch(MainActivity.class);
        View header = ((NavigationView) main.findViewById(R.id.navigationViewContent)).getHeaderView(0);
        assertEquals("Giriş Yap / Kayıt Ol", ((TextView) header.findViewById(R.id.headerTitle)).getText().toString());
        main.findViewById(R.id.main_tab_favorites).performClick();
        waitUntil(() -> main.findViewById(R.id.loginContent) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginContent).getVisibility());
    }
}
