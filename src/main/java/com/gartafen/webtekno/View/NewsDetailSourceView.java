/*
 * Shows the news source as a tappable line. The constructors inflate and bind the layout.
 * setSource fills the text, makes the view visible and sets a click handler that opens the source
 * with an ACTION_VIEW intent. An empty string changes nothing, so the view keeps whatever
 * visibility it had, and the source must not be null because equals is called on it.
 */
package com.gartafen.webtekno.View;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.R;

public class NewsDetailSourceView extends LinearLayout {

    @BindView(R.id.sourceUrl) TextView sourceUrl;

    public NewsDetailSourceView(Context context) {
        super(context);
        initView();
    }

    public NewsDetailSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsDetailSourceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NewsDetailSourceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_news_detail_source, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    public void setSource(final String source) {
        // The only check is against the empty string; any other text, including one that is not a
        // link, is shown and made clickable.
        if (!source.equals("")) {
            sourceUrl.setText(source);
            // The view is made visible here, which is the only place in this code that changes its
            // visibility.
            setVisibility(VISIBLE);

            // The listener is set on the whole view, so a tap anywhere on it opens the source, not
            // only a tap on the text.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_VIEW with the parsed URI hands the link to the matching app. A source
                    // that no app opens, such as one without a scheme, leaves the tap without effect.
                    try {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(source)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            });
        }
    }
}
