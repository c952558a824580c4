/*
 * Binds LoginAndRegisterActivity's toolbar, tab layout and pager to views found under a root view,
 * and nulls them on unbind.
 */
package com.gartafen.webtekno.Activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import com.gartafen.webtekno.R;

public class LoginAndRegisterActivity_ViewBinding implements Unbinder {
  private LoginAndRegisterActivity target;

  public LoginAndRegisterActivity_ViewBinding(LoginAndRegisterActivity target) {
    // The one-argument form searches from the window's decor view, which contains the content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginAndRegisterActivity_ViewBinding(LoginAndRegisterActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LoginAndRegisterActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes the check above fail on a later call.
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
