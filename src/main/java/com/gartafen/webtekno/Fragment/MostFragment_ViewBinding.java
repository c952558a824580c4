/*
 * Butter Knife binding for MostFragment. The constructor finds recyclerView and swipeRefreshLayout
 * in the source view and stores them in the fragment, and unbind sets them back to null.
 * findRequiredViewAsType throws when an id is absent or the view has the wrong type, naming the
 * field in its message.
 */
package com.gartafen.webtekno.Fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class MostFragment_ViewBinding implements Unbinder {
  private MostFragment target;

  public MostFragment_ViewBinding(MostFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MostFragment target = this.target;
    // Only one unbind is allowed. After it the target is null and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
