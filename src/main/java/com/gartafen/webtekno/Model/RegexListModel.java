/*
 * Builds the table of content patterns. Each call to getRegexModels creates one RegexModel per
 * supported element, 22 in all, and appends it to a list held by the instance in a fixed order.
 * Every entry pairs a name with a tag string and a regular expression. The HTML patterns put
 * capture groups around attributes and content. The bracketed codes capture an identifier in group
 * 1 and the inner text in group 2.
 */
package com.gartafen.webtekno.Model;

import java.util.ArrayList;
import java.util.List;

public class RegexListModel {

    /**
     * Kept across calls and never cleared, so a second call to getRegexModels returns 44 entries
     * with each one repeated.
     */
    private List<RegexModel> regexModels = new ArrayList<>();

    /**
     * A scratch reference that gets a new RegexModel before each entry; the list holds the objects
     * themselves, so reassigning the field leaves earlier entries intact.
     */
    private RegexModel regexModel;

    public List<RegexModel> getRegexModels() {

        //Text
        regexModel = new RegexModel();
        regexModel.setRegexName("text");
        regexModel.setRegexTag("<wtp action=\"text\">");
        regexModel.setRegexText("");
        regexModels.add(regexModel);

        //IMG
        regexModel = new RegexModel();
        regexModel.setRegexName("img");
        regexModel.setRegexTag("<wtp action=\"img\">");
        // Needs a self-closing /> ending. Group 2 is the src value, so <img class="x" src="a.jpg"
        // /> gives a.jpg.
        regexModel.setRegexText("\\<img(.*?)src=\"(.*?)\"(.*?)\\/>");
        regexModels.add(regexModel);

        //ps
        regexModel = new RegexModel();
        regexModel.setRegexName("p");
        // Unlike every other entry, the tag is the bare paragraph tag rather than a wtp action
        // marker.
        regexModel.setRegexTag("<p>");
        // Group 2 is the inner text, and the lazy group stops at the first closing </p>. Unless
        // the pattern is compiled with DOTALL, a paragraph broken across lines does not match.
        regexModel.setRegexText("\\<p(.*?)>(.*?)\\</p>");
        regexModels.add(regexModel);

        //h3
        regexModel = new RegexModel();
        regexModel.setRegexName("h3");
        regexModel.setRegexTag("<wtp action=\"h3\">");
        regexModel.setRegexText("\\<h3(.*?)>(.*?)\\</h3>");
        regexModels.add(regexModel);

        //h2
        regexModel = new RegexModel();
        regexModel.setRegexName("h2");
        regexModel.setRegexTag("<wtp action=\"h2\">");
        regexModel.setRegexText("\\<h2(.*?)>(.*?)\\</h2>");
        regexModels.add(regexModel);

        //News
        regexModel = new RegexModel();
        regexModel.setRegexName("news");
        regexModel.setRegexTag("<wtp action=\"news\">");
        // Group 1 takes only digits and group 2 the inner text, so [NEWS:123]Title[/NEWS] gives
        // 123 and Title, while [NEWS:abc] does not match. The later codes written with [\d]+
        // follow the same shape.
        regexModel.setRegexText("\\[NEWS:([\\d]+)](.*?)\\[/NEWS]");
        regexModels.add(regexModel);

        //Application
        regexModel = new RegexModel();
        regexModel.setRegexName("application");
        regexModel.setRegexTag("<wtp action=\"application\">");
        regexModel.setRegexText("\\[APPLICATION:([\\d]+)](.*?)\\[/APPLICATION]");
        regexModels.add(regexModel);

        //Poll
        regexModel = new RegexModel();
        regexModel.setRegexName("poll");
        regexModel.setRegexTag("<wtp action=\"poll\">");
        regexModel.setRegexText("\\[POLL:([\\d]+)](.*?)\\[/POLL]");
        regexModels.add(regexModel);

        //Listing
        regexModel = new RegexModel();
        regexModel.setRegexName("listing");
        regexModel.setRegexTag("<wtp action=\"listing\">");
        regexModel.setRegexText("\\[LISTING:([\\d]+)](.*?)\\[/LISTING]");
        regexModels.add(regexModel);

        //Video
        regexModel = new RegexModel();
        regexModel.setRegexName("video");
        regexModel.setRegexTag("<wtp action=\"video\">");
        regexModel.setRegexText("\\[VIDEO:([\\d]+)](.*?)\\[/VIDEO]");
        regexModels.add(regexModel);

        //Gallery
        regexModel = new RegexModel();
        regexModel.setRegexName("gallery");
        regexModel.setRegexTag("<wtp action=\"gallery\">");
        regexModel.setRegexText("\\[GALLERY:([\\d]+)](.*?)\\[/GALLERY]");
        regexModels.add(regexModel);

        //Product
        regexModel = new RegexModel();
        regexModel.setRegexName("product");
        regexModel.setRegexTag("<wtp action=\"product\">");
        regexModel.setRegexText("\\[PRODUCT:([\\d]+)](.*?)\\[/PRODUCT]");
        regexModels.add(regexModel);

        //Broadcast
        regexModel = new RegexModel();
        regexModel.setRegexName("broadcast");
        regexModel.setRegexTag("<wtp action=\"broadcast\">");
        regexModel.setRegexText("\\[BROADCAST:([\\d]+)](.*?)\\[/BROADCAST]");
        regexModels.add(regexModel);


        //Youtube
        regexModel = new RegexModel();
        regexModel.setRegexName("youtube");
        regexModel.setRegexTag("<wtp action=\"youtube\">");
        // Here group 1 is lazy free text instead of digits, so [YOUTUBE:abc]x[/YOUTUBE] gives abc.
        // The vimeo, dailymotion, facebook, instagram and both twitch entries use this shape too.
        regexModel.setRegexText("\\[YOUTUBE:(.*?)](.*?)\\[/YOUTUBE]");
        regexModels.add(regexModel);

        //Vimeo
        regexModel = new RegexModel();
        regexModel.setRegexName("vimeo");
        regexModel.setRegexTag("<wtp action=\"vimeo\">");
        regexModel.setRegexText("\\[VIMEO:(.*?)](.*?)\\[/VIMEO]");
        regexModels.add(regexModel);

        //Dailymotion
        regexModel = new RegexModel();
        regexModel.setRegexName("dailymotion");
        regexModel.setRegexTag("<wtp action=\"dailymotion\">");
        regexModel.setRegexText("\\[DAILYMOTION:(.*?)](.*?)\\[/DAILYMOTION]");
        regexModels.add(regexModel);

        //Twitter
        regexModel = new RegexModel();
        regexModel.setRegexName("twitter");
        regexModel.setRegexTag("<wtp action=\"twitter\">");
        // Unlike the other embed codes, twitter accepts only a numeric id in group 1.
        regexModel.setRegexText("\\[TWITTER:([\\d]+)](.*?)\\[/TWITTER]");
        regexModels.add(regexModel);

        //Facebook
        regexModel = new RegexModel();
        regexModel.setRegexName("facebook");
        regexModel.setRegexTag("<wtp action=\"facebook\">");
        regexModel.setRegexText("\\[FACEBOOK:(.*?)](.*?)\\[/FACEBOOK]");
        regexModels.add(regexModel);

        //Instagram
        regexModel = new RegexModel();
        regexModel.setRegexName("instagram");
        regexModel.setRegexTag("<wtp action=\"instagram\">");
        regexModel.setRegexText("\\[INSTAGRAM:(.*?)](.*?)\\[/INSTAGRAM]");
        regexModels.add(regexModel);

        //Twitch-Video
        regexModel = new RegexModel();
        regexModel.setRegexName("twitch-video");
        regexModel.setRegexTag("<wtp action=\"twitch-video\">");
        regexModel.setRegexText("\\[TWITCH-VIDEO:(.*?)](.*?)\\[/TWITCH-VIDEO]");
        regexModels.add(regexModel);

        //Twitch-Stream
        regexModel = new RegexModel();
        regexModel.setRegexName("twitch-stream");
        regexModel.setRegexTag("<wtp action=\"twitch-stream\">");
        regexModel.setRegexText("\\[TWITCH-STREAM:(.*?)](.*?)\\[/TWITCH-STREAM]");
        regexModels.add(regexModel);

        //iFrame
        regexModel = new RegexModel();
        regexModel.setRegexName("iframe");
        regexModel.setRegexTag("<wtp action=\"iframe\">");
        // Group 2 is the src value, and the match requires a closing </iframe> tag.
        regexModel.setRegexText("\\<iframe(.*?)src=\"(.*?)\"(.*?)\\</iframe>");
        regexModels.add(regexModel);

        // Returns the field itself, so any change a caller makes to the list is seen by later
        // calls.
        return regexModels;
    }

}
