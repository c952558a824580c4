/*
 * Binds MediaActivity's toolbar, image, web view and YouTube container to views under a root view,
 * and nulls them on unbind.
 */
package com.gartafen.webtekno.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class MediaActivity_ViewBinding implements Unbinder {
  private MediaActivity target;

  public MediaActivity_ViewBinding(MediaActivity target) {
    // The decor view root lets the lookups reach every view in the window.
    this(target, target.getWindow().getDecorView());
  }

  public MediaActivity_ViewBinding(MediaActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    // All four views are required, even though at most one of them is shown for any media type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.youTubeContent = Utils.findRequiredViewAsType(source, R.id.youTubeContent, "field 'youTubeContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MediaActivity target = this.target;
    // Once unbound, a further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.photo = null;
    target.webView = null;
    target.youTubeContent = null;
  }
}
