// Stand-in for com.miz.introactivity.IntroFragment (IntroActivity library): one intro page with an
// image, a title and a description in the given colours and gravity.
package com.miz.introactivity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class IntroFragment extends Fragment {

    public static IntroFragment newInstance(String title, int titleColor, String description, int descriptionColor, int drawableRes, int gravity) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("titleColor", titleColor);
        args.putString("description", description);
        args.putInt("descriptionColor", descriptionColor);
        args.putInt("drawableRes", drawableRes);
        args.putInt("gravity", gravity);
        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        float density = getResources().getDisplayMetrics().density;
        int gravity = args.getInt("gravity");
        int pad = (int) (24 * density);

        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(gravity);
        page.setPadding(pad, 0, pad, 0);

        ImageView image = new ImageView(getContext());
        image.setImageResource(args.getInt("drawableRes"));
        image.setAdjustViewBounds(true);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1f);
        imageParams.bottomMargin = pad;
        page.addView(image, imageParams);

        TextView title = new TextView(getContext());
        title.setText(args.getString("title"));
        title.setTextColor(args.getInt("titleColor"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(gravity);
        page.addView(title);

        TextView description = new TextView(getContext());
        description.setText(args.getString("description"));
        description.setTextColor(args.getInt("descriptionColor"));
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        description.setGravity(gravity);
        description.setPadding(0, pad / 2, 0, pad);
        page.addView(description);
        return page;
    }
}
