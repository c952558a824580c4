package com.gartafen.webtekno.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartafen.webtekno.Tool.ConvertTool;

/**
 * Instagram post of an article. The post is not loaded inline: the block shows the post link,
 * and tapping it opens the link (in the Instagram app or a browser).
 */
public class NewsDetailInstagramView extends LinearLayout {

    private TextView text;

    public NewsDetailInstagramView(Context context) {
        super(context);
        initView();
    }

    public NewsDetailInstagramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsDetailInstagramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NewsDetailInstagramView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = ConvertTool.dpToPx(16);
        setPadding(padding, padding, padding, padding);
        text = new TextView(getContext());
        text.setPaintFlags(text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * instagram is the post link from the [INSTAGRAM:link] marker.
     */
    public void setInstagram(final String instagram) {
        text.setText(instagram);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instagram)));
            }
        });
    }

}
