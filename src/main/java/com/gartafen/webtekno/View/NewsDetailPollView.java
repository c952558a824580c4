/*
 * Shows a poll inside a news detail screen and lets the reader vote once. The constructors do not
 * inflate anything: setPoll inflates the layout, binds the fields and hands the poll id to
 * PollAsync. The poll callback then shows either selectable answers or, if the reader has already
 * voted, percentage results. A button click builds a second PollAsync that carries the checked
 * answer id, and its callback swaps the answers for the returned results. The loading overlay is
 * shown on each request's start and hidden on its success or failure.
 */
package com.gartafen.webtekno.View;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartafen.webtekno.Async.PollAsync;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.ConvertTool;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A vertical-content block whose rows are rebuilt in place inside radioGroup, as either answer
 * choices or result rows.
 */
public class NewsDetailPollView extends LinearLayout {

    @BindView(R.id.loading) RelativeLayout loading;

    @BindView(R.id.title) TextView title;
    @BindView(R.id.subtitle) TextView subtitle;

    @BindView(R.id.radioGroup) RadioGroup radioGroup;
    @BindView(R.id.button) Button button;

    /**
     * Holds the most recent request object; the vote click replaces it with a new instance that
     * carries the answer id.
     */
    private PollAsync pollAsync;

    /**
     * None of the constructors inflate the layout, so every bound field stays null until setPoll
     * has run.
     */
    public NewsDetailPollView(Context context) {
        super(context);
    }

    public NewsDetailPollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailPollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewsDetailPollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflates into this view itself, gives it full width and wrapped height, then binds the
     * fields. It must run before any bound field is touched.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_news_detail_poll, this);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    /**
     * Entry point for the view: inflates, then registers the load listener that drives everything
     * after it.
     */
    public void setPoll(String id) {
        initView();

        pollAsync = new PollAsync(getContext());
        pollAsync.setPollId(id);
        pollAsync.setDataListener(new PollAsync.dataListener() {
            @Override
            public void onStart() {
                loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(final int pollId, String pollTitle, boolean containsVoted, int pollAnswerId, int pollBase, JSONArray pollAnswers) {
                loading.setVisibility(View.GONE);

                title.setText(pollTitle);
                // pollBase is formatted into the subtitle resource and is also the divisor for
                // every percentage in setResults.
                subtitle.setText(String.format(getResources().getString(R.string.news_detail_poll_subtitle), pollBase));

                // With an empty answer list only the title and subtitle are filled; no rows are
                // built and the button gets no listener.
                if (pollAnswers.length() > 0) {
                    // An earlier vote goes straight to results with pollAnswerId checked.
                    // Otherwise the choices are built and the click handler is attached.
                    if (containsVoted) {
                        setResults(pollAnswers, pollBase, pollAnswerId);
                    } else {
                        setAnswers(pollAnswers);

                        button.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // getCheckedRadioButtonId returns -1 when nothing is checked.
                                // Because setAnswers uses answer ids as view ids, a positive value
                                // is the chosen answer id.
                                if (radioGroup.getChildCount() > 0 && radioGroup.getCheckedRadioButtonId() > 0) {
                                    pollAsync = new PollAsync(getContext());
                                    // Uses the id returned by the first load rather than the
                                    // string passed to setPoll, converted back to a string.
                                    pollAsync.setPollId(String.valueOf(pollId));
                                    pollAsync.setPollAnswerId(radioGroup.getCheckedRadioButtonId());
                                    pollAsync.setPostPollListener(new PollAsync.postPollListener() {
                                        @Override
                                        public void onStart() {
                                            loading.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onSuccess(JSONArray pollAnswers, int pollBase, int pollAnswerId) {
                                            loading.setVisibility(View.GONE);

                                            // The results use the counts and base returned by the
                                            // vote request, so the new vote is included in the
                                            // percentages.
                                            setResults(pollAnswers, pollBase, pollAnswerId);
                                        }

                                        @Override
                                        public void onFailure() {
                                            loading.setVisibility(View.GONE);
                                        }
                                    });
                                } else {
                                    // Shown when the group is empty or nothing is checked; no
                                    // request object is created in that case.
                                    Toast.makeText(getContext(), getResources().getString(R.string.news_detail_poll_button_alert_1), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure() {
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the vote button, clears any previous rows and adds one RadioButton per answer. An
     * entry without a readable title or id throws inside the try and is skipped, so the remaining
     * answers still appear.
     */
    private void setAnswers(JSONArray pollAnswers) {
        button.setVisibility(View.VISIBLE);
        radioGroup.removeAllViews();

        for (int i = 0; i < pollAnswers.length(); i++) {
            try {
                JSONObject pollAnswer = pollAnswers.getJSONObject(i);
                RadioButton radioButton = new RadioButton(getContext(), null, R.attr.NewsDetail_View_Poll_RadioButton_Style);
                radioButton.setText(pollAnswer.getString("title"));
                // The answer id becomes the view id, which is how the click handler reads the
                // chosen answer back from the group.
                radioButton.setId(pollAnswer.getInt("id"));
                radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                radioGroup.addView(radioButton);
            } catch (Exception e) {
                
            }
        }
    }

    /**
     * Hides the vote button and rebuilds the group as result rows, each holding a labelled
     * RadioButton and a percentage bar. An entry missing count, title or id is skipped the same
     * way as in setAnswers.
     */
    private void setResults(JSONArray pollAnswers, int pollBase, int pollAnswerId) {
        button.setVisibility(View.GONE);
        radioGroup.removeAllViews();

        for (int i = 0; i < pollAnswers.length(); i++) {
            try {
                JSONObject pollAnswer = pollAnswers.getJSONObject(i);
                // Rounded to the nearest percent, so 37 votes of 120 gives 30.8, shown as 31.
                int pollRate = Math.round((pollAnswer.getInt("count") * 100f) / pollBase);

                // The vertical wrapper stacks the RadioButton above its bar. The wrapper, not the
                // button, is what goes into the RadioGroup.
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                RadioButton radioButton = new RadioButton(getContext(), null, R.attr.NewsDetail_View_Poll_RadioButton_Style);
                // The label is the answer title followed by the rounded rate, rendered through
                // Html.fromHtml. For example, "Yes" at 31 is shown with "( %31 )" after the title.
                radioButton.setText(Html.fromHtml(pollAnswer.getString("title") + " <strong>( %" + pollRate + " )<strong>"));
                radioButton.setId(pollAnswer.getInt("id"));
                radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Only the reader's own answer is checked, and every other answer is disabled, so
                // the result rows cannot be re-selected.
                if (pollAnswerId == pollAnswer.getInt("id")) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setEnabled(false);
                }
                linearLayout.addView(radioButton);

                // A horizontal bar on a 0–100 scale takes pollRate directly; the 31 from the
                // example above fills 31 of 100.
                ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setMax(100);
                progressBar.setProgress(pollRate);
                progressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.addView(progressBar);

                // Every row except the last gets 16dp of bottom padding, so there is space between
                // rows but none after the final one.
                if (i != pollAnswers.length() - 1) {
                    linearLayout.setPadding(0, 0, 0, ConvertTool.dpToPx(16));
                }

                radioGroup.addView(linearLayout);
            } catch (Exception e) {

            }
        }
    }

}
