/*
 * One reaction tile that shows an icon, a vote count and a progress spinner. Every constructor
 * inflates and binds the layout. setSmile fills the tile from a model. showLoading and hideLoading
 * dim the icon and toggle the spinner while a vote is pending, and showMessage confirms a vote by
 * adding one to the shown count.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.Model.SmilesModel;
import com.gartafen.webtekno.R;

public class NewsDetailSmilesItemView extends RelativeLayout {

    @BindView(R.id.container) LinearLayout container;
    @BindView(R.id.smileCount) TextView smileCount;
    @BindView(R.id.smileIcon) ImageView smileIcon;
    @BindView(R.id.smileProgress) ProgressBar smileProgress;

    public NewsDetailSmilesItemView(Context context) {
        super(context);
        initView();
    }

    public NewsDetailSmilesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsDetailSmilesItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NewsDetailSmilesItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_news_detail_smiles_item, this);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    /**
     * The icon comes from the model as a drawable resource id. The count is turned into text by
     * string concatenation.
     */
    public void setSmile(SmilesModel smilesModel) {
        smileIcon.setImageResource(smilesModel.getSmileIcon());
        smileCount.setText(smilesModel.getSmileCount() + "");
    }

    public void showMessage() {
        Toast.makeText(getContext(), getResources().getString(R.string.smile_view_message_success), Toast.LENGTH_SHORT).show();
        // The new count is parsed from the TextView, so it must hold the plain integer written by
        // setSmile; "12" becomes "13". Nothing in the model is updated.
        smileCount.setText(Integer.parseInt(smileCount.getText().toString())+1+"");
    }

    public void showLoading() {
        // The icon is dimmed to 20% opacity while the spinner shows; hideLoading restores full
        // opacity and removes the spinner from layout.
        smileIcon.setAlpha(0.2f);
        smileProgress.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        smileIcon.setAlpha(1f);
        smileProgress.setVisibility(View.GONE);
    }
    
}
