/*
 * Connects the single title TextView of a NewsDetailITitleView by id, and clears it again on
 * unbind, which may run only once.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class NewsDetailITitleView_ViewBinding implements Unbinder {
  private NewsDetailITitleView target;

  public NewsDetailITitleView_ViewBinding(NewsDetailITitleView target) {
    this(target, target);
  }

  public NewsDetailITitleView_ViewBinding(NewsDetailITitleView target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is missing or is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsDetailITitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.title = null;
  }
}
