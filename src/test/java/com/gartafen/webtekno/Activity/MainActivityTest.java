/*
 * Exercises the main screen's lists. The agenda loads a first page of 10 items whose first row is
 * big, scrolling to the end loads two more, and toolbar menu item 0 switches the stored list
 * format to small rows. The videos tab replaces the adapter with a video list whose rows show a
 * play icon. A tablet configuration lays out two rows side by side on one line.
 */
package com.gartafen.webtekno.Activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.gartafen.webtekno.Adapter.MainListAdapter;
import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.ListFormatTool;
import com.gartafen.webtekno.View.ContentListItemView;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class MainActivityTest extends AppTest {

    @Test
    public void agendaPagesOnScrollTheMenuSwitchesToSmallRowsAndTheVideosTabListsVideos() {
        MainActivity activity = launch(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        MainListAdapter adapter = (MainListAdapter) list.getAdapter();
        // Requiring isLoading to be false as well ensures no page request is still pending.
        waitUntil(() -> adapter.getItemCount() == 10 && !adapter.isLoading);
        assertEquals(ContentListItemView.VIEW_BIG, adapter.getItemViewType(0));

        list.scrollToPosition(9);
        // Scrolling to the last item triggers the next page, and the list grows from 10 to 12.
        waitUntil(() -> adapter.getItemCount() == 12 && !adapter.isLoading);

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        assertEquals(ContentListItemView.VIEW_SMALL, ListFormatTool.getListFormat());
        assertEquals(ContentListItemView.VIEW_SMALL, adapter.getItemViewType(11));

        activity.findViewById(R.id.main_tab_videos).performClick();
        // The tab replaces the list's adapter, and the list is looked up again by id in case the
        // view itself was replaced.
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter() != adapter);
        RecyclerView videos = activity.findViewById(R.id.recyclerView);
        // A child count above zero ensures rows are laid out before the first one is read.
        waitUntil(() -> videos.getAdapter().getItemCount() == 8 && videos.getChildCount() > 0);
        View first = videos.getChildAt(0);
        assertEquals("Katlanabilir telefon kutu açılışı", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.playIcon).getVisibility());
        assertEquals("Videolar", activity.getSupportActionBar().getTitle());
    }

    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp")
    public void onATabletTwoRowsShareALine() {
        RecyclerView list = launch(MainActivity.class).findViewById(R.id.recyclerView);
        // More than two children ensures at least the first line, and the start of the next, have
        // been laid out.
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 2);

        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());
        // A two-pixel tolerance allows for rounding when the width is split in half.
        assertEquals(list.getWidth() / 2, list.getChildAt(0).getWidth(), 2);
    }
}
