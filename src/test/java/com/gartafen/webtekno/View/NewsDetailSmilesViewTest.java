/*
 * Checks the five reaction buttons under article 101: their counts load, and tapping one sends a
 * vote that adds one to its count, shows the success toast and is still there when the article is
 * reopened.
 */
package com.gartafen.webtekno.View;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartafen.webtekno.Activity.NewsDetailActivity;
import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.Manager.ContentModelManager;
import com.gartafen.webtekno.Model.ContentModel;
import com.gartafen.webtekno.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NewsDetailSmilesViewTest extends AppTest {

    /** Opens article 101 as a row does and waits for its five reactions. */
    private static ViewGroup smiles() {
        // Launched the way a list row does: the model serialized into the "model" extra.
        ContentModel model = new ContentModel();
        model.setContentId(101);
        model.setContentType("news");
        NewsDetailActivity activity = launch(NewsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("model", ContentModelManager.getString(model)));
        ViewGroup smiles = activity.findViewById(R.id.smilesContent);
        waitUntil(() -> smiles.getChildCount() == 5);
        return smiles;
    }

    /**
     * Joins the counts left to right into one space-separated string, so a whole row compares at
     * once.
     */
    private static String counts(ViewGroup smiles) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < smiles.getChildCount(); i++) {
            result.append(((TextView) smiles.getChildAt(i).findViewById(R.id.smileCount)).getText()).append(' ');
        }
        return result.toString().trim();
    }

    @Test
    public void showsTheReactionCountsAndAVoteAddsOne() {
        ViewGroup smiles = smiles();
        // angry, sad, wow, love, laugh: the reverse of the server's order
        assertEquals("0 1 7 12 4", counts(smiles));

        // Child 3 is the fourth from the left; its count goes from 12 to 13.
        smiles.getChildAt(3).performClick();
        waitUntil(() -> counts(smiles).equals("0 1 7 13 4"));
        assertEquals(smiles.getResources().getString(R.string.smile_view_message_success), ShadowToast.getTextOfLatestToast());

        // A fresh screen loads the counts again and still shows the added vote.
        assertEquals("0 1 7 13 4", counts(smiles()));
    }
}
