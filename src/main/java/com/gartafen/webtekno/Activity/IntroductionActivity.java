/*
 * Builds a three-page onboarding flow on the IntroActivity library base. initialize registers the
 * pages in display order, each with title, text, image and background color, sets up the buttons
 * and pads the pager below the status bar. onDonePressed lets the base class finish its own
 * handling and then hands over to the main screen.
 */
package com.gartafen.webtekno.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AnalyticsTool;
import com.gartafen.webtekno.Tool.ConvertTool;
import com.gartafen.webtekno.Tool.StatusBarTool;
import com.miz.introactivity.IntroActivity;
import com.miz.introactivity.IntroFragment;

/**
 * Intro screens; opens MainActivity when done.
 */
public class IntroductionActivity extends IntroActivity {

    @Override
    protected void initialize() {
        // Registers this screen's name with the analytics tracker before any page is shown.
        AnalyticsTool.setDefaultTracker(getResources().getString(R.string.introduction_activity));

        // Pages appear in the order they are added; each uses white title and text, is centred
        // horizontally and has its own background color.
        addIntroScreen(IntroFragment.newInstance(getResources().getString(R.string.introduction_1_title), Color.WHITE, getResources().getString(R.string.introduction_1_text), Color.WHITE,  R.drawable.introduction_1, Gravity.CENTER_HORIZONTAL), ContextCompat.getColor(this, R.color.colorIntroduction_1));
        addIntroScreen(IntroFragment.newInstance(getResources().getString(R.string.introduction_2_title), Color.WHITE, getResources().getString(R.string.introduction_2_text), Color.WHITE,  R.drawable.introduction_2, Gravity.CENTER_HORIZONTAL), ContextCompat.getColor(this, R.color.colorIntroduction_2));
        addIntroScreen(IntroFragment.newInstance(getResources().getString(R.string.introduction_3_title), Color.WHITE, getResources().getString(R.string.introduction_3_text), Color.WHITE,  R.drawable.introduction_3, Gravity.CENTER_HORIZONTAL), ContextCompat.getColor(this, R.color.colorIntroduction_3));

        // With skip hidden, the user has to page through all three screens to reach done.
        setShowSkipButton(false);
        setShowNextButton(true);
        setSkipButtonTextColor(Color.WHITE);
        setNextButtonBackgroundColor(Color.WHITE);
        setNextButtonIconColor(Color.WHITE);
        setProgressCircleColor(Color.WHITE);

        // The pager comes from the library's layout, so it is looked up from the decor view.
        ViewPager viewPager = getWindow().getDecorView().findViewById(R.id.view_pager);
        // Top padding is 32dp plus the status bar height. If dpToPx(32) returns 96 and the status
        // bar is 72px, the padding is 168px.
        viewPager.setPadding(0, ConvertTool.dpToPx(32)+ StatusBarTool.getStatusBarHeight(this), 0, 0);
    }

    @Override
    protected void onDonePressed() {
        // The base class runs first, then the main screen opens and finish removes the intro from
        // the back stack.
        super.onDonePressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

}
