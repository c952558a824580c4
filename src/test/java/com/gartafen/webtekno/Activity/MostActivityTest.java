/*
 * Tests the ranking screen when it is opened as the drawer's "most read" entry. It shows three
 * period tabs, and each tab is a ViewPager page whose list shows rows with a rank, title and
 * count. The row helper waits for a page to settle, scrolls the requested row into view and reads
 * its three text views. The refresh test records a view of an old article, then fires the page's
 * refresh listener and expects that article as a seventh row, with the old rows not left behind.
 */
package com.gartafen.webtekno.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.PingTool;
import com.gartafen.webtekno.View.ContentListItemView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

public class MostActivityTest extends AppTest {

    /** Opened as the drawer's "most read" entry opens it. */
    private static MostActivity mostRead() {
        return launch(MostActivity.class, new Intent(RuntimeEnvironment.getApplication(), MostActivity.class)
                .putExtra("mostTitle", (CharSequence) "En Çok Okunanlar").putExtra("mostType", "readed"));
    }

    private static View page(MostActivity most, int position) {
        ViewPager pager = most.findViewById(R.id.viewPager);
        // FragmentPagerAdapter's instantiateItem reuses a fragment already added for that
        // position, so the returned view belongs to the page being shown.
        return ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** Waits for this many rows (and nothing else) on the page, and returns row n as "order title count". */
    private static String row(MostActivity most, int position, int rows, int n) {
        RecyclerView list = page(most, position).findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == rows && list.getAdapter().getItemViewType(rows - 1) == ContentListItemView.VIEW_MOST
                && list.getAdapter().getItemViewType(0) == ContentListItemView.VIEW_MOST);
        // Idling before and after the scroll lets layout run. Without it,
        // findViewHolderForAdapterPosition returns null for a row that is not yet bound, such as
        // row 13 of 14.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollToPosition(n);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View item = list.findViewHolderForAdapterPosition(n).itemView;
        return ((TextView) item.findViewById(R.id.order)).getText() + " " + ((TextView) item.findViewById(R.id.title)).getText()
                + " " + ((TextView) item.findViewById(R.id.trending)).getText();
    }

    @Test
    public void mostReadShowsThreePeriodsOfRankedRowsWithCounts() {
        MostActivity most = mostRead();
        assertEquals("En Çok Okunanlar", most.getSupportActionBar().getTitle().toString());
        TabLayout tabs = most.findViewById(R.id.tabLayout);
        assertEquals("Dün", tabs.getTabAt(0).getText().toString());
        assertEquals("Günlük", tabs.getTabAt(1).getText().toString());
        assertEquals("Haftalık", tabs.getTabAt(2).getText().toString());

        // The "yesterday" tab has two rows.
        assertEquals("1 Yapay zeka ile kanser teşhisi 70", row(most, 0, 2, 0));
        assertEquals("2 E-spor ligi İstanbul'da başlıyor 55", row(most, 0, 2, 1));
        tabs.getTabAt(2).select();
        // The weekly tab has 14 rows, ranked from a count of 150 at the top to 25 at rank 14.
        assertEquals("1 Telefon bataryasını uzatmanın yolları 150", row(most, 2, 14, 0));
        assertEquals("14 Klasik oyunlar yeniden sahnede 25", row(most, 2, 14, 13));
    }

    @Test
    public void refreshFetchesTheRankingAgainWithoutLeftoverRows() throws Exception {
        MostActivity most = mostRead();
        ((TabLayout) most.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Before the refresh, the daily tab holds six rows.
        assertEquals("6 Yerli oyun stüdyosundan yeni macera oyunu 60", row(most, 1, 6, 5));

        // A view of an old article is counted by the server today.
        new PingTool(most, "news", 114);
        // Waits at least one second of wall time after the ping, so its request has time to
        // complete before the refresh asks again.
        long pinged = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > pinged);
        SwipeRefreshLayout swipe = page(most, 1).findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout has no public way to fire its listener, so reflection reads the
        // private mListener field. If that field is renamed, this throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The indicator is turned on first, as a real swipe would do, so the assertion at the end
        // shows that the load turned it off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Gives the reload 300 ms of main-looper time to deliver its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // Exactly seven rows, with the pinged article last and a count of 1, shows the list was
        // replaced rather than appended to (6 + 7 would give 13).
        assertEquals("7 Deniz altında yeni canlı türü keşfedildi 1", row(most, 1, 7, 6));
        assertEquals(false, swipe.isRefreshing());
    }
}
