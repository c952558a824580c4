/*
 * Drives the search flow end to end. A query typed into MainActivity's toolbar search view starts
 * SearchActivity. The test then checks that activity's result list after switching the type
 * filter, after a new query inside the search screen, and after closing the search view. Rows
 * arrive asynchronously, so each check of titles is preceded by waitForRows. submit and
 * waitForRows are package-visible statics, so other tests in the same package can reuse them.
 */
package com.gartafen.webtekno.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.gartafen.webtekno.Adapter.MainListAdapter;
import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.R;

import org.junit.Test;

public class SearchActivityTest extends AppTest {

    /** Types the query into a search view and presses the keyboard's search key. */
    static void submit(View searchView, String query) {
        // Reaches the text field as the second child of the search view's first child. A different
        // child order makes the casts throw or return null.
        EditText field = (EditText) ((ViewGroup) ((ViewGroup) searchView).getChildAt(0)).getChildAt(1);
        field.setText(query);
        // Sending the search action to the field fires its editor listener just as the keyboard
        // key would, so no input method is needed.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String titles(RecyclerView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads only the attached children, in screen order, and ends each title with '|'; for
            // example, two rows "A" and "B" give "A|B|".
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText()).append('|');
        }
        return titles.toString();
    }

    static void waitForRows(RecyclerView list, int count) {
        MainListAdapter adapter = (MainListAdapter) list.getAdapter();
        // All four conditions matter. The item count can already match while a load is still
        // running, or before the list has laid out the new data. In either case titles would read
        // stale rows or none at all.
        waitUntil(() -> adapter.getItemCount() == count && !adapter.isLoading && list.getChildCount() > 0 && !list.hasPendingAdapterUpdates());
    }

    @Test
    public void mainsSearchViewOpensSearchWhichFiltersByTypeAndLeavesWhenClosed() {
        MainActivity main = launch(MainActivity.class);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(1, 0);
        submit(main.findViewById(R.id.searchView), "telefon");
        SearchActivity search = (SearchActivity) next();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        waitForRows(list, 6);
        // startsWith is used because only the first two of the six results are checked.
        assertTrue(titles(list).startsWith("Yeni katlanabilir telefon tanıtıldı|Katlanabilir telefon kutu açılışı|"));

        ((ViewGroup) search.findViewById(R.id.radioRealButtonGroup)).getChildAt(2).performClick();
        // Choosing another type button narrows the six "telefon" results to two.
        waitForRows(list, 2);
        assertEquals("Katlanabilir telefon kutu açılışı|Telefon kılıfı seçme rehberi|", titles(list));

        submit(search.findViewById(R.id.searchView), "kamera");
        waitForRows(list, 1);
        // A query with no match under the selected type still yields one row, whose title is the
        // no-content text.
        assertEquals("İçerik bulunamadı|", titles(list));
        ((ViewGroup) search.findViewById(R.id.radioRealButtonGroup)).getChildAt(0).performClick();
        waitForRows(list, 2);
        assertEquals("Bu yılın en iyi 5 telefonu|Telefon kameralarında gece modu|", titles(list));

        ((ViewGroup) ((ViewGroup) search.findViewById(R.id.searchView)).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(search.isFinishing());
    }
}
