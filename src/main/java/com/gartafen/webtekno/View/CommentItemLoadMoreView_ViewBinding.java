/*
 * Assigns the load-more view's title TextView from a source view and clears it again on unbind. A
 * second unbind throws because the target has already been nulled.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class CommentItemLoadMoreView_ViewBinding implements Unbinder {
  private CommentItemLoadMoreView target;

  public CommentItemLoadMoreView_ViewBinding(CommentItemLoadMoreView target) {
    // With no separate source, the view itself is searched for the title.
    this(target, target);
  }

  public CommentItemLoadMoreView_ViewBinding(CommentItemLoadMoreView target, View source) {
    this.target = target;

    target.commentLoadMoreTitle = Utils.findRequiredViewAsType(source, R.id.commentLoadMoreTitle, "field 'commentLoadMoreTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentItemLoadMoreView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentLoadMoreTitle = null;
  }
}
