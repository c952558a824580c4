/*
 * Appends one suggested content item to an article and tells its host when that item appears.
 * Nothing is requested at construction. setOnInterestListener stores the listener and then sets up
 * an InterestAsync, whose success callback builds a small ContentListItemView. The listener fires
 * only after the item has been added.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gartafen.webtekno.Async.InterestAsync;
import com.gartafen.webtekno.Model.ContentListModel;

public class NewsDetailInterestView extends LinearLayout {
    private onInterestListener onInterestListener;

    /**
     * Sets up a new lookup every time it is called, so each call can add another item. Passing
     * null still loads the item, just without the notification.
     */
    public void setOnInterestListener(NewsDetailInterestView.onInterestListener onInterestListener) {
        this.onInterestListener = onInterestListener;
        initView();
    }

    public NewsDetailInterestView(Context context) {
        super(context);
    }

    public NewsDetailInterestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailInterestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewsDetailInterestView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        new InterestAsync(getContext()).setDataListener(new InterestAsync.dataListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ContentListModel contentListModel) {
                try {
                    // An item is added only when the model reports a true content status.
                    // Otherwise, on failure, or on any exception while building the item, the view
                    // stays empty and the listener is not called.
                    if (contentListModel.isContentStatus()) {
                        ContentListItemView contentListItemView = new ContentListItemView(getContext());
                        contentListItemView.initView(ContentListItemView.VIEW_SMALL);
                        contentListItemView.setContentListModel(contentListModel);
                        NewsDetailInterestView.this.addView(contentListItemView);
                        if (onInterestListener != null) {
                            onInterestListener.onInterestShow();
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public interface onInterestListener {
        void onInterestShow();
    }
}
