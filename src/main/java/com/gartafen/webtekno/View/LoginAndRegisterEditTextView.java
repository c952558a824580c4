/*
 * A labelled input field for login and registration forms: an icon, a floating label and an
 * EditText inflated from one layout. The label fades in when the field gets text and fades out
 * when it is emptied. When created from XML, the leIcon, leHint and leType attributes set the
 * icon, the hint and label text, and the input type; setAlert shows a tooltip anchored to the
 * icon.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.TooltipTool;

import it.sephiroth.android.library.tooltip.Tooltip;

public class LoginAndRegisterEditTextView extends LinearLayout {

    @BindView(R.id.icon) ImageView icon;
    @BindView(R.id.label) TextView label;
    @BindView(R.id.edittext) EditText edittext;

    public LoginAndRegisterEditTextView(Context context) {
        super(context);
        initView();
    }

    /**
     * Attributes are applied after initView because the setters write into the bound child views.
     */
    public LoginAndRegisterEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        setAttrs(attrs);
    }

    private void setAttrs(AttributeSet attrs) {
        // Both default style arguments are 0, so values come only from the XML attributes and the
        // theme.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.LoginAndRegisterEditTextView, 0, 0);

        try {
            setIcon(a.getDrawable(R.styleable.LoginAndRegisterEditTextView_leIcon));
            setHint(a.getString(R.styleable.LoginAndRegisterEditTextView_leHint));
            // The label shows the same leHint text as the hint.
            setLabel(a.getString(R.styleable.LoginAndRegisterEditTextView_leHint));
            // A missing leType defaults to 1000, which setType ignores, leaving the layout's input
            // type.
            setType(a.getInt(R.styleable.LoginAndRegisterEditTextView_leType, 1000));
        } finally {
            // recycle sits in finally so the TypedArray is returned even if a setter throws.
            a.recycle();
        }

    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.login_and_register_edittext, this);
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ButterKnife.bind(this);


        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edittext.getText().length() > 0) {
                    // The visibility checks stop a fade from restarting on every keystroke; a
                    // label set to GONE never animates.
                    if (label.getVisibility() == INVISIBLE) {
                        ViewAnimator.animate(label)
                                .fadeIn()
                                .onStart(new AnimationListener.Start() {
                                    @Override
                                    public void onStart() {
                                        // Made visible at animation start so the fade-in is seen;
                                        // the fade-out below hides it only when it ends.
                                        label.setVisibility(VISIBLE);
                                    }
                                })
                                .duration(200)
                                .start();
                    }
                } else {
                    if (label.getVisibility() == VISIBLE) {
                        ViewAnimator.animate(label)
                                .fadeOut()
                                .onStop(new AnimationListener.Stop() {
                                    @Override
                                    public void onStop() {
                                        // INVISIBLE rather than GONE keeps the label's space, so
                                        // the field does not shift when it fades.
                                        label.setVisibility(INVISIBLE);
                                    }
                                })
                                .duration(200)
                                .start();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setIcon(int drawable) {
        icon.setImageResource(drawable);
    }

    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public void setHint(String hint) {
        edittext.setHint(hint);
    }

    /**
     * 0 is plain text and 1 is plain text with the web email variation; any other value leaves the
     * input type unchanged.
     */
    public void setType(int type) {
        switch (type) {
            case 0: edittext.setInputType(InputType.TYPE_CLASS_TEXT); break;
            case 1: edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS); break;
        }
    }

    public void setLabel(String label) {
        this.label.setText(label);
    }

    public EditText getEditText() {
        return edittext;
    }

    /**
     * The tooltip is anchored to the icon, placed by gravity, and drawn by TooltipTool.
     */
    public void setAlert(String alert, Tooltip.Gravity gravity) {
        TooltipTool.start(getContext(), icon, gravity, alert);
    }
}
