/*
 * Adds the toolbar items for the main list, favourites and detail screens, and runs the two
 * favourite actions those items lead to. The menu builders attach ids and icons: the list-format
 * icon comes from ListFormatTool and the favourite icon from the local FavoritesDatabase.
 * changeFavorites and removeFavoritesAll contact the server first, through FavoritesActionAsync or
 * through TokenAsync followed by a POST. They change the local table from the server's callbacks,
 * so a failed call leaves local favourites as they were. setFavoritesIcon turns a favourite flag
 * into a drawable for both the detail menu and changeFavorites.
 */
package com.gartafen.webtekno.Tool;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.gartafen.webtekno.Adapter.MainListAdapter;
import com.gartafen.webtekno.Async.FavoritesActionAsync;
import com.gartafen.webtekno.Async.TokenAsync;
import com.gartafen.webtekno.Database.FavoritesDatabase;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.Model.ContentModel;
import com.gartafen.webtekno.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the toolbar menus in code. The callers switch on the item ids: 0 list format, 2
 * favourite, 3 remove all favourites, 4 comments. The search item has id 1 and must stay the
 * first item of the main menu.
 */
public class MenuItemTool {

    //region START ----------------------------------------------------------------------------------Menus
    public static Menu setMainAllFragment(Activity activity, Menu menu) {
        // Both items share group 0 and order 0, so the toolbar shows them in the order they are
        // added here.
        MenuItem search = menu.add(0, 1, 0, activity.getResources().getString(R.string.menu_search));
        search.setIcon(R.drawable.ic_menu_search);
        search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        MenuItem listFormat = menu.add(0, 0, 0, activity.getResources().getString(R.string.menu_list_format));
        // The icon is read once, from the stored format, while the menu is built. It reflects a
        // format toggle only when the menu is built again.
        listFormat.setIcon(ListFormatTool.getListFormatIcon(activity));
        listFormat.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return menu;
    }

    public static Menu setFavoritesFragment(Activity activity, Menu menu) {
        // The favourites screen gets this single item, id 3, always shown in the toolbar; it has
        // no search or format item.
        MenuItem removeAll = menu.add(0, 3, 0, activity.getResources().getString(R.string.menu_favorites_remove_all));
        removeAll.setIcon(R.drawable.ic_menu_favorites_remove_all);
        removeAll.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return menu;
    }

    /**
     * Built before the content has loaded; a null contentModel shows the item as not favourite.
     */
    public static Menu setNewsAndVideoDetail(Menu menu, ContentModel contentModel, Activity activity) {
        MenuItem favorites = menu.add(0, 2, 0, activity.getResources().getString(R.string.menu_favorites));
        // The && stops getContentId() from being called on a null model. When a model is present,
        // the state comes from the local table, not from the server.
        setFavoritesIcon(favorites, contentModel != null && new FavoritesDatabase(activity).isFavorites(contentModel.getContentId(), contentModel.getContentType()));
        favorites.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Added after the favourite item with the same order, so it is placed to that item's
        // right.
        MenuItem comments = menu.add(0, 4, 0, activity.getResources().getString(R.string.menu_comments));
        comments.setIcon(R.drawable.ic_menu_comments);
        comments.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return menu;
    }
    //endregion

    //region START ----------------------------------------------------------------------------------Favorites
    /**
     * Adds or removes the content on the server, as FavoritesImageButtonView does, then keeps the
     * local table and the icon in step.
     */
    public static void changeFavorites(final MenuItem menuItem, final ContentListModel contentListModel, Activity activity) {
        // A single database object serves the first lookup and every callback below, so they all
        // read and write the same table.
        final FavoritesDatabase favoritesDatabase = new FavoritesDatabase(activity);
        // The current local state picks the request. Example: content already in the table sends
        // "remove", onFavoriteRemove deletes the local row, and onFinish then sets the
        // not-favourite icon.
        boolean favorites = favoritesDatabase.isFavorites(contentListModel.getContentId(), contentListModel.getContentType());
        FavoritesActionAsync favoritesActionAsync = new FavoritesActionAsync(activity, favorites ? "remove" : "add", contentListModel.getContentId(), contentListModel.getContentType());
        // onFinish reads the table again rather than trusting the requested action, so the icon
        // shows whatever the table holds at that moment.
        favoritesActionAsync.setDataListener(new FavoritesActionAsync.dataListener() {
            @Override
            public void onFavoriteAdd() {
                // Records the add the server confirmed, so isFavorites agrees with it the next
                // time the menu is built.
                favoritesDatabase.addData(contentListModel.getContentId(), contentListModel.getContentType());
            }

            @Override
            public void onFavoriteRemove() {
                favoritesDatabase.removeData(contentListModel.getContentId(), contentListModel.getContentType());
            }

            @Override
            public void onFinish() {
                setFavoritesIcon(menuItem, favoritesDatabase.isFavorites(contentListModel.getContentId(), contentListModel.getContentType()));
            }

            // A failure leaves the local table and the icon untouched.
            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Empties the user's favourites on the server, then the local table and the list, which then
     * shows its empty row.
     */
    public static void removeFavoritesAll(final Activity activity, final MainListAdapter mainListAdapter) {
        // The token is fetched first, and the POST is sent only from onTokenSuccess. Without a
        // token nothing is sent and the user sees an error.
        new TokenAsync(activity).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                // An empty RequestParams is sent: the request names no content, only the
                // remove-all endpoint.
                AuthorizationTool.getAsyncHttpClient().post(activity, ApiTool.setApiUrl("favorites/remove-all"), new RequestParams(), new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // The local table is emptied here, after the server answered with a JSON
                        // object, so any other outcome leaves local favourites intact.
                        new FavoritesDatabase(activity).onDelete();
                        mainListAdapter.removeAll();
                        mainListAdapter.setNull(true);
                    }

                    // A success status with an array or plain-text body is treated like a failure:
                    // an alert is shown and nothing local changes.
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        super.onSuccess(statusCode, headers, response);
                        AlertTool.error(activity);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        super.onSuccess(statusCode, headers, responseString);
                        AlertTool.error(activity);
                    }

                    // Each failure overload, whatever the body type, only shows the alert; the
                    // table and the list stay as they were.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        AlertTool.error(activity);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        AlertTool.error(activity);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        AlertTool.error(activity);
                    }
                });
            }

            @Override
            public void onTokenFailure(String statusCode) {
                // The status code is not used; the user sees the same generic error as for a
                // failed request.
                AlertTool.error(activity);
            }
        });
    }

    /**
     * Called both when the detail menu is built and from changeFavorites' onFinish, so both map
     * the flag to the same pair of list-item drawables.
     */
    private static void setFavoritesIcon(MenuItem menuItem, boolean favorites) {
        if (favorites) {
            menuItem.setIcon(R.drawable.ic_list_item_favorites_true);
        } else {
            menuItem.setIcon(R.drawable.ic_list_item_favorites_false);
        }
    }
    //endregion
}
