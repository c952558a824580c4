/*
 * Checks how web links are routed. Each URL is sent through the package manager as a browsable
 * VIEW intent, must resolve to DeepLinkActivity, and the intent that screen starts before it
 * finishes is inspected. Listing and video links carry a serialized content model, category links
 * carry a category name and tag links carry a query. Other paths, an unknown item id, and a
 * category link while the server is stopped all fall back to the main screen.
 */
package com.gartafen.webtekno.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.Manager.ContentModelManager;
import com.gartafen.webtekno.Model.ContentModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import server.StubServer;

public class DeepLinkActivityTest extends AppTest {

    /** Delivers the link as a browser does: a VIEW intent that the manifest resolves. */
    private static DeepLinkActivity open(String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager exercises the manifest's intent filter, so a
        // filter that fails to claim the URL fails at the next assertion instead of the screen
        // being launched directly.
        String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name;
        assertEquals(DeepLinkActivity.class.getName(), target);
        // Makes the intent explicit with the resolved component while keeping its data URI.
        return launch(DeepLinkActivity.class, view.setClassName(RuntimeEnvironment.getApplication(), target));
    }

    /** The intent the link screen starts before it closes. */
    private static Intent routed(String url) {
        DeepLinkActivity link = open(url);
        // The screen starts its target and then finishes, so waiting for isFinishing ensures the
        // started intent has already been recorded.
        waitUntil(link::isFinishing);
        // Each call takes one intent off the application's queue of started activities, so
        // successive calls each read their own link's result.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String model(Intent intent) {
        // The model travels as a string extra; decoding it yields "id type", for example "201
        // listing".
        ContentModel model = ContentModelManager.getModel(intent.getStringExtra("model"));
        return model.getContentId() + " " + model.getContentType();
    }

    @Test
    public void listingVideoCategoryAndTagLinksOpenTheirScreensAndTheRestFallsBackToMain() {
        // The slug's suffix chooses the screen: "-l201" yields listing 201, and "-v301" further
        // down yields video 301.
        Intent listing = routed("https://www.newssite.example/bu-yilin-en-iyi-5-telefonu-l201.html");
        assertEquals(NewsDetailActivity.class.getName(), listing.getComponent().getClassName());
        assertEquals("201 listing", model(listing));

        Intent video = routed("http://www.newssite.example/mobil/katlanabilir-telefon-kutu-acilisi-v301.html");
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("301 video", model(video));

        // A bare category path becomes a capitalized category name, and the tag slug below has its
        // hyphen turned into a space.
        Intent category = routed("http://www.newssite.example/bilim");
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("Bilim", category.getStringExtra("categoryName"));

        Intent tag = routed("http://www.newssite.example/haber/yapay-zeka");
        assertEquals(SearchActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("yapay zeka", tag.getStringExtra("queryText"));

        assertEquals(MainActivity.class.getName(), routed("http://www.newssite.example/hakkimizda").getComponent().getClassName());
        // A news-style link whose id has no matching content also falls back to main.
        assertEquals(MainActivity.class.getName(), routed("http://www.newssite.example/mobil/yok-h999.html").getComponent().getClassName());

        // With the server stopped, the same category link that routed to CategoryActivity above
        // now goes to main, so category routing depends on a server reply.
        StubServer.stop();
        assertEquals(MainActivity.class.getName(), routed("http://www.newssite.example/bilim").getComponent().getClassName());
    }
}
