/*
 * Completes sign-up for a user who arrives with a current Facebook session. onCreate shows a
 * non-cancelable progress dialog and asks the Graph API for the user's profile. The callback
 * prefills the name and email fields, loads the profile photo and seeds requestParams with the
 * access token, Facebook id and photo URL, then dismisses the dialog, which keeps the form blocked
 * until then. Pressing register validates the form locally and then chains asynchronous steps: a
 * username check, an email check, the user/login/facebook call, an OAuth token exchange and a
 * favorites-id fetch, ending in login and the main screen. progressDialog and requestParams are
 * shared across all these callbacks.
 */
package com.gartafen.webtekno.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.gartafen.webtekno.App;
import com.gartafen.webtekno.Async.CheckEmailAsync;
import com.gartafen.webtekno.Async.CheckUsernameAsync;
import com.gartafen.webtekno.Async.FavoritesIdsAsync;
import com.gartafen.webtekno.Async.OauthAsync;
import com.gartafen.webtekno.Async.UserLoginAndRegisterAsync;
import com.gartafen.webtekno.Model.UserModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AlertTool;
import com.gartafen.webtekno.Tool.AnalyticsTool;
import com.gartafen.webtekno.Tool.InternetControlTool;
import com.gartafen.webtekno.Tool.MembershipTool;
import com.gartafen.webtekno.Tool.ThemeTool;
import com.gartafen.webtekno.Tool.TooltipTool;
import com.gartafen.webtekno.View.LoginAndRegisterEditTextView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.tooltip.Tooltip;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONObject;

public class FacebookRegisterActivity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.photo)
    ImageView photo;

    @BindView(R.id.editTextFirstName)
    LoginAndRegisterEditTextView editTextFirstName;

    @BindView(R.id.editTextLastName)
    LoginAndRegisterEditTextView editTextLastName;

    @BindView(R.id.editTextUsername)
    LoginAndRegisterEditTextView editTextUsername;

    @BindView(R.id.editTextEmail)
    LoginAndRegisterEditTextView editTextEmail;

    @BindView(R.id.buttonRegister)
    RelativeLayout buttonRegister;

    private GraphRequest graphRequest;
    /**
     * Graph request options; holds only the "fields" list.
     */
    private Bundle parameters;
    /**
     * Null until the Graph callback runs, then carries the Facebook data plus, after validation,
     * the form fields into the login request.
     */
    private RequestParams requestParams;
    /**
     * Replaced each time a new dialog is shown; every later cancel closes the most recent one.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeTool.setTheme(this, R.style.LightTheme_Login_And_Register, R.style.DarkTheme_Login_And_Register);
        setContentView(R.layout.facebook_register_activity);
        ButterKnife.bind(this);
        InternetControlTool.start(this);
        AnalyticsTool.setDefaultTracker(getResources().getString(R.string.facebook_register_activity_analytics));

        setSupportActionBar(toolbar);

        // Shown before the profile request and closed only in its callback, which stops the user
        // pressing register before requestParams exists.
        progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading), true);
        progressDialog.setCancelable(false);

        graphRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // Parsing stops at the first missing key. If "email" is absent, for example, both
                // names are filled, but no photo is loaded and no photo parameter is added.
                try {

                    requestParams = new RequestParams();
                    // Token and id are put first, so they are in requestParams before any optional
                    // profile field is read.
                    requestParams.put("access_token", AccessToken.getCurrentAccessToken().getToken());
                    requestParams.put("facebook_id", object.getString("id"));

                    editTextFirstName.getEditText().setText(object.getString("first_name"));
                    editTextLastName.getEditText().setText(object.getString("last_name"));

                    editTextEmail.getEditText().setText(object.getString("email"));

                    // A real photo is loaded, circle-cropped and sent as "photo"; for the default
                    // silhouette the placeholder stays and no photo parameter is added.
                    if(!object.getJSONObject("picture").getJSONObject("data").getBoolean("is_silhouette")) {
                        String url = object.getJSONObject("picture").getJSONObject("data").getString("url");
                        Picasso.with(FacebookRegisterActivity.this).load(url).placeholder(R.drawable.image_no_avatar_128dp).transform(new CropCircleTransformation()).into(photo);
                        requestParams.put("photo", url);
                    }

                } catch (Exception e) {

                }

                // Runs after the try/catch, so the dialog closes whether or not parsing succeeded.
                progressDialog.cancel();
            }
        });

        parameters = new Bundle();

        // Asks only for these fields, with the picture sized 640 by 640.
        parameters.putString("fields", "first_name,last_name,email,picture.width(640).height(640)");
        graphRequest.setParameters(parameters);
        graphRequest.executeAsync();

        buttonRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonRegister:

                // All four fields must be non-empty; otherwise a tooltip above the register button
                // asks for the missing input and no request is made.
                if(editTextFirstName.getEditText().length() > 0 && editTextLastName.getEditText().length() > 0 && editTextUsername.getEditText().length() > 0 && editTextEmail.getEditText().length() > 0) {

                    final String firstName = editTextFirstName.getEditText().getText().toString();
                    final String lastName = editTextLastName.getEditText().getText().toString();
                    final String username = editTextUsername.getEditText().getText().toString();
                    final String email = editTextEmail.getEditText().getText().toString();

                    // Minimal format check that only needs both characters somewhere in the text:
                    // "a.b@c" passes, while "user@host" fails and gets the email tooltip.
                    if(email.contains("@") && email.contains(".")) {

                        CheckUsernameAsync checkUsernameAsync = new CheckUsernameAsync(FacebookRegisterActivity.this);
                        checkUsernameAsync.setUsername(editTextUsername.getEditText().getText().toString());
                        checkUsernameAsync.setDataListener(new CheckUsernameAsync.dataListener() {
                            @Override
                            public void onStart() {
                                // The dialog opened here stays up through the whole chain. Each
                                // branch that stops the chain cancels it, and so does the final
                                // login.
                                progressDialog = ProgressDialog.show(FacebookRegisterActivity.this, null, getResources().getString(R.string.loading), true);
                                progressDialog.setCancelable(false);
                            }

                            @Override
                            public void isAvailable(boolean isAvailable, String message) {
                                // Only an available username moves on to the email check;
                                // otherwise the server's message is shown on the username field.
                                if (isAvailable) {

                                    CheckEmailAsync checkEmailAsync = new CheckEmailAsync(FacebookRegisterActivity.this);
                                    checkEmailAsync.setEmail(editTextEmail.getEditText().getText().toString());
                                    checkEmailAsync.setDataListener(new CheckEmailAsync.dataListener() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void isAvailable(boolean isAvailable) {
                                            if(isAvailable) {

                                                // Form values are added to the same requestParams
                                                // that already holds the Graph data, so the login
                                                // call sends the token, id, optional photo and form
                                                // fields together.
                                                requestParams.put("username", username);
                                                requestParams.put("firstname", firstName);
                                                requestParams.put("lastname", lastName);
                                                requestParams.put("email", email);

                                                UserLoginAndRegisterAsync userLoginAndRegisterAsync = new UserLoginAndRegisterAsync(FacebookRegisterActivity.this);
                                                userLoginAndRegisterAsync.setRequestParams(requestParams);
                                                userLoginAndRegisterAsync.setAction("user/login/facebook");
                                                userLoginAndRegisterAsync.setDataListener(new UserLoginAndRegisterAsync.dataListener() {
                                                    @Override
                                                    public void onStart() {

                                                    }

                                                    @Override
                                                    public void onSuccess(final UserModel userModel) {

                                                        // The token exchange uses the client credentials
                                                        // returned by the server together with the current
                                                        // Facebook token.
                                                        OauthAsync oauthAsync = new OauthAsync(FacebookRegisterActivity.this);
                                                        oauthAsync.setClientId(userModel.getUserClientId());
                                                        oauthAsync.setClientSecret(userModel.getUserClientSecretId());
                                                        oauthAsync.setGrantType(userModel.getUserGrantType());
                                                        oauthAsync.setFacebookToken(AccessToken.getCurrentAccessToken().getToken());
                                                        oauthAsync.setOauthAsyncListener(new OauthAsync.getOauthAsyncListener() {
                                                            @Override
                                                            public void onOauthAsyncSuccess() {
                                                                // onFinish ignores its success flag, so login goes
                                                                // ahead whether or not the favorites ids were
                                                                // fetched.
                                                                FavoritesIdsAsync favoritesIdsAsync = new FavoritesIdsAsync(App.getContext());
                                                                favoritesIdsAsync.setDataListener(new FavoritesIdsAsync.dataListener() {
                                                                    @Override
                                                                    public void onFinish(boolean success) {
                                                                        // The user is stored before MainActivity starts, and
                                                                        // finish removes the registration screen from the
                                                                        // back stack.
                                                                        MembershipTool.userLogin(userModel);
                                                                        progressDialog.cancel();
                                                                        startActivity(new Intent(FacebookRegisterActivity.this, MainActivity.class));
                                                                        finish();
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onOauthAsyncFailure(String error) {
                                                                progressDialog.cancel();
                                                                AlertTool.error(FacebookRegisterActivity.this);
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onFailure() {
                                                        progressDialog.cancel();
                                                        AlertTool.error(FacebookRegisterActivity.this);
                                                    }
                                                });
                                            } else {
                                                // A taken or rejected email stops the chain and
                                                // shows the alert on the email field.
                                                progressDialog.cancel();
                                                editTextEmail.setAlert(getResources().getString(R.string.login_and_register_activity_email_not_appropriate), Tooltip.Gravity.RIGHT);
                                            }
                                        }
                                    });
                                } else {
                                    progressDialog.cancel();
                                    editTextUsername.setAlert(message, Tooltip.Gravity.RIGHT);
                                }
                            }
                        });
                    } else {
                        editTextEmail.setAlert(getResources().getString(R.string.login_and_register_activity_alert_email_error), Tooltip.Gravity.RIGHT);
                    }
                } else {
                    TooltipTool.start(this, buttonRegister, Tooltip.Gravity.TOP, getResources().getString(R.string.login_and_register_activity_alert_form_null));
                }

                break;
        }
    }
}
