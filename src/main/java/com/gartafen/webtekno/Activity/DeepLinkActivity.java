/*
 * Resolves an incoming deep link and forwards to the matching screen. onCreate hands the link
 * string to DeepLinkAsync. On success, the DeepLinkModel's type picks the target activity and its
 * extras by overwriting the intent field. On failure, the preset main-screen intent is kept. Both
 * paths end in start(), which launches whatever intent was chosen and closes this activity, so the
 * start layout is only visible while the lookup runs.
 */
package com.gartafen.webtekno.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gartafen.webtekno.Async.DeepLinkAsync;
import com.gartafen.webtekno.Manager.ContentModelManager;
import com.gartafen.webtekno.Model.ContentModel;
import com.gartafen.webtekno.Model.DeepLinkModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AnalyticsTool;

public class DeepLinkActivity extends AppCompatActivity {

    /**
     * Target chosen so far: written in onCreate and in the success callback, and read only by
     * start().
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        AnalyticsTool.setDefaultTracker(getResources().getString(R.string.deep_link_activity));

        // Fallback target, the main screen. It is used when the link does not redirect, when the
        // type matches no case, when required data is null, or when the request fails.
        intent = new Intent(DeepLinkActivity.this, MainActivity.class);

        DeepLinkAsync deepLinkAsync = new DeepLinkAsync(this);
        // The full link URI as a string; the same value is used again as the analytics label when
        // a redirect happens.
        deepLinkAsync.setUrl(getIntent().getDataString());
        deepLinkAsync.setDataListener(new DeepLinkAsync.dataListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(DeepLinkModel deepLinkModel) {

                if(deepLinkModel.isDeepLinkRedirect()) {

                    // The content model carries only id and type. The news and video cases
                    // serialise it with ContentModelManager.getString into the "model" extra.
                    ContentModel contentModel = new ContentModel();
                    contentModel.setContentId(deepLinkModel.getDeepLinkContentListModel().getContentId());
                    contentModel.setContentType(deepLinkModel.getDeepLinkContentListModel().getContentType());

                    // A type matching no case leaves the intent pointing at the main screen.
                    switch (deepLinkModel.getDeepLinkType()) {
                        case "category":
                            // Category and tag links need data; when it is null the break leaves
                            // the main-screen fallback in place.
                            if(deepLinkModel.getDeepLinkData() != null) {
                                intent = new Intent(DeepLinkActivity.this, CategoryActivity.class);
                                intent.putExtra("categoryName", deepLinkModel.getDeepLinkData());
                            }
                            break;
                        // "listing" falls through to "news", so both open NewsDetailActivity with
                        // the same extra.
                        case "listing":
                        case "news":
                            intent = new Intent(DeepLinkActivity.this, NewsDetailActivity.class);
                            intent.putExtra("model", ContentModelManager.getString(contentModel));
                            break;
                        case "video":
                            intent = new Intent(DeepLinkActivity.this, VideoDetailActivity.class);
                            intent.putExtra("model", ContentModelManager.getString(contentModel));
                            break;
                        case "tag":
                            if(deepLinkModel.getDeepLinkData() != null) {
                                intent = new Intent(DeepLinkActivity.this, SearchActivity.class);
                                intent.putExtra("queryText", deepLinkModel.getDeepLinkData());
                            }
                            break;
                    }

                    // Logged for every redirect, including links whose type or data sent them to
                    // the main-screen fallback; the label is the raw link.
                    AnalyticsTool.setEvent(String.format(getResources().getString(R.string.analytics_event_click_2), getResources().getString(R.string.deep_link_activity), deepLinkModel.getDeepLinkType()), getIntent().getDataString());
                }

                // Called whether or not the link redirects, so the activity always moves on after
                // a successful lookup.
                start();
            }

            @Override
            public void onFailure() {
                start();
            }
        });
    }

    /**
     * finish follows startActivity, so this screen leaves the back stack and Back from the target
     * does not return here.
     */
    private void start() {
        startActivity(intent);
        finish();
    }
}
