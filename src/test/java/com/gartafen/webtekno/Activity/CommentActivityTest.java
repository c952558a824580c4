/*
 * Robolectric tests of the comments screen. They cover the popular and normal sections, expanding
 * hidden replies, loading more pages, posting comments and replies, the length limits, and voting
 * behind the login gate. The helpers open the screen, scroll rows into view, and flatten a view's
 * text into one string with " | " between children, so assertions can compare whole rows. send
 * types a message, taps send and waits for the latest dialog to close.
 */
package com.gartafen.webtekno.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.Manager.CommentModelManager;
import com.gartafen.webtekno.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class CommentActivityTest extends AppTest {

    /** Opens the comments of news 101 with the intent NewsDetailActivity builds from its thread. */
    private static CommentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        // The model extra is made by passing the JSON through CommentModelManager both ways, so it
        // has the serialized form the activity reads.
        intent.putExtra("model", CommentModelManager.getString(CommentModelManager.getModel("{\"id\":1101}")));
        CommentActivity activity = launch(CommentActivity.class, intent);
        // getLatestDialog() is dereferenced here, so this wait needs the screen to have shown at
        // least one dialog.
        waitUntil(() -> list(activity).getAdapter().getItemCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static RecyclerView list(CommentActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** The row the list shows at the position, scrolled into view. */
    private static View row(CommentActivity activity, int position) {
        // Scrolling does not create the holder at once; the wait lets layout run until the
        // position has a view holder.
        list(activity).scrollToPosition(position);
        waitUntil(() -> list(activity).findViewHolderForAdapterPosition(position) != null);
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        // The walk is depth-first. A TextView yields its text, a group joins its children's
        // non-empty texts, and anything else yields "". For example, texts "A", an image and a
        // group with "9" and "1" give "A | 9 | 1".
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = text(((ViewGroup) view).getChildAt(i));
                if (!t.isEmpty()) s.append(s.length() > 0 ? " | " : "").append(t);
            }
        }
        return s.toString();
    }

    private static List<String> rows(CommentActivity activity) {
        List<String> rows = new ArrayList<>();
        // Each row is scrolled to in turn, so the list covers the adapter's whole content, not
        // just the rows that fit on screen.
        for (int i = 0; i < list(activity).getAdapter().getItemCount(); i++) rows.add(text(row(activity, i)));
        return rows;
    }

    private static void send(CommentActivity activity, String message) {
        ((EditText) activity.findViewById(R.id.message)).setText(message);
        activity.findViewById(R.id.buttonSend).performClick();
        // Returns once the latest dialog closes, whether the send was accepted or refused.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String screen(CommentActivity activity) {
        // Flattens the activity's whole view tree, to find messages shown outside the list.
        return text(activity.getWindow().getDecorView());
    }

    @Test
    public void showsPopularThenNormalCommentsWithRepliesPagesAndTakesNewCommentsAndReplies() {
        CommentActivity activity = open();
        List<String> rows = rows(activity);
        // Layout: row 0 is the popular header, rows 1 and 2 are a comment and its shown reply, row
        // 3 is the link to the hidden reply, row 7 is the normal header, and the last row is the
        // load-more link.
        assertEquals("Popüler Yorumlar", rows.get(0));
        assertTrue(rows.get(1).contains("Fiyatı uygun olursa hemen alırım. | 9 | 1"));
        assertTrue(rows.get(2).contains("Ben de bekliyorum."));
        assertEquals("1 yanıtı daha göster", rows.get(3));
        assertEquals("Tüm Yorumlar", rows.get(7));
        assertEquals("Daha fazla yorum yükle", rows.get(rows.size() - 1));

        // After the tap, position 3 holds the reply the link stood for.
        row(activity, 3).performClick();
        assertTrue(text(row(activity, 3)).contains("Fiyat açıklanmadı henüz."));

        RecyclerView.Adapter<?> adapter = list(activity).getAdapter();
        List<Boolean> inRange = new ArrayList<>();
        // For each insertion notice, records whether the announced range fits inside the adapter's
        // new count.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inRange.add(positionStart + itemCount <= adapter.getItemCount());
            }
        });
        // The last position is the load-more link.
        int loadMore = adapter.getItemCount() - 1;
        row(activity, loadMore).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse("each appended comment is announced at its own row", inRange.contains(false));
        rows = rows(activity);
        // The new page is added at the end in order, so the last two rows are the newly loaded
        // comments.
        assertTrue(rows.get(rows.size() - 1).contains("İlk yorum benden olsun."));
        assertTrue(rows.get(rows.size() - 2).contains("Güzel haber, teşekkürler."));

        send(activity, "Yeni bir yorum");
        // A new comment goes to the top of the normal section, at 8, right under the header at 7.
        assertTrue(text(row(activity, 8)).contains("Yeni bir yorum"));

        // Replying to the comment at 12 puts the reply directly under it, at 13.
        row(activity, 12).findViewById(R.id.commentButtonReply).performClick();
        send(activity, "Bir yanıt");
        assertTrue(text(row(activity, 12)).contains("Menteşe konusunda"));
        assertTrue(text(row(activity, 13)).contains("Bir yanıt"));
    }

    @Test
    public void tooShortAndTooLongCommentsAreRefusedWithTheirLimit() {
        CommentActivity activity = open();
        int count = list(activity).getAdapter().getItemCount();

        // "ab" is one character under the minimum of 3. The 1001 NUL chars, each replaced by 'a',
        // are one over the maximum of 1000.
        send(activity, "ab");
        assertTrue(screen(activity).contains("Yorumunuz en az 3 karakter olmalı"));
        send(activity, new String(new char[1001]).replace('\0', 'a'));
        assertTrue(screen(activity).contains("Yorumunuz en fazla 1000 karakter olabilir"));
        // Neither refused message adds a row.
        assertEquals(count, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void aVoteOnARowThatANewCommentMovedDownCountsOnThatRow() {
        // The user logs in first, so the vote goes to the server instead of opening the login
        // screen.
        login();
        CommentActivity activity = open();
        // The view object at position 8 is kept. Once the new comment is inserted above it, the
        // same view shows the row now at 9.
        View voted = row(activity, 8);
        String before = text(voted);
        send(activity, "Yeni bir yorum");
        voted.findViewById(R.id.commentButtonLike).performClick();
        waitUntil(() -> !text(voted).equals(before));
        String after = text(voted);

        // Rebinding every row shows whether the vote was stored with the comment that moved to 9,
        // rather than with position 8.
        list(activity).getAdapter().notifyDataSetChanged();
        assertTrue(text(row(activity, 8)).contains("Yeni bir yorum"));
        assertEquals(after, text(row(activity, 9)));
    }

    @Test
    public void voteAsksForLoginThenCountsOnce() {
        CommentActivity activity = open();
        row(activity, 1).findViewById(R.id.commentButtonLike).performClick();
        // Without a login the vote starts LoginAndRegisterActivity, which next() is expected to
        // return.
        assertEquals(LoginAndRegisterActivity.class, next().getClass());

        login();
        // The screen is opened again after login, so its rows are bound with the logged-in state.
        activity = open();
        row(activity, 1).findViewById(R.id.commentButtonLike).performClick();
        CommentActivity shown = activity;
        // The like count rises from 9 to 10, the "| 9 | 1" row seen in the first test.
        waitUntil(() -> text(row(shown, 1)).contains("| 10 | 1 |"));
        row(activity, 1).findViewById(R.id.commentButtonDislike).performClick();
        // A dislike after a like is refused with an error, and the counts stay at 10 and 1.
        waitUntil(() -> screen(shown).contains("Hata"));
        assertTrue(text(row(activity, 1)).contains("| 10 | 1 |"));
    }
}
