/*
 * An ImageView whose height is forced to its measured width divided by 1.78, close to a 16:9
 * ratio; for example a width of 1080 gives 1080 / 1.78 ≈ 606.7, rounded to 607.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageView16x9View extends ImageView {

    public ImageView16x9View(Context context) {
        super(context);
    }

    public ImageView16x9View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView16x9View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageView16x9View(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width comes from the normal measure pass, so the height ignores heightMeasureSpec.
        double height = Math.round(getMeasuredWidth() / 1.78);
        setMeasuredDimension(getMeasuredWidth(), (int) height);
    }
}
