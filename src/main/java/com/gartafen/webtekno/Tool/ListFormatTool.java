package com.gartafen.webtekno.Tool;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.gartafen.webtekno.R;
import com.gartafen.webtekno.View.ContentListItemView;

/**
 * The list format choice, kept as an int in SharedTool under settings_list_format. The value is
 * the row view type MainListAdapter uses: ContentListItemView.VIEW_BIG (0) or VIEW_SMALL (1).
 */
public class ListFormatTool {

    public static final CharSequence[] LIST_FORMAT = {"Büyük", "Küçük"};

    public static int getListFormat() {
        return SharedTool.start().getInt(SharedTool.SETTINGS_LIST_FORMAT);
    }

    /**
     * Switches between the big and the small format.
     */
    public static void setListFormat() {
        setListFormat(getListFormat() == ContentListItemView.VIEW_BIG ? ContentListItemView.VIEW_SMALL : ContentListItemView.VIEW_BIG);
    }

    public static void setListFormat(int listFormat) {
        SharedTool.start().setData(SharedTool.SETTINGS_LIST_FORMAT, listFormat);
    }

    public static String getListFormatName() {
        return LIST_FORMAT[getListFormat()].toString();
    }

    /**
     * The menu icon shows the format a tap switches to.
     */
    public static Drawable getListFormatIcon(Activity activity) {
        if (getListFormat() == ContentListItemView.VIEW_BIG) {
            return activity.getResources().getDrawable(R.drawable.ic_menu_list_format_small);
        } else {
            return activity.getResources().getDrawable(R.drawable.ic_menu_list_format_big);
        }
    }
}
