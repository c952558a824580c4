// Stand-in for com.roughike.bottombar.BottomBarTab (BottomBar library): one tab with icon, title
// and a badge that shows a count above zero.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarTab extends FrameLayout {

    private final ImageView icon;
    private final TextView title;
    private final TextView badge;

    BottomBarTab(Context context, int id, int iconRes, CharSequence titleText) {
        super(context);
        setId(id);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        if (iconRes != 0) icon.setImageResource(iconRes);
        content.addView(icon, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        title = new TextView(context);
        title.setText(titleText);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth((int) (16 * density));
        badge.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        GradientDrawable round = new GradientDrawable();
        round.setColor(Color.RED);
        round.setCornerRadius(8 * density);
        badge.setBackground(round);
        badge.setVisibility(View.GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * density), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = (int) (20 * density);
        badgeParams.topMargin = (int) (4 * density);
        addView(badge, badgeParams);
    }

    void setColor(int color) {
        icon.setColorFilter(color);
        title.setTextColor(color);
    }

    public void setBadgeCount(int count) {
        badge.setText(String.valueOf(count));
        // The badge stays shown while its tab is selected, whereas the library by default hides a
        // badge when its tab becomes active.
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
