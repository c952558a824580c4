/*
 * Binds CategoryActivity's button group, list and toolbar fields to views found under a root view,
 * and clears them again on unbind. The constructor that takes only the activity searches its
 * window's decor view, and unbind may run only once per binding.
 */
package com.gartafen.webtekno.Activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.gartafen.webtekno.R;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // The decor view is the window's root, so every view the content layout inflated lies under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    this.target = target;

    target.radioRealButtonGroup = Utils.findRequiredViewAsType(source, R.id.radioRealButtonGroup, "field 'radioRealButtonGroup'", RadioRealButtonGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioRealButtonGroup = null;
    target.recyclerView = null;
    target.toolbar = null;
  }
}
