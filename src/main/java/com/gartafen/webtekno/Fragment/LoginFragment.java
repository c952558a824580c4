/*
 * Shows the username and password login form and drives sign-in. A tap on the login button with
 * both fields filled posts them to the user/login action; on success the returned client
 * credentials plus the typed username and password are exchanged for an OAuth token, then the
 * user's favorite ids are fetched. Only after that fetch finishes is the user recorded as logged
 * in and the host activity closed. A progress dialog blocks input from the first request's start
 * until a branch ends, the Facebook button hands off to the Facebook SDK login manager, and the
 * forgot-password link opens a web page.
 */
package com.gartafen.webtekno.Fragment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.login.LoginManager;
import com.gartafen.webtekno.App;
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

public class LoginFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.buttonLoginAndRegisterText)
    TextView buttonLoginAndRegisterText;

    @BindView(R.id.buttonLoginAndRegister)
    RelativeLayout buttonLoginAndRegister;

    @BindView(R.id.buttonFacebook)
    RelativeLayout buttonFacebook;

    @BindView(R.id.editTextUsername)
    LoginAndRegisterEditTextView editTextUsername;

    @BindView(R.id.editTextPassword)
    LoginAndRegisterEditTextView editTextPassword;

    @BindView(R.id.forgotPassword)
    TextView forgotPassword;

    /**
     * Shown in the login request's onStart and cancelled in every later success or failure
     * callback, which all rely on onStart having run first.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.login_fragment, container, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    /**
     * Runs after ButterKnife.bind in onCreateView, because every line here uses a bound view.
     */
    private void initView() {

        buttonLoginAndRegisterText.setText(getResources().getString(R.string.login_and_register_activity_tab_login));
        buttonLoginAndRegister.setOnClickListener(this);
        buttonFacebook.setOnClickListener(this);
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The reset page intent is first pinned to one browser package; if that app is
                // missing, the catch clears the package so any browser can open it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.news-site.example/uye/sifremi-unuttum"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.chrome");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    intent.setPackage(null);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.buttonLoginAndRegister:

                // Both fields must be non-empty; otherwise only a tooltip is shown and no request
                // is made.
                if (editTextUsername.getEditText().length() > 0 && editTextPassword.getEditText().length() > 0) {

                    // Final because the nested callbacks reuse the same values for the token
                    // request.
                    final String username = editTextUsername.getEditText().getText().toString();
                    final String password = editTextPassword.getEditText().getText().toString();
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("username", username);
                    requestParams.put("password", password);

                    UserLoginAndRegisterAsync userLoginAndRegisterAsync = new UserLoginAndRegisterAsync(getActivity());
                    userLoginAndRegisterAsync.setRequestParams(requestParams);
                    userLoginAndRegisterAsync.setAction("user/login");
                    userLoginAndRegisterAsync.setDataListener(new UserLoginAndRegisterAsync.dataListener() {
                        @Override
                        public void onStart() {

                            progressDialog = ProgressDialog.show(getContext(), null, getResources().getString(R.string.loading), true);
                            progressDialog.setCancelable(false);

                        }

                        @Override
                        public void onSuccess(final UserModel userModel) {

                            // The login response supplies client id, secret and grant type; the
                            // token request pairs them with the username and password typed here.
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
                                        public void onFinish(boolean success) {

                                            // Login state is recorded only here, after both the
                                            // token exchange and the favorites request have
                                            // finished.
                                            MembershipTool.userLogin(userModel);
                                            progressDialog.cancel();

                                            // A fragment detached meanwhile, e.g. by a rotation,
                                            // has no activity left to finish or alert on.
                                            if (getActivity() != null)
                                                getActivity().finish();
                                        }
                                    });
                                }

                                @Override
                                public void onOauthAsyncFailure(String error) {

                                    progressDialog.cancel();
                                    if (getActivity() != null)
                                        AlertTool.error(getActivity());
                                }
                            });
                        }

                        @Override
                        public void onFailure() {

                            progressDialog.cancel();
                            if (getActivity() != null)
                                AlertTool.error(getActivity());
                        }
                    });
                } else {

                    // Anchors the empty-form warning above the button label.
                    TooltipTool.start(getContext(), buttonLoginAndRegisterText, Tooltip.Gravity.TOP, getResources().getString(R.string.login_and_register_activity_alert_form_null));

                }
                break;
            case R.id.buttonFacebook:

                // Asks for the public profile and email read permissions; the result comes back
                // through the activity passed here, not through this fragment.
                LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));

                break;
            default:
                break;
        }
    }
}
