/*
 * Tests VideoDetailActivity, opened with a "model" extra that holds a ContentModel serialized by
 * ContentModelManager. The first test waits for the player's text and the related list. It then
 * checks the title, the expandable description and a menu item that starts another screen. It also
 * checks that back leaves fullscreen before it finishes the activity. The second test gives the
 * activity a video answer with status "passive", calling onVideoStart and then onVideoSuccess, and
 * expects it to finish. find looks for text in the player's views.
 */
package com.gartafen.webtekno.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.Manager.ContentModelManager;
import com.gartafen.webtekno.Manager.VideoModelManager;
import com.gartafen.webtekno.Model.ContentModel;
import com.gartafen.webtekno.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class VideoDetailActivityTest extends AppTest {

    /** Opens the video with the intent ContentListItemView builds for a video row. */
    private static VideoDetailActivity open(int id) {
        // Only the id and type are set, which is enough for the activity to load the rest from the
        // server.
        ContentModel model = new ContentModel();
        model.setContentId(id);
        model.setContentType("video");
        return launch(VideoDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("model", ContentModelManager.getString(model)));
    }

    private static View find(View parent, String text) {
        // Searches depth-first, checking a view before its children, and returns the first
        // TextView whose text contains the substring, or null if none does.
        if (parent instanceof TextView && ((TextView) parent).getText().toString().contains(text)) {
            return parent;
        }
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                View found = find(((ViewGroup) parent).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void playsTheVideoListsThePreviousOnesAndBackLeavesFullscreenFirst() {
        VideoDetailActivity activity = open(301);
        View player = activity.getFragmentManager().findFragmentById(R.id.youTubePlayerFragment).getView();
        RecyclerView previous = activity.findViewById(R.id.releatedRecyclerView);
        // The adapter is checked for null before its count is read, because the list has no
        // adapter until the related videos arrive.
        waitUntil(() -> find(player, "video: kT4xQ2pLm8A") != null && previous.getAdapter() != null && previous.getAdapter().getItemCount() == 7);

        assertEquals("Katlanabilir telefon kutu açılışı", ((TextView) activity.findViewById(R.id.videoDetailInfoTitle)).getText().toString());
        TextView description = activity.findViewById(R.id.videoDetailInfoSubtitle);
        // The description stays hidden until the info button is clicked.
        assertEquals(View.GONE, description.getVisibility());
        activity.findViewById(R.id.videoDetailInfoButton).performClick();
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("Kutudan çıkanlara birlikte bakıyoruz.", description.getText().toString());

        shadowOf(activity).clickMenuItem(4);
        // The menu item with id 4 is expected to start an activity whose "model" extra contains
        // 1301.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("model").contains("1301"));

        find(player, "Fullscreen").performClick();
        // contains is case-sensitive, so the "Fullscreen" button text does not match this
        // lowercase search; only the text shown in fullscreen does.
        assertTrue(find(player, "fullscreen") != null);
        activity.onBackPressed();
        // The first back press only leaves fullscreen; the second one finishes the screen.
        assertFalse(activity.isFinishing());
        assertTrue(find(player, "fullscreen") == null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anInactiveVideoClosesTheScreen() {
        VideoDetailActivity activity = open(302);
        waitUntil(() -> ((TextView) activity.findViewById(R.id.videoDetailInfoTitle)).getText().length() > 0);
        // The title being loaded shows that the first answer was active; only the answer injected
        // below should close the screen.
        assertFalse(activity.isFinishing());

        // An answer for a video that has been taken down; the stand-in server only serves active content.
        activity.onVideoStart();
        activity.onVideoSuccess(VideoModelManager.getModel("{\"id\":302,\"title\":\"Kaldırıldı\",\"status\":\"passive\"}"));
        assertTrue(activity.isFinishing());
    }
}
