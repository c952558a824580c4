/*
 * Shows an embedded frame of an article as one underlined line of text holding its address, and
 * opens that address with an ACTION_VIEW intent when the block is tapped. Each constructor calls
 * initView, which builds the single TextView in code, so the view needs no layout resource. setUrl
 * then fills in the text and installs the click handler; NewsDetailInstagramView reuses the block
 * through setUrl.
 */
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
 * Embedded iframe of an article. The page is not loaded inline: the block shows the iframe's
 * address, and tapping it opens that address in a browser.
 */
public class NewsDetailFrameView extends LinearLayout {

    /**
     * Created by initView, so it is non-null once any constructor has finished.
     */
    private TextView text;

    public NewsDetailFrameView(Context context) {
        super(context);
        initView();
    }

    public NewsDetailFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsDetailFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NewsDetailFrameView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The same 16 dp value, converted to pixels, pads all four sides.
        int padding = ConvertTool.dpToPx(16);
        setPadding(padding, padding, padding, padding);
        text = new TextView(getContext());
        // OR-ing the underline bit into the current flags keeps the paint's other flags as they
        // are.
        text.setPaintFlags(text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * url is the iframe's src.
     */
    public void setUrl(final String url) {
        text.setText(url);
        // The listener sits on the whole block, not on the text, so the padding is tappable too.
        // Each call replaces the previous listener and its url.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The url is parsed as given and handed to whichever app resolves the view intent.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

}
