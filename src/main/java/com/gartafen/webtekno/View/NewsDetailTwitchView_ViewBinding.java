/*
 * Connects the text field of a NewsDetailTwitchView to the view with id text, and clears it on
 * unbind, which may run once.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class NewsDetailTwitchView_ViewBinding implements Unbinder {
  private NewsDetailTwitchView target;

  public NewsDetailTwitchView_ViewBinding(NewsDetailTwitchView target) {
    this(target, target);
  }

  public NewsDetailTwitchView_ViewBinding(NewsDetailTwitchView target, View source) {
    this.target = target;

    // A missing id or a non-TextView view throws, naming the field.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsDetailTwitchView target = this.target;
    // The first unbind clears target, so the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
