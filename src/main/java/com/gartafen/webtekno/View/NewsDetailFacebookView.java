/*
 * Shows an embedded Facebook photo, video or post as a card inside a news article. setFacebook
 * parses the link with regexes into an object id, a field list and a type, builds a Graph API URL,
 * and fetches it with the shared async client. Posts take one extra request that turns the page
 * segment of the link into its numeric id first. The JSON reply fills the bound views, and a
 * failed request or a missing field shows the error container instead. The parsed fields are
 * instance state written by regexFacebook and read later by the callbacks, so one view handles one
 * link.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.gartafen.webtekno.Tool.TimeTool;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDetailFacebookView extends LinearLayout {
    @BindView(R.id.facebookContainer)
    LinearLayout facebookContainer;
    @BindView(R.id.facebookProfilePhoto)
    ImageView facebookProfilePhoto;
    @BindView(R.id.facebookTitle)
    TextView facebookTitle;
    @BindView(R.id.facebookSubtitle)
    TextView facebookSubtitle;
    @BindView(R.id.facebookDescriptionContent)
    RelativeLayout facebookDescriptionContent;
    @BindView(R.id.facebookDescription)
    TextView facebookDescription;
    @BindView(R.id.facebookVerified)
    ImageView facebookVerified;
    @BindView(R.id.facebookMediaVideo)
    RelativeLayout facebookMediaVideo;
    @BindView(R.id.facebookMediaVideoPicture)
    ImageView facebookMediaVideoPicture;
    @BindView(R.id.facebookMediaPicture)
    ImageView facebookMediaPicture;
    @BindView(R.id.facebookErrorContainer)
    RelativeLayout facebookErrorContainer;
    /**
     * Base of every request URL; object ids and page segments are appended after a slash.
     */
    private String facebookApiUrl = "https://graph.facebook.com/v2.7";
    /**
     * Filled by regexFacebook from the link. Each stays null when its branch does not match, and
     * facebookDataUser is set only for posts.
     */
    private String facebookDataId, facebookDataType, facebookDataFields, facebookDataUser, facebookDataUrl;

    public NewsDetailFacebookView(Context context) {
        super(context);
        initView();
    }

    public NewsDetailFacebookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsDetailFacebookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NewsDetailFacebookView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Inflates the card layout into this view and binds the annotated fields; every constructor
     * calls it, so the fields are ready before setFacebook runs.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_news_detail_facebook, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    /**
     * The click listener opens the original link with ACTION_VIEW whether or not parsing found a
     * supported type, so the card stays tappable even when it shows the error state.
     */
    public void setFacebook(final String url) {
        regexFacebook(url);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentFacebook = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(intentFacebook);
            }
        });
    }

    private void regexFacebook(String url) {
        // A loose first check that the link points at facebook.com with at least two path
        // segments; the dots are not escaped, so they match any character.
        Pattern patternFacebookUrl = Pattern.compile("https://www.facebook.com/(.*?)/(.*?)");
        Matcher matcherFacebookUrl = patternFacebookUrl.matcher(url);
        if (matcherFacebookUrl.find()) {
            // The path keywords are tested in the order photos, videos, posts, so a link
            // containing more than one keyword takes the first matching branch.
            if (url.contains("/photos/")) {
                Pattern patternFacebookPhoto = Pattern.compile("https://www.facebook.com/(.*?)/photos/(.*?)/([\\d]+)(.*?)");
                Matcher matcherFacebookPhoto = patternFacebookPhoto.matcher(url);
                if (matcherFacebookPhoto.find()) {
                    facebookDataId = matcherFacebookPhoto.group(3);
                    facebookDataFields = "name,from{name,id,picture,is_verified},images,link,created_time";
                    facebookDataType = "photos";
                }
            } else if (url.contains("/videos/")) {
                // For .../somepage/videos/98765/ group 2 captures 98765: the greedy digit class
                // takes the whole run of digits, and the lazy tail matches nothing.
                Pattern patternFacebookVideo = Pattern.compile("https://www.facebook.com/(.*?)/videos/([\\d]+)(.*?)");
                Matcher matcherFacebookVideo = patternFacebookVideo.matcher(url);
                if (matcherFacebookVideo.find()) {
                    facebookDataId = matcherFacebookVideo.group(2);
                    facebookDataFields = "from{name,id,picture,is_verified},created_time,description,picture";
                    facebookDataType = "videos";
                }
            } else if (url.contains("/posts/")) {
                // Group 1 keeps the page segment, e.g. somepage in .../somepage/posts/1234567,
                // because the post id alone is not used as the object id; getFacebookUser resolves
                // that segment first.
                Pattern patternFacebookPost = Pattern.compile("https://www.facebook.com/(.*?)/posts/([\\d]+)(.*?)");
                Matcher matcherFacebookPost = patternFacebookPost.matcher(url);
                if (matcherFacebookPost.find()) {
                    facebookDataId = matcherFacebookPost.group(2);
                    facebookDataUser = matcherFacebookPost.group(1);
                    facebookDataFields = "message,created_time,from{name,id,picture,is_verified},full_picture";
                    facebookDataType = "posts";
                }
            }
        }
        // Built for every branch, with the field list joined unencoded into the query string.
        // Posts do not use it, because getFacebookUser rebuilds the post URL.
        facebookDataUrl = facebookApiUrl + "/" + facebookDataId + "?" + "fields=" + facebookDataFields + "&" + "access_token=" + getResources().getString(R.string.facebook_app_access_token);
        // A null type means no pattern matched, so no request is sent and the card keeps its
        // inflated state.
        if (facebookDataType != null) {
            // Posts need the page id first to build the full post id
            switch (facebookDataType) {
                case "posts":
                    getFacebookUser();
                    break;
                default:
                    getFacebookData(facebookDataUrl);
                    break;
            }
        }
    }

    /**
     * Looks up the page segment of a post link and reads its numeric id from the reply. On success
     * it chains into getFacebookData with the object id pageId_postId; for example, 111 and
     * 1234567 give 111_1234567. A reply without an id field throws inside the try and shows the
     * error container.
     */
    private void getFacebookUser() {
        String getNewsFacebookGroupIdUrl = facebookApiUrl + "/" + facebookDataUser + "?" + "access_token=" + getResources().getString(R.string.facebook_app_access_token);
        AuthorizationTool.getAsyncHttpClient().get(getContext(), getNewsFacebookGroupIdUrl, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    getFacebookData(facebookApiUrl + "/" + response.getString("id") + "_" + facebookDataId + "?" + "fields=" + facebookDataFields + "&" + "access_token=" + getResources().getString(R.string.facebook_app_access_token));
                } catch (Exception e) {
                    setFacebookError();
                }
            }

            // All three failure overloads are overridden because the handler picks one by the
            // shape of the error body (JSON object, JSON array or plain text); each leads to the
            // same error state.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                setFacebookError();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                setFacebookError();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                setFacebookError();
            }
        });
    }

    /**
     * Fetches the final object and hands a JSON object reply to setFacebookView; every overridden
     * failure path ends in setFacebookError.
     */
    private void getFacebookData(String url) {
        AuthorizationTool.getAsyncHttpClient().get(getContext(), url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                setFacebookView(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                setFacebookError();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                setFacebookError();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                setFacebookError();
            }
        });
    }

    /**
     * The container becomes visible before any field is read. A missing "from.name",
     * "created_time", "from.is_verified" or media field ends the method through the outer catch,
     * which swaps the half-filled card for the error state.
     */
    private void setFacebookView(JSONObject response) {
        try {
            facebookContainer.setVisibility(VISIBLE);
            facebookTitle.setText(response.getJSONObject("from").getString("name"));
            // created_time is converted to a timestamp and then to a relative age text by
            // TimeTool.
            facebookSubtitle.setText(TimeTool.toTimestampTimeAgo(TimeTool.datetimeToTimestamp(response.getString("created_time"))));
            // The avatar is optional: a missing picture path or a Picasso error is swallowed, so
            // the rest of the card still fills.
            try {
                Picasso.with(getContext()).load(response.getJSONObject("from").getJSONObject("picture").getJSONObject("data").getString("url")).transform(new CropCircleTransformation()).into(facebookProfilePhoto);
            } catch (Exception ignored) {
            }
            // Videos carry "description", photos "name" and posts "message". The description
            // shows when any of them is present, with the last one found.
            try {
                facebookDescriptionContent.setVisibility(VISIBLE);
                facebookDescription.setText(response.getString("description"));
            } catch (Exception e) {
                facebookDescriptionContent.setVisibility(GONE);
            }
            try {
                facebookDescription.setText(response.getString("name"));
                facebookDescriptionContent.setVisibility(VISIBLE);
            } catch (Exception ignored) {
            }
            try {
                facebookDescription.setText(response.getString("message"));
                facebookDescriptionContent.setVisibility(VISIBLE);
            } catch (Exception ignored) {
            }
            // A false flag leaves the badge at whatever visibility the layout gives it; this
            // method only ever turns it on.
            if (response.getJSONObject("from").getBoolean("is_verified")) {
                facebookVerified.setVisibility(VISIBLE);
            }
            // The media view is chosen by the type parsed from the link, not by the reply. Photos
            // show the first entry of images, videos show the picture thumbnail inside the video
            // frame, and posts show full_picture.
            switch (facebookDataType) {
                case "photos":
                    facebookMediaPicture.setVisibility(VISIBLE);
                    Glide.with(getContext()).load(response.getJSONArray("images").getJSONObject(0).getString("source")).into(facebookMediaPicture);
                    break;
                case "videos":
                    facebookMediaVideo.setVisibility(VISIBLE);
                    Glide.with(getContext()).load(response.getString("picture")).into(facebookMediaVideoPicture);
                    break;
                case "posts":
                    facebookMediaPicture.setVisibility(VISIBLE);
                    Glide.with(getContext()).load(response.getString("full_picture")).into(facebookMediaPicture);
                    break;
            }
        } catch (Exception e) {
            facebookContainer.setVisibility(GONE);
            setFacebookError();
        }
    }

    /**
     * Only reveals the error container; a caller that already showed the card hides it first, as
     * the outer catch in setFacebookView does.
     */
    private void setFacebookError() {
        facebookErrorContainer.setVisibility(VISIBLE);
    }
}
