/*
 * Shows content items in a RecyclerView and keeps loading, empty and failure rows as extra
 * ContentListModels in the same list. getItemViewType picks a row layout in one of three modes.
 * Custom format passes model types through, favorites forces small rows except for the placeholder
 * rows, and otherwise content rows follow the global ListFormatTool format. On the favorites
 * screen, unfavoriting removes the row and adds an empty row once the list runs out.
 * setGridLayoutManager builds a grid whose span sizes depend on the same view types.
 */
package com.gartafen.webtekno.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.ListFormatTool;
import com.gartafen.webtekno.View.ContentListItemView;

import java.util.List;

public class MainListAdapter extends RecyclerView.Adapter<MainListAdapter.ViewHolder> {

    private Activity activity;
    private List<ContentListModel> contentListModels;
    /**
     * Holds the last placeholder made by setNull or setFailure. onBindViewHolder uses its own
     * local of the same name instead.
     */
    private ContentListModel contentListModel;
    private ContentListItemView contentListItemView;
    /**
     * Set to the last value passed to setLoading.
     */
    public boolean isLoading;
    public boolean isFavoritesAction;
    public boolean isCustomListFormat;
    private favoritesListener favoritesListener;

    public MainListAdapter(Activity activity, List<ContentListModel> contentListModels) {
        this.activity = activity;
        this.contentListModels = contentListModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each holder gets a new view set up for its viewType, so rows of different types never
        // share a view.
        contentListItemView = new ContentListItemView(activity);
        contentListItemView.initView(viewType);

        return new ViewHolder(contentListItemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final ContentListModel contentListModel = contentListModels.get(position);

        holder.contentListItemView.setActivity(activity);
        // Order numbers count from 1, so row 0 shows 1.
        holder.contentListItemView.setOrderNumber(position + 1);
        holder.contentListItemView.setContentListModel(contentListModel);
        holder.contentListItemView.setOnListItemListener(new ContentListItemView.OnListItemListener() {
            @Override
            public void onFavoritesClick(boolean isFav) {
                // The row is removed only on the favorites screen and only when the item was
                // unfavorited. Removing the last one adds the empty row. The listener is called in
                // every case.
                if (!isFav && isFavoritesAction) {
                    removeItem(contentListModel);
                    if (contentListModels.size() == 0) {
                        setNull(true);
                    }
                }
                if (favoritesListener != null) {
                    favoritesListener.onFavorites();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return contentListModels.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (isCustomListFormat) {

            // In custom format the model's own type is used as is.
            return contentListModels.get(position).getViewType();

        }

        if (isFavoritesAction) {

            // On the favorites screen, loading, empty and failure rows keep their types, and every
            // other row is shown small.
            switch (contentListModels.get(position).getViewType()) {
                case ContentListItemView.VIEW_LOADING:
                    return contentListModels.get(position).getViewType();
                case ContentListItemView.VIEW_NULL:
                    return contentListModels.get(position).getViewType();
                case ContentListItemView.VIEW_FAILURE:
                    return contentListModels.get(position).getViewType();
                default:
                    return ContentListItemView.VIEW_SMALL;
            }

        }

        // Big and small content rows both map to the current global format, so switching format
        // changes their layout without touching the models. Any other type passes through.
        switch (contentListModels.get(position).getViewType()) {
            case ContentListItemView.VIEW_BIG:
                return ListFormatTool.getListFormat();
            case ContentListItemView.VIEW_SMALL:
                return ListFormatTool.getListFormat();
            default:
                return contentListModels.get(position).getViewType();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ContentListItemView contentListItemView;

        public ViewHolder(View itemView) {
            super(itemView);

            contentListItemView = (ContentListItemView) itemView.getRootView();
        }
    }

    public void addItem(ContentListModel contentListModel) {
        contentListModels.add(contentListModel);
        notifyItemInserted(getItemCount() - 1);
    }

    public void updateItem(ContentListModel contentListModel) {
        notifyItemChanged(contentListModels.indexOf(contentListModel));
    }

    public void updateItems() {
        // Asks for a rebind of each row, one notification per index.
        for (int i = 0; i < contentListModels.size(); i++) {
            notifyItemChanged(i);
        }
    }

    public void removeItem(ContentListModel contentListModel) {
        int position = contentListModels.indexOf(contentListModel);
        contentListModels.remove(position);
        notifyItemRemoved(position);
    }

    public void removeAll() {
        // Passing the list to its own removeAll empties it. The whole data set is then reported as
        // changed.
        contentListModels.removeAll(contentListModels);
        notifyDataSetChanged();
    }

    public void changeListFormat() {
        // The global format is changed first, then every content model takes the new format as
        // its type and is rebound. Loading, empty and failure rows (3, 4 and 5) keep their type.
        ListFormatTool.setListFormat();

        for (int i = 0; i < contentListModels.size(); i++) {
            if (contentListModels.get(i).getViewType() < ContentListItemView.VIEW_LOADING || contentListModels.get(i).getViewType() > ContentListItemView.VIEW_FAILURE)
                contentListModels.get(i).setViewType(ListFormatTool.getListFormat());
            notifyItemChanged(i);
        }
    }

    /**
     * true appends an empty row titled for the current mode. false removes row 0 only when the
     * list holds exactly one entry, whatever its type.
     */
    public void setNull(boolean isSet) {
        if (isSet) {
            contentListModel = new ContentListModel();
            contentListModel.setViewType(ContentListItemView.VIEW_NULL);
            if (isFavoritesAction) {
                contentListModel.setContentTitle(activity.getResources().getString(R.string.main_list_item_null_favorites_title));
            } else {
                contentListModel.setContentTitle(activity.getResources().getString(R.string.main_list_item_null_title));
            }
            addItem(contentListModel);
        } else {
            if (contentListModels.size() == 1) {
                contentListModels.remove(0);
                notifyItemRemoved(0);
            }
        }
    }

    /**
     * Appends a failure row at the end without checking what rows are already there.
     */
    public void setFailure() {
        contentListModel = new ContentListModel();
        contentListModel.setViewType(ContentListItemView.VIEW_FAILURE);
        addItem(contentListModel);
    }

    public void setLoading(boolean isSet) {
        if (isSet) {
            // The loading row is appended at the end, so its index equals the old size.
            int index = contentListModels.size();
            ContentListModel contentListModel = new ContentListModel();
            contentListModel.setViewType(ContentListItemView.VIEW_LOADING);
            contentListModels.add(index, contentListModel);
            notifyItemInserted(index);
        } else {
            int index = contentListModels.size() - 1;
            // Only the last row is checked, so a loading row that is no longer last stays in the
            // list.
            if (getItemViewType(index) == ContentListItemView.VIEW_LOADING) {
                contentListModels.remove(index);
                notifyItemRemoved(index);
            }
        }
        // isLoading is updated even when no loading row was removed.
        isLoading = isSet;
    }

    public void setFavoritesAction(boolean isFavAction) {
        this.isFavoritesAction = isFavAction;
    }

    public void setCustomListFormat(boolean isCustomListFormat) {
        this.isCustomListFormat = isCustomListFormat;
    }

    public GridLayoutManager setGridLayoutManager() {
        // Uses two spans. On phones every row takes 2, so there is one row per line. On tablets
        // content rows take 1, giving two per line, while loading, empty and failure rows take the
        // full width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // If reading the tablet flag or the row type throws, the row falls back to the
                // full width of 2.
                try {
                    if (activity.getResources().getBoolean(R.bool.isTablet)) {
                        if (getItemViewType(position) == ContentListItemView.VIEW_LOADING) {
                            return 2;
                        } else if (getItemViewType(position) == ContentListItemView.VIEW_NULL) {
                            return 2;
                        } else if (getItemViewType(position) == ContentListItemView.VIEW_FAILURE) {
                            return 2;
                        } else {
                            return 1;
                        }
                    } else {
                        return 2;
                    }

                } catch (Exception e) {

                }
                return 2;
            }
        });
        return gridLayoutManager;
    }

    public void setFavoritesListener(MainListAdapter.favoritesListener favoritesListener) {
        this.favoritesListener = favoritesListener;
    }

    /**
     * Called after every favorite click in a row, whether or not the row was removed.
     */
    public interface favoritesListener {
        void onFavorites();
    }

}
