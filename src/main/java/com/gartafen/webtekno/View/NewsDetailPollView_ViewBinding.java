/*
 * Connects the parts of a NewsDetailPollView, looked up by id inside source: the loading overlay,
 * the title and subtitle, the radio group and the action button. unbind sets all five fields back
 * to null and throws if it is called again.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

public class NewsDetailPollView_ViewBinding implements Unbinder {
  private NewsDetailPollView target;

  public NewsDetailPollView_ViewBinding(NewsDetailPollView target) {
    // With one argument the poll view searches itself, so its layout has to be inflated first.
    this(target, target);
  }

  public NewsDetailPollView_ViewBinding(NewsDetailPollView target, View source) {
    this.target = target;

    // Each lookup checks the id and the class; the first mismatch throws and leaves the later
    // fields unset.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    NewsDetailPollView target = this.target;
    // The first unbind clears target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.title = null;
    target.subtitle = null;
    target.radioGroup = null;
    target.button = null;
  }
}
