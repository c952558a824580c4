/*
 * Looks up the views of FacebookRegisterActivity and assigns them to its annotated fields, then
 * clears them again on unbind. The one-argument constructor searches the window's decor view; the
 * two-argument one searches the given view. Every lookup is required, so a layout lacking any of
 * the seven ids throws at bind time instead of leaving a null field.
 */
package com.gartafen.webtekno.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;
import com.gartafen.webtekno.View.LoginAndRegisterEditTextView;

public class FacebookRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private FacebookRegisterActivity target;

  public FacebookRegisterActivity_ViewBinding(FacebookRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FacebookRegisterActivity_ViewBinding(FacebookRegisterActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editTextFirstName = Utils.findRequiredViewAsType(source, R.id.editTextFirstName, "field 'editTextFirstName'", LoginAndRegisterEditTextView.class);
    target.editTextLastName = Utils.findRequiredViewAsType(source, R.id.editTextLastName, "field 'editTextLastName'", LoginAndRegisterEditTextView.class);
    target.editTextUsername = Utils.findRequiredViewAsType(source, R.id.editTextUsername, "field 'editTextUsername'", LoginAndRegisterEditTextView.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", LoginAndRegisterEditTextView.class);
    target.buttonRegister = Utils.findRequiredViewAsType(source, R.id.buttonRegister, "field 'buttonRegister'", RelativeLayout.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
  }

  @Override
  public void unbind() {
    FacebookRegisterActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editTextFirstName = null;
    target.editTextLastName = null;
    target.editTextUsername = null;
    target.editTextEmail = null;
    target.buttonRegister = null;
    target.photo = null;
  }
}
