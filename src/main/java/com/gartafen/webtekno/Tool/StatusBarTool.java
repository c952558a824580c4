/*
 * Pushes a toolbar, or any view, down by the status bar height by setting its top margin, so its
 * content starts below the status bar.
 */
package com.gartafen.webtekno.Tool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class StatusBarTool {

    //region START ----------------------------------------------------------------------------------Set Status Bar
    public static void setToolbar(Context context, Toolbar toolbar, boolean collapsingToolbar) {
        // The cast must match the actual parent. The wrong flag for the toolbar's parent throws
        // ClassCastException.
        if(collapsingToolbar) {
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            // setMargins replaces all four margins, so any left, right or bottom margin from the
            // layout is reset to 0.
            layoutParams.setMargins(0, getStatusBarHeight(context), 0, 0);
            toolbar.setLayoutParams(layoutParams);
        } else {
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.setMargins(0, getStatusBarHeight(context), 0, 0);
            toolbar.setLayoutParams(layoutParams);
        }
    }

    public static void setToolbar(Context context, View view) {
        // Works for any parent whose layout params extend MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(0, getStatusBarHeight(context), 0, 0);
        view.setLayoutParams(layoutParams);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension status_bar_height by name. An id of 0 means it was not
        // found, and the method returns 0 so no margin is added.
        int resourceId = context.getResources().getIdentifier("status_bar_height","dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
    //endregion
}
