/*
 * Connects the photo, caption text and play icon of a NewsDetailVideoView by id. unbind sets all
 * three to null and throws when it is repeated.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class NewsDetailVideoView_ViewBinding implements Unbinder {
  private NewsDetailVideoView target;

  public NewsDetailVideoView_ViewBinding(NewsDetailVideoView target) {
    // Searches the view's own children, so the layout must be inflated before binding.
    this(target, target);
  }

  public NewsDetailVideoView_ViewBinding(NewsDetailVideoView target, View source) {
    this.target = target;

    // Each lookup checks the id and the class, and the first failure throws with that field's
    // name.
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.iconPlay = Utils.findRequiredViewAsType(source, R.id.iconPlay, "field 'iconPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsDetailVideoView target = this.target;
    // A repeated unbind fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.text = null;
    target.iconPlay = null;
  }
}
