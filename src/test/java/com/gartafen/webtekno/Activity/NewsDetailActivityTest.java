/*
 * Tests the article detail screen against server content. It checks header fields, the ordered
 * block view classes built from the body and its embed markers, taps on embedded articles and
 * videos, favourite, share, comments, listings built from their entries, a source link that no app
 * can open, and closing on inactive content. The open helper builds the same serialized-model
 * intent a list row sends, blocks lists the content container's child classes in order, and text
 * flattens the non-empty text views. Two tests call onNewsStart and then onNewsSuccess directly,
 * with a model parsed from hand-written JSON.
 */
package com.gartafen.webtekno.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.Database.FavoritesDatabase;
import com.gartafen.webtekno.Database.ViewedDatabase;
import com.gartafen.webtekno.Manager.ContentModelManager;
import com.gartafen.webtekno.Manager.NewsModelManager;
import com.gartafen.webtekno.Model.ContentModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.View.NewsDetailAppView;
import com.gartafen.webtekno.View.NewsDetailFacebookView;
import com.gartafen.webtekno.View.NewsDetailFrameView;
import com.gartafen.webtekno.View.NewsDetailITitleView;
import com.gartafen.webtekno.View.NewsDetailImageView;
import com.gartafen.webtekno.View.NewsDetailInstagramView;
import com.gartafen.webtekno.View.NewsDetailNewsView;
import com.gartafen.webtekno.View.NewsDetailPollView;
import com.gartafen.webtekno.View.NewsDetailSourceView;
import com.gartafen.webtekno.View.NewsDetailTextView;
import com.gartafen.webtekno.View.NewsDetailTwitchView;
import com.gartafen.webtekno.View.NewsDetailTwitterView;
import com.gartafen.webtekno.View.NewsDetailVideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsDetailActivityTest extends AppTest {

    /** Opens the content with the intent ContentListItemView builds for a row. */
    private static NewsDetailActivity open(int id, String type) {
        ContentModel model = new ContentModel();
        model.setContentId(id);
        model.setContentType(type);
        // The model travels as a string made by ContentModelManager, and the screen decodes it.
        return launch(NewsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("model", ContentModelManager.getString(model)));
    }

    /**
     * Records only each block's class, so the assertions check the kind and order of blocks, not
     * their content.
     */
    private static List<Class<?>> blocks(NewsDetailActivity activity) {
        List<Class<?>> result = new ArrayList<>();
        ViewGroup content = activity.findViewById(R.id.newsContent);
        for (int i = 0; i < content.getChildCount(); i++) {
            result.add(content.getChildAt(i).getClass());
        }
        return result;
    }

    private static String text(View parent) {
        StringBuilder result = new StringBuilder();
        // Empty TextViews are skipped entirely, so they add no separator. Example: a group holding
        // "A", "" and "B" yields "A|B|".
        if (parent instanceof TextView && ((TextView) parent).getText().length() > 0) {
            result.append(((TextView) parent).getText()).append('|');
        } else if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                result.append(text(((ViewGroup) parent).getChildAt(i)));
            }
        }
        return result.toString();
    }

    @Test
    public void showsTheArticleAndItsEmbedsShareFavouriteAndCommentsWork() {
        // The user is signed in before the screen opens.
        login();
        NewsDetailActivity activity = open(101, "news");
        TextView author = activity.findViewById(R.id.newsAuthor);
        ViewGroup content = activity.findViewById(R.id.newsContent);
        // The author line and the texts inside the two embedded blocks fill in independently, so
        // waiting on the author alone would race the embeds.
        waitUntil(() -> author.getText().length() > 0 && text(content).contains("Haber Okuyucu") && text(content).contains("Katlanabilir telefon kutu açılışı"));

        assertEquals("Yeni katlanabilir telefon tanıtıldı", ((TextView) activity.findViewById(R.id.newsTitle)).getText().toString());
        assertEquals("Mobil", ((TextView) activity.findViewById(R.id.newsCategory)).getText().toString());
        // Only the author prefix and separator are checked; what follows the separator is not
        // fixed here.
        assertTrue(author.getText().toString().startsWith("Ada Yılmaz · "));
        assertEquals("Katlanabilir ekranlı yeni telefon daha ince ve daha hafif.", ((TextView) activity.findViewById(R.id.newsDescription)).getText().toString());
        // Twelve blocks, in order: plain texts, inner titles, an image, a video, two embedded
        // articles, a poll, an app block and a closing text.
        assertEquals(Arrays.asList(NewsDetailTextView.class, NewsDetailITitleView.class, NewsDetailTextView.class, NewsDetailImageView.class,
                NewsDetailITitleView.class, NewsDetailTextView.class, NewsDetailVideoView.class, NewsDetailNewsView.class, NewsDetailNewsView.class,
                NewsDetailPollView.class, NewsDetailAppView.class, NewsDetailTextView.class), blocks(activity));
        // Blocks 7 and 8 are embedded articles; the second one embeds a video item.
        assertTrue(text(content.getChildAt(7)).contains("Telefon bataryasını uzatmanın yolları|"));
        assertTrue(text(content.getChildAt(8)).contains("Katlanabilir telefon kutu açılışı|"));
        // Opening the article marks it as viewed in the local database.
        assertTrue(new ViewedDatabase(activity).isViewed(101));

        // Menu item id 2 is the favourite action; it is saved asynchronously, hence the wait.
        shadowOf(activity).clickMenuItem(2);
        waitUntil(() -> new FavoritesDatabase(activity).isFavorites(101, "news"));

        ((ViewGroup) content.getChildAt(8)).getChildAt(0).performClick();
        // Tapping the embedded video item opens the video screen for item 301, not the article
        // screen.
        Intent embed = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), embed.getComponent().getClassName());
        assertEquals(301, ContentModelManager.getModel(embed.getStringExtra("model")).getContentId());

        activity.findViewById(R.id.shareButton).performClick();
        // Sharing goes through a chooser, so the actual share intent is read from its
        // EXTRA_INTENT. Its text is the title, a blank line and then the article's web address.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Yeni katlanabilir telefon tanıtıldı\n\nhttp://www.newssite.example/mobil/yeni-katlanabilir-telefon-tanitildi-h101.html", share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.newsCommentButton).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertTrue(comments.getStringExtra("model").contains("1101"));
    }

    @Test
    public void everyEmbedMarkerBecomesItsOwnBlock() {
        // Article 102 contains one block for each embed marker.
        NewsDetailActivity activity = open(102, "news");
        ViewGroup content = activity.findViewById(R.id.newsContent);
        // Waits for two texts that appear only once the embed blocks have filled in.
        waitUntil(() -> text(content).contains("uzay teleskobu") && text(content).contains("yüklenemedi"));

        assertEquals(Arrays.asList(NewsDetailTextView.class, NewsDetailTextView.class, NewsDetailVideoView.class, NewsDetailVideoView.class,
                NewsDetailTwitterView.class, NewsDetailFacebookView.class, NewsDetailInstagramView.class, NewsDetailFrameView.class,
                NewsDetailTwitchView.class, NewsDetailTwitchView.class), blocks(activity));
        // The tweet block shows the handle and then the tweet text.
        assertEquals("@bilimgunlugu|Bu akşam 21.00'de uzay teleskobu görüntüleri canlı yayında.|", text(content.getChildAt(4)));
        // The Instagram block and the frame block below both show their URL as text.
        assertEquals("https://www.instagram.com/p/Bx1aB2cD3eF/|", text(content.getChildAt(6)));
        assertEquals("https://maps.example/embed/mars|", text(content.getChildAt(7)));
        // Twitch videos and Twitch streams show different labels, taken from string resources.
        assertEquals(activity.getString(R.string.news_detail_view_twitch_video) + "|", text(content.getChildAt(8)));
        assertEquals(activity.getString(R.string.news_detail_view_twitch_stream) + "|", text(content.getChildAt(9)));
        // Each of the two video blocks passes its provider as the mediaType extra.
        content.getChildAt(2).performClick();
        assertEquals("vimeo", shadowOf(activity).getNextStartedActivity().getStringExtra("mediaType"));
        content.getChildAt(3).performClick();
        assertEquals("dailymotion", shadowOf(activity).getNextStartedActivity().getStringExtra("mediaType"));
    }

    @Test
    public void aListingIsBuiltFromItsEntriesAndSkipsAnEmptyTitle() {
        NewsDetailActivity activity = open(202, "listing");
        // Listing 202 builds five blocks.
        waitUntil(() -> ((ViewGroup) activity.findViewById(R.id.newsContent)).getChildCount() == 5);

        assertEquals(Arrays.asList(NewsDetailITitleView.class, NewsDetailTextView.class, NewsDetailImageView.class, NewsDetailTextView.class, NewsDetailImageView.class), blocks(activity));
        // The first entry yields a title, a text and an image. The second entry has an empty
        // title, so its text follows the first image directly, with no title block.
        assertTrue(text(activity.findViewById(R.id.newsContent)).startsWith("Bulmaca kulesi|Kafa yoran bölümler.|Başlığı olmayan sürpriz öneri.|"));
        ((ViewGroup) activity.findViewById(R.id.newsContent)).getChildAt(4).performClick();
        // Tapping the last image passes the second entry's image URL to the media screen.
        assertEquals("http://cdn.newsportal.example/images/l202-2.png", shadowOf(activity).getNextStartedActivity().getStringExtra("mediaUrl"));

        // The same listing once its entries are gone: the body is left empty.
        activity.onNewsStart();
        // The calls follow the order of a real load, onNewsStart before onNewsSuccess; a listing
        // with an empty listing_images array leaves the body empty, while the header is still
        // filled from the model.
        activity.onNewsSuccess(NewsModelManager.getModel("{\"id\":202,\"title\":\"Bulmaca kulesi\",\"status\":\"active\",\"created_at\":\"2024-01-01T10:00:00+0300\",\"category\":{\"title\":\"Oyun\"},\"listing_images\":[]}"));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.newsContent)).getChildCount());
        assertEquals("Bulmaca kulesi", ((TextView) activity.findViewById(R.id.newsTitle)).getText().toString());
    }

    @Test
    public void aSourceThatNoAppOpensLeavesTheTapWithoutEffect() {
        NewsDetailActivity activity = open(101, "news");
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent, as a device does. The assertion below shows that the tap handles
        // this and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        NewsDetailSourceView source = activity.findViewById(R.id.newsDetailSourceView);
        // The source is given without a scheme.
        source.setSource("kaynak.example/haber");
        source.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void inactiveContentClosesTheScreen() {
        NewsDetailActivity activity = open(105, "news");
        // Article 105 first loads normally, and the screen stays open.
        waitUntil(() -> ((TextView) activity.findViewById(R.id.newsTitle)).getText().length() > 0);
        assertFalse(activity.isFinishing());

        // An answer for content that has been taken down; the stand-in server only serves active content.
        activity.onNewsStart();
        // A model whose status is "passive" makes the screen finish.
        activity.onNewsSuccess(NewsModelManager.getModel("{\"id\":105,\"title\":\"Kaldırıldı\",\"status\":\"passive\"}"));
        assertTrue(activity.isFinishing());
    }
}
