/*
 * A comment composer for a discussion thread. It inflates its layout, shows the logged-in user's
 * avatar and, when send is tapped, builds a CommentSendAsync from the typed text and the thread
 * id. If a parent comment has been set, the request is marked as a reply to that parent. The
 * listener shows a blocking progress dialog and, on success, inserts the returned comment into the
 * host's CommentAdapter, then scrolls the RecyclerView to it. The host must supply the adapter,
 * list, activity, thread id and positions through the setters before a send succeeds, because the
 * callbacks use them without checks.
 */
package com.gartafen.webtekno.View;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.Adapter.CommentAdapter;
import com.gartafen.webtekno.App;
import com.gartafen.webtekno.Async.CommentSendAsync;
import com.gartafen.webtekno.Model.CommentModel;
import com.gartafen.webtekno.Model.UserModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.ConvertTool;
import com.gartafen.webtekno.Tool.MembershipTool;
import com.gartafen.webtekno.Tool.SharedTool;
import com.liuguangqiang.cookie.CookieBar;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class CommentItemEditTextView extends LinearLayout {

    @BindView(R.id.container) LinearLayout container;
    @BindView(R.id.message) EditText message;
    @BindView(R.id.shadow) ImageView shadow;
    @BindView(R.id.buttonSend) ImageButton buttonSend;
    @BindView(R.id.photo) ImageView photo;

    /**
     * position is rewritten on every successful send and read later by the delayed scroll.
     * commentPosition is the adapter index of the parent comment. commentStartPosition is where
     * new top-level comments are inserted.
     */
    private int position, commentPosition, threadId, commentStartPosition;
    private CommentAdapter commentAdapter;
    private ProgressDialog progressDialog;
    private CommentModel commentParentModel;
    private RecyclerView recyclerView;
    private Activity activity;
    private RelativeLayout commentNullContent;

    public CommentItemEditTextView(Context context) {
        super(context);
        initView();
    }

    public CommentItemEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating into this view must come before ButterKnife.bind, because binding looks up the
        // inflated children by id.
        LayoutInflater.from(getContext()).inflate(R.layout.view_comment_edittext, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);

        // Starts in the collapsed state; this needs the bound views, so it follows bind.
        setShowAndHide(false);

        // The avatar is set only when the stored login flag is true; otherwise the photo keeps
        // whatever the layout gives it.
        if (SharedTool.start().getBoolean(SharedTool.USER_LOGIN_STATUS))
        {
            UserModel user = MembershipTool.getUser();

            // When the user has an image model, the profile photo is loaded and cropped to a
            // circle, with the default avatar shown while it loads. Otherwise the default avatar
            // is set directly.
            if (user.getUserImageModel() != null) {
                Picasso.with(getContext())
                    .load(user.getUserProfilePhoto())
                    .placeholder(R.drawable.image_no_avatar_32dp)
                    .transform(new CropCircleTransformation())
                    .into(photo);
            } else {
                photo.setImageDrawable(getResources().getDrawable(R.drawable.image_no_avatar_32dp));
            }
        }

        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty message does nothing: no request is built and no feedback is shown.
                if (message.length() > 0) {
                    CommentSendAsync commentSendAsync = new CommentSendAsync(getContext());
                    commentSendAsync.setThreadId(threadId);
                    commentSendAsync.setCommentContent(message.getText().toString());

                    // With a parent set, the request carries the parent's comment id and is
                    // flagged as a child, so it is sent as a reply.
                    if (commentParentModel != null) {
                        commentSendAsync.setCommentId(commentParentModel.getCommentId());
                        commentSendAsync.setChild(true);
                    }

                    commentSendAsync.setDataListener(new CommentSendAsync.dataListener() {
                        @Override
                        public void onStart() {
                            // The dialog is kept in a field so that each later callback can cancel
                            // it, and it cannot be dismissed by the user meanwhile.
                            progressDialog = ProgressDialog.show(getContext(), null, getResources().getString(R.string.loading), true);
                            progressDialog.setCancelable(false);
                        }

                        @Override
                        public void onSuccess(CommentModel commentModel) {
                            // If no empty-state layout was supplied, the exception from hiding it
                            // is ignored and the insert still proceeds.
                            try {
                                commentNullContent.setVisibility(GONE);
                            } catch (Exception e) {}

                            message.setText("");
                            progressDialog.cancel();
                            hideKeyboard();

                            // A top-level comment goes at commentStartPosition. A reply goes
                            // directly under its parent: with the parent at index 5, it is
                            // inserted at 6 and gets the child view type and parent link.
                            if (commentParentModel == null) {
                                position = commentStartPosition;
                                commentModel.setViewType(CommentAdapter.VIEW_COMMENT);
                                commentAdapter.addItem(commentModel, position);

                            } else {
                                position = commentPosition + 1;
                                commentModel.setCommentIsChild(true);
                                commentModel.setCommentParent(commentParentModel);
                                commentModel.setViewType(CommentAdapter.VIEW_COMMENT_CHILD);
                                commentAdapter.addItem(commentModel, position);
                            }

                            // After 1000 ms the list scrolls to the field position and a
                            // three-second confirmation bar is shown on the host activity.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.scrollToPosition(position);

                                    new CookieBar.Builder(activity)
                                        .setMessage(getContext().getResources().getString(R.string.comment_add_confirmation_message))
                                        .setDuration(3000)
                                        .show();
                                }
                            }, 1000);
                        }

                        @Override
                        public void onLimit(int max, String type) {
                            progressDialog.cancel();

                            String text = null;

                            // Only "min" and "max" produce a message, each formatting the limit
                            // into its string resource.
                            switch(type) {
                                case "min":
                                    text = String.format(getContext().getResources().getString(R.string.comment_limit_min), max);
                                break;

                                case "max":
                                    text = String.format(getContext().getResources().getString(R.string.comment_limit_max), max);
                                break;
                            }

                            new CookieBar.Builder(activity)
                                .setMessage(text)
                                .setDuration(3000)
                                .show();
                        }

                        @Override
                        public void onFailure() {
                            // On failure the typed text is kept, so the user can retry; only the
                            // dialog and keyboard are closed.
                            progressDialog.cancel();
                            hideKeyboard();
                        }
                    });
                }
            }
        });
    }

    /**
     * true makes the container fill its parent, hides the shadow and top-aligns the text. false
     * fixes the container at 80dp, shows the shadow and centres the text vertically.
     */
    public void setShowAndHide(boolean showAndHide) {
        if (showAndHide) {
            container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            shadow.setVisibility(View.GONE);
            message.setGravity(Gravity.START|Gravity.TOP);
        } else {
            container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ConvertTool.dpToPx(80)));
            shadow.setVisibility(View.VISIBLE);
            message.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        }
    }

    public void showKeyboard() {
        // Focus comes first because the input method shows the keyboard for the focused view.
        message.requestFocus();
        InputMethodManager imm = (InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(message, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the EditText's window token, so it works only while the view is attached to a
        // window.
        imm.hideSoftInputFromWindow(message.getWindowToken(), 0);
    }

    public void setCommentAdapter(CommentAdapter commentAdapter) {this.commentAdapter = commentAdapter;}

    public void setCommentParentModel(CommentModel commentParentModel) {this.commentParentModel = commentParentModel;}

    public void setCommentPosition(int commentPosition) {this.commentPosition = commentPosition;}

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCommentStartPosition(int commentStartPosition) {this.commentStartPosition = commentStartPosition;}

    public void setCommentNullContent(RelativeLayout commentNullContent) {this.commentNullContent = commentNullContent;}
}
