/*
 * Checks the relative links SefLinkTool builds from a content row: slug, a one-letter type mark
 * and the id, with the category folder only up to a cut-off id per type.
 */
package com.gartafen.webtekno.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gartafen.webtekno.Model.ContentListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SefLinkToolTest {

    /**
     * Fixed slug and title, so only type and id vary between the assertions.
     */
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
        // Each pair sits on its type's boundary: news keeps the folder at 18708 and drops it at
        // 18709, listing at 599 and 600, video at 778 and 779; a poll gets no link at all.
        assertEquals("mobil/baslik-h18708.html", SefLinkTool.getSefLink(content("news", 18708), "mobil"));
        assertEquals("baslik-h18709.html", SefLinkTool.getSefLink(content("news", 18709), "mobil"));
        assertEquals("mobil/baslik-l599.html", SefLinkTool.getSefLink(content("listing", 599), "mobil"));
        assertEquals("baslik-l600.html", SefLinkTool.getSefLink(content("listing", 600), "mobil"));
        assertEquals("mobil/baslik-v778.html", SefLinkTool.getSefLink(content("video", 778), "mobil"));
        assertEquals("baslik-v779.html", SefLinkTool.getSefLink(content("video", 779), "mobil"));
        assertNull(SefLinkTool.getSefLink(content("poll", 7), "mobil"));
    }
}
