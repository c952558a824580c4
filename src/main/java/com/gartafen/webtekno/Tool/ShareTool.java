/*
 * Shares a content item as plain text through the platform send action. Both public methods build
 * the same intent; they differ only in whether a chooser is shown.
 */
package com.gartafen.webtekno.Tool;

import android.content.Context;
import android.content.Intent;

import com.gartafen.webtekno.Model.ContentListModel;

public class ShareTool {

    //region START ----------------------------------------------------------------------------------Share
    public static void generalShare(Context context, ContentListModel contentListModel, String categorySef) {
        // Wrapping the intent in a chooser makes the system show the app picker every time, even
        // if a default handler exists.
        context.startActivity(Intent.createChooser(getSendIntent(contentListModel, categorySef), null));
    }

    public static void notificationShare(Context context, ContentListModel contentListModel, String categorySef) {
        context.startActivity(getSendIntent(contentListModel, categorySef));
    }

    private static Intent getSendIntent(ContentListModel contentListModel, String categorySef) {
        Intent sendIntent = new Intent();

        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TITLE, contentListModel.getContentTitle());
        // The body is the title, a blank line, then a fixed site address with the category slug
        // appended.
        sendIntent.putExtra(Intent.EXTRA_TEXT, contentListModel.getContentTitle() + "\n\nhttp://www.newssite.example/" + categorySef);

        // NEW_TASK lets startActivity succeed when the given context is not an activity.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.setType("text/plain");
        return sendIntent;
    }
    //endregion
}
