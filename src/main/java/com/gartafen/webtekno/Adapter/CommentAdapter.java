/*
 * Shows a flat list of comment rows in which each CommentModel's view type picks the row: a
 * comment, a child reply, a placeholder that expands hidden replies, a big load-more row, or a
 * title. onBindViewHolder wires the clicks. The reply placeholder inserts its parent's children
 * and removes itself, and the big load-more row calls its listener and removes itself. Reply
 * buttons go to the reply listener, and like and dislike go to setVote. The list given to the
 * constructor is edited in place by addItem and removeItem, and each edit is reported to the
 * RecyclerView.
 */
package com.gartafen.webtekno.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartafen.webtekno.Async.CommentVoteAsync;
import com.gartafen.webtekno.Model.CommentModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AlertTool;
import com.gartafen.webtekno.Tool.LoginControlTool;
import com.gartafen.webtekno.View.CommentItemLoadMoreView;
import com.gartafen.webtekno.View.CommentItemView;
import com.loopj.android.http.RequestParams;

import java.util.Collections;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    /**
     * View type codes that each model stores and getItemViewType returns. VIEW_COMMENT and
     * VIEW_COMMENT_CHILD both use a CommentItemView, and the other three each have their own
     * layout.
     */
    public static final int VIEW_COMMENT = 0;
    public static final int VIEW_COMMENT_CHILD = 1;
    public static final int VIEW_COMMENT_CHILD_LOAD = 2;
    public static final int VIEW_COMMENT_LOAD_MORE = 3;
    public static final int VIEW_COMMENT_TITLE = 4;

    private Activity context;
    private List<CommentModel> commentModels;
    private boolean isChild;
    /**
     * These four fields are overwritten on every onCreateViewHolder call, and only the view
     * matching the requested type is handed to a holder.
     */
    private CommentItemView commentItemView;
    private CommentItemLoadMoreView commentItemLoadMoreView;
    private View commentItemLoadMoreBig;
    private View commentItemTitle;
    private OnAdapterLoadMoreBigListener OnAdapterLoadMoreBigListener;
    private OnAdapterButtonListener OnAdapterButtonListener;

    public CommentAdapter(Activity context, List<CommentModel> commentModels, boolean isChild) {
        this.context = context;
        this.commentModels = commentModels;
        this.isChild = isChild;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // All four candidate views are built on each call and the switch picks one. Any type not
        // listed, including VIEW_COMMENT and VIEW_COMMENT_CHILD, falls through to the
        // CommentItemView.
        commentItemView = new CommentItemView(context);
        commentItemLoadMoreView = new CommentItemLoadMoreView(context);
        // Inflated without a parent, so the layout params are set by hand to fill the width and
        // wrap the height.
        commentItemLoadMoreBig = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_comment_item_load_more_big, null);
        commentItemLoadMoreBig.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        commentItemTitle = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_comment_item_title, null);
        commentItemTitle.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        switch (viewType) {
            case VIEW_COMMENT_CHILD_LOAD:
                return new ViewHolder(commentItemLoadMoreView);
            case VIEW_COMMENT_LOAD_MORE:
                return new ViewHolder(commentItemLoadMoreBig);
            case VIEW_COMMENT_TITLE:
                return new ViewHolder(commentItemTitle);
        }

        return new ViewHolder(commentItemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final CommentModel commentModel = commentModels.get(position);

        if (getItemViewType(position) == VIEW_COMMENT_CHILD_LOAD) {

            // The placeholder's own model only carries the parent. The replies come from that
            // parent, reversed before both the count and the click loop use them.
            List<CommentModel> commentChildren = commentModel.getCommentParent().getCommentChildren();
            Collections.reverse(commentChildren);

            CommentItemLoadMoreView view = (CommentItemLoadMoreView) holder.view;
            // Shows size minus one as the number of hidden replies. For example, 4 children give
            // 3, which matches the loop below that stops one short.
            view.setTitle(String.format(context.getResources().getString(R.string.comment_load_more), commentChildren.size() - 1));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each insert goes right below the placeholder's current row, so later entries
                    // land above earlier ones. With children c0..c3, the rows end up c1, c2, c3
                    // and c0 is skipped.
                    for (int i = 0; i < commentChildren.size() - 1; i++) {
                        CommentModel comment = commentChildren.get(i);
                        comment.setCommentIsChild(true);
                        comment.setCommentParent(commentModel.getCommentParent());
                        comment.setViewType(VIEW_COMMENT_CHILD);
                        // Reads the placeholder's live adapter position rather than the bound
                        // position, because earlier inserts may have shifted it.
                        addItem(comment, holder.getAdapterPosition() + 1);
                    }
                    // The placeholder is removed only after the loop, so each insert above stays
                    // relative to its row. removeItem finds it with indexOf, which compares by
                    // equals.
                    removeItem(commentModel);
                }
            });
        } else if (getItemViewType(position) == VIEW_COMMENT_LOAD_MORE) {
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be unset. The row is removed in either case.
                    if (OnAdapterLoadMoreBigListener != null) {
                        OnAdapterLoadMoreBigListener.clickLoadMoreBig();
                    }
                    removeItem(commentModel);
                }
            });
        } else if (getItemViewType(position) == VIEW_COMMENT_TITLE) {
            ((TextView) holder.view.findViewById(R.id.title)).setText(commentModel.getCommentContent());
        } else {

            final CommentItemView commentItemView = (CommentItemView) holder.view;
            commentItemView.setComment(commentModel);
            // A reply to a child comment is passed on as a reply to its parent, at the parent's
            // current list index. Clicks read the row's index when they happen, since rows
            // inserted above it after this bind move it down.
            commentItemView.getCommentButtonReply().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A top-level comment reports its own current position and its own model.
                    int positionTemp = holder.getAdapterPosition();
                    CommentModel commentModelTemp = commentModel;
                    if (commentModel.isCommentIsChild()) {
                        // If the parent is no longer in the list, indexOf gives -1 and that is
                        // passed on as the position.
                        positionTemp = commentModels.indexOf(commentModel.getCommentParent());
                        commentModelTemp = commentModel.getCommentParent();
                    }

                    if (OnAdapterButtonListener != null) {
                        OnAdapterButtonListener.clickReply(positionTemp, commentModelTemp);
                    }
                }
            });
            commentItemView.getCommentButtonLike().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's view id tells setVote which vote type to send. The position is
                    // read at click time, not at bind time.
                    setVote(commentItemView, holder.getAdapterPosition(), commentModel.getCommentId(), commentItemView.getCommentButtonLike().getId(), commentModel.isCommentIsChild());
                }
            });
            commentItemView.getCommentButtonDislike().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVote(commentItemView, holder.getAdapterPosition(), commentModel.getCommentId(), commentItemView.getCommentButtonDislike().getId(), commentModel.isCommentIsChild());
                }
            });

            // A divider shows above top-level comments except in row 0. Child replies never get
            // one.
            if (position != 0 && !commentModel.isCommentIsChild()) {
                commentItemView.setLine(true);
            } else {
                commentItemView.setLine(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return commentModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type always comes from the model, so every model added to the list must already have
        // its viewType set.
        return commentModels.get(position).getViewType();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            // At creation the item view has no parent yet, so getRootView returns the item view
            // itself. The bind code casts it to its row class.
            view = itemView.getRootView();
        }
    }

    public void removeItem(CommentModel commentModel) {
        // Looks the model up by equals. If it is absent, indexOf gives -1 and remove throws
        // IndexOutOfBoundsException.
        int position = commentModels.indexOf(commentModel);
        commentModels.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(CommentModel commentModel, int position) {
        // Inserts at any index from 0 to size, shifting later rows down, and reports the single
        // insert so the rows animate.
        commentModels.add(position, commentModel);
        notifyItemInserted(position);
    }

    public void addItem(CommentModel commentModel) {
        this.commentModels.add(commentModel);
        // After appending, the new row's index is the new count minus one.
        notifyItemInserted(getItemCount() - 1);
    }

    public void setOnAdapterButtonListener(OnAdapterButtonListener onAdapterButtonListener) {
        OnAdapterButtonListener = onAdapterButtonListener;
    }

    public void setOnAdapterLoadMoreBigListener(OnAdapterLoadMoreBigListener onAdapterLoadMoreBigListener) {
        OnAdapterLoadMoreBigListener = onAdapterLoadMoreBigListener;
    }

    /**
     * The vote request is built only inside the loggedIn callback. Position, comment id and child
     * flag are captured when the button is clicked.
     */
    private void setVote(final CommentItemView commentItemView, final int position, final int commentId, int id, final boolean isChild) {
        LoginControlTool loginControlTool = new LoginControlTool(context);
        loginControlTool.setLoginControlListener(new LoginControlTool.loginControlListener() {
            @Override
            public void loggedIn() {
                RequestParams requestParams = new RequestParams();
                requestParams.put("comment_id", commentId);
                // An id that matches neither button leaves the type parameter unset.
                switch (id) {
                    case R.id.commentButtonLike:
                        requestParams.put("type", "up_vote");
                        break;
                    case R.id.commentButtonDislike:
                        requestParams.put("type", "down_vote");
                        break;
                }

                CommentVoteAsync commentVoteAsync = new CommentVoteAsync(context);
                commentVoteAsync.setRequestParams(requestParams);
                commentVoteAsync.setDataListener(new CommentVoteAsync.dataListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(CommentModel commentModel) {
                        // The returned model keeps the child flag of the row it replaces, so reply
                        // and line logic still treat it the same. It replaces the entry at the
                        // captured position, and only the vote counts on the same view are
                        // refreshed, without a rebind.
                        commentModel.setCommentIsChild(isChild);
                        commentModels.set(position, commentModel);
                        commentItemView.setVoteCount(commentModel);
                    }

                    @Override
                    public void onFailure() {
                        // On failure an alert is shown and the list is left unchanged.
                        AlertTool.error(context);
                    }
                });
            }
        });
    }

    /**
     * Receives the top-level comment being replied to and its list index.
     */
    public interface OnAdapterButtonListener {
        void clickReply(int position, CommentModel commentModel);
    }

    /**
     * Called with no arguments when the big load-more row is clicked, just before that row is
     * removed.
     */
    public interface OnAdapterLoadMoreBigListener {
        void clickLoadMoreBig();
    }

}
