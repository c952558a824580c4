/*
 * Robolectric tests of the category screen. One opens a category from the main drawer and checks
 * the title, the first row and the type filter. The other picks a type while the first page is
 * still loading, then checks that no other rows arrive later. Both use AppTest's launch and
 * waitUntil and SearchActivityTest.waitForRows, and they depend on the rows the test backend
 * returns for the category Bilim.
 */
package com.gartafen.webtekno.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CategoryActivityTest extends AppTest {

    /**
     * The drawer's category items also carry their own marker intent, which Android's menu then
     * tries to start too (and ignores); the category screen is the one started for CategoryActivity.
     */
    private static Intent startedCategory() {
        // Takes started intents off the queue in order and skips any not aimed at
        // CategoryActivity. The skipped intents are consumed, so a second call sees only later
        // starts.
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(CategoryActivity.class.getName())) {
                return intent;
            }
        }
        // Reached when the queue runs dry, for example if the drawer click started no category
        // screen.
        throw new AssertionError("CategoryActivity not started");
    }

    @Test
    public void drawerCategoryListsItsRowsFilteredByType() {
        MainActivity main = launch(MainActivity.class);
        NavigationView drawer = main.findViewById(R.id.navigationViewContent);
        // Waits for the four category items, because the submenu is filled after the activity
        // launches.
        waitUntil(() -> drawer.getMenu().findItem(R.id.category).getSubMenu().size() == 4);
        // Triggers the item with id 2, which the next lines expect to be Bilim. Robolectric only
        // records the started intent, so the test launches it by hand.
        drawer.getMenu().performIdentifierAction(2, 0);
        CategoryActivity category = launch(CategoryActivity.class, startedCategory());
        assertEquals("Bilim", category.getSupportActionBar().getTitle());
        RecyclerView list = category.findViewById(R.id.recyclerView);
        // Six rows with no filter. Clicking the radio child at index 2 then narrows the same
        // category to two rows.
        SearchActivityTest.waitForRows(list, 6);
        assertEquals("Mars'ta su izlerine yeni kanıt", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        ((ViewGroup) category.findViewById(R.id.radioRealButtonGroup)).getChildAt(2).performClick();
        SearchActivityTest.waitForRows(list, 2);
        assertEquals("Roket fırlatma anı", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aTypePickedWhileTheFirstPageLoadsListsThatTypeAlone() {
        // Launched directly with just the categoryName extra, so the click below lands while the
        // first page is still loading.
        CategoryActivity category = launch(CategoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("categoryName", "Bilim"));
        ((ViewGroup) category.findViewById(R.id.radioRealButtonGroup)).getChildAt(2).performClick();
        RecyclerView list = category.findViewById(R.id.recyclerView);
        SearchActivityTest.waitForRows(list, 2);
        // Waits one more second after the filtered rows appear, so that any later page reply has
        // had time to arrive; the count must still be 2.
        long settled = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settled);

        assertEquals(2, list.getAdapter().getItemCount());
    }
}
