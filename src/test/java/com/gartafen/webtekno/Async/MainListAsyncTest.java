/*
 * Tests MainListAsync's paging and how MainActivity's list handles a failed pull-to-refresh. The
 * first test collects distinct content ids from onData and logs the other callbacks as words,
 * across repeated getData calls. The second test loads the first page and then stops the server.
 * It then calls the SwipeRefreshLayout's listener, read by reflection, and expects one failure row
 * and a stopped spinner. It also checks that every insertion notice falls within the adapter's
 * item count.
 */
package com.gartafen.webtekno.Async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartafen.webtekno.Activity.MainActivity;
import com.gartafen.webtekno.Adapter.MainListAdapter;
import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.View.ContentListItemView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.StubServer;

public class MainListAsyncTest extends AppTest {

    @Test
    public void pagesTenRowsAtATimeUntilHasNextIsFalseThenReportsTheEndOnlyOnce() {
        StringBuilder events = new StringBuilder();
        Set<Integer> ids = new HashSet<>();
        // Creating the object already requests the first page, which is why the first wait comes
        // before any getData call.
        MainListAsync async = new MainListAsync(RuntimeEnvironment.getApplication(), "main_news");
        async.setDataListener(new MainListAsync.dataListener() {
            public void onStart() { events.append("start "); }
            public void onFailure() { events.append("failure "); }
            public void onData(ContentListModel contentListModel) { ids.add(contentListModel.getContentId()); }
            public void onSuccess() { events.append("page "); }
            public void onDataNull(boolean hasntResult) { if (hasntResult) events.append("null "); }
            public void onHasntNext() { events.append("end "); }
        });
        // Pages hold 10, 10 and then 4 rows; the short third page is the last one.
        waitUntil(() -> ids.size() == 10);
        async.getData();
        waitUntil(() -> ids.size() == 20);
        async.getData();
        waitUntil(() -> ids.size() == 24);
        async.getData();
        async.getData();
        // The two extra getData calls come after the end. A condition that is always true idles
        // the main looper once, so any callbacks they posted run before the check.
        waitUntil(() -> true);

        // The log must contain no fourth "start" and only one "end". Because ids is a set, a
        // repeated row would stall the wait instead of passing it.
        assertEquals("start page start page start page end ", events.toString());
    }

    @Test
    public void aFailedAnswerOnPullToRefreshShowsTheFailureRowAndStopsTheSpinner() throws Exception {
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        MainListAdapter adapter = (MainListAdapter) list.getAdapter();
        waitUntil(() -> adapter.getItemCount() == 10 && !adapter.isLoading);
        StubServer.stop();
        List<Boolean> inRange = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Records whether each inserted range ends within the current count; for example,
                // 1 row inserted at position 0 with a count of 1 gives 1 <= 1, which is true.
                inRange.add(positionStart + itemCount <= adapter.getItemCount());
            }
        });

        SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
        // mListener is SwipeRefreshLayout's private field holding the app's refresh listener;
        // calling it directly avoids simulating a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting the spinner on first lets the later assertion show that the failure path turns
        // it off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Advances the main looper clock by 300 ms, so any delayed tasks posted by the refresh get
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil(() -> adapter.getItemCount() == 1 && adapter.getItemViewType(0) == ContentListItemView.VIEW_FAILURE && list.getChildCount() == 1);

        assertFalse(refresh.isRefreshing());
        assertFalse("each added row is announced at its own row", inRange.contains(false));
        // The path to the failure row's label is the row's first child, then that child's first
        // child.
        assertEquals("İçerik yüklenemedi", ((TextView) ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
