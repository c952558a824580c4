/*
 * Supplies a three-page pager of ranking lists. Each page is a new MostFragment whose arguments
 * carry its position as "mostOrder" and the shared mostType. The titles are yesterday, daily and
 * weekly by position, and as a FragmentStatePagerAdapter it creates fragments only when they are
 * requested.
 */
package com.gartafen.webtekno.Adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.gartafen.webtekno.Fragment.MostFragment;
import com.gartafen.webtekno.R;

public class MostPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    /**
     * Fixed at three, matching the three titles below.
     */
    private int count = 3;
    private String mostType;

    public MostPagerAdapter(FragmentManager fm, Context context, String mostType) {
        super(fm);
        this.context = context;
        this.mostType = mostType;
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();
        // Positions 0, 1 and 2 are passed as the order, pairing each page with the title at the
        // same position.
        bundle.putInt("mostOrder", position);
        bundle.putString("mostType", mostType);

        MostFragment mostFragment = new MostFragment();
        mostFragment.setArguments(bundle);

        return mostFragment;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getResources().getString(R.string.most_activity_tab_yesterday);
            case 1:
                return context.getResources().getString(R.string.most_activity_tab_daily);
            case 2:
                return context.getResources().getString(R.string.most_activity_tab_weekly);
            default:
                // Positions outside 0 to 2 have no title.
                return null;
        }
    }
}
