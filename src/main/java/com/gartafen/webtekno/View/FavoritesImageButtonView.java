/*
 * A favorites toggle button for one content item. initView reads whether the item's id and type
 * are in the local FavoritesDatabase, shows the matching icon and installs a click handler. On
 * click it creates a FavoritesActionAsync asking to remove the item if it is marked and to add it
 * otherwise. The add and remove callbacks update the local database and the favorites flag, and
 * onFinish redraws the icon from the flag and reports it to the OnFavoritesClickListener.
 * setActivity must be called before a click, since the activity is read when the async is created.
 */
package com.gartafen.webtekno.View;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.gartafen.webtekno.Async.FavoritesActionAsync;
import com.gartafen.webtekno.Database.FavoritesDatabase;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.R;

public class FavoritesImageButtonView extends ImageButton {

    private Activity activity;
    private FavoritesDatabase favoritesDatabase;

    private OnFavoritesClickListener onFavoritesClickListener;

    /**
     * Current state, shared by the click handler and the async callbacks; it picks the action on
     * the next click.
     */
    private boolean favorites;

    public FavoritesImageButtonView(Context context) {
        super(context);
    }

    public FavoritesImageButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoritesImageButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FavoritesImageButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnFavoritesClickListener(OnFavoritesClickListener onFavoritesClickListener) {
        this.onFavoritesClickListener = onFavoritesClickListener;
    }

    public void initView(final ContentListModel contentListModel) {
        favoritesDatabase = new FavoritesDatabase(getContext());
        favorites = favoritesDatabase.isFavorites(contentListModel.getContentId(), contentListModel.getContentType());
        setFavorites(favorites);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen from the flag at click time, so repeated clicks alternate
                // once each change is confirmed.
                FavoritesActionAsync favoritesActionAsync = new FavoritesActionAsync(activity, favorites ? "remove" : "add", contentListModel.getContentId(), contentListModel.getContentType());
                favoritesActionAsync.setDataListener(new FavoritesActionAsync.dataListener() {
                    @Override
                    public void onFavoriteAdd() {
                        favoritesDatabase.addData(contentListModel.getContentId(), contentListModel.getContentType());
                        favorites = true;
                    }

                    @Override
                    public void onFavoriteRemove() {
                        favoritesDatabase.removeData(contentListModel.getContentId(), contentListModel.getContentType());
                        favorites = false;
                    }

                    @Override
                    public void onFinish() {
                        setFavorites(favorites);
                        if (onFavoritesClickListener != null) {
                            onFavoritesClickListener.onFavoritesClick(favorites);
                        }
                    }

                    // A failure leaves both the local database and the flag unchanged.
                    @Override
                    public void onFailure() {

                    }
                });
            }
        });
    }

    /**
     * Only swaps the drawable; the field of the same name is not updated here.
     */
    private void setFavorites(boolean favorites) {
        if (favorites) {
            setImageDrawable(getResources().getDrawable(R.drawable.ic_list_item_favorites_true));
        } else {
            setImageDrawable(getResources().getDrawable(R.drawable.ic_list_item_favorites_false));
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public interface OnFavoritesClickListener {
        void onFavoritesClick(boolean isFavorites);
    }

}
