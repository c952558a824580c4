package com.gartafen.webtekno.View;

import android.content.Context;

/**
 * Instagram post of an article, shown as the iframe block is: the post is not loaded inline, the
 * block shows the post link, and tapping it opens the link (in the Instagram app or a browser).
 */
public class NewsDetailInstagramView extends NewsDetailFrameView {

    public NewsDetailInstagramView(Context context) {
        super(context);
    }

    /**
     * instagram is the post link from the [INSTAGRAM:link] marker.
     */
    public void setInstagram(String instagram) {
        setUrl(instagram);
    }

}
