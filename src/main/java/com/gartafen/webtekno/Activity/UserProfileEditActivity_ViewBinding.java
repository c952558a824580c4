/*
 * Binds the profile-edit screen's views into the fields of a UserProfileEditActivity, and later
 * clears them. The one-argument constructor searches under the activity window's decor view. The
 * two-argument constructor accepts any root view and fills every field through ButterKnife's
 * Utils.findRequiredViewAsType, which throws if an id is absent or its view is not of the
 * requested class. After construction, unbind may be called once; a second call throws
 * IllegalStateException because the stored target is already null.
 */
package com.gartafen.webtekno.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.View.LoginAndRegisterEditTextView;

public class UserProfileEditActivity_ViewBinding implements Unbinder {
  /**
   * Back reference to the bound activity; it stays set until unbind, and null means the bindings
   * were already cleared.
   */
  private UserProfileEditActivity target;

  /**
   * Uses the decor view as the search root, so every id below must exist somewhere in the
   * activity's inflated window.
   */
  public UserProfileEditActivity_ViewBinding(UserProfileEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserProfileEditActivity_ViewBinding(UserProfileEditActivity target, View source) {
    this.target = target;

    // The quoted string only names the field in the exception message raised when R.id.toolbar is
    // missing or not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.editTextFirstAndLastName = Utils.findRequiredViewAsType(source, R.id.editTextFirstAndLastName, "field 'editTextFirstAndLastName'", LoginAndRegisterEditTextView.class);
    target.editTextUsername = Utils.findRequiredViewAsType(source, R.id.editTextUsername, "field 'editTextUsername'", LoginAndRegisterEditTextView.class);
    target.editTextBiography = Utils.findRequiredViewAsType(source, R.id.editTextBiography, "field 'editTextBiography'", LoginAndRegisterEditTextView.class);
    target.editTextBirthday = Utils.findRequiredViewAsType(source, R.id.editTextBirthday, "field 'editTextBirthday'", LoginAndRegisterEditTextView.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", LoginAndRegisterEditTextView.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", LoginAndRegisterEditTextView.class);
    target.editTextNewPassword = Utils.findRequiredViewAsType(source, R.id.editTextNewPassword, "field 'editTextNewPassword'", LoginAndRegisterEditTextView.class);
    target.editTextNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.editTextNewPasswordAgain, "field 'editTextNewPasswordAgain'", LoginAndRegisterEditTextView.class);
    target.buttonUpdate = Utils.findRequiredViewAsType(source, R.id.buttonUpdate, "field 'buttonUpdate'", RelativeLayout.class);
    target.buttonLogout = Utils.findRequiredViewAsType(source, R.id.buttonLogout, "field 'buttonLogout'", RelativeLayout.class);
    target.buttonPhotoEdit = Utils.findRequiredViewAsType(source, R.id.buttonPhotoEdit, "field 'buttonPhotoEdit'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the null check and the field
    // resets work on the same object.
    UserProfileEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to its views once the binding is
    // released.
    target.toolbar = null;
    target.photo = null;
    target.editTextFirstAndLastName = null;
    target.editTextUsername = null;
    target.editTextBiography = null;
    target.editTextBirthday = null;
    target.editTextEmail = null;
    target.editTextPassword = null;
    target.editTextNewPassword = null;
    target.editTextNewPasswordAgain = null;
    target.buttonUpdate = null;
    target.buttonLogout = null;
    target.buttonPhotoEdit = null;
  }
}
