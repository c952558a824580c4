/*
 * Connects the fields of a CommentItemEditTextView to its child views, and later disconnects them.
 * The constructor finds each child by id inside source, checks its class and stores it in the
 * target's field. unbind sets those fields back to null and works one time only.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class CommentItemEditTextView_ViewBinding implements Unbinder {
  private CommentItemEditTextView target;

  public CommentItemEditTextView_ViewBinding(CommentItemEditTextView target) {
    // With one argument the view searches its own children, so its layout must already be inflated
    // into it.
    this(target, target);
  }

  public CommentItemEditTextView_ViewBinding(CommentItemEditTextView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or the view has
    // another class. A layout change therefore fails here, at binding time.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", EditText.class);
    target.shadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'shadow'", ImageView.class);
    target.buttonSend = Utils.findRequiredViewAsType(source, R.id.buttonSend, "field 'buttonSend'", ImageButton.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommentItemEditTextView target = this.target;
    // target is cleared by the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.message = null;
    target.shadow = null;
    target.buttonSend = null;
    target.photo = null;
  }
}
