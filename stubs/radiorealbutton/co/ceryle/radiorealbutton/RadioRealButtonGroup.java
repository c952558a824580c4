// Stand-in for co.ceryle.radiorealbutton.RadioRealButtonGroup (RadioRealButton library): a row of
// RadioRealButton children with one selected (position 0 at first); a tap on another button
// selects it and tells the OnPositionChangedListener.
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RadioRealButtonGroup extends LinearLayout {

    public interface OnPositionChangedListener {
        void onPositionChanged(RadioRealButton button, int currentPosition, int lastPosition);
    }

    private final List<RadioRealButton> buttons = new ArrayList<>();
    private int position;
    private OnPositionChangedListener onPositionChangedListener;

    public RadioRealButtonGroup(Context context) {
        this(context, null);
    }

    public RadioRealButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (!(child instanceof RadioRealButton)) return;
        final RadioRealButton button = (RadioRealButton) child;
        buttons.add(button);
        button.setChecked(buttons.size() - 1 == position);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = buttons.indexOf(button);
                if (current == position) return;
                int last = position;
                select(current);
                if (onPositionChangedListener != null)
                    onPositionChangedListener.onPositionChanged(button, current, last);
            }
        });
    }

    private void select(int newPosition) {
        position = newPosition;
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setChecked(i == position);
        }
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        onPositionChangedListener = listener;
    }
}
