/*
 * Butter Knife binding for the source view. The constructor assigns sourceUrl from source, and
 * unbind clears it and drops the target.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class NewsDetailSourceView_ViewBinding implements Unbinder {
    private NewsDetailSourceView target;

    public NewsDetailSourceView_ViewBinding(NewsDetailSourceView target) {
        this(target, target);
    }

    public NewsDetailSourceView_ViewBinding(NewsDetailSourceView target, View source) {
        this.target = target;

        // A missing id or a view that is not a TextView makes this lookup throw with the field
        // named in the message.
        target.sourceUrl = Utils.findRequiredViewAsType(source, R.id.sourceUrl, "field 'sourceUrl'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsDetailSourceView target = this.target;
        // The target is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sourceUrl = null;
    }
}
