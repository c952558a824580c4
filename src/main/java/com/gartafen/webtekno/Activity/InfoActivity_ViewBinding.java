/*
 * Binds InfoActivity's toolbar and version text to views under a root view, and nulls both again
 * on unbind, which throws if it runs twice.
 */
package com.gartafen.webtekno.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  public InfoActivity_ViewBinding(InfoActivity target) {
    // Without an explicit root, the lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InfoActivity_ViewBinding(InfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A missing infoVersion view, or one that is not a TextView, fails the lookup with an error
    // naming the field.
    target.infoVersion = Utils.findRequiredViewAsType(source, R.id.infoVersion, "field 'infoVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.infoVersion = null;
  }
}
