/*
 * Connects NewsDetailActivity's view fields to the views found under a root view, and clears them
 * again. The one-argument constructor uses the activity window's decor view as root, so the layout
 * must already be set. The two-argument constructor looks up each id with
 * Utils.findRequiredViewAsType, which fails with the quoted field description if a view is missing
 * or has a different type. unbind nulls the same fields and detaches the binding, so it can
 * succeed only once.
 */
package com.gartafen.webtekno.Activity;

import ak.sh.ay.oblique.ObliqueView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.View.NewsDetailInterestView;
import com.gartafen.webtekno.View.NewsDetailSmilesView;
import com.gartafen.webtekno.View.NewsDetailSourceView;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private NewsDetailActivity target;

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Searches the whole window, so any view in the activity's content with a matching id can be
    // bound.
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    // Each lookup searches by id within source's subtree. The quoted third argument only names the
    // field in the error raised when the view is missing or has the wrong type.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.newsPhoto = Utils.findRequiredViewAsType(source, R.id.newsPhoto, "field 'newsPhoto'", ObliqueView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.newsTitle, "field 'newsTitle'", TextView.class);
    target.newsCategory = Utils.findRequiredViewAsType(source, R.id.newsCategory, "field 'newsCategory'", TextView.class);
    target.newsAuthor = Utils.findRequiredViewAsType(source, R.id.newsAuthor, "field 'newsAuthor'", TextView.class);
    target.newsDescription = Utils.findRequiredViewAsType(source, R.id.newsDescription, "field 'newsDescription'", TextView.class);
    target.newsContent = Utils.findRequiredViewAsType(source, R.id.newsContent, "field 'newsContent'", LinearLayout.class);
    target.newsDetailSourceView = Utils.findRequiredViewAsType(source, R.id.newsDetailSourceView, "field 'newsDetailSourceView'", NewsDetailSourceView.class);
    target.releatedRecyclerView = Utils.findRequiredViewAsType(source, R.id.releatedRecyclerView, "field 'releatedRecyclerView'", RecyclerView.class);
    target.newsDetailSmilesView = Utils.findRequiredViewAsType(source, R.id.newsDetailSmilesView, "field 'newsDetailSmilesView'", NewsDetailSmilesView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.shareButton, "field 'shareButton'", FloatingActionButton.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.newsInterestContent = Utils.findRequiredViewAsType(source, R.id.newsInterestContent, "field 'newsInterestContent'", LinearLayout.class);
    target.newsDetailInterestView = Utils.findRequiredViewAsType(source, R.id.newsDetailInterestView, "field 'newsDetailInterestView'", NewsDetailInterestView.class);
    target.newsCommentButtonText = Utils.findRequiredViewAsType(source, R.id.newsCommentButtonText, "field 'newsCommentButtonText'", TextView.class);
    target.newsCommentButton = Utils.findRequiredViewAsType(source, R.id.newsCommentButton, "field 'newsCommentButton'", CardView.class);
  }

  /**
   * Clears target before nulling the fields, so a second call finds null and throws
   * IllegalStateException instead of touching the activity again.
   */
  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets all eighteen fields assigned in the constructor to null, so the activity no longer
    // holds references to its views after unbinding.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.newsPhoto = null;
    target.newsTitle = null;
    target.newsCategory = null;
    target.newsAuthor = null;
    target.newsDescription = null;
    target.newsContent = null;
    target.newsDetailSourceView = null;
    target.releatedRecyclerView = null;
    target.newsDetailSmilesView = null;
    target.shareButton = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.newsInterestContent = null;
    target.newsDetailInterestView = null;
    target.newsCommentButtonText = null;
    target.newsCommentButton = null;
  }
}
