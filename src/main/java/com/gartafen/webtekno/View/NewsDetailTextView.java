/*
 * A block of article body text. Each constructor inflates and binds the layout, makes links in the
 * text tappable and applies the reader's font size setting. The setting value 1 gives 16sp and 2
 * gives 18sp, while any other value keeps the size from the layout. The string and resource
 * overloads of setText parse their input as HTML, and the Spanned overload shows it unchanged.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.SharedTool;

public class NewsDetailTextView extends LinearLayout {

    @BindView(R.id.textView) TextView textView;

    public NewsDetailTextView(Context context) {
        super(context);
        initView();
    }

    public NewsDetailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsDetailTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NewsDetailTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_news_detail_text, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);

        // Without LinkMovementMethod, links produced by Html.fromHtml would render but not respond
        // to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // The setting is read once at construction, so a change only affects text views created
        // after it.
        int fontSize = SharedTool.start().getInt(SharedTool.SETTINGS_FONT_SIZE);
        switch (fontSize) {
            case 1:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                break;
            case 2:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                break;
        }
    }

    /**
     * HTML tags in the string become styled spans and links.
     */
    public void setText(String string) {
        textView.setText(Html.fromHtml(string));
    }

    /**
     * The resource text is read and then parsed as HTML, the same as the String overload.
     */
    public void setText(int resId) {
        textView.setText(Html.fromHtml(getResources().getString(resId)));
    }

    /**
     * Already-styled text is set without another HTML pass, so its spans stay as built.
     */
    public void setText(Spanned spanned) {
        textView.setText(spanned);
    }

}
