/*
 * Assigns each of the comment row's view fields from a source view by id, and on unbind sets them
 * all back to null. unbind can run only once: it nulls its target first, and a second call throws
 * IllegalStateException.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class CommentItemView_ViewBinding implements Unbinder {
  private CommentItemView target;

  public CommentItemView_ViewBinding(CommentItemView target) {
    // Without a separate source, the row itself is searched for its children.
    this(target, target);
  }

  public CommentItemView_ViewBinding(CommentItemView target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the source or refers to a view
    // of another type, so the layout must contain every one of these ids.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.effect = Utils.findRequiredViewAsType(source, R.id.effect, "field 'effect'", RelativeLayout.class);
    target.commentUserPhoto = Utils.findRequiredViewAsType(source, R.id.commentUserPhoto, "field 'commentUserPhoto'", ImageView.class);
    target.commentUserTitle = Utils.findRequiredViewAsType(source, R.id.commentUserTitle, "field 'commentUserTitle'", TextView.class);
    target.commentMenu = Utils.findRequiredViewAsType(source, R.id.commentMenu, "field 'commentMenu'", ImageButton.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.commentContent, "field 'commentContent'", TextView.class);
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.commentTime, "field 'commentTime'", TextView.class);
    target.commentButtonLike = Utils.findRequiredViewAsType(source, R.id.commentButtonLike, "field 'commentButtonLike'", LinearLayout.class);
    target.commentCountLike = Utils.findRequiredViewAsType(source, R.id.commentCountLike, "field 'commentCountLike'", TextView.class);
    target.commentButtonDislike = Utils.findRequiredViewAsType(source, R.id.commentButtonDislike, "field 'commentButtonDislike'", LinearLayout.class);
    target.commentCountDislike = Utils.findRequiredViewAsType(source, R.id.commentCountDislike, "field 'commentCountDislike'", TextView.class);
    target.commentButtonReply = Utils.findRequiredViewAsType(source, R.id.commentButtonReply, "field 'commentButtonReply'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, which makes a repeated unbind fail at the null
    // check instead of touching the row again.
    this.target = null;

    target.content = null;
    target.effect = null;
    target.commentUserPhoto = null;
    target.commentUserTitle = null;
    target.commentMenu = null;
    target.commentContent = null;
    target.commentTime = null;
    target.commentButtonLike = null;
    target.commentCountLike = null;
    target.commentButtonDislike = null;
    target.commentCountDislike = null;
    target.commentButtonReply = null;
  }
}
