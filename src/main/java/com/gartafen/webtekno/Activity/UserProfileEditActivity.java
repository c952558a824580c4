/*
 * Runs the screen where a signed-in user edits their profile. On create it shows a blocking
 * progress dialog and loads the user's details. When they arrive it fills the form and attaches
 * the button listeners. The photo button opens an image chooser with an oval crop, refreshes the
 * token and uploads the cropped file, then stores the returned user. The update button validates
 * the name, birthday and password fields before update() refreshes the token and posts the
 * changes. Logout asks for confirmation first. One progressDialog field is shared by every
 * request; each request replaces it, and its callbacks cancel whichever dialog is current.
 */
package com.gartafen.webtekno.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartafen.webtekno.Async.TokenAsync;
import com.gartafen.webtekno.Async.UserDetailAsync;
import com.gartafen.webtekno.Async.UserUpdateProfileAsync;
import com.gartafen.webtekno.Manager.UserModelManager;
import com.gartafen.webtekno.Model.UserModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AlertTool;
import com.gartafen.webtekno.Tool.AnalyticsTool;
import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.gartafen.webtekno.Tool.InternetControlTool;
import com.gartafen.webtekno.Tool.MembershipTool;
import com.gartafen.webtekno.Tool.SharedTool;
import com.gartafen.webtekno.Tool.ThemeTool;
import com.gartafen.webtekno.Tool.TooltipTool;
import com.gartafen.webtekno.View.LoginAndRegisterEditTextView;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The update and logout buttons share onClick, which dispatches on the view id, while the photo
 * button gets its own listener.
 */
public class UserProfileEditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * ButterKnife.bind in onCreate fills these view fields; they are null before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.buttonPhotoEdit)
    FloatingActionButton buttonPhotoEdit;
    @BindView(R.id.editTextFirstAndLastName)
    LoginAndRegisterEditTextView editTextFirstAndLastName;
    @BindView(R.id.editTextUsername)
    LoginAndRegisterEditTextView editTextUsername;
    @BindView(R.id.editTextBiography)
    LoginAndRegisterEditTextView editTextBiography;
    @BindView(R.id.editTextBirthday)
    LoginAndRegisterEditTextView editTextBirthday;
    @BindView(R.id.editTextEmail)
    LoginAndRegisterEditTextView editTextEmail;
    @BindView(R.id.editTextPassword)
    LoginAndRegisterEditTextView editTextPassword;
    @BindView(R.id.editTextNewPassword)
    LoginAndRegisterEditTextView editTextNewPassword;
    @BindView(R.id.editTextNewPasswordAgain)
    LoginAndRegisterEditTextView editTextNewPasswordAgain;
    @BindView(R.id.buttonUpdate)
    RelativeLayout buttonUpdate;
    @BindView(R.id.buttonLogout)
    RelativeLayout buttonLogout;
    /**
     * Replaced with a new non-cancelable dialog whenever the detail load, the photo upload or the
     * profile update starts, and cancelled by that request's callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Created on each photo-edit click, so it stays null until the first click; the
     * result-forwarding methods check for that.
     */
    private ImagePicker imagePicker;
    /**
     * Set from the detail load. When the load yields null, the form stays empty but the buttons
     * are still wired.
     */
    private UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the layout inflates with the light or dark
        // style.
        ThemeTool.setTheme(this, R.style.LightTheme_Login_And_Register, R.style.DarkTheme_Login_And_Register);
        setContentView(R.layout.user_profile_edit_activity);
        // Must run before any bound view is touched, such as the toolbar passed to
        // setSupportActionBar just below.
        ButterKnife.bind(this);
        InternetControlTool.start(this);
        AnalyticsTool.setDefaultTracker(getResources().getString(R.string.user_profile_edit_activity));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The dialog can't be dismissed by the user. Only onSuccess is overridden on the detail
        // listener, so it is the only place this dialog is cancelled.
        progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading), true);
        progressDialog.setCancelable(false);
        // The button listeners are attached only inside this callback, so the buttons do nothing
        // until the details arrive.
        new UserDetailAsync(this).setDataListener(new UserDetailAsync.dataListener() {
            @Override
            public void onSuccess(UserModel loadedUserModel) {
                progressDialog.cancel();
                userModel = loadedUserModel;
                if (userModel != null) {
                    // The check is on the image model, but the load uses the profile photo URL,
                    // cropped to a circle, with the default avatar shown while loading.
                    if (userModel.getUserImageModel() != null)
                        Picasso.with(UserProfileEditActivity.this).load(userModel.getUserProfilePhoto()).placeholder(R.drawable.image_no_avatar_128dp).transform(new CropCircleTransformation()).into(photo);
                    else
                        photo.setImageDrawable(getResources().getDrawable(R.drawable.image_no_avatar_128dp));
                    editTextFirstAndLastName.getEditText().setText(userModel.getUserFirstName() + " " + userModel.getUserLastName());
                    editTextUsername.getEditText().setText(userModel.getUserUsername());
                    // Username and email are shown read-only and are never added to the update
                    // request.
                    editTextUsername.getEditText().setEnabled(false);
                    editTextBiography.getEditText().setText(userModel.getUserBiography());
                    if (userModel.getUserBirthday() != null) {
                        try {
                            // The server value is parsed with a numeric offset and shown as
                            // day/month/year in the device's default time zone. For example,
                            // "1990-05-07T00:00:00+0000" appears as "07/05/1990" when the device
                            // is at UTC. A parse failure leaves the field empty.
                            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).parse(userModel.getUserBirthday());
                            editTextBirthday.getEditText().setText(new SimpleDateFormat("dd/MM/yyyy").format(date));
                        } catch (Exception ignored) {
                        }
                    }
                    // Installs the character and length filters and the date picker on the
                    // birthday field.
                    birthday(editTextBirthday.getEditText());
                    editTextEmail.getEditText().setText(userModel.getUserEmail());
                    editTextEmail.getEditText().setEnabled(false);
                    // For accounts whose stored grant type equals this value, all three password
                    // fields are hidden. Their text stays empty, so onClick never takes the
                    // password-change branch.
                    if (SharedTool.start().getString(SharedTool.USER_GRANT_TYPE).equals("http://app.example/grants/facebook")) {
                        editTextPassword.setVisibility(View.GONE);
                        editTextNewPassword.setVisibility(View.GONE);
                        editTextNewPasswordAgain.setVisibility(View.GONE);
                    }
                }
                // Attached even when the loaded user is null.
                buttonUpdate.setOnClickListener(UserProfileEditActivity.this);
                buttonLogout.setOnClickListener(UserProfileEditActivity.this);
                buttonPhotoEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click builds a new picker, so activity and permission results reach
                        // only the most recent one.
                        imagePicker = new ImagePicker();
                        imagePicker.setTitle("");
                        // With cropping on, the upload starts from onCropImage; onPickImage does
                        // nothing.
                        imagePicker.setCropImage(true);
                        imagePicker.startChooser(UserProfileEditActivity.this, new ImagePicker.Callback() {

                            @Override
                            public void cropConfig(CropImage.ActivityBuilder builder) {
                                super.cropConfig(builder);
                                // Single-touch oval crop with a square aspect ratio (5:5),
                                // requesting 640×640 output.
                                builder.setMultiTouchEnabled(false).setCropShape(CropImageView.CropShape.OVAL).setRequestedSize(640, 640).setAspectRatio(5, 5);
                            }

                            @Override
                            public void onPickImage(Uri imageUri) {

                            }

                            @Override
                            public void onCropImage(final Uri imageUri) {
                                super.onCropImage(imageUri);
                                progressDialog = ProgressDialog.show(UserProfileEditActivity.this, null, getResources().getString(R.string.loading), true);
                                progressDialog.setCancelable(false);
                                // The token is refreshed before the upload. On token failure the
                                // dialog is cancelled and a generic error is shown.
                                new TokenAsync(UserProfileEditActivity.this).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
                                    @Override
                                    public void onTokenSuccess() {
                                        try {
                                            // The MIME subtype is the text after the last dot of
                                            // the URI; ".../cropped.jpg" gives "image/jpg". A URI
                                            // with no dot yields the whole URI as the subtype.
                                            String[] uriParts = imageUri.toString().split("\\.");
                                            RequestParams params = new RequestParams();
                                            // If the file can't be opened, RequestParams.put
                                            // throws FileNotFoundException; the outer catch
                                            // cancels the dialog and shows an error.
                                            params.put("photo", new File(imageUri.getPath()), "image/" + uriParts[uriParts.length - 1]);
                                            // Multipart POST to the "user/upload-photo" endpoint
                                            // through the authorized client.
                                            AuthorizationTool.getAsyncHttpClient().post(UserProfileEditActivity.this, ApiTool.setApiUrl("user/upload-photo"), params, new JsonHttpResponseHandler() {
                                                @Override
                                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                                    super.onSuccess(statusCode, headers, response);
                                                    try {
                                                        // A body carrying "error_reason" is treated as a
                                                        // failure. The two known reasons get specific
                                                        // messages and any other reason gets the generic
                                                        // one. When the key is absent, getString throws and
                                                        // the catch takes the success path.
                                                        switch (response.getString("error_reason")) {
                                                            case "large_image_size":
                                                                AlertTool.error(UserProfileEditActivity.this, getResources().getString(R.string.error_message_large_image_size));
                                                                break;
                                                            case "wrong_image_extension":
                                                                AlertTool.error(UserProfileEditActivity.this, getResources().getString(R.string.error_message_wrong_image_extension));
                                                                break;
                                                            default:
                                                                AlertTool.error(UserProfileEditActivity.this);
                                                                break;
                                                        }
                                                        progressDialog.cancel();
                                                    } catch (Exception ignored) {
                                                        // No error_reason: the response holds the updated user
                                                        UserModel userModel = UserModelManager.getModel(response.toString());
                                                        // Stores the returned user. The on-screen photo is
                                                        // refreshed only when that user has an image model.
                                                        MembershipTool.userUpdate(userModel);
                                                        if (userModel.getUserImageModel() != null)
                                                            Picasso.with(UserProfileEditActivity.this).load(userModel.getUserProfilePhoto()).placeholder(R.drawable.image_no_avatar_128dp).transform(new CropCircleTransformation()).into(photo);
                                                        progressDialog.cancel();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                                    super.onFailure(statusCode, headers, throwable, errorResponse);
                                                    progressDialog.cancel();
                                                    AlertTool.error(UserProfileEditActivity.this);
                                                }

                                                @Override
                                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                                                    super.onFailure(statusCode, headers, throwable, errorResponse);
                                                    progressDialog.cancel();
                                                    AlertTool.error(UserProfileEditActivity.this);
                                                }

                                                @Override
                                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                                    super.onFailure(statusCode, headers, responseString, throwable);
                                                    progressDialog.cancel();
                                                    AlertTool.error(UserProfileEditActivity.this);
                                                }
                                            });
                                        } catch (Exception ignored) {
                                            progressDialog.cancel();
                                            AlertTool.error(UserProfileEditActivity.this);
                                        }
                                    }

                                    @Override
                                    public void onTokenFailure(String message) {
                                        progressDialog.cancel();
                                        AlertTool.error(UserProfileEditActivity.this);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like back, and the item is still passed to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the picker can continue its pick and crop flow. A screen made
        // anew while the picker was open has no picker, and the result is dropped.
        if (imagePicker != null)
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the picker can continue after a permission prompt, with the same null check
        // as for activity results.
        if (imagePicker != null)
            imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonUpdate:
                final RequestParams requestParams = new RequestParams();
                // A non-empty name is required before anything is sent. The biography is always
                // sent, even when empty.
                if (editTextFirstAndLastName.getEditText().length() > 0) {
                    requestParams.put("name", editTextFirstAndLastName.getEditText().getText());
                    requestParams.put("bio", editTextBiography.getEditText().getText());
                    // Day 1–31 and month 1–12, each with an optional leading zero, and year
                    // 1000–2999. "7/5/1990" and "07/05/1990" pass, while "32/01/1990" fails.
                    // Day is not checked against month, so "31/02/2000" passes. An empty birthday
                    // skips date validation and is not sent.
                    if (editTextBirthday.getEditText().length() == 0 || editTextBirthday.getEditText().getText().toString().matches("((0?[1-9])|([12][0-9])|(3[01]))(\\/)(0?[1-9]|1[0-2])(\\/)([12][0-9][0-9][0-9])")) {
                        if (editTextBirthday.getEditText().length() > 0)
                            requestParams.put("date_of_birth", editTextBirthday.getEditText().getText());

                        // A password change needs all three fields filled; filling only some of
                        // them shows a tooltip instead. For example, old "a", new "b", repeat "b"
                        // sends old_password "a" and password "b"; the repeat is never sent. The
                        // new password and its repeat must match exactly, case included.
                        if (editTextPassword.getEditText().length() > 0 || editTextNewPassword.getEditText().length() > 0 || editTextNewPasswordAgain.getEditText().length() > 0) {
                            if (editTextPassword.getEditText().length() > 0 && editTextNewPassword.getEditText().length() > 0 && editTextNewPasswordAgain.getEditText().length() > 0) {
                                if (editTextNewPassword.getEditText().getText().toString().equals(editTextNewPasswordAgain.getEditText().getText().toString())) {
                                    requestParams.put("old_password", editTextPassword.getEditText().getText());
                                    requestParams.put("password", editTextNewPassword.getEditText().getText());
                                    update(requestParams);
                                } else {
                                    editTextNewPassword.setAlert(getResources().getString(R.string.login_and_register_activity_alert_password_not_match), Tooltip.Gravity.RIGHT);
                                }
                            } else {
                                TooltipTool.start(this, buttonUpdate, Tooltip.Gravity.TOP, getResources().getString(R.string.login_and_register_activity_alert_password_null));
                            }
                        } else {
                            // With all password fields empty, only name, bio and any birthday are
                            // sent.
                            update(requestParams);
                        }
                    } else {
                        editTextBirthday.setAlert(getResources().getString(R.string.login_and_register_activity_alert_birthday), Tooltip.Gravity.RIGHT);
                    }
                } else {
                    TooltipTool.start(this, buttonUpdate, Tooltip.Gravity.TOP, getResources().getString(R.string.login_and_register_activity_alert_form_null));
                }
                break;
            case R.id.buttonLogout:
                // The logout confirmation dialog. The negative button has no listener, so it only
                // dismisses the dialog.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(null);
                alertDialog.setMessage(getResources().getString(R.string.user_profile_edit_logout_message));
                alertDialog.setPositiveButton(getResources().getString(R.string.user_profile_edit_logout_button_positive), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the membership state, then leaves the screen.
                        MembershipTool.userLogout();
                        onBackPressed();
                    }
                });
                alertDialog.setNegativeButton(getResources().getString(R.string.user_profile_edit_logout_button_negative), null);
                alertDialog.show();
                break;
        }
    }

    /**
     * Sends the profile changes after a token refresh. onStart shows the dialog, and each outcome
     * the listener reports cancels it. A failed token shows the error without a dialog.
     */
    private void update(final RequestParams requestParams) {
        new TokenAsync(this).setTokenAsyncListener(new TokenAsync.TokenAsyncListener() {
            @Override
            public void onTokenSuccess() {
                UserUpdateProfileAsync userUpdateProfileAsync = new UserUpdateProfileAsync(UserProfileEditActivity.this);
                // Uses the params built in onClick unchanged.
                userUpdateProfileAsync.setRequestParams(requestParams);
                userUpdateProfileAsync.setDataListener(new UserUpdateProfileAsync.dataListener() {
                    @Override
                    public void onStart() {
                        progressDialog = ProgressDialog.show(UserProfileEditActivity.this, null, getResources().getString(R.string.loading), true);
                        progressDialog.setCancelable(false);
                    }

                    @Override
                    public void onSuccess(UserModel userModel) {
                        // Stores the returned user; the form keeps the values as typed.
                        MembershipTool.userUpdate(userModel);
                        progressDialog.cancel();
                    }

                    @Override
                    public void onFailure() {
                        progressDialog.cancel();
                        AlertTool.error(UserProfileEditActivity.this);
                    }

                    @Override
                    public void onOldPasswordWrong() {
                        progressDialog.cancel();
                        AlertTool.error(UserProfileEditActivity.this, getResources().getString(R.string.error_message_old_password_wrong));
                    }
                });
            }

            @Override
            public void onTokenFailure(String message) {
                AlertTool.error(UserProfileEditActivity.this);
            }
        });
    }

    /**
     * Limits the field to digits and slashes, up to 10 characters (the length of "07/05/1990").
     * Focus or a click opens a date picker, and a picked date is written back as day/month/year.
     */
    private void birthday(final EditText editText) {
        final InputFilter characterFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If any inserted character is not a digit or a slash, the whole inserted chunk is
                // rejected by returning "". Pasting "12-05" drops all five characters, while
                // returning null keeps the input as typed.
                for (int i = start; i < end; i++) {
                    if (!Pattern.compile("[1234567890\\/]*").matcher(String.valueOf(source.charAt(i))).matches()) {
                        return "";
                    }
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{characterFilter, new InputFilter.LengthFilter(10)});
        // The dialog is built once, with today's date as its initial selection. The same calendar
        // is reused by the listener for each picked date.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                // The picker's month is zero-based, as Calendar.MONTH expects, so no offset is
                // needed; May arrives as 4 and is formatted as "05".
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                editText.setText(sdf.format(calendar.getTime()));
            }
        };
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The isShowing check stops a second dialog when focus and click both fire on one
                // tap.
                if (hasFocus && !datePickerDialog.isShowing()) {
                    datePickerDialog.show();
                }
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!datePickerDialog.isShowing()) {
                    datePickerDialog.show();
                }
            }
        });
    }
}
