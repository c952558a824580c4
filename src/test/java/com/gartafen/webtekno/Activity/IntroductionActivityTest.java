/*
 * Walks through the three-page introduction. On each page it checks the pager position and that
 * the page fragment's title and text match their string resources, then taps the next button.
 * After the third tap the introduction finishes and main opens.
 */
package com.gartafen.webtekno.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.R;

import org.junit.Test;

public class IntroductionActivityTest extends AppTest {

    @Test
    public void nextPagesThroughTheThreeScreensAndDoneOpensMain() {
        IntroductionActivity activity = launch(IntroductionActivity.class);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The round next button is the last view of the intro's bar.
        ViewGroup root = (ViewGroup) pager.getParent();
        // The button is found by its position as the last child of the pager's parent, so adding a
        // view after it would break this lookup.
        View next = root.getChildAt(root.getChildCount() - 1);

        int[] titles = {R.string.introduction_1_title, R.string.introduction_2_title, R.string.introduction_3_title};
        int[] texts = {R.string.introduction_1_text, R.string.introduction_2_text, R.string.introduction_3_text};
        for (int page = 0; page < 3; page++) {
            // Idling lets the page change from the previous click, and the fragment view creation,
            // complete before the page is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            // The page's views: image, title, text.
            ViewGroup shown = (ViewGroup) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
            // Children 1 and 2 of the page's root are the title and text views.
            assertEquals(activity.getString(titles[page]), ((TextView) shown.getChildAt(1)).getText().toString());
            assertEquals(activity.getString(texts[page]), ((TextView) shown.getChildAt(2)).getText().toString());
            // On the third page the same button acts as "done".
            next.performClick();
        }

        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class, next().getClass());
    }
}
