// Stand-in for co.ceryle.radiorealbutton.RadioRealButton (RadioRealButton library): one centred
// text button of a RadioRealButtonGroup, text from app:rrb_text; the group colours it by selection.
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class RadioRealButton extends AppCompatTextView {

    public RadioRealButton(Context context) {
        this(context, null);
    }

    public RadioRealButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadioRealButton);
        String text = a.getString(R.styleable.RadioRealButton_rrb_text);
        a.recycle();
        if (text != null) setText(text);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setChecked(false);
    }

    void setChecked(boolean checked) {
        int accent = Color.DKGRAY;
        TypedValue value = new TypedValue();
        if (getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true))
            accent = value.data;
        setBackgroundColor(checked ? accent : Color.TRANSPARENT);
        setTextColor(checked ? Color.WHITE : Color.GRAY);
        setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
    }
}
