/*
 * Points SettingsItemView's three view fields at children found by id under source, and clears
 * them again on unbind. The lookups are optional, so an id missing from the inflated layout leaves
 * its field null instead of failing. That null is what the row's setters guard against.
 */
package com.gartafen.webtekno.View;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartafen.webtekno.R;

/**
 * SettingsItemView_ViewBinding Class.
 */

public class SettingsItemView_ViewBinding implements Unbinder {
    private SettingsItemView target;

    public SettingsItemView_ViewBinding(SettingsItemView target) {
        // Using the target as source searches the row's own children, which matches
        // ButterKnife.bind(this) in initView.
        this(target, target);
    }

    public SettingsItemView_ViewBinding(SettingsItemView target, View source) {
        this.target = target;

        target.titleView = Utils.findOptionalViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.subtitleView = Utils.findOptionalViewAsType(source, R.id.subtitle, "field 'subtitleView'", TextView.class);
        target.switchCompat = Utils.findOptionalViewAsType(source, R.id.switchCompat, "field 'switchCompat'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        SettingsItemView target = this.target;
        // target is nulled before the fields are cleared, so a second unbind throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.subtitleView = null;
        target.switchCompat = null;
    }
}
