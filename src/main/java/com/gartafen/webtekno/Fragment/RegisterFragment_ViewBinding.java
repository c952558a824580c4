/*
 * Fills and clears the view fields of a RegisterFragment. The constructor looks up each of the
 * eight views by id under the given root and stores it in the fragment, and unbind() sets them all
 * back to null. The instance holds the fragment only until unbind(), so a second unbind() throws.
 */
package com.gartafen.webtekno.Fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;
import com.gartafen.webtekno.View.LoginAndRegisterEditTextView;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); null marks the bindings as already released.
   */
  private RegisterFragment target;

  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field text, when the view is missing from the layout or has
    // another type, so a layout change breaks binding at once rather than later.
    target.buttonLoginAndRegisterText = Utils.findRequiredViewAsType(source, R.id.buttonLoginAndRegisterText, "field 'buttonLoginAndRegisterText'", TextView.class);
    target.buttonLoginAndRegister = Utils.findRequiredViewAsType(source, R.id.buttonLoginAndRegister, "field 'buttonLoginAndRegister'", RelativeLayout.class);
    target.buttonFacebook = Utils.findRequiredViewAsType(source, R.id.buttonFacebook, "field 'buttonFacebook'", RelativeLayout.class);
    target.editTextFirstAndLastName = Utils.findRequiredViewAsType(source, R.id.editTextFirstAndLastName, "field 'editTextFirstAndLastName'", LoginAndRegisterEditTextView.class);
    target.editTextUsername = Utils.findRequiredViewAsType(source, R.id.editTextUsername, "field 'editTextUsername'", LoginAndRegisterEditTextView.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", LoginAndRegisterEditTextView.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", LoginAndRegisterEditTextView.class);
    target.editTextPasswordAgain = Utils.findRequiredViewAsType(source, R.id.editTextPasswordAgain, "field 'editTextPasswordAgain'", LoginAndRegisterEditTextView.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // Guards against unbinding twice; the target reference is dropped before its fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old view hierarchy.
    target.buttonLoginAndRegisterText = null;
    target.buttonLoginAndRegister = null;
    target.buttonFacebook = null;
    target.editTextFirstAndLastName = null;
    target.editTextUsername = null;
    target.editTextEmail = null;
    target.editTextPassword = null;
    target.editTextPasswordAgain = null;
  }
}
