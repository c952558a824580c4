/*
 * Binds CommentActivity's comment input, empty-state layout, list and toolbar to views looked up
 * under a root view, and nulls those fields on unbind. Each lookup throws if the id is missing or
 * the view has another type, so the layout must hold all four.
 */
package com.gartafen.webtekno.Activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;
import com.gartafen.webtekno.View.CommentItemEditTextView;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    target.commentItemEditTextView = Utils.findRequiredViewAsType(source, R.id.commentItemEditTextView, "field 'commentItemEditTextView'", CommentItemEditTextView.class);
    target.commentNullContent = Utils.findRequiredViewAsType(source, R.id.commentNullContent, "field 'commentNullContent'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind throws, since the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding no longer keeps the
    // activity reachable.
    this.target = null;

    target.commentItemEditTextView = null;
    target.commentNullContent = null;
    target.recyclerView = null;
    target.toolbar = null;
  }
}
