/*
 * Binds SearchActivity's five views (toolbar, toolbar frame, button group, result list and search
 * view) to views found under a root view, and nulls them on unbind.
 */
package com.gartafen.webtekno.Activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.ceryle.radiorealbutton.RadioRealButtonGroup;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import com.gartafen.webtekno.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view root makes the lookups span the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.frameLayoutToolbar = Utils.findRequiredViewAsType(source, R.id.frameLayoutToolbar, "field 'frameLayoutToolbar'", FrameLayout.class);
    // The button group must be a RadioRealButtonGroup; any other view type with this id fails the
    // lookup.
    target.radioRealButtonGroup = Utils.findRequiredViewAsType(source, R.id.radioRealButtonGroup, "field 'radioRealButtonGroup'", RadioRealButtonGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", MaterialSearchView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // unbind runs only once. The target is read into a local and the field is cleared before the
    // activity's views are dropped, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.frameLayoutToolbar = null;
    target.radioRealButtonGroup = null;
    target.recyclerView = null;
    target.searchView = null;
  }
}
