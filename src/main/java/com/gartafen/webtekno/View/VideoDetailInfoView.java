/*
 * Shows a content item's title with a collapsible description and an arrow button.
 * setContentListModel fills the title and description text. Tapping anywhere on the panel, or on
 * the button, flips the description between GONE and VISIBLE and swaps the arrow to match. The
 * starting state comes from the layout.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.R;

/**
 * VideoDetailInfoView Class.
 */

public class VideoDetailInfoView extends LinearLayout implements View.OnClickListener {
    private ContentListModel contentListModel;

    @BindView(R.id.videoDetailInfoButton)
    ImageButton videoDetailInfoButton;
    @BindView(R.id.videoDetailInfoTitle)
    TextView videoDetailInfoTitle;
    @BindView(R.id.videoDetailInfoViewer)
    TextView videoDetailInfoViewer;
    @BindView(R.id.videoDetailInfoSubtitle)
    TextView videoDetailInfoSubtitle;

    public VideoDetailInfoView(Context context) {
        super(context);
        initView();
    }

    public VideoDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoDetailInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public VideoDetailInfoView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_detail_info, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
        // The panel and its button share one listener. The button consumes its own taps, so each
        // tap reaches onClick once.
        setOnClickListener(this);
        videoDetailInfoButton.setOnClickListener(this);
    }

    /**
     * A null model throws NullPointerException at the first getter call.
     */
    public void setContentListModel(ContentListModel contentListModel) {
        this.contentListModel = contentListModel;
        videoDetailInfoTitle.setText(contentListModel.getContentTitle());
        videoDetailInfoSubtitle.setText(contentListModel.getContentDescription());
    }

    @Override
    public void onClick(View v) {

        // A collapsed description gets the up arrow when it opens, and an expanded one gets the
        // down arrow when it closes. INVISIBLE matches neither case, so a tap in that state does
        // nothing.
        switch (videoDetailInfoSubtitle.getVisibility()) {
            case View.GONE:
                videoDetailInfoSubtitle.setVisibility(View.VISIBLE);
                videoDetailInfoButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_up_white_24dp));
                break;
            case View.VISIBLE:
                videoDetailInfoSubtitle.setVisibility(View.GONE);
                videoDetailInfoButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_white_24dp));
                break;
        }

    }
}
