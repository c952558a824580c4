// Stand-in for com.roughike.bottombar.OnTabReselectListener (BottomBar library).
package com.roughike.bottombar;

public interface OnTabReselectListener {
    void onTabReSelected(int tabId);
}
