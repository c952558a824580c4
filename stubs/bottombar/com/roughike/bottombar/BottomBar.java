// Stand-in for com.roughike.bottombar.BottomBar (BottomBar library): a row of tabs read from the
// XML tab file named by app:bb_tabXmlResource, with select/reselect listeners and badges.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private int currentTabId;
    private int activeColor;
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        TypedValue value = new TypedValue();
        activeColor = context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true) ? value.data : Color.BLACK;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);
        // Only the tab file is read from the layout; the library's other bb_ attributes, such as
        // bb_activeTabColor and bb_inActiveTabColor, are ignored here, so the selected tab takes
        // the theme's colorAccent and every other tab plain gray.
        int tabXml = a.getResourceId(R.styleable.BottomBar_bb_tabXmlResource, 0);
        a.recycle();
        if (tabXml != 0) readTabs(tabXml);
    }

    private void readTabs(int xmlRes) {
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"tab".equals(parser.getName())) continue;
                // Each tab takes only its id, icon and title; per-tab attributes that the library
                // reads from the tab file, such as activeColor, inActiveColor and
                // barColorWhenSelected, are ignored by this stub.
                int id = parser.getAttributeResourceValue(null, "id", View.NO_ID);
                int icon = parser.getAttributeResourceValue(null, "icon", 0);
                int titleRes = parser.getAttributeResourceValue(null, "title", 0);
                CharSequence title = titleRes != 0 ? getResources().getText(titleRes) : parser.getAttributeValue(null, "title");
                addTab(new BottomBarTab(getContext(), id, icon, title));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the BottomBar tab file", e);
        } finally {
            parser.close();
        }
        if (!tabs.isEmpty()) selectTab(tabs.get(0));
    }

    private void addTab(final BottomBarTab tab) {
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tab.getId() == currentTabId) {
                    if (onTabReselectListener != null) onTabReselectListener.onTabReSelected(currentTabId);
                } else {
                    selectTab(tab);
                    if (onTabSelectListener != null) onTabSelectListener.onTabSelected(currentTabId);
                }
            }
        });
    }

    private void selectTab(BottomBarTab selected) {
        currentTabId = selected.getId();
        for (BottomBarTab tab : tabs) {
            tab.setColor(tab == selected ? activeColor : Color.GRAY);
        }
    }

    // Like the library, the listener is told the current tab at once, so the first screen loads.
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && !tabs.isEmpty()) listener.onTabSelected(currentTabId);
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }

    public BottomBarTab getTabWithId(int tabId) {
        for (BottomBarTab tab : tabs) {
            if (tab.getId() == tabId) return tab;
        }
        return null;
    }
}
