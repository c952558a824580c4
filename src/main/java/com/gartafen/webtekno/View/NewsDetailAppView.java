/*
 * Shows a download card for an app referenced from a news item. setApp builds an ApplicationAsync
 * for the id, and the view stays empty until its onSuccess callback. Only an application whose OS
 * is "android" inflates the card, binds it, sets the title and makes the button open the
 * application's URL. Any other OS, a failure or the start callback leaves the view without
 * children.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.Async.ApplicationAsync;
import com.gartafen.webtekno.Model.ApplicationModel;
import com.gartafen.webtekno.R;

public class NewsDetailAppView extends LinearLayout {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.buttonDownload) Button buttonDownload;

    /**
     * None of the constructors inflates anything; content appears only through setApp.
     */
    public NewsDetailAppView(Context context) {
        super(context);
    }

    public NewsDetailAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewsDetailAppView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Called only from the success path, so the children and bindings exist only for android apps.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_news_detail_app, this);
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    public void setApp(String id) {
        ApplicationAsync applicationAsync = new ApplicationAsync(getContext());
        applicationAsync.setAppId(id);
        applicationAsync.setDataListener(new ApplicationAsync.dataListener() {
            @Override
            public void onSuccess(final ApplicationModel applicationModel) {
                // Switching on a String compares with equals, so the match is case-sensitive.
                switch (applicationModel.getApplicationOs()) {
                    case "android":
                        initView();
                        title.setText(applicationModel.getApplicationTitle());
                        buttonDownload.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_VIEW with the parsed URL lets the system pick an app to
                                // open the link.
                                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(applicationModel.getApplicationUrl())));
                            }
                        });
                        break;
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onStart() {

            }
        });
    }
}
