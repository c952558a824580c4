/*
 * Butter Knife binding for the reaction tile. The constructor looks up the four bound views under
 * source by id and assigns them to the tile's fields. unbind clears them and drops the target.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class NewsDetailSmilesItemView_ViewBinding implements Unbinder {
    private NewsDetailSmilesItemView target;

    public NewsDetailSmilesItemView_ViewBinding(NewsDetailSmilesItemView target) {
        // With no separate source, the tile is searched for its own child views.
        this(target, target);
    }

    public NewsDetailSmilesItemView_ViewBinding(NewsDetailSmilesItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the id is absent or
        // the view has a different type.
        target.smileCount = Utils.findRequiredViewAsType(source, R.id.smileCount, "field 'smileCount'", TextView.class);
        target.smileIcon = Utils.findRequiredViewAsType(source, R.id.smileIcon, "field 'smileIcon'", ImageView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.smileProgress = Utils.findRequiredViewAsType(source, R.id.smileProgress, "field 'smileProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        NewsDetailSmilesItemView target = this.target;
        // The target is nulled before the fields are cleared, so any second unbind call throws
        // this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smileCount = null;
        target.smileIcon = null;
        target.container = null;
        target.smileProgress = null;
    }
}
