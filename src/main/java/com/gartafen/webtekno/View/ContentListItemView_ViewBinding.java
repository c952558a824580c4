/*
 * Connects ContentListItemView's @BindView fields to views found by id and clears them again.
 * ButterKnife.bind(this) on the view creates it with the view as both target and search root.
 * Every lookup is optional, so a field is null whenever the inflated layout lacks that id, which
 * lets one field set serve all row layouts. unbind nulls every field and releases the target.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class ContentListItemView_ViewBinding implements Unbinder {
    private ContentListItemView target;

    public ContentListItemView_ViewBinding(ContentListItemView target) {
        this(target, target);
    }

    public ContentListItemView_ViewBinding(ContentListItemView target, View source) {
        this.target = target;

        // findOptionalViewAsType also checks the view's class, naming the field in the error when
        // the type differs.
        target.photo = Utils.findOptionalViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
        target.buttonShare = Utils.findOptionalViewAsType(source, R.id.buttonShare, "field 'buttonShare'", ImageButton.class);
        target.buttonFavorites = Utils.findOptionalViewAsType(source, R.id.buttonFavorites, "field 'buttonFavorites'", FavoritesImageButtonView.class);
        target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.time = Utils.findOptionalViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.subtitle = Utils.findOptionalViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        target.playIcon = Utils.findOptionalViewAsType(source, R.id.playIcon, "field 'playIcon'", ImageView.class);
        target.duration = Utils.findOptionalViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
        target.dataSavingMode = Utils.findOptionalViewAsType(source, R.id.dataSavingMode, "field 'dataSavingMode'", ImageView.class);
        target.seeMore = Utils.findOptionalViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
        target.order = Utils.findOptionalViewAsType(source, R.id.order, "field 'order'", TextView.class);
        target.trending = Utils.findOptionalViewAsType(source, R.id.trending, "field 'trending'", TextView.class);
    }

    @Override
    public void unbind() {
        ContentListItemView target = this.target;
        // A second unbind fails, because the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the view references, so the row no longer holds its layout
        // children through them.
        target.photo = null;
        target.buttonShare = null;
        target.buttonFavorites = null;
        target.title = null;
        target.time = null;
        target.subtitle = null;
        target.playIcon = null;
        target.duration = null;
        target.dataSavingMode = null;
        target.seeMore = null;
        target.order = null;
        target.trending = null;
    }
}
