// Stand-in for com.github.florent37.viewanimator.AnimationBuilder (ViewAnimator library): collects
// ObjectAnimators for one view and plays them together.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {

    private final View view;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = 300;
    private AnimationListener.Start startListener;
    private AnimationListener.Stop stopListener;

    AnimationBuilder(View view) {
        this.view = view;
    }

    public AnimationBuilder fadeIn() {
        animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        return this;
    }

    public AnimationBuilder fadeOut() {
        animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f));
        return this;
    }

    public AnimationBuilder translationY(float... y) {
        animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, y));
        return this;
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder onStart(AnimationListener.Start startListener) {
        this.startListener = startListener;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    /**
     * This returns the AnimatorSet, whereas the library's start returns its ViewAnimator.
     */
    public AnimatorSet start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) startListener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) stopListener.onStop();
            }
        });
        set.start();
        return set;
    }
}
