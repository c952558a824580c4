/*
 * Connects LoginFragment's annotated view fields to views found in an inflated layout, and clears
 * them again. The constructor looks up each id under the given root view and casts it, failing if
 * a view is missing or of another type. unbind nulls every field and the stored target.
 */
package com.gartafen.webtekno.Fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;
import com.gartafen.webtekno.View.LoginAndRegisterEditTextView;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.buttonLoginAndRegisterText = Utils.findRequiredViewAsType(source, R.id.buttonLoginAndRegisterText, "field 'buttonLoginAndRegisterText'", TextView.class);
    target.buttonLoginAndRegister = Utils.findRequiredViewAsType(source, R.id.buttonLoginAndRegister, "field 'buttonLoginAndRegister'", RelativeLayout.class);
    target.buttonFacebook = Utils.findRequiredViewAsType(source, R.id.buttonFacebook, "field 'buttonFacebook'", RelativeLayout.class);
    target.editTextUsername = Utils.findRequiredViewAsType(source, R.id.editTextUsername, "field 'editTextUsername'", LoginAndRegisterEditTextView.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", LoginAndRegisterEditTextView.class);
    target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgotPassword, "field 'forgotPassword'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Because target is nulled below, a second unbind throws here, so each binding may be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonLoginAndRegisterText = null;
    target.buttonLoginAndRegister = null;
    target.buttonFacebook = null;
    target.editTextUsername = null;
    target.editTextPassword = null;
    target.forgotPassword = null;
  }
}
