/*
 * Butter Knife binding for MainFavoritesFragment. The constructor looks up four views in the
 * source view by id, the list, the login button, its surrounding login content and the
 * swipe-to-refresh layout, and writes them into the fragment's fields. unbind clears all four. A
 * missing id or a view of another type makes findRequiredViewAsType throw, with the quoted field
 * name in the message.
 */
package com.gartafen.webtekno.Fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class MainFavoritesFragment_ViewBinding implements Unbinder {
  private MainFavoritesFragment target;

  public MainFavoritesFragment_ViewBinding(MainFavoritesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Both login views are bound as RelativeLayout, so the layout must declare them as that type
    // or a subclass.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", RelativeLayout.class);
    target.loginContent = Utils.findRequiredViewAsType(source, R.id.loginContent, "field 'loginContent'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainFavoritesFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws rather than nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loginButton = null;
    target.loginContent = null;
    target.swipeRefreshLayout = null;
  }
}
