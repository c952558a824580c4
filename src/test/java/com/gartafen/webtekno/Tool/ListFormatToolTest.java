/*
 * Checks that the list format toggle on MainListAdapter is stored globally, not per adapter. After
 * changeListFormat, big rows render small in that adapter and in adapters created later, and the
 * menu icon follows the choice. The favourites adapter always renders small, and a loading row
 * keeps its own type whatever the format.
 */
package com.gartafen.webtekno.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.gartafen.webtekno.Adapter.MainListAdapter;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.View.ContentListItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListFormatToolTest {

    /** SharedTool's static instance outlives each test's application. */
    @Before
    public void clearSettings() {
        SharedTool.start().removeShared();
    }

    /**
     * Builds an adapter with one row whose view type is set by hand, so getItemViewType(0) shows
     * how the adapter maps that type under the current format.
     */
    private static MainListAdapter adapter(Activity activity, int viewType) {
        List<ContentListModel> rows = new ArrayList<>();
        ContentListModel row = new ContentListModel();
        row.setViewType(viewType);
        rows.add(row);
        return new MainListAdapter(activity, rows);
    }

    @Test
    public void theToggleSwitchesBigAndSmallRowsForEveryListButFavouritesAndPlaceholders() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainListAdapter main = adapter(activity, ContentListItemView.VIEW_BIG);
        assertEquals(ContentListItemView.VIEW_BIG, main.getItemViewType(0));

        main.changeListFormat();
        assertEquals(ContentListItemView.VIEW_SMALL, main.getItemViewType(0));
        // A new adapter whose row asks for VIEW_BIG still reports VIEW_SMALL, which shows the
        // choice is read from stored state.
        assertEquals("a list built later follows the choice", ContentListItemView.VIEW_SMALL, adapter(activity, ContentListItemView.VIEW_BIG).getItemViewType(0));
        // Drawables are compared by constant state because getDrawable may return a new instance
        // each time. While rows are small, the icon must be the big-format one.
        assertSame(activity.getResources().getDrawable(R.drawable.ic_menu_list_format_big).getConstantState(), ListFormatTool.getListFormatIcon(activity).getConstantState());

        main.changeListFormat();
        assertEquals(ContentListItemView.VIEW_BIG, main.getItemViewType(0));
        MainListAdapter favorites = adapter(activity, ContentListItemView.VIEW_BIG);
        favorites.setFavoritesAction(true);
        // With the favourites action set, a big row is shown small even though the stored format
        // is back to big.
        assertEquals(ContentListItemView.VIEW_SMALL, favorites.getItemViewType(0));
        MainListAdapter loading = adapter(activity, ContentListItemView.VIEW_LOADING);
        loading.changeListFormat();
        // changeListFormat must not turn a VIEW_LOADING row into a content row.
        assertEquals("a loading row stays one", ContentListItemView.VIEW_LOADING, loading.getItemViewType(0));
    }
}
