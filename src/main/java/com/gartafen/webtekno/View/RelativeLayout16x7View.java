/*
 * Keeps a RelativeLayout's measured height at its measured width divided by 2.2, whatever height
 * was requested.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout16x7View Class.
 */

public class RelativeLayout16x7View extends RelativeLayout {
    public RelativeLayout16x7View(Context context) {
        super(context);
    }

    public RelativeLayout16x7View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayout16x7View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RelativeLayout16x7View(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // For example, a width of 1080 gives 490.9, which rounds to 491. Children were measured by
        // super against the original height spec, not this one.
        double unroundedHeight = getMeasuredWidth() / 2.2;
        final int roundedHeight = (int) Math.round(unroundedHeight);
        setMeasuredDimension(getMeasuredWidth(), roundedHeight);
    }
}
