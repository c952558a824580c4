/*
 * Holds one comment parsed from JSON, with vote counts, a reply count, and the author and replies
 * kept as raw untyped values. Typed views are built on demand: the author by re-serializing the
 * raw value and parsing it as a UserModel, the replies by parsing them as a list of CommentModel.
 * The child flag, parent link and view type have no SerializedName, so Gson reads and writes them
 * under their Java names.
 */
package com.gartafen.webtekno.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.gartafen.webtekno.Manager.UserModelManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class CommentModel {

    @SerializedName("id")
    private int commentId;

    @SerializedName("created_at")
    private String commentCreatedAt;

    /**
     * Kept as Object, so Gson stores the nested user as a generic map, and getCommentUserModel
     * types it later.
     */
    @SerializedName("user")
    private Object commentUserObject;

    @SerializedName("content")
    private String commentContent;

    @SerializedName("children")
    private Object commentChildren;

    @SerializedName("up_votes")
    private int commentUpVotes;

    @SerializedName("down_votes")
    private int commentDownVotes;

    @SerializedName("comment_count")
    private int commentCount;

    private boolean commentIsChild;

    private CommentModel commentParent;

    // RViews
    private int viewType;

    public int getCommentId() {
        return this.commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getCommentCreatedAt() {
        return this.commentCreatedAt;
    }

    public void setCommentCreatedAt(String commentCreatedAt) {
        this.commentCreatedAt = commentCreatedAt;
    }

    /**
     * Re-serializes the raw user value and parses it with UserModelManager, so each call returns a
     * new UserModel; with no user the JSON is "null" and the result is null.
     */
    public UserModel getCommentUserModel() {
        return UserModelManager.getModel(getCommentUserString());
    }

    public String getCommentUserString() {
        return new Gson().toJson(getCommentUserObject());
    }

    public Object getCommentUserObject() {
        return this.commentUserObject;
    }

    public void setCommentUserObject(Object commentUserObject) {
        this.commentUserObject = commentUserObject;
    }

    public String getCommentContent() {
        return this.commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    /**
     * Round-trips the raw replies through JSON. JSONArray rejects anything that is not an array,
     * such as a missing value serialized as "null", and any failure returns null rather than an
     * empty list. Each call builds a new list, so edits to it are not kept.
     */
    public List<CommentModel> getCommentChildren() {
        try {
            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray(gson.toJson(commentChildren));
            Type listType = new TypeToken<List<CommentModel>>() {
            }.getType();
            return gson.fromJson(jsonArray.toString(), listType);
        } catch (Exception e) {
            return null;
        }
    }

    public void setCommentChildren(Object commentChildren) {
        this.commentChildren = commentChildren;
    }

    public int getCommentUpVotes() {
        return this.commentUpVotes;
    }

    public void setCommentUpVotes(int commentUpVotes) {
        this.commentUpVotes = commentUpVotes;
    }

    public int getCommentDownVotes() {
        return this.commentDownVotes;
    }

    public void setCommentDownVotes(int commentDownVotes) {
        this.commentDownVotes = commentDownVotes;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isCommentIsChild() {
        return this.commentIsChild;
    }

    public void setCommentIsChild(boolean commentIsChild) {
        this.commentIsChild = commentIsChild;
    }

    public CommentModel getCommentParent() {
        return this.commentParent;
    }

    public void setCommentParent(CommentModel commentParent) {
        this.commentParent = commentParent;
    }

    public int getViewType() {
        return this.viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
