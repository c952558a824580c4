/*
 * Checks the poll block inside article 101's detail screen. Its question, vote count and answers
 * load; a vote needs a chosen answer; a vote turns the block into results with rounded
 * percentages, the chosen answer checked and the others disabled. Reopening the article brings the
 * poll back on its results with the vote counted.
 */
package com.gartafen.webtekno.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gartafen.webtekno.Activity.NewsDetailActivity;
import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.Manager.ContentModelManager;
import com.gartafen.webtekno.Model.ContentModel;
import com.gartafen.webtekno.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NewsDetailPollViewTest extends AppTest {

    /** Opens article 101 as a row does and waits until its poll block has loaded. */
    private static NewsDetailPollView poll() {
        // Built like the model a list row passes, then serialized into the JSON extra
        // NewsDetailActivity reads.
        ContentModel model = new ContentModel();
        model.setContentId(101);
        model.setContentType("news");
        NewsDetailActivity activity = launch(NewsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("model", ContentModelManager.getString(model)));
        ViewGroup content = activity.findViewById(R.id.newsContent);
        // The poll is the tenth child of the article body; the wait lasts until that child exists
        // and its title has loaded.
        waitUntil(() -> content.getChildCount() > 9 && ((TextView) content.getChildAt(9).findViewById(R.id.title)).getText().length() > 0);
        return (NewsDetailPollView) content.getChildAt(9);
    }

    /** In the results each answer sits in its own wrapper with its bar. */
    private static RadioButton result(NewsDetailPollView poll, int index) {
        // Before voting the RadioButtons are the group's direct children, as the tests read them;
        // afterwards the button sits at index 0 of its wrapper.
        return (RadioButton) ((ViewGroup) ((RadioGroup) poll.findViewById(R.id.radioGroup)).getChildAt(index)).getChildAt(0);
    }

    @Test
    public void votingShowsTheSharesAndTheChosenAnswer() {
        NewsDetailPollView poll = poll();
        assertEquals("Katlanabilir telefon alır mısınız?", ((TextView) poll.findViewById(R.id.title)).getText().toString());
        assertEquals("120 oy", ((TextView) poll.findViewById(R.id.subtitle)).getText().toString());
        RadioGroup answers = poll.findViewById(R.id.radioGroup);
        assertEquals("Fiyatı düşerse", ((RadioButton) answers.getChildAt(1)).getText().toString());

        // Selects the second answer, then presses the vote button.
        answers.getChildAt(1).performClick();
        poll.findViewById(R.id.button).performClick();
        // The vote button hides once the results are shown, which marks the vote as done.
        waitUntil(() -> poll.findViewById(R.id.button).getVisibility() == View.GONE);

        // 121 votes after this one: 40, 56 and 25, rounded to the nearest percent.
        assertEquals("Evet, hemen ( %33 )", result(poll, 0).getText().toString());
        // 40 / 121 = 33.1 gives 33, 56 / 121 = 46.3 gives 46, and 25 / 121 = 20.7 gives 21.
        assertEquals("Fiyatı düşerse ( %46 )", result(poll, 1).getText().toString());
        assertEquals("Hayır ( %21 )", result(poll, 2).getText().toString());
        assertTrue(result(poll, 1).isChecked());
        // The other answers are disabled, so the choice can no longer change.
        assertFalse(result(poll, 0).isEnabled());
        assertFalse(result(poll, 2).isEnabled());
    }

    @Test
    public void aVoteNeedsAnAnswerAndAVotedPollReopensOnItsResults() {
        NewsDetailPollView poll = poll();
        // With no answer selected a toast appears and the button stays.
        poll.findViewById(R.id.button).performClick();
        assertEquals(poll.getResources().getString(R.string.news_detail_poll_button_alert_1), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, poll.findViewById(R.id.button).getVisibility());

        ((RadioGroup) poll.findViewById(R.id.radioGroup)).getChildAt(2).performClick();
        poll.findViewById(R.id.button).performClick();
        waitUntil(() -> poll.findViewById(R.id.button).getVisibility() == View.GONE);

        // Opening the article again reloads the poll; it comes up on its results with 121 votes,
        // so the vote was kept.
        NewsDetailPollView reopened = poll();
        assertEquals("121 oy", ((TextView) reopened.findViewById(R.id.subtitle)).getText().toString());
        assertEquals(View.GONE, reopened.findViewById(R.id.button).getVisibility());
        assertTrue(result(reopened, 2).isChecked());
        assertEquals("Hayır ( %21 )", result(reopened, 2).getText().toString());
    }
}
