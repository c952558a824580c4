// Stand-in for com.github.florent37.viewanimator.ViewAnimator (ViewAnimator library): entry point
// of the animation builder.
package com.github.florent37.viewanimator;

import android.view.View;

public class ViewAnimator {

    public static AnimationBuilder animate(View view) {
        return new AnimationBuilder(view);
    }
}
