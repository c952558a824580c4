// Stand-in for it.sephiroth.android.library.tooltip.Tooltip (Target Tooltip library): a
// PopupWindow with the text placed at the given side of the anchor, shown after showDelay and
// closed after the close-policy timeout or by a touch the policy allows.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

public class Tooltip {

    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM }

    public interface TooltipView {
        void show();
    }

    public static class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder();
    }

    public static class ClosePolicy {
        boolean insideClose, insideConsume, outsideClose;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            insideClose = close;
            insideConsume = consume;
            return this;
        }

        /**
         * In the library, a consuming outside policy keeps the outside touch from reaching the
         * views below the tooltip; this stub drops that flag.
         */
        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            // Outside touches always reach the window below, so consume is not kept.
            outsideClose = close;
            return this;
        }
    }

    public static class Builder {
        final int id;
        View anchor;
        Gravity gravity = Gravity.TOP;
        ClosePolicy closePolicy = new ClosePolicy();
        long closeTimeout, activateDelay, showDelay;
        CharSequence text;
        int maxWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        int styleId;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View anchor, Gravity gravity) {
            this.anchor = anchor;
            this.gravity = gravity;
            return this;
        }

        public Builder closePolicy(ClosePolicy closePolicy, long timeout) {
            this.closePolicy = closePolicy;
            this.closeTimeout = timeout;
            return this;
        }

        public Builder activateDelay(long delay) {
            activateDelay = delay;
            return this;
        }

        public Builder showDelay(long delay) {
            showDelay = delay;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        // Arrow, overlay and floating animation are accepted but not drawn.
        public Builder withArrow(boolean arrow) {
            return this;
        }

        public Builder withOverlay(boolean overlay) {
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animation) {
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    // At most one tooltip per id is on screen; a new one replaces the old.
    private static final SparseArray<PopupWindow> shown = new SparseArray<>();

    public static TooltipView make(final Context context, final Builder builder) {
        return new TooltipView() {
            @Override
            public void show() {
                builder.anchor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (builder.anchor.getWindowToken() != null) open(context, builder);
                    }
                }, builder.showDelay);
            }
        };
    }

    private static void open(Context context, final Builder builder) {
        PopupWindow old = shown.get(builder.id);
        if (old != null) old.dismiss();

        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        if (builder.styleId != 0) TextViewCompat.setTextAppearance(textView, builder.styleId);
        textView.setText(builder.text);
        int pad = (int) (8 * density);
        textView.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE0333333);
        background.setCornerRadius(4 * density);
        textView.setBackground(background);
        if (builder.maxWidth > 0) textView.setMaxWidth(builder.maxWidth);
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = textView.getMeasuredWidth(), h = textView.getMeasuredHeight();

        final PopupWindow popup = new PopupWindow(textView, w, h, false);
        final long activeAt = System.currentTimeMillis() + builder.activateDelay;
        popup.setOutsideTouchable(true);
        popup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches are always taken here, or the popup would close itself on them.
                boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE;
                if (!outside && event.getAction() != MotionEvent.ACTION_DOWN) return false;
                boolean active = System.currentTimeMillis() >= activeAt;
                ClosePolicy policy = builder.closePolicy;
                if (active && (outside ? policy.outsideClose : policy.insideClose)) {
                    popup.dismiss();
                    return true;
                }
                return outside || (active && policy.insideConsume);
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (shown.get(builder.id) == popup) shown.remove(builder.id);
            }
        });

        View anchor = builder.anchor;
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        int x, y;
        switch (builder.gravity) {
            case LEFT:
                x = at[0] - w;
                y = at[1] + (anchor.getHeight() - h) / 2;
                break;
            case RIGHT:
                x = at[0] + anchor.getWidth();
                y = at[1] + (anchor.getHeight() - h) / 2;
                break;
            case BOTTOM:
                x = at[0] + (anchor.getWidth() - w) / 2;
                y = at[1] + anchor.getHeight();
                break;
            default:
                x = at[0] + (anchor.getWidth() - w) / 2;
                y = at[1] - h;
                break;
        }
        popup.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);
        shown.put(builder.id, popup);

        if (builder.closeTimeout > 0) {
            textView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popup.isShowing()) popup.dismiss();
                }
            }, builder.closeTimeout);
        }
    }
}
