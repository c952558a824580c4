package com.gartafen.webtekno.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gartafen.webtekno.Model.ContentListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SefLinkToolTest {

    private static ContentListModel content(String type, int id) {
        ContentListModel model = new ContentListModel();
        model.setContentType(type);
        model.setContentId(id);
        model.setContentSef("baslik");
        model.setContentTitle("Başlık");
        return model;
    }

    @Test
    public void linksCarryTheTypeLetterAndTheCategoryOnlyForOlderIds() {
        assertEquals("mobil/baslik-h18708.html", SefLinkTool.getSefLink(content("news", 18708), "mobil"));
        assertEquals("baslik-h18709.html", SefLinkTool.getSefLink(content("news", 18709), "mobil"));
        assertEquals("mobil/baslik-l599.html", SefLinkTool.getSefLink(content("listing", 599), "mobil"));
        assertEquals("baslik-l600.html", SefLinkTool.getSefLink(content("listing", 600), "mobil"));
        assertEquals("mobil/baslik-v778.html", SefLinkTool.getSefLink(content("video", 778), "mobil"));
        assertEquals("baslik-v779.html", SefLinkTool.getSefLink(content("video", 779), "mobil"));
        assertNull(SefLinkTool.getSefLink(content("poll", 7), "mobil"));
    }

    @Test
    public void sharedTextIsTheTitleAndTheSiteLink() {
        ContentListModel news = content("news", 101);
        ShareTool.generalShare(Robolectric.setupActivity(Activity.class), news, SefLinkTool.getSefLink(news, "mobil"));
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Başlık\n\nhttp://www.newssite.example/mobil/baslik-h101.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
