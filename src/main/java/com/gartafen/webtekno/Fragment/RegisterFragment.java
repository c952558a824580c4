/*
 * Collects registration details, checks them locally, then chains server calls: username
 * availability, email availability, account creation, an OAuth token request using the client
 * credentials the server returns, and a favorites-id fetch, after which the user is recorded as
 * logged in and the host activity is finished. One ProgressDialog, opened when the username check
 * starts, spans the whole chain and is cancelled on each failure branch and at the end. A separate
 * button starts a Facebook login with profile and email read permissions. Local check failures
 * show tooltips on the offending field or on the submit button.
 */
package com.gartafen.webtekno.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.login.LoginManager;
import com.gartafen.webtekno.App;
import com.gartafen.webtekno.Async.CheckEmailAsync;
import com.gartafen.webtekno.Async.CheckUsernameAsync;
import com.gartafen.webtekno.Async.FavoritesIdsAsync;
import com.gartafen.webtekno.Async.OauthAsync;
import com.gartafen.webtekno.Async.UserLoginAndRegisterAsync;
import com.gartafen.webtekno.Model.UserModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AlertTool;
import com.gartafen.webtekno.Tool.MembershipTool;
import com.gartafen.webtekno.Tool.TooltipTool;
import com.gartafen.webtekno.View.LoginAndRegisterEditTextView;
import com.loopj.android.http.RequestParams;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.Arrays;

public class RegisterFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.buttonLoginAndRegisterText)
    TextView buttonLoginAndRegisterText;
    @BindView(R.id.buttonLoginAndRegister)
    RelativeLayout buttonLoginAndRegister;
    @BindView(R.id.buttonFacebook)
    RelativeLayout buttonFacebook;
    @BindView(R.id.editTextFirstAndLastName)
    LoginAndRegisterEditTextView editTextFirstAndLastName;
    @BindView(R.id.editTextUsername)
    LoginAndRegisterEditTextView editTextUsername;
    @BindView(R.id.editTextEmail)
    LoginAndRegisterEditTextView editTextEmail;
    @BindView(R.id.editTextPassword)
    LoginAndRegisterEditTextView editTextPassword;
    @BindView(R.id.editTextPasswordAgain)
    LoginAndRegisterEditTextView editTextPasswordAgain;
    /**
     * Created in the username check's onStart() and shared by every later callback in the chain,
     * each of which cancels it where the chain stops; null until that onStart() runs.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register_fragment, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The shared submit button layout gets the register label here.
        buttonLoginAndRegisterText.setText(getResources().getString(R.string.login_and_register_activity_tab_register));
        // Both buttons route to onClick(), which tells them apart by view id.
        buttonLoginAndRegister.setOnClickListener(this);
        buttonFacebook.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // The keyboard is hidden on every click, for either button, before the id is checked.
        InputMethodManager inputManager = (InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        switch (view.getId()) {
            case R.id.buttonFacebook:
                // Starts Facebook's login flow asking for public_profile and email; this fragment
                // has no code that handles its result.
                LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));
                break;
            case R.id.buttonLoginAndRegister:
                // All five fields must be non-empty; if any is empty a single tooltip appears
                // above the submit button instead of marking the field.
                if (editTextFirstAndLastName.getEditText().length() > 0 && editTextUsername.getEditText().length() > 0 &&
                        editTextEmail.getEditText().length() > 0 && editTextPassword.getEditText().length() > 0 && editTextPasswordAgain.getEditText().length() > 0) {

                    final String firstAndLastName = editTextFirstAndLastName.getEditText().getText().toString();
                    final String username = editTextUsername.getEditText().getText().toString();
                    final String email = editTextEmail.getEditText().getText().toString();
                    final String password = editTextPassword.getEditText().getText().toString();
                    final String passwordAgain = editTextPasswordAgain.getEditText().getText().toString();

                    if (email.contains("@") && email.contains(".")) {
                        // Compared with equals(), so case and spaces count; a mismatch marks the
                        // first password field.
                        if (password.equals(passwordAgain)) {

                            // Server checks run in sequence: the email check starts only after the
                            // username is reported available, and registration only after the
                            // email is.
                            CheckUsernameAsync checkUsernameAsync = new CheckUsernameAsync(getActivity());
                            checkUsernameAsync.setUsername(editTextUsername.getEditText().getText().toString());
                            checkUsernameAsync.setDataListener(new CheckUsernameAsync.dataListener() {
                                @Override
                                public void onStart() {
                                    progressDialog = ProgressDialog.show(getContext(), null, getResources().getString(R.string.loading), true);
                                    // Not cancelable, so the user cannot dismiss it mid-chain;
                                    // only the callbacks close it.
                                    progressDialog.setCancelable(false);
                                }

                                @Override
                                public void isAvailable(boolean status, String message) {
                                    if (status) {
                                        CheckEmailAsync checkEmailAsync = new CheckEmailAsync(getActivity());
                                        checkEmailAsync.setEmail(editTextEmail.getEditText().getText().toString());
                                        checkEmailAsync.setDataListener(new CheckEmailAsync.dataListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void isAvailable(boolean status) {
                                                if (status) {
                                                    register(email, username, password, firstAndLastName);
                                                } else {
                                                    // The chain ends here, so the dialog is closed and
                                                    // the email field gets the not-appropriate alert.
                                                    progressDialog.cancel();
                                                    editTextEmail.setAlert(getResources().getString(R.string.login_and_register_activity_email_not_appropriate), Tooltip.Gravity.RIGHT);
                                                }
                                            }
                                        });
                                    } else {
                                        progressDialog.cancel();
                                        // The server's own message is shown on the username field
                                        // rather than a local string.
                                        editTextUsername.setAlert(message, Tooltip.Gravity.RIGHT);
                                    }
                                }
                            });

                        } else {
                            editTextPassword.setAlert(getResources().getString(R.string.login_and_register_activity_alert_password_not_match), Tooltip.Gravity.RIGHT);
                        }
                    } else {
                        editTextEmail.setAlert(getResources().getString(R.string.login_and_register_activity_alert_email_error), Tooltip.Gravity.RIGHT);
                    }

                } else {
                    TooltipTool.start(getContext(), buttonLoginAndRegisterText, Tooltip.Gravity.TOP, getResources().getString(R.string.login_and_register_activity_alert_form_null));
                }
                break;
        }

    }

    /**
     * Posts email, username, password and name to the "user/register" action, where name is the
     * single first-and-last-name text. On success the same typed username and password are
     * exchanged for an OAuth token using the client id, secret and grant type from the returned
     * UserModel.
     */
    private void register(final String email, final String username, final String password, String name) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("email", email);
        requestParams.put("username", username);
        requestParams.put("password", password);
        requestParams.put("name", name);

        final UserLoginAndRegisterAsync userLoginAndRegisterAsync = new UserLoginAndRegisterAsync(getActivity());
        userLoginAndRegisterAsync.setRequestParams(requestParams);
        userLoginAndRegisterAsync.setAction("user/register");
        userLoginAndRegisterAsync.setDataListener(new UserLoginAndRegisterAsync.dataListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final UserModel userModel) {

                OauthAsync oauthAsync = new OauthAsync(getContext());
                oauthAsync.setClientId(userModel.getUserClientId());
                oauthAsync.setClientSecret(userModel.getUserClientSecretId());
                oauthAsync.setGrantType(userModel.getUserGrantType());
                oauthAsync.setUsername(username);
                oauthAsync.setPassword(password);
                oauthAsync.setOauthAsyncListener(new OauthAsync.getOauthAsyncListener() {
                    @Override
                    public void onOauthAsyncSuccess() {

                        FavoritesIdsAsync favoritesIdsAsync = new FavoritesIdsAsync(App.getContext());
                        favoritesIdsAsync.setDataListener(new FavoritesIdsAsync.dataListener() {
                            @Override
                            public void onFinish(boolean status) {
                                // The user is recorded as logged in only after both the token and
                                // the favorites ids have come back, whatever status the favorites
                                // fetch reports.
                                MembershipTool.userLogin(userModel);
                                progressDialog.cancel();
                                // A fragment detached meanwhile, e.g. by a rotation, has no
                                // activity left to finish or alert on.
                                if (getActivity() != null)
                                    getActivity().finish();
                            }
                        });

                    }

                    @Override
                    public void onOauthAsyncFailure(String message) {
                        // Token failure closes the dialog and shows a generic error; the message
                        // passed in is not shown.
                        progressDialog.cancel();
                        if (getActivity() != null)
                            AlertTool.error(getActivity());
                    }
                });

            }

            @Override
            public void onFailure() {
                // Registration failure closes the dialog and shows the same generic error as a
                // token failure.
                progressDialog.cancel();
                if (getActivity() != null)
                    AlertTool.error(getActivity());
            }
        });

    }

}
