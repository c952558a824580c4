/*
 * Renders one settings row in one of three layouts: title only, title with a switch, or title with
 * a subtitle. Only the (Context, AttributeSet) constructor reads XML attributes and inflates a
 * layout. Rows built through the other constructors stay empty until initView is called. The
 * setters store their value and write it into whichever child views the chosen layout provided.
 * Views missing from that layout are bound as null, and the resulting exceptions are swallowed, so
 * any setter can be called on any row type.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.R;

/**
 * SettingsItemView Class.
 */

public class SettingsItemView extends LinearLayout {

    /**
     * Layout selectors for initView. These are also the values of the itemViewType attribute.
     */
    public static final int VIEW_TITLE = 0;
    public static final int VIEW_SWITCH = 1;
    public static final int VIEW_NORMAL = 2;

    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.subtitle)
    TextView subtitleView;

    @BindView(R.id.switchCompat)
    SwitchCompat switchCompat;

    /**
     * These hold the last values passed to the setters, kept even when the matching child view is
     * absent.
     */
    private String title;
    private String subtitle;
    private boolean switchStatus;

    public SettingsItemView(Context context) {
        super(context);
    }

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttrs(attrs);
    }

    public SettingsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SettingsItemView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * An unknown viewType inflates nothing, but binding still runs and leaves all three views
     * null. Calling this again appends a second layout's children.
     */
    public void initView(int viewType) {
        switch (viewType) {
            case VIEW_TITLE:
                LayoutInflater.from(getContext()).inflate(R.layout.view_settings_item_title, this);
                break;
            case VIEW_SWITCH:
                LayoutInflater.from(getContext()).inflate(R.layout.view_settings_item_switch, this);
                break;
            case VIEW_NORMAL:
                LayoutInflater.from(getContext()).inflate(R.layout.view_settings_item, this);
                break;
        }
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    private void setAttrs(AttributeSet attrs) {
        // The attributes are resolved against the theme with no default style. The finally block
        // recycles the TypedArray even if a setter throws.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsItemView, 0, 0);
        try {
            // A row declared without itemViewType falls back to VIEW_TITLE.
            initView(typedArray.getInt(R.styleable.SettingsItemView_itemViewType, VIEW_TITLE));
            setTitle(typedArray.getString(R.styleable.SettingsItemView_itemTitle));
            setSubtitle(typedArray.getString(R.styleable.SettingsItemView_itemSubtitle));
            setSwitchStatus(typedArray.getBoolean(R.styleable.SettingsItemView_itemSwitchStatus, false));
            // The switch takes the row's own id, so both carry the same id. In layouts without a
            // switch this call does nothing.
            setSwitchId(getId());
        } finally {
            typedArray.recycle();
        }

    }

    public void setTitle(String title) {
        this.title = title;
        // The two writes sit in separate try blocks, so a missing titleView does not stop the
        // switch label. In the switch layout the title is drawn on the switch itself.
        try {
            titleView.setText(title);
        } catch (Exception ignored) {
        }
        try {
            switchCompat.setText(title);
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike setTitle, this leaves the title field and the switch label untouched.
     */
    public void setTitleHtml(String titleHtml) {
        try {
            titleView.setText(Html.fromHtml(titleHtml));
        } catch (Exception ignored) {
        }
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        try {
            // TextUtils.isEmpty is true for both null and "", so a missing itemSubtitle attribute
            // hides the subtitle line entirely.
            if (TextUtils.isEmpty(subtitle)) {
                subtitleView.setVisibility(GONE);
            } else {
                subtitleView.setVisibility(VISIBLE);
                subtitleView.setText(subtitle);
            }
        } catch (Exception ignored) {
        }
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
        try {
            // setChecked notifies any listener already attached to the switch, so setting the
            // state after attaching a listener fires it.
            switchCompat.setChecked(switchStatus);
        } catch (Exception ignored) {
        }
    }

    public void setSwitchId(int id) {
        try {
            switchCompat.setId(id);
        } catch (Exception ignored) {
        }
    }

    /**
     * These getters return null before initView, or when the chosen layout lacks the view.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public SwitchCompat getSwitchCompat() {
        return switchCompat;
    }

}
