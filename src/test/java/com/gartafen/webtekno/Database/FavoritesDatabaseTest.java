/*
 * Drives FavoritesDatabase through add, lookup and remove calls. A favourite is keyed by both
 * content id and content type, so adding the same pair twice keeps one row, and a remove only
 * matches when both parts agree.
 */
package com.gartafen.webtekno.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesDatabaseTest {

    @Test
    public void favouritesAreKeptOncePerContentAndRemovedOnlyWithTheirType() {
        FavoritesDatabase favorites = new FavoritesDatabase(RuntimeEnvironment.getApplication());
        favorites.addData(105, "news");
        // A repeated (105, "news") pair must not add a row, which is why the count below is 2 and
        // not 3.
        favorites.addData(105, "news");
        favorites.addData(301, "video");

        assertEquals(2, favorites.getCount());
        assertTrue(favorites.isFavorites(105, "news"));
        // The same id with a different type is a separate key, so this lookup fails.
        assertFalse(favorites.isFavorites(105, "video"));
        assertFalse(favorites.isFavorites(106, "news"));

        // The id exists but the type differs, so nothing is removed and the count stays at 2.
        favorites.removeData(301, "news");
        assertEquals(2, favorites.getCount());
        favorites.removeData(301, "video");
        assertFalse(favorites.isFavorites(301, "video"));
        assertEquals(1, favorites.getCount());
    }
}
