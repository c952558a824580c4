/*
 * Shows the replies to one thread comment, looked up by the string passed in the intent extra
 * "model". Popular comments load first. Their finish or empty result chains into normal comments,
 * and the same CommentNormalAsync is reused for every later load-more press. The adapter holds a
 * flat list of typed rows: title rows, comments, a first child, a child-load placeholder and a
 * load-more row. CommentItemEditTextView shares the adapter, the list, the empty-state layout and
 * the reply target. A reply button sets that target, and hiding the keyboard resets it. A single
 * ProgressDialog field is shared by both loaders.
 */
package com.gartafen.webtekno.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.Adapter.CommentAdapter;
import com.gartafen.webtekno.Async.CommentNormalAsync;
import com.gartafen.webtekno.Async.CommentPopularAsync;
import com.gartafen.webtekno.Manager.CommentModelManager;
import com.gartafen.webtekno.Model.CommentModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AlertTool;
import com.gartafen.webtekno.Tool.AnalyticsTool;
import com.gartafen.webtekno.Tool.InternetControlTool;
import com.gartafen.webtekno.Tool.ThemeTool;
import com.gartafen.webtekno.View.CommentItemEditTextView;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.json.JSONArray;

public class CommentActivity extends AppCompatActivity implements KeyboardVisibilityEventListener {

    @BindView(R.id.commentItemEditTextView)
    CommentItemEditTextView commentItemEditTextView;

    @BindView(R.id.commentNullContent)
    RelativeLayout commentNullContent;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private JSONArray jsonArray;
    private Bundle bundle;
    private List<CommentModel> commentModels = new ArrayList<>();
    private CommentModel commentModel;
    private CommentAdapter commentAdapter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeTool.setTheme(CommentActivity.this, R.style.LightTheme_NoActionBar_NoStatusBar, R.style.DarkTheme_NoActionBar_NoStatusBar);
        setContentView(R.layout.comment_activity);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        bundle = extras;
        if (bundle != null) {
            // CommentModelManager turns the "model" string back into a CommentModel. Its id then
            // keys both loaders and the reply box.
            commentModel = CommentModelManager.getModel(extras.getString("model"));
        }

        InternetControlTool.start(this);
        AnalyticsTool.setDefaultTracker(getResources().getString(R.string.comment_activity));

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.comment_activity));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        commentAdapter = new CommentAdapter(this, commentModels, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(commentAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        final CommentPopularAsync commentPopularAsync = new CommentPopularAsync(this);
        commentPopularAsync.setCommentId(commentModel.getCommentId());

        // The normal loader is final and held only by the listeners that capture it. Chaining from
        // the popular phase and each load-more press therefore reuse one instance.
        final CommentNormalAsync commentNormalAsync = new CommentNormalAsync(this);
        commentNormalAsync.setCommentId(commentModel.getCommentId());

        // Only the popular listener is set here. The normal listener is attached once the popular
        // phase ends or returns nothing.
        getCommentPopular(commentPopularAsync, commentNormalAsync);
        KeyboardVisibilityEvent.setEventListener(this, this);

        commentItemEditTextView.setCommentAdapter(commentAdapter);
        commentItemEditTextView.setThreadId(commentModel.getCommentId());
        commentItemEditTextView.setRecyclerView(recyclerView);
        commentItemEditTextView.setActivity(CommentActivity.this);
        commentItemEditTextView.setCommentNullContent(commentNullContent);

        commentAdapter.setOnAdapterButtonListener(new CommentAdapter.OnAdapterButtonListener() {
            @Override
            public void clickReply(int position, CommentModel model) {
                commentItemEditTextView.setCommentPosition(position);
                commentItemEditTextView.setCommentParentModel(model);
                commentItemEditTextView.showKeyboard();
            }
        });
        commentAdapter.setOnAdapterLoadMoreBigListener(new CommentAdapter.OnAdapterLoadMoreBigListener() {
            @Override
            public void clickLoadMoreBig() {
                // Each press registers a fresh listener on the same normal loader before it loads
                // again.
                getCommmentNormal(commentNormalAsync);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // When the keyboard hides, the reply target goes back to position 0 with no parent, and
        // every row is redrawn.
        commentItemEditTextView.setShowAndHide(visible);
        if (!visible) {
            commentItemEditTextView.setCommentPosition(0);
            commentItemEditTextView.setCommentParentModel(null);
            commentAdapter.notifyDataSetChanged();
        }
    }

    private void getCommentPopular(CommentPopularAsync commentPopularAsync, final CommentNormalAsync commentNormalAsync) {
        commentPopularAsync.setDataListener(new CommentPopularAsync.dataListener() {
            @Override
            public void onStart() {
                // The non-cancelable dialog first assigns the shared field. The normal loader's
                // onStart calls isShowing on it, so this onStart must run before any normal load.
                progressDialog = ProgressDialog.show(CommentActivity.this, null, getResources().getString(R.string.loading), true);
                progressDialog.setCancelable(false);
            }

            @Override
            public void onSuccess() {
                // The popular section gets a title row in the flat list.
                CommentModel baseCommentModel = new CommentModel();
                baseCommentModel.setViewType(CommentAdapter.VIEW_COMMENT_TITLE);
                baseCommentModel.setCommentContent(getResources().getString(R.string.comment_title_popular));
                commentAdapter.addItem(baseCommentModel);
            }

            @Override
            public void onComment(CommentModel commentModel) {
                addCommnet(commentModel);
            }

            @Override
            public void onFinish() {
                // A finished or empty popular phase both go on to normal comments. The dialog
                // stays up until the normal phase cancels it.
                getCommmentNormal(commentNormalAsync);
            }

            @Override
            public void onNull() {
                getCommmentNormal(commentNormalAsync);
            }

            @Override
            public void onFailure() {
                // On failure the normal phase is never started, and only the dialog and an error
                // alert remain.
                progressDialog.cancel();
                AlertTool.error(CommentActivity.this);
            }
        });
    }

    private void getCommmentNormal(final CommentNormalAsync commentNormalAsync) {
        commentNormalAsync.setDataListener(new CommentNormalAsync.dataListener() {
            @Override
            public void onStart() {
                // If the dialog is still open from the popular phase, it is reused. For load-more
                // pages, which start after it was cancelled, a new one is shown.
                if (!progressDialog.isShowing()) {
                    progressDialog = ProgressDialog.show(CommentActivity.this, null, getResources().getString(R.string.loading), true);
                    progressDialog.setCancelable(false);
                }
            }

            @Override
            public void onSuccess(int page) {
                // A "normal" header is added only for page 1 and only when rows already exist, so
                // an empty popular section gets no headers. Example: 4 rows, plus this header,
                // gives a start position of 5.
                if (commentAdapter.getItemCount() > 0 && page == 1) {
                    CommentModel baseCommentModel = new CommentModel();
                    baseCommentModel.setViewType(CommentAdapter.VIEW_COMMENT_TITLE);
                    baseCommentModel.setCommentContent(getResources().getString(R.string.comment_title_normal));
                    commentAdapter.addItem(baseCommentModel);
                    // The reply box learns where normal comments begin, measured as the row count
                    // after this header.
                    commentItemEditTextView.setCommentStartPosition(commentAdapter.getItemCount());
                }
                progressDialog.cancel();
            }

            @Override
            public void onComment(CommentModel commentModel) {
                addCommnet(commentModel);
            }

            @Override
            public void onHasNext() {
                // A load-more row is appended after the page's comments. Pressing it runs
                // clickLoadMoreBig.
                CommentModel baseCommentModel = new CommentModel();
                baseCommentModel.setViewType(CommentAdapter.VIEW_COMMENT_LOAD_MORE);
                commentAdapter.addItem(baseCommentModel);
            }

            @Override
            public void onNull() {
                progressDialog.cancel();
                // With no normal comments, the empty-state layout is shown.
                commentNullContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure() {
                progressDialog.cancel();
                AlertTool.error(CommentActivity.this);
            }
        });
    }

    /**
     * Flattens one comment into rows: the comment itself, then only its first child, marked as a
     * child and linked to the parent. A placeholder row carrying the parent follows when there are
     * more children. For example, 3 children give 3 rows (comment, first child, child-load), and 0
     * children give 1 row.
     */
    private void addCommnet(CommentModel commentModel) {
        commentModel.setViewType(CommentAdapter.VIEW_COMMENT);
        commentAdapter.addItem(commentModel);
        if (commentModel.getCommentChildren().size() > 0) {
            CommentModel baseCommentModel = commentModel.getCommentChildren().get(0);
            baseCommentModel.setCommentIsChild(true);
            baseCommentModel.setCommentParent(commentModel);
            baseCommentModel.setViewType(CommentAdapter.VIEW_COMMENT_CHILD);
            commentAdapter.addItem(baseCommentModel);

            if (commentModel.getCommentChildren().size() > 1) {
                CommentModel loadMoreModel = new CommentModel();
                loadMoreModel.setCommentParent(commentModel);
                loadMoreModel.setViewType(CommentAdapter.VIEW_COMMENT_CHILD_LOAD);
                commentAdapter.addItem(loadMoreModel);
            }
        }
    }
}
