// Stand-in for Twitter Kit's TweetView: a plain view showing the tweet's author and text.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

/**
 * Shows only the author's screen name and the text, unlike Twitter Kit's TweetView, which also
 * draws the avatar and media.
 */
public class TweetView extends LinearLayout {

    public TweetView(Context context, Tweet tweet) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        TextView author = new TextView(context);
        author.setTypeface(Typeface.DEFAULT_BOLD);
        author.setText("@" + tweet.user.screenName);
        addView(author);

        TextView text = new TextView(context);
        text.setText(tweet.text);
        addView(text);
    }
}
