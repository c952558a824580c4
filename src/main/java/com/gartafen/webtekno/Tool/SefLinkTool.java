/*
 * Builds a relative .html link for a content item from its slug, a one-letter type marker and its
 * id. For ids at or below a per-type threshold, the category slug and a slash go in front.
 */
package com.gartafen.webtekno.Tool;

import com.gartafen.webtekno.Model.ContentListModel;

public class SefLinkTool {

    //region START ----------------------------------------------------------------------------------Build Sef Link
    public static String getSefLink(ContentListModel contentListModel, String categorySef) {
        // The type string picks the marker: news gives -h, listing gives -l and video gives -v.
        // Any other type returns null. A null type throws NullPointerException, as any switch on a
        // null String does.
        switch (contentListModel.getContentType()) {
            case "news":
                // Example: a news item with slug foo and id 20000 gives foo-h20000.html. With id
                // 18708, which is not greater than the threshold, and category slug tech, it gives
                // tech/foo-h18708.html.
                return contentListModel.getContentId() > 18708 ?
                        contentListModel.getContentSef() + "-h" + contentListModel.getContentId() + ".html"
                        : categorySef + "/" + contentListModel.getContentSef() + "-h" + contentListModel.getContentId() + ".html";
            case "listing":
                return contentListModel.getContentId() > 599 ?
                        contentListModel.getContentSef() + "-l" + contentListModel.getContentId() + ".html"
                        : categorySef + "/" + contentListModel.getContentSef() + "-l" + contentListModel.getContentId() + ".html";
            case "video":
                return contentListModel.getContentId() > 778 ?
                        contentListModel.getContentSef() + "-v" + contentListModel.getContentId() + ".html"
                        : categorySef + "/" + contentListModel.getContentSef() + "-v" + contentListModel.getContentId() + ".html";
            default:
                return null;
        }
    }
    //endregion
}
