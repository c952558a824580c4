/*
 * Holds one pattern entry: a name, a tag string and the text of a regular expression, filled
 * through setters as RegexListModel does for each entry.
 */
package com.gartafen.webtekno.Model;

public class RegexModel {

    private String regexName;
    private String regexTag;
    private String regexText;

    public String getRegexTag() {
        return regexTag;
    }

    public String getRegexName() {
        return regexName;
    }

    public void setRegexName(String regexName) {
        this.regexName = regexName;
    }

    public void setRegexTag(String regexTag) {
        this.regexTag = regexTag;
    }

    public String getRegexText() {
        return regexText;
    }

    public void setRegexText(String regexText) {
        this.regexText = regexText;
    }


}
