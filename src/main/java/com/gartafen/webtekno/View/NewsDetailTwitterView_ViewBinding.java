/*
 * Connects the card container and the text of a NewsDetailTwitterView to views found by id. unbind
 * nulls both, and throws if the bindings are already gone.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class NewsDetailTwitterView_ViewBinding implements Unbinder {
  private NewsDetailTwitterView target;

  public NewsDetailTwitterView_ViewBinding(NewsDetailTwitterView target) {
    // The view searches its own children, so they must be inflated first.
    this(target, target);
  }

  public NewsDetailTwitterView_ViewBinding(NewsDetailTwitterView target, View source) {
    this.target = target;

    // The container must be a CardView: a view of another class under this id throws here.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CardView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsDetailTwitterView target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.text = null;
  }
}
