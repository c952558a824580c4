/*
 * Binds the annotated view fields of NewsDetailFacebookView to the views of its inflated layout,
 * and clears them again. ButterKnife.bind(this) in that view reaches this class by its name. The
 * constructor looks up each id under the source view, and unbind sets every field back to null.
 * Binding must follow inflation, since every lookup is required to succeed.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class NewsDetailFacebookView_ViewBinding implements Unbinder {
    private NewsDetailFacebookView target;

    /**
     * The view inflated its layout into itself, so it serves as both the target and the root to
     * search.
     */
    public NewsDetailFacebookView_ViewBinding(NewsDetailFacebookView target) {
        this(target, target);
    }

    public NewsDetailFacebookView_ViewBinding(NewsDetailFacebookView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // missing or the view has another type. A layout change that drops or retypes one of these
        // ids therefore fails at bind time rather than later.
        target.facebookContainer = Utils.findRequiredViewAsType(source, R.id.facebookContainer, "field 'facebookContainer'", LinearLayout.class);
        target.facebookProfilePhoto = Utils.findRequiredViewAsType(source, R.id.facebookProfilePhoto, "field 'facebookProfilePhoto'", ImageView.class);
        target.facebookTitle = Utils.findRequiredViewAsType(source, R.id.facebookTitle, "field 'facebookTitle'", TextView.class);
        target.facebookSubtitle = Utils.findRequiredViewAsType(source, R.id.facebookSubtitle, "field 'facebookSubtitle'", TextView.class);
        target.facebookDescriptionContent = Utils.findRequiredViewAsType(source, R.id.facebookDescriptionContent, "field 'facebookDescriptionContent'", RelativeLayout.class);
        target.facebookDescription = Utils.findRequiredViewAsType(source, R.id.facebookDescription, "field 'facebookDescription'", TextView.class);
        target.facebookVerified = Utils.findRequiredViewAsType(source, R.id.facebookVerified, "field 'facebookVerified'", ImageView.class);
        target.facebookMediaVideo = Utils.findRequiredViewAsType(source, R.id.facebookMediaVideo, "field 'facebookMediaVideo'", RelativeLayout.class);
        target.facebookMediaVideoPicture = Utils.findRequiredViewAsType(source, R.id.facebookMediaVideoPicture, "field 'facebookMediaVideoPicture'", ImageView.class);
        target.facebookMediaPicture = Utils.findRequiredViewAsType(source, R.id.facebookMediaPicture, "field 'facebookMediaPicture'", ImageView.class);
        target.facebookErrorContainer = Utils.findRequiredViewAsType(source, R.id.facebookErrorContainer, "field 'facebookErrorContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NewsDetailFacebookView target = this.target;
        // Clearing target makes unbind single-use: a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this every bound field is null, so the card's setters must not run on an unbound
        // view.
        target.facebookContainer = null;
        target.facebookProfilePhoto = null;
        target.facebookTitle = null;
        target.facebookSubtitle = null;
        target.facebookDescriptionContent = null;
        target.facebookDescription = null;
        target.facebookVerified = null;
        target.facebookMediaVideo = null;
        target.facebookMediaVideoPicture = null;
        target.facebookMediaPicture = null;
        target.facebookErrorContainer = null;
    }
}
