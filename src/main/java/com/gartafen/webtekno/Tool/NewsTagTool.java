package com.gartafen.webtekno.Tool;

import com.gartafen.webtekno.Model.RegexListModel;
import com.gartafen.webtekno.Model.RegexModel;

/**
 * Splits article HTML into <wtp> segments that NewsViewTool renders one by one.
 */
public class NewsTagTool {

    public static String setTag(String text) {
        text = "<wtp>" + text + "</wtp>";
        // Regex List
        RegexListModel regexListModel = new RegexListModel();
        // Regex Model
        for (RegexModel regexModel : regexListModel.getRegexModels()) {
            // img, p, h3, h2 and iframe patterns must capture their content in group 2; all others
            // use group 1.
            String groupReference = "$1";
            switch (regexModel.getRegexName()) {
                case "img":
                    groupReference = "$2";
                    break;
                case "p":
                    groupReference = "$2";
                    break;
                case "h3":
                    groupReference = "$2";
                    break;
                case "h2":
                    groupReference = "$2";
                    break;
                case "iframe":
                    groupReference = "$2";
                    break;
            }
            // Empty patterns are skipped, since replaceAll with an empty regex would insert at
            // every position.
            if (!regexModel.getRegexText().isEmpty()) {
                // The tag goes into a replacement string, so any $ or \ in it is read as a group
                // reference or escape.
                text = text.replaceAll(regexModel.getRegexText(), "</wtp>" + regexModel.getRegexTag() + groupReference + "</wtp><wtp action=\"text\">");
            }
        }
        // Final
        text = text.replaceAll("<br />|<br/>", "<br>").trim(); // Fix <br> tag
        // Runs after the <br> normalization and turns every whitespace run into one space. Later
        // patterns therefore only ever see spaces.
        text = text.replaceAll("&nbsp;|\\s+|\\s|\\n+|\\n|\\r|\\t|<div>|</div>", " ").trim(); // Fix whitespaces
        text = text.replaceAll("<p>", "</wtp><wtp action=\"text\">").trim(); // Fix <p> tag
        text = text.replaceAll("</p>", "</wtp>").trim(); // Fix <p> tag
        text = text.replaceAll("<ul>", "</wtp><wtp action=\"text\">").trim(); // Fix <ul> tag
        text = text.replaceAll("</ul>", "</wtp>").trim(); // Fix <ul> tag
        text = text.replaceAll("<ol>", "</wtp><wtp action=\"text\">").trim(); // Fix <ol> tag
        text = text.replaceAll("</ol>", "</wtp>").trim(); // Fix <ol> tag
        text = text.replaceAll("<li>", "- ").trim(); // Fix <li> tag
        text = text.replaceAll("</li>", "<br>").trim(); // Fix <li> tag
        text = text.replaceAll("<wtp action=\"text\">(\\s+|\\n+)</wtp>", "").trim();
        text = text.replaceAll("<wtp action=\"text\"><br><\\/wtp>", "").trim();
        text = text.replaceAll("<wtp action=\"text\"></wtp>", "").trim(); // Remove empty text row
        text = text.replaceAll("<wtp>" + "</wtp>", "").trim(); //Remove empty row
        // Must run before the double-close collapse so "</wtp> </wtp>" is also reduced.
        text = text.replaceAll("</wtp>" + " " + "</wtp>", "</wtp>").trim(); //Fix empty space for ending tag
        text = text.replaceAll("</wtp>" + "</wtp>", "</wtp>").trim(); //Fix for double ending tag
        return text;
    }
}
