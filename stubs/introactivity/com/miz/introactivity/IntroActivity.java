// Stand-in for com.miz.introactivity.IntroActivity (IntroActivity library): an activity with a
// ViewPager (id view_pager) of IntroFragment pages, the background blending between the pages'
// colours and a round next button that turns into done on the last page. It has no skip button:
// the app hides it.
package com.miz.introactivity;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class IntroActivity extends AppCompatActivity {

    private final List<IntroFragment> screens = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private FrameLayout root;
    private ViewPager viewPager;
    private NextButton nextButton;

    // Called from onCreate once the pager exists; the subclass adds its screens here.
    protected abstract void initialize();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.IntroActivity_Theme);
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        int barHeight = (int) (72 * density);

        root = new FrameLayout(this);
        viewPager = new ViewPager(this);
        viewPager.setId(R.id.view_pager);
        FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        pagerParams.bottomMargin = barHeight;
        root.addView(viewPager, pagerParams);

        nextButton = new NextButton(this);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextPressed(viewPager.getCurrentItem());
            }
        });
        int nextSize = (int) (56 * density);
        FrameLayout.LayoutParams nextParams = new FrameLayout.LayoutParams(nextSize, nextSize, Gravity.BOTTOM | Gravity.END);
        nextParams.setMargins(0, 0, (int) (16 * density), (barHeight - nextSize) / 2);
        root.addView(nextButton, nextParams);
        setContentView(root);

        initialize();

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return screens.get(position);
            }

            @Override
            public int getCount() {
                return screens.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int from = colors.get(position);
                int to = position + 1 < colors.size() ? colors.get(position + 1) : from;
                root.setBackgroundColor((Integer) new ArgbEvaluator().evaluate(positionOffset, from, to));
            }

            @Override
            public void onPageSelected(int position) {
                nextButton.setPage(position, screens.size());
            }
        });
        if (!colors.isEmpty()) root.setBackgroundColor(colors.get(0));
        nextButton.setPage(0, screens.size());
    }

    protected void addIntroScreen(IntroFragment fragment, int backgroundColor) {
        screens.add(fragment);
        colors.add(backgroundColor);
    }

    /**
     * An empty body here, as this stub has no skip button; the library's IntroActivity shows or
     * hides its skip button with this call.
     */
    protected void setShowSkipButton(boolean show) {
    }

    protected void setShowNextButton(boolean show) {
        nextButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The colour is ignored, as there is no skip button to colour; the library applies it to the
     * skip button's text.
     */
    protected void setSkipButtonTextColor(int color) {
    }

    protected void setNextButtonBackgroundColor(int color) {
        nextButton.backgroundPaint.setColor(color);
        // Drawn translucent, so an icon of the same colour stays visible on it.
        nextButton.backgroundPaint.setAlpha(64);
        nextButton.invalidate();
    }

    protected void setNextButtonIconColor(int color) {
        nextButton.iconPaint.setColor(color);
        nextButton.invalidate();
    }

    protected void setProgressCircleColor(int color) {
        nextButton.progressPaint.setColor(color);
        nextButton.invalidate();
    }

    protected void onNextPressed(int page) {
        if (page + 1 < screens.size()) viewPager.setCurrentItem(page + 1, true);
        else onDonePressed();
    }

    // Nothing to do in the base; subclasses open the next screen and finish.
    protected void onDonePressed() {
    }

    // Round button: a disc, an arc showing how far through the pages the user is, and an arrow
    // that becomes a check mark on the last page.
    private static class NextButton extends View {
        final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();
        private final Path icon = new Path();
        private float progress;
        private boolean last;

        NextButton(Context context) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            backgroundPaint.setColor(0x40FFFFFF);
            progressPaint.setColor(Color.WHITE);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(3 * density);
            iconPaint.setColor(Color.WHITE);
            iconPaint.setStyle(Paint.Style.STROKE);
            iconPaint.setStrokeWidth(3 * density);
            iconPaint.setStrokeCap(Paint.Cap.ROUND);
            iconPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        void setPage(int page, int count) {
            progress = count == 0 ? 0 : (page + 1f) / count;
            last = page + 1 >= count;
            setContentDescription(last ? "Done" : "Next");
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight(), inset = progressPaint.getStrokeWidth();
            bounds.set(inset, inset, w - inset, h - inset);
            canvas.drawOval(bounds, backgroundPaint);
            canvas.drawArc(bounds, -90, 360 * progress, false, progressPaint);
            icon.reset();
            if (last) {
                icon.moveTo(w * 0.32f, h * 0.52f);
                icon.lineTo(w * 0.45f, h * 0.65f);
                icon.lineTo(w * 0.70f, h * 0.38f);
            } else {
                icon.moveTo(w * 0.44f, h * 0.32f);
                icon.lineTo(w * 0.62f, h * 0.50f);
                icon.lineTo(w * 0.44f, h * 0.68f);
            }
            canvas.drawPath(icon, iconPaint);
        }
    }
}
