/*
 * A single comment row. setComment fills in the author name and avatar, the text, a relative time
 * and the vote counts, and indents replies through isChild. The reply, like and dislike buttons
 * are exposed for the host to attach handlers, and setEffect plays a fade on an overlay to
 * highlight the row.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.gartafen.webtekno.Model.CommentModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.ConvertTool;
import com.gartafen.webtekno.Tool.TimeTool;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class CommentItemView extends LinearLayout {

    @BindView(R.id.content) RelativeLayout content;
    @BindView(R.id.effect) RelativeLayout effect;
    @BindView(R.id.commentUserPhoto) ImageView commentUserPhoto;
    @BindView(R.id.commentUserTitle) TextView commentUserTitle;
    @BindView(R.id.commentMenu) ImageButton commentMenu;
    @BindView(R.id.commentContent) TextView commentContent;
    @BindView(R.id.commentTime) TextView commentTime;
    @BindView(R.id.commentButtonLike) LinearLayout commentButtonLike;
    @BindView(R.id.commentCountLike) TextView commentCountLike;
    @BindView(R.id.commentButtonDislike) LinearLayout commentButtonDislike;
    @BindView(R.id.commentCountDislike) TextView commentCountDislike;
    @BindView(R.id.commentButtonReply) LinearLayout commentButtonReply;

    public CommentItemView(Context context) {
        super(context);
        initView();
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_comment_item, this);
        // setLine touches only this view's own layout params, so it can run before the children
        // are bound.
        setLine(false);
        ButterKnife.bind(this);
    }

    public void setComment(CommentModel comment) {
        isChild(comment.isCommentIsChild());

        // A comment with no user model is shown as a visitor, with the visitor title and the
        // default avatar.
        if (comment.getCommentUserModel() == null) {
            commentUserTitle.setText(getResources().getString(R.string.comment_visitor_user_title));
            commentUserPhoto.setImageDrawable(getResources().getDrawable(R.drawable.image_no_avatar_32dp));
        } else {
            commentUserTitle.setText(comment.getCommentUserModel().getUserUsername());
            // With no image model no load is started and the default avatar is shown.
            if (comment.getCommentUserModel().getUserImageModel() != null) {
                Picasso.with(getContext())
                    .load(comment.getCommentUserModel().getUserProfilePhoto())
                    .transform(new CropCircleTransformation())
                    .into(commentUserPhoto);
            } else {
                commentUserPhoto.setImageDrawable(getResources().getDrawable(R.drawable.image_no_avatar_32dp));
            }
        }

        commentContent.setText(comment.getCommentContent());
        // The creation datetime is first converted to a timestamp, then rendered as a "time ago"
        // text.
        commentTime.setText(TimeTool.toTimestampTimeAgo(TimeTool.datetimeToTimestamp(comment.getCommentCreatedAt())));

        setVoteCount(comment);
    }

    /**
     * Replies get 64dp of left padding, no top padding and 16dp on the right and bottom; top-level
     * comments get 16dp on every side.
     */
    public void isChild(boolean isChild) {
        if (isChild) {
            int SPACING = ConvertTool.dpToPx(16);
            int PADDING = ConvertTool.dpToPx(64);
            content.setPadding(PADDING, 0, SPACING, SPACING);
        } else {
            int SPACING = ConvertTool.dpToPx(16);
            content.setPadding(SPACING, SPACING, SPACING, SPACING);
        }
    }

    /**
     * true adds a 1dp top margin, which leaves a one-pixel-line gap above the row; false removes
     * all margins.
     */
    public void setLine(boolean line) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        if (line) {
            layoutParams.setMargins(0, ConvertTool.dpToPx(1), 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }

        setLayoutParams(layoutParams);
    }

    /**
     * The overlay is made visible as the fade-out starts and invisible when it ends, so it flashes
     * once and then stops covering the row.
     */
    public void setEffect() {
        ViewAnimator
            .animate(effect)
            .fadeOut()
            .onStart(new AnimationListener.Start() {
                @Override
                public void onStart() {
                    effect.setVisibility(View.VISIBLE);
                }
            })
            .onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    effect.setVisibility(View.INVISIBLE);
                }
            })
        .start();
    }

    public View getCommentButtonReply() {
        return commentButtonReply;
    }

    public View getCommentButtonLike() {
        return commentButtonLike;
    }

    public View getCommentButtonDislike() {
        return commentButtonDislike;
    }

    public void setVoteCount(CommentModel model) {
        // Concatenating with an empty string turns the count into text; if the count is an int,
        // passing it to setText directly would make it be read as a resource id.
        commentCountLike.setText("" + model.getCommentUpVotes());
        commentCountDislike.setText("" + model.getCommentDownVotes());
    }
}
