/*
 * Connects the title text and the download button of a NewsDetailAppView to views found by id.
 * unbind releases them and throws if it is called a second time.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class NewsDetailAppView_ViewBinding implements Unbinder {
  private NewsDetailAppView target;

  public NewsDetailAppView_ViewBinding(NewsDetailAppView target) {
    // Searches the view's own children, so its content must be inflated first.
    this(target, target);
  }

  public NewsDetailAppView_ViewBinding(NewsDetailAppView target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view is not of the expected class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.buttonDownload = Utils.findRequiredViewAsType(source, R.id.buttonDownload, "field 'buttonDownload'", Button.class);
  }

  @Override
  public void unbind() {
    NewsDetailAppView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.buttonDownload = null;
  }
}
