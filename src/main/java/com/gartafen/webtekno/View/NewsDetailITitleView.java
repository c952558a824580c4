/*
 * Renders a section heading in one of two styles, chosen when the text is set. Nothing is inflated
 * at construction; setTitle inflates the layout for the requested style, binds the title field and
 * then writes the text.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.R;

public class NewsDetailITitleView extends LinearLayout {
    /**
     * Style codes for setTitle. Any other value inflates no layout, so no title view is there to
     * bind.
     */
    public static final int H2 = 0, H3 = 1;
    @BindView(R.id.title)
    TextView title;

    public NewsDetailITitleView(Context context) {
        super(context);
    }

    public NewsDetailITitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailITitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewsDetailITitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(int titleType) {
        switch (titleType) {
            case H2:
                LayoutInflater.from(getContext()).inflate(R.layout.view_news_detail_title_h2, this);
                break;
            case H3:
                LayoutInflater.from(getContext()).inflate(R.layout.view_news_detail_title_h3, this);
                break;
        }
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    /**
     * Must be called before the title field is used, because the constructors leave it unbound.
     */
    public void setTitle(String title, int titleType) {
        initView(titleType);
        this.title.setText(title);
    }
}
