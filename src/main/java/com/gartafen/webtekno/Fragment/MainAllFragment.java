/*
 * Shows one paged news list, chosen by the queryType and queryName arguments, in a RecyclerView
 * with swipe-to-refresh. A MainListAsync loader delivers items to MainListAdapter through its
 * listener and toggles the adapter's loading flag around each request, and reaching the last item
 * asks the same loader for more. A refresh clears the adapter and, after a short delay, replaces
 * the loader with a new one. It also wires the activity's bottom bar, search view and list-format
 * menu item, and recounts the favorites badge whenever the adapter reports a favorite change.
 */
package com.gartafen.webtekno.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.Adapter.MainListAdapter;
import com.gartafen.webtekno.Async.MainListAsync;
import com.gartafen.webtekno.Database.FavoritesDatabase;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AnalyticsTool;
import com.gartafen.webtekno.Tool.ListFormatTool;
import com.gartafen.webtekno.Tool.MenuItemTool;
import com.gartafen.webtekno.Tool.NavigationBarTool;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;

import java.util.ArrayList;
import java.util.List;

public class MainAllFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private MaterialSearchView searchView;
    private LinearLayoutManager linearLayoutManager;
    private BottomBar bottomBar;
    private MainListAdapter mainListAdapter;
    private MainListAsync mainListAsync;
    private List<ContentListModel> contentListModels = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.main_fragment_news, container, false);
        ButterKnife.bind(this, view);
        // Requires an arguments Bundle carrying queryType and queryName; without one, getArguments
        // returns null and this line throws.
        initView(getArguments().getString("queryType"), getArguments().getString("queryName"));
        // Without this, onCreateOptionsMenu is never called and the search and list-format items
        // are not added.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter is null only before the first onCreateView; after that, updateItems runs on
        // every return to the screen.
        if (mainListAdapter != null) {
            mainListAdapter.updateItems();
        }
    }

    private void initView(final String queryType, final String queryName) {

        AnalyticsTool.setDefaultTracker(queryName);

        NavigationBarTool.setView(getActivity(), recyclerView);

        mainListAdapter = new MainListAdapter(getActivity(), contentListModels);
        mainListAdapter.setFavoritesListener(new MainListAdapter.favoritesListener() {
            @Override
            public void onFavorites() {
                BottomBar bottomBar = getActivity().findViewById(R.id.bottomBar);
                // The badge shows the favorites row count, read again from the database on each
                // change the adapter reports.
                bottomBar.getTabWithId(R.id.main_tab_favorites).setBadgeCount(new FavoritesDatabase(getActivity()).getCount());
            }
        });
        // Sets mainListAsync before the scroll listener is added, since that listener calls
        // mainListAsync.getData() and needs it non-null.
        getData(mainListAdapter, queryType);
        recyclerView.setLayoutManager(mainListAdapter.setGridLayoutManager());
        // The cast requires setGridLayoutManager to return a LinearLayoutManager or a subclass of
        // it; otherwise it throws ClassCastException.
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setAdapter(mainListAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Requests more when the last index is visible and nothing is loading: with 20
                // items, position 19 must be visible; the isLoading check stops repeated scroll
                // events from sending duplicate requests.
                if (linearLayoutManager.getItemCount() - 1 == linearLayoutManager.findLastVisibleItemPosition() && !mainListAdapter.isLoading) {

                    mainListAsync.getData();

                }
            }
        });

        bottomBar = getActivity().findViewById(R.id.bottomBar);
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(int tabId) {
                // Reselecting the current bottom tab scrolls the list back to the top.
                recyclerView.smoothScrollToPosition(0);
            }
        });
        searchView = getActivity().findViewById(R.id.searchView);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clearing the list and setting loading at once keeps the scroll listener from
                // requesting a page during the 300 ms before a new loader replaces mainListAsync.
                mainListAdapter.removeAll();
                mainListAdapter.setLoading(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(mainListAdapter, queryType);
                    }
                }, 300);

            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // MenuItemTool builds the menu; the item at position 0 is bound to the activity's search
        // view.
        super.onCreateOptionsMenu(MenuItemTool.setMainAllFragment(getActivity(), menu), inflater);
        searchView.setMenuItem(menu.getItem(0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Item id 0, an id and not the position used by getItem(0) above, toggles the list
            // format and swaps the icon to match the new format.
            case 0:

                mainListAdapter.changeListFormat();
                item.setIcon(ListFormatTool.getListFormatIcon(getActivity()));

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call builds a new loader and replaces mainListAsync, so later scroll requests go to the
     * loader of the latest refresh.
     */
    public void getData(final MainListAdapter mainListAdapter, final String queryType) {

        mainListAsync = new MainListAsync(getActivity(), queryType);
        mainListAsync.setDataListener(new MainListAsync.dataListener() {
            @Override
            public void onStart() {

                mainListAdapter.setLoading(true);
            }

            @Override
            public void onSuccess() {

                mainListAdapter.setLoading(false);
                // Stops the spinner after a pull-to-refresh; for loads started by scrolling it is
                // not refreshing and the call is skipped.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onData(ContentListModel contentListModel) {

                mainListAdapter.addItem(contentListModel);

            }

            @Override
            public void onHasntNext() {

                // When the source reports no further page, only the loading flag is cleared.
                mainListAdapter.setLoading(false);
            }

            @Override
            public void onDataNull(boolean isNull) {

                mainListAdapter.setNull(isNull);
            }

            @Override
            public void onFailure() {

                // On failure the adapter shows its failure state, and the refresh spinner stops as
                // in onSuccess.
                mainListAdapter.setLoading(false);
                mainListAdapter.setFailure();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
