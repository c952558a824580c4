/*
 * Shows one ranked content list chosen by the mostType string and the mostOrder integer passed in
 * the fragment arguments. onCreateView maps the integer to a period name, then initView() builds
 * the adapter, sets up the first load through getData() and wires pull-to-refresh, which clears
 * the list and calls getData() again after 300 ms. Each getData() call creates a new MostAsync
 * whose callbacks fill the given adapter and stop the refresh spinner.
 */
package com.gartafen.webtekno.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.Adapter.MainListAdapter;
import com.gartafen.webtekno.Async.MostAsync;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.NavigationBarTool;

import java.util.ArrayList;
import java.util.List;

public class MostFragment extends Fragment {

    private List<ContentListModel> contentListModels = new ArrayList<>();
    private MainListAdapter mainListAdapter;
    private Bundle bundle;
    private String mostType;
    /**
     * Period name sent to MostAsync; stays null when there are no arguments or the order is
     * outside 0 to 3.
     */
    private String mostOrder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private MostAsync mostAsync;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.most_fragment, container, false);
        ButterKnife.bind(this, view);
        bundle = getArguments();
        if (bundle != null) {
            mostType = bundle.getString("mostType");
            // Bundle.getInt() returns 0 for a missing key, so arguments with only a mostType give
            // "yesterday"; 2 maps to "weekly", and 7 matches no case and leaves mostOrder null.
            switch (bundle.getInt("mostOrder")) {
                case 0:
                    mostOrder = "yesterday";
                    break;
                case 1:
                    mostOrder = "daily";
                    break;
                case 2:
                    mostOrder = "weekly";
                    break;
                case 3:
                    mostOrder = "monthly";
                    break;
            }
        }
        // Runs after the arguments are read because it passes mostOrder and mostType to the first
        // getData().
        initView();

        return view;

    }

    @Override
    public void onResume() {

        super.onResume();

        // The adapter exists once onCreateView has run; the null check covers a resume without it.
        if (mainListAdapter != null) {
            mainListAdapter.updateItems();
        }

    }

    private void initView() {

        NavigationBarTool.setView(getActivity(), recyclerView);
        mainListAdapter = new MainListAdapter(getActivity(), contentListModels);
        // The first load is set up before the layout manager and adapter are attached; the adapter
        // already exists, so the callbacks have a target either way.
        getData(mainListAdapter, mostOrder, mostType);
        recyclerView.setLayoutManager(mainListAdapter.setGridLayoutManager());
        recyclerView.setAdapter(mainListAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and marking loading first gives immediate feedback; the delayed
                // getData() reuses the order and type read in onCreateView.
                mainListAdapter.removeAll();
                mainListAdapter.setLoading(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(mainListAdapter, mostOrder, mostType);
                    }
                }, 300);
            }
        });

    }

    /**
     * Takes the adapter as a parameter rather than using the field, so the results go to whichever
     * adapter the caller passes.
     */
    public void getData(final MainListAdapter mainListAdapter, String order, String type) {

        // A new MostAsync is made on each call and replaces the one held in mostAsync.
        mostAsync = new MostAsync(getActivity());
        mostAsync.setMostOrder(order);
        mostAsync.setMostType(type);
        mostAsync.setDataListener(new MostAsync.dataListener() {
            @Override
            public void onStart() {
                mainListAdapter.setLoading(true);
            }

            @Override
            public void onSuccess() {
                mainListAdapter.setLoading(false);
                // Only a load started by a pull leaves the spinner running, so only then is it
                // stopped.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onData(ContentListModel contentListModel) {
                mainListAdapter.addItem(contentListModel);
            }

            @Override
            public void onDataNull(boolean status) {
                mainListAdapter.setNull(status);
            }

            @Override
            public void onFailure() {
                // Failure clears the loading flag before setFailure() and stops the spinner so
                // another pull can start a new attempt.
                mainListAdapter.setLoading(false);
                mainListAdapter.setFailure();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

}
