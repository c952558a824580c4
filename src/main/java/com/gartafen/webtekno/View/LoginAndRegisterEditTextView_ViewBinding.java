/*
 * Connects the icon, label and edittext fields of a LoginAndRegisterEditTextView to the views with
 * those ids. unbind nulls the same fields again, and may be called just once per binding.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class LoginAndRegisterEditTextView_ViewBinding implements Unbinder {
  private LoginAndRegisterEditTextView target;

  public LoginAndRegisterEditTextView_ViewBinding(LoginAndRegisterEditTextView target) {
    // The view is both the target and the place searched, so its layout must be inflated into it
    // before this runs.
    this(target, target);
  }

  public LoginAndRegisterEditTextView_ViewBinding(LoginAndRegisterEditTextView target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, with the field name in the message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginAndRegisterEditTextView target = this.target;
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.label = null;
    target.edittext = null;
  }
}
