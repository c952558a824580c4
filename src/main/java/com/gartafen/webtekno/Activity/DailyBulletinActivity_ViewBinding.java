/*
 * Binds DailyBulletinActivity's paging list and toolbar to views under a root view, and nulls them
 * again on unbind.
 */
package com.gartafen.webtekno.Activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import com.gartafen.webtekno.R;

public class DailyBulletinActivity_ViewBinding implements Unbinder {
  private DailyBulletinActivity target;

  public DailyBulletinActivity_ViewBinding(DailyBulletinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DailyBulletinActivity_ViewBinding(DailyBulletinActivity target, View source) {
    this.target = target;

    // The recyclerView id must resolve to a RecyclerViewPager, not a plain RecyclerView, or the
    // typed lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    DailyBulletinActivity target = this.target;
    // unbind works once per binding; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
  }
}
