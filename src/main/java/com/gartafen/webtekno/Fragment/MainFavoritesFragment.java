/*
 * Shows the signed-in user's favorites as a paged list, or a login prompt when the stored login
 * flag is false. onCreateView binds the views and, through initView(), wires the list, scroll
 * paging, bottom-bar reselect and pull-to-refresh once. onResume re-checks the login flag each
 * time the fragment returns and, when logged in, runs getData(). getData() installs the result
 * listener on the shared FavoritesListAsync once FavoritesIdsAsync reports back. Further pages are
 * requested by scrolling to the last row or by pulling to refresh, and the result callbacks update
 * the one MainListAdapter built over contentListModels.
 */
package com.gartafen.webtekno.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.Activity.LoginAndRegisterActivity;
import com.gartafen.webtekno.Adapter.MainListAdapter;
import com.gartafen.webtekno.App;
import com.gartafen.webtekno.Async.FavoritesIdsAsync;
import com.gartafen.webtekno.Async.FavoritesListAsync;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AnalyticsTool;
import com.gartafen.webtekno.Tool.MenuItemTool;
import com.gartafen.webtekno.Tool.NavigationBarTool;
import com.gartafen.webtekno.Tool.SharedTool;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;

import java.util.ArrayList;
import java.util.List;

public class MainFavoritesFragment extends Fragment {

    /**
     * Null until initView() runs, which is why onResume() checks it before calling updateItems().
     */
    private MainListAdapter mainListAdapter;
    /**
     * Backing list handed to the adapter at construction; the fragment itself never touches it
     * again.
     */
    private List<ContentListModel> contentListModels = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loginButton)
    RelativeLayout loginButton;
    @BindView(R.id.loginContent)
    RelativeLayout loginContent;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Cached from the RecyclerView so the scroll listener can compare item count with the last
     * visible position without looking the manager up on every scroll event.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * One loader kept for the fragment's life: its page fields persist between scroll loads and
     * are reset only by pull-to-refresh, and getData() replaces its listener on each logged-in
     * resume.
     */
    private FavoritesListAsync favoritesListAsync;
    private BottomBar bottomBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.main_fragment_favorites, container, false);
        // Binding must happen before initView(), which dereferences the bound views.
        ButterKnife.bind(this, view);
        initView();

        // Without this call the framework never calls onCreateOptionsMenu() for this fragment, so
        // the favorites menu would not appear.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Login state is re-read on every resume, so coming back from LoginAndRegisterActivity
        // after signing in switches from the prompt to the list without recreating the fragment.
        if (SharedTool.start().getBoolean(SharedTool.USER_LOGIN_STATUS)) {
            loginContent.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            getData();
            // Refresh is allowed only when signed in; the else branch disables it so a pull cannot
            // start a load with no user.
            swipeRefreshLayout.setEnabled(true);
        } else {
            loginContent.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // Reinstalled on each logged-out resume; setting it again simply replaces the earlier
            // listener.
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
                }
            });
            swipeRefreshLayout.setEnabled(false);
        }

        // Runs in both branches, so items already in the adapter are refreshed through
        // updateItems() on every resume.
        if (mainListAdapter != null) {
            mainListAdapter.updateItems();
        }

    }

    private void initView() {

        // Analytics screen name is the favorites toolbar title string.
        AnalyticsTool.setDefaultTracker(getResources().getString(R.string.main_toolbar_title_favorites));
        NavigationBarTool.setView(getActivity(), recyclerView);

        mainListAdapter = new MainListAdapter(getActivity(), contentListModels);
        mainListAdapter.setFavoritesAction(true);
        favoritesListAsync = new FavoritesListAsync(getActivity());

        // The adapter supplies the layout manager; the cast on the next line requires it to be a
        // LinearLayoutManager or a subclass, otherwise it throws ClassCastException.
        recyclerView.setLayoutManager(mainListAdapter.setGridLayoutManager());
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setAdapter(mainListAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page when the last adapter position is visible and no load is
                // running: with 10 items, getItemCount() - 1 is 9, so once position 9 shows,
                // getData() fires; the isLoading check keeps repeated scroll events from starting
                // overlapping requests.
                if ((linearLayoutManager.getItemCount() - 1) == linearLayoutManager.findLastVisibleItemPosition() && !mainListAdapter.isLoading) {
                    favoritesListAsync.getData();
                }
            }
        });

        // The bottom bar belongs to the host activity's layout, so this needs the fragment
        // attached; reselecting the current tab scrolls the list back to the top.
        bottomBar = getActivity().findViewById(R.id.bottomBar);
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(int tabId) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and marked loading at once so the reset shows immediately;
                // the request itself follows 300 ms later.
                mainListAdapter.removeAll();
                mainListAdapter.setLoading(true);
                // Handler() binds to the current thread's Looper, here the main thread, so the
                // delayed run touches the loader on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Paging state is rewound (page 0, databasePage 0, hasNext true) before
                        // getData() so the request does not carry on from the position reached by
                        // scrolling.
                        favoritesListAsync.page = 0;
                        favoritesListAsync.databasePage = 0;
                        favoritesListAsync.hasNext = true;
                        favoritesListAsync.getData();
                    }
                }, 300);
            }
        });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // MenuItemTool fills in the favorites menu entries and the menu it returns is what the
        // superclass receives.
        menu = MenuItemTool.setFavoritesFragment(getActivity(), menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the item with id 3 is handled here, by handing the adapter to
        // MenuItemTool.removeFavoritesAll(); every item still falls through to the superclass
        // result.
        if (item.getItemId() == 3) {
            MenuItemTool.removeFavoritesAll(getActivity(), mainListAdapter);
        }

        return super.onOptionsItemSelected(item);
    }

    private void getData() {

        FavoritesIdsAsync favoritesIdsAsync = new FavoritesIdsAsync(App.getContext());
        // The list listener is attached only when FavoritesIdsAsync calls onFinish, whatever its
        // status; until then, scroll or refresh loads on favoritesListAsync report to the listener
        // from an earlier resume, if any.
        favoritesIdsAsync.setDataListener(new FavoritesIdsAsync.dataListener() {
            @Override
            public void onFinish(boolean status) {
                // Each resume installs a fresh listener; all callbacks write to the same adapter
                // and swipe layout held by the fragment.
                favoritesListAsync.setDataListener(new FavoritesListAsync.dataListener() {
                    @Override
                    public void onStart() {
                        mainListAdapter.setLoading(true);
                    }

                    @Override
                    public void onSuccess() {
                        mainListAdapter.setLoading(false);
                        // Stops the spinner only if a pull started this load; scroll-triggered
                        // loads leave it alone.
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
                        // Clears the loading flag like onSuccess does, but leaves the refresh
                        // spinner as it is.
                        mainListAdapter.setLoading(false);
                    }

                    @Override
                    public void onDataNull(boolean status) {
                        mainListAdapter.setNull(status);
                    }

                    @Override
                    public void onFailure() {
                        mainListAdapter.setLoading(false);
                        // The loading flag is cleared before setFailure() and the spinner stopped,
                        // so another pull can start a new attempt.
                        mainListAdapter.setFailure();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFinish(int database_row_size) {

                    }
                });
            }
        });

    }

}
