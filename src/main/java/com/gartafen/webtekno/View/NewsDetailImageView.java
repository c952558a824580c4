/*
 * Shows one inline image of an article and opens it full screen in MediaActivity on tap. setImage
 * with a URL loads it through Glide, as an animated GIF when the URL mentions .gif. If data saving
 * mode was switched on beforehand, only a notice text is shown instead. The resource and drawable
 * overloads set the image directly and add no tap handler.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gartafen.webtekno.Activity.MediaActivity;
import com.gartafen.webtekno.R;

public class NewsDetailImageView extends LinearLayout {
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.text)
    TextView text;
    /**
     * Read at the moment setImage(String) runs, so setSettingsDataSavingMode must be called first;
     * it defaults to false.
     */
    private boolean isSettingsDataSavingMode;

    public NewsDetailImageView(Context context) {
        super(context);
        initView();
    }

    public NewsDetailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsDetailImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NewsDetailImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_news_detail_image, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    public void setImage(final String url) {
        if (isSettingsDataSavingMode) {
            // Data saving mode downloads nothing here, but the tap handler below is still
            // attached, so a tap still opens the full image in MediaActivity.
            text.setText(getResources().getString(R.string.news_detail_view_data_saving_mode_image));
        } else {
            // A plain substring test: a URL such as /img/photo.gif?w=640 counts as a GIF, as does
            // any URL with .gif anywhere in it.
            boolean isGif = url.contains(".gif");
            try {
                if (isGif) {
                    Glide.with(getContext()).asGif().load(url).into(photo);
                } else {
                    Glide.with(getContext()).load(url).into(photo);
                }
            } catch (Exception ignored) {
            }
        }
        click(url);
    }

    public void setImage(int resourceId) {
        photo.setImageResource(resourceId);
    }

    public void setImage(Drawable drawable) {
        photo.setImageDrawable(drawable);
    }

    public void setSettingsDataSavingMode(boolean isSettingsDataSavingMode) {
        this.isSettingsDataSavingMode = isSettingsDataSavingMode;
    }

    private void click(final String url) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras give MediaActivity the media type and its source URL.
                Intent intentImage = new Intent(getContext(), MediaActivity.class);
                intentImage.putExtra("mediaType", "photo");
                intentImage.putExtra("mediaUrl", url);
                getContext().startActivity(intentImage);
            }
        });
    }
}
