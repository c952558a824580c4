/*
 * Binds VideoDetailActivity's toolbar, info view, related list and content layout from a root
 * view, throwing if any required view is missing or of another type; unbind clears those fields
 * again.
 */
package com.gartafen.webtekno.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;
import com.gartafen.webtekno.View.VideoDetailInfoView;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Uses the window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.videoDetailInfoView = Utils.findRequiredViewAsType(source, R.id.videoDetailInfoView, "field 'videoDetailInfoView'", VideoDetailInfoView.class);
    target.releatedRecyclerView = Utils.findRequiredViewAsType(source, R.id.releatedRecyclerView, "field 'releatedRecyclerView'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoDetailActivity target = this.target;
    // A second unbind throws; target is cleared first, so the view fields are nulled once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.videoDetailInfoView = null;
    target.releatedRecyclerView = null;
    target.content = null;
  }
}
