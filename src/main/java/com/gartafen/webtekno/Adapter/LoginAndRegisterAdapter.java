/*
 * Supplies a two-page pager for login and register. Titles come from string resources, and the two
 * fragments are created once in the constructor and returned by position.
 */
package com.gartafen.webtekno.Adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gartafen.webtekno.Fragment.LoginFragment;
import com.gartafen.webtekno.Fragment.RegisterFragment;
import com.gartafen.webtekno.R;

import java.util.ArrayList;
import java.util.List;

public class LoginAndRegisterAdapter extends FragmentPagerAdapter {

    private Activity activity;
    /**
     * The titles and fragments lists are parallel: index 0 is login and index 1 is register.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();

    public LoginAndRegisterAdapter(Activity activity, FragmentManager fm) {
        super(fm);

        this.activity = activity;
        tabTitles.add(activity.getResources().getString(R.string.login_and_register_activity_tab_login));
        tabTitles.add(activity.getResources().getString(R.string.login_and_register_activity_tab_register));

        tabFragments.add(new LoginFragment());
        tabFragments.add(new RegisterFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return tabFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments list, so both lists must grow together to keep
        // titles and pages aligned.
        return tabFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

}
