/*
 * Connects the photo and caption views of a NewsDetailImageView by id. unbind nulls both fields,
 * and throws if the bindings were already cleared.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class NewsDetailImageView_ViewBinding implements Unbinder {
  private NewsDetailImageView target;

  public NewsDetailImageView_ViewBinding(NewsDetailImageView target) {
    // The view searches its own children, so they must be inflated before binding.
    this(target, target);
  }

  public NewsDetailImageView_ViewBinding(NewsDetailImageView target, View source) {
    this.target = target;

    // The id and the class are both checked, and a mismatch throws with the field's name.
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsDetailImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.text = null;
  }
}
