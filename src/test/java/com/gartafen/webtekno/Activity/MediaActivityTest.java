/*
 * Opens articles 101 and 102 in the detail screen, waits for their content blocks, taps chosen
 * blocks and checks the MediaActivity each tap starts. An image block passes a photo URL and shows
 * the photo view, a video block shows the YouTube player with the video id, and a Twitch block
 * loads the player URL in a web view with JavaScript enabled. The block positions follow the block
 * order that NewsDetailActivityTest asserts for the same articles.
 */
package com.gartafen.webtekno.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.Manager.ContentModelManager;
import com.gartafen.webtekno.Model.ContentModel;
import com.gartafen.webtekno.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MediaActivityTest extends AppTest {

    /** Opens the article with the intent ContentListItemView builds and waits for its blocks. */
    private static ViewGroup article(int id, int blocks) {
        ContentModel model = new ContentModel();
        model.setContentId(id);
        model.setContentType("news");
        NewsDetailActivity activity = launch(NewsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("model", ContentModelManager.getString(model)));
        ViewGroup content = activity.findViewById(R.id.newsContent);
        // The body is built asynchronously, so waiting for the exact block count ensures every
        // block exists before one is tapped.
        waitUntil(() -> content.getChildCount() == blocks);
        return content;
    }

    /**
     * Flattens a view tree depth-first: each TextView adds its text plus "|", views that are
     * neither TextViews nor groups add nothing, and empty TextViews still add a lone "|".
     */
    private static String text(View parent) {
        if (parent instanceof TextView) {
            return ((TextView) parent).getText() + "|";
        }
        StringBuilder result = new StringBuilder();
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                result.append(text(((ViewGroup) parent).getChildAt(i)));
            }
        }
        return result.toString();
    }

    @Test
    public void tappingAnImageVideoOrTwitchBlockShowsThatMedia() {
        ViewGroup content = article(101, 12);

        // Block 3 of article 101 is its image block.
        content.getChildAt(3).performClick();
        MediaActivity photo = (MediaActivity) next();
        assertEquals("photo", photo.getIntent().getStringExtra("mediaType"));
        // The photo's URL is passed through unchanged as the mediaUrl extra.
        assertEquals("http://localhost:8765/images/n101-ic.png", photo.getIntent().getStringExtra("mediaUrl"));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.photo).getVisibility());

        // Block 6 is the article's video block.
        content.getChildAt(6).performClick();
        MediaActivity video = (MediaActivity) next();
        assertEquals(View.VISIBLE, video.findViewById(R.id.youTubeContent).getVisibility());
        // The player is a framework fragment, so it is found through getFragmentManager rather
        // than the support fragment manager.
        View player = video.getFragmentManager().findFragmentById(R.id.youTubePlayerFragment).getView();
        // The player view fills in asynchronously, so the test waits until its text shows the
        // video id.
        waitUntil(() -> text(player).contains("video: kT4xQ2pLm8A"));

        // Article 102 has 10 blocks, and block 8 is a Twitch video.
        article(102, 10).getChildAt(8).performClick();
        MediaActivity twitch = (MediaActivity) next();
        WebView webView = twitch.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals("https://player.twitch.tv/?video=123456789", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
