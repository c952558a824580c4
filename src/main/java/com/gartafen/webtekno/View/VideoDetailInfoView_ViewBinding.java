/*
 * Points VideoDetailInfoView's four view fields at children found by id under source, and clears
 * them again on unbind. The lookups are optional, so an id missing from the layout leaves its
 * field null. A missing button then makes initView throw when it attaches the listener.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

/**
 * VideoDetailInfoView_ViewBinding Class.
 */

public class VideoDetailInfoView_ViewBinding implements Unbinder {
    private VideoDetailInfoView target;

    public VideoDetailInfoView_ViewBinding(VideoDetailInfoView target) {
        // Using the target as source searches the panel's own children, which matches
        // ButterKnife.bind(this) in initView.
        this(target, target);
    }

    public VideoDetailInfoView_ViewBinding(VideoDetailInfoView target, View source) {
        this.target = target;

        target.videoDetailInfoButton = Utils.findOptionalViewAsType(source, R.id.videoDetailInfoButton, "field 'videoDetailInfoButton'", ImageButton.class);
        target.videoDetailInfoTitle = Utils.findOptionalViewAsType(source, R.id.videoDetailInfoTitle, "field 'videoDetailInfoTitle'", TextView.class);
        target.videoDetailInfoViewer = Utils.findOptionalViewAsType(source, R.id.videoDetailInfoViewer, "field 'videoDetailInfoViewer'", TextView.class);
        target.videoDetailInfoSubtitle = Utils.findOptionalViewAsType(source, R.id.videoDetailInfoSubtitle, "field 'videoDetailInfoSubtitle'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoDetailInfoView target = this.target;
        // target is nulled before the fields are cleared, so a second unbind throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoDetailInfoButton = null;
        target.videoDetailInfoTitle = null;
        target.videoDetailInfoViewer = null;
        target.videoDetailInfoSubtitle = null;
    }
}
