/*
 * A row view that inflates a load-more layout, fills the width and lets the caller set its title
 * text through the bound TextView.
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

public class CommentItemLoadMoreView extends LinearLayout {

    @BindView(R.id.commentLoadMoreTitle) TextView commentLoadMoreTitle;

    public CommentItemLoadMoreView(Context context) {
        super(context);
        initView();
    }

    public CommentItemLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_comment_item_load_more, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    public void setTitle(String title) {
        commentLoadMoreTitle.setText(title);
    }
}
