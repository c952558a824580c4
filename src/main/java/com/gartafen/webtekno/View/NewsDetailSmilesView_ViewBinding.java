/*
 * Butter Knife binding for the reaction row. The constructor assigns the tile container and the
 * spinner from source, and unbind clears both and drops the target.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class NewsDetailSmilesView_ViewBinding implements Unbinder {
    private NewsDetailSmilesView target;

    public NewsDetailSmilesView_ViewBinding(NewsDetailSmilesView target) {
        // With no separate source, the view's own children are searched.
        this(target, target);
    }

    public NewsDetailSmilesView_ViewBinding(NewsDetailSmilesView target, View source) {
        this.target = target;

        // A missing id or wrong view type makes this lookup throw with the field named in the
        // message.
        target.smilesContent = Utils.findRequiredViewAsType(source, R.id.smilesContent, "field 'smilesContent'", LinearLayout.class);
        target.smilesProgress = Utils.findRequiredViewAsType(source, R.id.smilesProgress, "field 'smilesProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        NewsDetailSmilesView target = this.target;
        // Because the target is cleared first, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smilesContent = null;
        target.smilesProgress = null;
    }
}
