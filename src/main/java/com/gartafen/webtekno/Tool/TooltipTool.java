/*
 * Shows a styled tooltip with an arrow and an overlay next to an anchor view, using the
 * it.sephiroth tooltip library. Each call builds and shows a new tooltip with fixed timings and
 * size.
 */
package com.gartafen.webtekno.Tool;

import android.content.Context;
import android.view.View;

import com.gartafen.webtekno.R;

import it.sephiroth.android.library.tooltip.Tooltip;

public class TooltipTool {

    //region START ----------------------------------------------------------------------------------Tooltip
    public static void start(Context context, View anchor, Tooltip.Gravity gravity, String text) {
        // Touches inside or outside close the tooltip without being consumed. It also closes by
        // itself after 3000 ms, appears after 350 ms and is at most 600 wide.
        Tooltip.TooltipView tooltipView =
                Tooltip.make(context,
                        new Tooltip.Builder(101)
                                .anchor(anchor, gravity)
                                .closePolicy(
                                        new Tooltip.ClosePolicy()
                                                .insidePolicy(true, false)
                                                .outsidePolicy(true, false),
                                        3000)
                                .activateDelay(1000)
                                .showDelay(350)
                                .text(text)
                                .maxWidth(600)
                                .withArrow(true)
                                .withOverlay(true)
                                .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                                .withStyleId(R.style.Tooltip)
                                .build()
                );
        // make only builds the view; show displays it.
        tooltipView.show();
    }
    //endregion
}
