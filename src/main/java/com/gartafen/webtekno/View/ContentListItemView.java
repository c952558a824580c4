/*
 * Renders one row of a content list: initView inflates the layout for a row type and binds its
 * child views, then setContentListModel fills them from a ContentListModel. The photo is loaded
 * with Picasso unless the settings enable data saving, viewed items are greyed, videos show a play
 * icon and duration, and the favorites and share buttons are wired. initView must come first,
 * because it binds the fields and creates the ViewedDatabase. setActivity and setOrderNumber must
 * be called before setContentListModel, since both values are read there. Clicks on content rows
 * open a detail screen for the item's id and type, and favorites changes are forwarded to an
 * OnListItemListener.
 */
package com.gartafen.webtekno.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.Activity.NewsDetailActivity;
import com.gartafen.webtekno.Activity.VideoDetailActivity;
import com.gartafen.webtekno.Database.SettingsDatabase;
import com.gartafen.webtekno.Database.ViewedDatabase;
import com.gartafen.webtekno.Manager.ContentModelManager;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.Model.ContentModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.SefLinkTool;
import com.gartafen.webtekno.Tool.ShareTool;
import com.gartafen.webtekno.Tool.TimeTool;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class ContentListItemView extends LinearLayout implements View.OnClickListener {

    /**
     * The row types: initView inflates one layout for each.
     */
    public static final int VIEW_BIG        = 0;
    public static final int VIEW_SMALL      = 1;
    public static final int VIEW_FEATURED   = 2;
    public static final int VIEW_LOADING    = 3;
    public static final int VIEW_NULL       = 4;
    public static final int VIEW_FAILURE    = 5;
    public static final int VIEW_MOST       = 6;
    public static final int VIEW_CARD       = 7;

    /**
     * Bound by ContentListItemView_ViewBinding with optional lookups, so any of these stays null
     * when the inflated layout lacks its id; each row type uses only the ones its layout holds.
     */
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.buttonShare)
    ImageButton buttonShare;
    @BindView(R.id.buttonFavorites) FavoritesImageButtonView buttonFavorites;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.time) TextView time;
    @BindView(R.id.subtitle) TextView subtitle;
    @BindView(R.id.playIcon) ImageView playIcon;
    @BindView(R.id.duration) TextView duration;
    @BindView(R.id.dataSavingMode) ImageView dataSavingMode;
    @BindView(R.id.seeMore) TextView seeMore;

    /**
     * Only filled for VIEW_MOST rows: the rank comes from orderNumber and the trending figure from
     * the item's count.
     */
    @BindView(R.id.order) TextView order;
    @BindView(R.id.trending) TextView trending;

    private ContentListModel contentListModel;
    private ViewedDatabase viewedDatabase;

    private OnListItemListener onListItemListener;
    private Activity activity;

    /**
     * Rank shown in a VIEW_MOST row; it is read when setContentListModel runs, not when it is set,
     * so a later change needs another setContentListModel call.
     */
    private int orderNumber;

    public ContentListItemView(Context context) {
        super(context);
    }

    public ContentListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ContentListItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnListItemListener(OnListItemListener onListItemListener) {
        this.onListItemListener = onListItemListener;
    }

    /**
     * Adds the layout for the type as children of this view, so each instance should be
     * initialised once; an unknown type inflates nothing, yet binding and setup still run.
     */
    public void initView(int type) {
        switch (type) {
            case VIEW_BIG: LayoutInflater.from(getContext()).inflate(R.layout.view_list_item_big, this); break;
            case VIEW_SMALL: LayoutInflater.from(getContext()).inflate(R.layout.view_list_item_small, this); break;
            case VIEW_FEATURED: LayoutInflater.from(getContext()).inflate(R.layout.view_list_item_featured, this); break;
            case VIEW_LOADING: LayoutInflater.from(getContext()).inflate(R.layout.view_list_item_loading, this); break;
            case VIEW_NULL: LayoutInflater.from(getContext()).inflate(R.layout.view_list_item_null, this); break;
            case VIEW_FAILURE: LayoutInflater.from(getContext()).inflate(R.layout.view_list_item_failure, this); break;
            case VIEW_MOST: LayoutInflater.from(getContext()).inflate(R.layout.view_list_item_most, this); break;
            case VIEW_CARD: LayoutInflater.from(getContext()).inflate(R.layout.view_news_detail_card, this); break;
        }
        // Binding must follow inflation, since the lookups search the children just added.
        ButterKnife.bind(this);
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Content rows are clickable as a whole; a featured row reacts only to its see-more link,
        // and loading, empty and failure rows get no click handling.
        if (type == VIEW_SMALL || type == VIEW_BIG || type == VIEW_CARD || type == VIEW_MOST) {
            this.setOnClickListener(this);
        } else if (type == VIEW_FEATURED) {
            seeMore.setOnClickListener(this);
        }

        viewedDatabase = new ViewedDatabase(getContext());
    }

    /**
     * Branches on the model's view type, which should match the type given to initView, since only
     * the views of that layout are bound.
     */
    public void setContentListModel(final ContentListModel contentListModel) {
        this.contentListModel = contentListModel;

        // Placeholder rows carry no content: only the empty row shows a title, taken from the
        // model.
        if (contentListModel.getViewType() == VIEW_LOADING || contentListModel.getViewType() == VIEW_NULL || contentListModel.getViewType() == VIEW_FAILURE) {
            if (contentListModel.getViewType() == VIEW_NULL) {
                title.setText(contentListModel.getContentTitle());
            }
        } else {
            title.setText(contentListModel.getContentTitle());
            // The creation time is shown relative to now, formatted by TimeTool.
            time.setText(TimeTool.toTimestampTimeAgo(contentListModel.getContentCreatedAt()));

            if (contentListModel.getViewType() == VIEW_FEATURED) {
                subtitle.setText(contentListModel.getContentDescription());
            }
            if (contentListModel.getViewType() == VIEW_MOST) {
                order.setText("" + orderNumber);
                trending.setText("" + contentListModel.getContentCount());
            }

            // Settings are read from SettingsDatabase on each call. In data-saving mode no image
            // is requested and the viewed state is not applied, so the photo keeps whatever filter
            // it had, and the dataSavingMode marker is shown instead.
            if (!new SettingsDatabase(getContext()).getData().isSettingsDataSavingMode()) {
                dataSavingMode.setVisibility(View.INVISIBLE);
                if (contentListModel.getContentImage() != null) {
                    // NO_STORE keeps the decoded image out of Picasso's memory cache.
                    Picasso.with(getContext()).load(contentListModel.getContentImage().getImageUrl()).memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_STORE).into(photo);
                } else {
                    Picasso.with(getContext()).load("null").memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_STORE).into(photo);
                }

                // Viewed state is looked up in ViewedDatabase by content id and greys the photo
                // through setViewed.
                setViewed(viewedDatabase.isViewed(contentListModel.getContentId()));
            } else {
                dataSavingMode.setVisibility(View.VISIBLE);
            }

            // The catch covers a null content type and any failure formatting the duration, hiding
            // both video markers in those cases.
            try {
                if (contentListModel.getContentType().equals("video")) {
                    playIcon.setVisibility(View.VISIBLE);
                    duration.setVisibility(View.VISIBLE);
                    duration.setText(TimeTool.toTimestampDuraction(contentListModel.getVideoDuration()));
                } else {
                    playIcon.setVisibility(View.GONE);
                    duration.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                playIcon.setVisibility(View.GONE);
                duration.setVisibility(View.GONE);
            }

            // Load favorites button configs
            buttonFavorites.initView(contentListModel);
            // The activity must be set before this call; whatever the field holds now, null
            // included, is what the favorites button gets.
            buttonFavorites.setActivity(activity);
            buttonFavorites.setOnFavoritesClickListener(new FavoritesImageButtonView.OnFavoritesClickListener() {
                @Override
                public void onFavoritesClick(boolean isFavorites) {
                    if (onListItemListener != null) {
                        onListItemListener.onFavoritesClick(isFavorites);
                    }
                }
            });

            // Load share button configs
            if (buttonShare != null) {
                // Share is shown only on VIEW_FEATURED and VIEW_MOST rows; INVISIBLE rather than
                // GONE keeps its space in other rows. The null check above covers layouts without
                // a share button.
                if (contentListModel.getViewType() == VIEW_FEATURED || contentListModel.getViewType() == VIEW_MOST) {
                    buttonShare.setVisibility(View.VISIBLE);
                } else {
                    buttonShare.setVisibility(View.INVISIBLE);
                }

                buttonShare.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared link is built by SefLinkTool from the model and its
                        // getContentCategorySef value.
                        ShareTool.generalShare(getContext(), contentListModel, SefLinkTool.getSefLink(contentListModel, contentListModel.getContentCategorySef()));
                    }
                });
            }
        }
    }

    /**
     * A zero-saturation ColorMatrix renders the photo in greyscale; false removes the filter, so a
     * row previously marked viewed is shown in colour again.
     */
    public void setViewed(boolean viewed) {
        if (viewed) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            photo.setColorFilter(filter);
        } else {
            photo.setColorFilter(null);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Only the id and type are copied into the ContentModel sent as the "model" extra. Videos open
     * VideoDetailActivity, and everything else, a null type included, opens NewsDetailActivity.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        if ("video".equals(contentListModel.getContentType())) {
            intent = new Intent(getContext(), VideoDetailActivity.class);
        } else {
            intent = new Intent(getContext(), NewsDetailActivity.class);
        }
        ContentModel contentModel = new ContentModel();
        contentModel.setContentId(contentListModel.getContentId());
        contentModel.setContentType(contentListModel.getContentType());
        // The partial model travels as the string that ContentModelManager.getString produces.
        intent.putExtra("model", ContentModelManager.getString(contentModel));
        getContext().startActivity(intent);
    }

    /**
     * Lets the owning list learn of favorites toggles; isFavorites is the state after the change.
     */
    public interface OnListItemListener {
        void onFavoritesClick(boolean isFavorites);
    }

}
