/*
 * Shows a row of reaction tiles for one content item and sends a reader's vote. getSmiles first
 * runs TokenAsync, then fetches a JSON object that maps each reaction name to its count. Each
 * entry becomes a SmilesModel in smilesModels, and setSmiles turns the list into equal-width tiles
 * tagged with their list index. A click on a tile also runs TokenAsync first, then posts a vote
 * for the model at that tag index. The clicked tile shows its own loading state and either a
 * success count bump or a failure toast. The two model and view lists are shared by both flows and
 * are only ever appended to.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.Async.TokenAsync;
import com.gartafen.webtekno.Model.SmilesModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDetailSmilesView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.smilesContent) LinearLayout smilesContent;
    @BindView(R.id.smilesProgress) ProgressBar smilesProgress;

    /**
     * Holds only the tile built last; each pass of the setSmiles loop overwrites it.
     */
    private NewsDetailSmilesItemView newsDetailSmilesItemView;

    /**
     * Filled in the same order as smilesModels, so index i in both lists refers to the same
     * reaction.
     */
    private List<NewsDetailSmilesItemView> newsDetailSmilesItemViews = new ArrayList<>();
    private List<SmilesModel> smilesModels = new ArrayList<>();

    /**
     * Reassigned for every key while parsing; the list, not this field, keeps each model.
     */
    private SmilesModel smilesModel;

    public NewsDetailSmilesView(Context context) {
        super(context);
        initView();
    }

    public NewsDetailSmilesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsDetailSmilesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NewsDetailSmilesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_news_detail_smiles, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    /**
     * The request runs only after the token step reports success. contentType and contentId are
     * stored in every model so the vote request can send them back later.
     */
    public void getSmiles(final String contentType, final int contentId) {
        TokenAsync tokenAsync = new TokenAsync(getContext());
        tokenAsync.setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                // contentType plus "/smiles/" goes through setApiUrl, and the id is appended
                // afterwards. For example, "news" and 42 give setApiUrl("news/smiles/") followed
                // by "42".
                String url = ApiTool.setApiUrl(contentType + "/smiles/") + contentId;
                AuthorizationTool.getAsyncHttpClient().get(getContext(), url, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);

                        try {
                            // Each key is a reaction name and its value is read as an int count. A
                            // value that is not an int throws, which ends parsing before
                            // setSmiles, so no tiles appear.
                            Iterator<String> keys = response.keys();
                            while(keys.hasNext()) {
                                String key = keys.next();

                                smilesModel = new SmilesModel();

                                smilesModel.setSmileName(key);
                                smilesModel.setSmileCount(response.getInt(key));
                                smilesModel.setContentType(contentType);
                                smilesModel.setContentId(contentId);

                                smilesModels.add(smilesModel);
                            }
                            // Reverses the order in which the keys were read, so the first tile is
                            // the last key iterated.
                            Collections.reverse(smilesModels);
                            setSmiles();
                        } catch (Exception e) {

                        }
                    }
                });
            }

            @Override
            public void onTokenFailure(String message) {

            }
        });
    }

    /**
     * Each tile gets zero width with weight 1, so all tiles share the row equally. The tag is the
     * tile's index in smilesModels. After the loop the spinner is removed and the tiles are shown.
     */
    public void setSmiles() {
        for (int i = 0; i < smilesModels.size(); i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;

            newsDetailSmilesItemView = new NewsDetailSmilesItemView(getContext());
            newsDetailSmilesItemView.setSmile(smilesModels.get(i));
            // onClick reads the model back through this index, so smilesModels must keep the same
            // order for as long as the tiles exist.
            newsDetailSmilesItemView.setTag(i);
            newsDetailSmilesItemView.setOnClickListener(this);
            newsDetailSmilesItemView.setLayoutParams(layoutParams);

            smilesContent.addView(newsDetailSmilesItemView);
            newsDetailSmilesItemViews.add(newsDetailSmilesItemView);
        }
        smilesProgress.setVisibility(GONE);
        smilesContent.setVisibility(VISIBLE);
    }

    private void setMessage() {
        Toast.makeText(getContext(), getResources().getString(R.string.smile_view_message_failure), Toast.LENGTH_SHORT).show();
    }

    /**
     * The clicked view is always one of the tiles from setSmiles, which is why the casts and the
     * tag lookup hold.
     */
    @Override
    public void onClick(final View view) {
        TokenAsync tokenAsync = new TokenAsync(getContext());
        tokenAsync.setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                // The response handlers end the loading state of the clicked view itself, so a
                // second click meanwhile does not take the first one's place.
                ((NewsDetailSmilesItemView) view).showLoading();

                String url = ApiTool.setApiUrl("smile/vote");

                RequestParams requestParams = new RequestParams();
                // The tag is parsed back to an int index; a tile tagged 2 sends the content type,
                // content id and reaction name from smilesModels.get(2).
                requestParams.put("content_type", smilesModels.get(Integer.parseInt(view.getTag().toString())).getContentType());
                requestParams.put("content_id", smilesModels.get(Integer.parseInt(view.getTag().toString())).getContentId());
                requestParams.put("smile_type", smilesModels.get(Integer.parseInt(view.getTag().toString())).getSmileName());

                AuthorizationTool.getAsyncHttpClient().post(getContext(), url, requestParams, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);

                        ((NewsDetailSmilesItemView) view).hideLoading();

                        try {
                            // Only a status of exactly "Ok" counts as success. A missing status
                            // throws, and that is also treated as failure.
                            if (response.getString("status").equals("Ok")) {
                                ((NewsDetailSmilesItemView) view).showMessage();
                            } else {
                                setMessage();
                            }
                        } catch (Exception e) {
                            setMessage();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);

                        ((NewsDetailSmilesItemView) view).hideLoading();
                        setMessage();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);

                        ((NewsDetailSmilesItemView) view).hideLoading();
                        setMessage();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                        super.onFailure(statusCode, headers, res, throwable);

                        ((NewsDetailSmilesItemView) view).hideLoading();
                        setMessage();
                    }
                });
            }

            @Override
            public void onTokenFailure(String message) {
                // When the token step fails, the failure toast appears without the tile ever
                // entering its loading state.
                setMessage();
            }
        });
    }

}
