/*
 * Exercises the rows of the main screen's list against the data served to the app. A tap opens the
 * detail screen for the row's type, and the share button hands a chooser the title and link. The
 * favourite button adds and removes the item both locally and on the server, updating its icon and
 * the favourites tab badge. A logged-out favourite tap goes to login and changes nothing.
 */
package com.gartafen.webtekno.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartafen.webtekno.Activity.LoginAndRegisterActivity;
import com.gartafen.webtekno.Activity.MainActivity;
import com.gartafen.webtekno.Activity.NewsDetailActivity;
import com.gartafen.webtekno.Activity.VideoDetailActivity;
import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.Async.FavoritesIdsAsync;
import com.gartafen.webtekno.Database.FavoritesDatabase;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class ContentListItemViewTest extends AppTest {

    /**
     * Waits for the first load: ten items in the adapter and at least two rows laid out, since the
     * tests use rows 0 and 1.
     */
    private static RecyclerView agenda() {
        RecyclerView list = launch(MainActivity.class).findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 1);
        return list;
    }

    /**
     * Two drawables loaded from the same resource share a ConstantState, so comparing them tells
     * which icon the button shows.
     */
    private static boolean shows(FavoritesImageButtonView button, int drawable) {
        return button.getDrawable().getConstantState() == button.getResources().getDrawable(drawable).getConstantState();
    }

    @Test
    public void rowsOpenTheirScreenShareTitleAndLinkAndToggleTheFavourite() {
        // Logged in, the favourite button acts instead of sending the user to login as in the
        // second test.
        login();
        RecyclerView list = agenda();
        MainActivity activity = (MainActivity) list.getContext();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        FavoritesDatabase favorites = new FavoritesDatabase(activity);
        // Row 0 is the news item with id 101; row 1 is a video.
        View news = list.getChildAt(0);

        news.performClick();
        Intent open = app.getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        // The row's model travels as JSON in the "model" extra.
        assertTrue(open.getStringExtra("model").contains("\"id\":101"));
        list.getChildAt(1).performClick();
        assertEquals(VideoDetailActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // A fresh view whose model has no content type still falls back to the news detail screen.
        ContentListItemView untyped = new ContentListItemView(activity);
        untyped.initView(ContentListItemView.VIEW_SMALL);
        ContentListModel model = new ContentListModel();
        model.setViewType(ContentListItemView.VIEW_SMALL);
        untyped.setContentListModel(model);
        untyped.performClick();
        assertEquals("a row without a type opens the news detail", NewsDetailActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        news.findViewById(R.id.buttonShare).performClick();
        // Sharing starts a chooser; the text to share sits in the intent it carries as
        // EXTRA_INTENT.
        Intent send = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Title, blank line, then the link; the link keeps the "mobil" category folder because
        // news id 101 is below SefLinkTool's cut-off.
        assertEquals("Yeni katlanabilir telefon tanıtıldı\n\nhttp://www.newssite.example/mobil/yeni-katlanabilir-telefon-tanitildi-h101.html", send.getStringExtra(Intent.EXTRA_TEXT));

        FavoritesImageButtonView button = news.findViewById(R.id.buttonFavorites);
        button.performClick();
        waitUntil(() -> favorites.isFavorites(101, "news"));
        assertTrue(shows(button, R.drawable.ic_list_item_favorites_true));
        // The count badge is the second child of the favourites tab.
        TextView badge = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.main_tab_favorites)).getChildAt(1);
        // One more than after the removal further down.
        assertEquals("3", badge.getText().toString());
        // Clearing the local table and syncing ids back from the server shows the add reached the
        // server, not only the local database.
        favorites.onDelete();
        // A one-element array lets the lambda set the flag.
        boolean[] synced = new boolean[1];
        new FavoritesIdsAsync(activity).setDataListener(success -> synced[0] = success);
        waitUntil(() -> synced[0]);
        assertTrue("the server keeps it", favorites.isFavorites(101, "news"));

        button.performClick();
        waitUntil(() -> !favorites.isFavorites(101, "news"));
        assertTrue(shows(button, R.drawable.ic_list_item_favorites_false));
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void aLoggedOutFavouriteClickOpensLoginAndChangesNothing() {
        RecyclerView list = agenda();
        list.getChildAt(0).findViewById(R.id.buttonFavorites).performClick();

        assertEquals(LoginAndRegisterActivity.class, next().getClass());
        assertFalse(new FavoritesDatabase(list.getContext()).isFavorites(101, "news"));
    }
}
