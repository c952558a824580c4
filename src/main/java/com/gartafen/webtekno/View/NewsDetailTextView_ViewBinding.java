/*
 * Connects the single TextView of a NewsDetailTextView by id, and releases it on unbind, which may
 * be called one time.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class NewsDetailTextView_ViewBinding implements Unbinder {
  private NewsDetailTextView target;

  public NewsDetailTextView_ViewBinding(NewsDetailTextView target) {
    this(target, target);
  }

  public NewsDetailTextView_ViewBinding(NewsDetailTextView target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is missing or is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsDetailTextView target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
