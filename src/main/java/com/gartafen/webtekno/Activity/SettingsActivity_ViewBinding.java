/*
 * Connects SettingsActivity's view fields to the views in its layout and later disconnects them.
 * The constructor looks up each view by id under a root view, checks its type and stores it in the
 * matching activity field. unbind clears every field and the stored target so the views are no
 * longer referenced from here.
 */
package com.gartafen.webtekno.Activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;
import com.gartafen.webtekno.View.SettingsItemView;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when no view with that id exists under the root or the view
    // has a different type. The quoted field name is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.notificationImportantDevelopments = Utils.findRequiredViewAsType(source, R.id.notificationImportantDevelopments, "field 'notificationImportantDevelopments'", SettingsItemView.class);
    target.notificationDeviceImportantDevelopments = Utils.findRequiredViewAsType(source, R.id.notificationDeviceImportantDevelopments, "field 'notificationDeviceImportantDevelopments'", SettingsItemView.class);
    target.notificationDailyNewsletter = Utils.findRequiredViewAsType(source, R.id.notificationDailyNewsletter, "field 'notificationDailyNewsletter'", SettingsItemView.class);
    target.notificationDoNotDisturb = Utils.findRequiredViewAsType(source, R.id.notificationDoNotDisturb, "field 'notificationDoNotDisturb'", SettingsItemView.class);
    target.notificationSound = Utils.findRequiredViewAsType(source, R.id.notificationSound, "field 'notificationSound'", SettingsItemView.class);
    target.listType = Utils.findRequiredViewAsType(source, R.id.listType, "field 'listType'", SettingsItemView.class);
    target.fontSize = Utils.findRequiredViewAsType(source, R.id.fontSize, "field 'fontSize'", SettingsItemView.class);
    target.dataSavingMode = Utils.findRequiredViewAsType(source, R.id.dataSavingMode, "field 'dataSavingMode'", SettingsItemView.class);
    target.timedNightMode = Utils.findRequiredViewAsType(source, R.id.timedNightMode, "field 'timedNightMode'", SettingsItemView.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.notificationImportantDevelopments = null;
    target.notificationDeviceImportantDevelopments = null;
    target.notificationDailyNewsletter = null;
    target.notificationDoNotDisturb = null;
    target.notificationSound = null;
    target.listType = null;
    target.fontSize = null;
    target.dataSavingMode = null;
    target.timedNightMode = null;
  }
}
