/*
 * Checks that NewsTagTool.setTag turns article HTML and bracketed markers into a flat run of wtp
 * elements, one per block, each tagged with an action attribute.
 */
package com.gartafen.webtekno.Tool;

import static org.junit.Assert.assertEquals;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsTagToolTest {

    /**
     * Parses the tagged output and flattens each wtp element to "action=text" in document order,
     * so one list comparison checks both the kind and the order of every block.
     */
    private static List<String> blocks(String body) {
        List<String> result = new ArrayList<>();
        for (Element element : Jsoup.parse(NewsTagTool.setTag(body)).select("wtp")) {
            result.add(element.attr("action") + "=" + element.text());
        }
        return result;
    }

    @Test
    public void splitsAnArticleIntoItsBlocks() {
        // A marker's inner text is dropped: [POLL:7]anket[/POLL] yields only its id 7, and the
        // image yields only its src.
        assertEquals(Arrays.asList("text=Merhaba dünya", "h2=Başlık", "poll=7", "youtube=abcdefghijk", "img=http://localhost/a.png"),
                blocks("<p>Merhaba dünya</p><h2>Başlık</h2>[POLL:7]anket[/POLL][YOUTUBE:abcdefghijk]x[/YOUTUBE]<img class=\"a\" src=\"http://localhost/a.png\" />"));
    }

    @Test
    public void leavesAMarkerWithANonNumericIdAsText() {
        assertEquals(Arrays.asList("text=Bir", "text=[NEWS:abc]x[/NEWS]"), blocks("<p>Bir</p>[NEWS:abc]x[/NEWS]"));
    }
}
