/*
 * Follows the favourites tab from logged out to logged in and back to empty. A logged-out tap
 * shows a login prompt that opens LoginAndRegisterActivity. After login and a pause/resume, the
 * list shows the account's two favourites in order. A toolbar action then empties it into a single
 * placeholder row, and a FavoritesIdsAsync sync removes a favourite added only on the device.
 */
package com.gartafen.webtekno.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.gartafen.webtekno.Activity.LoginAndRegisterActivity;
import com.gartafen.webtekno.Activity.MainActivity;
import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.Async.FavoritesIdsAsync;
import com.gartafen.webtekno.Database.FavoritesDatabase;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.View.ContentListItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainFavoritesFragmentTest extends AppTest {

    /**
     * Uses the RecyclerView child index as the position. That index only matches the adapter
     * position while every row is laid out from the top, which is why the callers wait until child
     * count equals item count.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void loginPromptOpensLoginThenTheTabListsTheFavouritesAndRemoveAllEmptiesThem() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        activity.findViewById(R.id.main_tab_favorites).performClick();
        waitUntil(() -> activity.findViewById(R.id.loginContent) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginContent).getVisibility());
        activity.findViewById(R.id.loginButton).performClick();
        // next() must return the activity started by the login button, and it has to be
        // LoginAndRegisterActivity.
        assertEquals(LoginAndRegisterActivity.class, next().getClass());

        login();
        // Pausing and resuming MainActivity makes the tab pick up the new login state and reload
        // its list.
        main.pause().resume();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.loginContent).getVisibility());
        assertEquals("Katlanabilir telefon kutu açılışı", title(list, 0));
        assertEquals("Telefon bataryasını uzatmanın yolları", title(list, 1));

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(3, 0);
        // After the toolbar item with id 3 runs, the adapter must hold exactly one VIEW_NULL row
        // and the local database must be empty.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getAdapter().getItemViewType(0) == ContentListItemView.VIEW_NULL && list.getChildCount() == 1);
        assertEquals("Henüz favori içeriğiniz yok", title(list, 0));
        FavoritesDatabase favorites = new FavoritesDatabase(activity);
        assertEquals(0, favorites.getCount());
        favorites.addData(105, "news");
        // A one-element array lets the listener lambda record the result, because a captured local
        // must be effectively final.
        boolean[] synced = new boolean[1];
        new FavoritesIdsAsync(activity).setDataListener(success -> synced[0] = success);
        waitUntil(() -> synced[0]);
        // A favourite added locally after the server list was emptied does not survive the sync.
        assertFalse("the server has none left", favorites.isFavorites(105, "news"));
    }
}
