/*
 * Exercises UserProfileEditActivity as the sample user: loading the profile, updating it, the
 * validation messages, uploading a picked photo, a failed upload, logging out, and a photo result
 * that reaches a recreated screen. open waits until the loaded user fills the form. update fills
 * five fields, clicks update and waits for the latest dialog to close. assertTooltip polls the
 * popup window. text joins every TextView's text in a view tree, so messages shown in dialogs or
 * views can be searched.
 */
package com.gartafen.webtekno.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.MembershipTool;
import com.gartafen.webtekno.Tool.SharedTool;
import com.gartafen.webtekno.View.LoginAndRegisterEditTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StubServer;

public class UserProfileEditActivityTest extends AppTest {

    /** Logs in and opens the profile the way the drawer header does, once the user has loaded. */
    private static UserProfileEditActivity open() {
        login();
        UserProfileEditActivity activity = launch(UserProfileEditActivity.class);
        // An empty username field means the user has not loaded yet; asserting on the fields
        // before this would see blanks.
        waitUntil(() -> field(activity, R.id.editTextUsername).length() > 0);
        return activity;
    }

    private static LoginAndRegisterEditTextView view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String field(Activity activity, int id) {
        return view(activity, id).getEditText().getText().toString();
    }

    private static void update(Activity activity, String name, String birthday, String oldPassword, String password, String again) {
        view(activity, R.id.editTextFirstAndLastName).getEditText().setText(name);
        view(activity, R.id.editTextBirthday).getEditText().setText(birthday);
        view(activity, R.id.editTextPassword).getEditText().setText(oldPassword);
        view(activity, R.id.editTextNewPassword).getEditText().setText(password);
        view(activity, R.id.editTextNewPasswordAgain).getEditText().setText(again);
        activity.findViewById(R.id.buttonUpdate).performClick();
        // Returns once the most recent dialog is no longer showing, so the outcome of the update
        // can then be checked.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits up to a second for the tooltip to show the text (it shows after a delay). */
    private static void assertTooltip(String expected) {
        String shown = null;
        // Polls at most 20 times, advancing the clock 50 ms each time, which covers one second,
        // and stops early on a match. shown is null while no popup is showing, so a failure
        // reports the last state seen.
        for (int i = 0; i < 20 && !expected.equals(shown); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            shown = popup == null || !popup.isShowing() ? null : ((TextView) popup.getContentView()).getText().toString();
        }
        assertEquals(expected, shown);
    }

    private static String text(View view) {
        // A TextView, including an EditText, adds its text and a newline; a ViewGroup adds its
        // children's text in order. For example, two labels "A" and "B" give "A\nB\n".
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder s = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) s.append(text(((ViewGroup) view).getChildAt(i)));
        return s.toString();
    }

    @Test
    public void loadsTheUserUpdatesItUploadsACroppedPhotoAndLogsOut() throws Exception {
        UserProfileEditActivity activity = open();
        assertEquals("Ada Yılmaz", field(activity, R.id.editTextFirstAndLastName));
        assertEquals("ada@example.org", field(activity, R.id.editTextEmail));
        assertEquals("17/05/1990", field(activity, R.id.editTextBirthday));

        // The password fields are left empty and the update succeeds. The day and month are not
        // zero-padded: "3/4/1991" is expected to be stored as 3 April with a fixed time and
        // offset, and the last word of the name as the last name.
        update(activity, "Ada Kaya", "3/4/1991", "", "", "");
        assertEquals("Kaya", MembershipTool.getUser().getUserLastName());
        assertEquals("1991-04-03T10:00:00+0300", MembershipTool.getUser().getUserBirthday());

        String photoBefore = MembershipTool.getUser().getUserProfilePhoto();
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes an 800×600 PNG into the cache directory; its file Uri becomes the result of
            // the chooser.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.buttonPhotoEdit).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Delivers the picked file to the request the photo button started, just as the chooser
        // would.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Success is judged by two things: no "Hata" text anywhere in the window, and a changed
        // profile photo value.
        assertFalse(text(activity.getWindow().getDecorView()).contains("Hata"));
        assertNotEquals(photoBefore, MembershipTool.getUser().getUserProfilePhoto());

        // No token to be had for the next upload: the error replaces the loading dialog.
        SharedTool.start().setData(SharedTool.USER_TOKEN_TIME, 0L);
        // A token time of 0 marks the saved token as expired, and with the server stopped no new
        // one can be fetched.
        StubServer.stop();
        activity.findViewById(R.id.buttonPhotoEdit).performClick();
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(activity.getWindow().getDecorView()).contains("Hata"));

        activity.findViewById(R.id.buttonLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirmation, so the logout has finished before the login
        // flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SharedTool.start().getBoolean(SharedTool.USER_LOGIN_STATUS));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateRulesAndAWrongOldPasswordAreReported() {
        UserProfileEditActivity activity = open();
        // Each call changes one input, and the tooltip shows which rule fires. Empty name and
        // birthday give the fill-all-fields message.
        update(activity, "", "", "", "", "");
        assertTooltip("Lütfen tüm alanları doldurun");
        // Day 32 is rejected with the date-format message.
        update(activity, "Ada Yılmaz", "32/01/1990", "", "", "");
        assertTooltip("Doğum tarihini gg/aa/yyyy biçiminde girin");
        // With the name set and the birthday empty, the message is about mismatched passwords, not
        // about empty fields.
        update(activity, "Ada Yılmaz", "", "sifre123", "yeni123", "yeni456");
        assertTooltip("Şifreler eşleşmiyor");
        // Two password fields filled and the third empty give the message asking for every
        // password field.
        update(activity, "Ada Yılmaz", "17/05/1990", "sifre123", "yeni123", "");
        assertTooltip("Şifre değişikliği için tüm şifre alanlarını doldurun");
        update(activity, "Ada Yılmaz", "17/05/1990", "sifre123", "yeni123", "yeni456");
        assertTooltip("Şifreler eşleşmiyor");
        // A wrong old password passes the local checks. The server's refusal then appears as text
        // in the window, not as a tooltip.
        update(activity, "Ada Yılmaz", "17/05/1990", "yanlis", "yeni123", "yeni123");
        assertTrue(text(activity.getWindow().getDecorView()).contains("Mevcut şifreniz hatalı"));
    }

    @Test
    public void aPhotoPickedForAScreenMadeAnewMeanwhileIsDropped() {
        login();
        ActivityController<UserProfileEditActivity> controller = Robolectric.buildActivity(UserProfileEditActivity.class).setup();
        waitUntil(() -> field(controller.get(), R.id.editTextUsername).length() > 0);
        controller.get().findViewById(R.id.buttonPhotoEdit).performClick();
        int request = shadowOf(controller.get()).getNextStartedActivityForResult().requestCode;

        // recreate replaces the activity with a new instance. The result below carries the old
        // instance's request code and an intent with no data, and the test expects the new screen
        // to stay open.
        controller.recreate();
        controller.get().onActivityResult(request, Activity.RESULT_OK, new Intent());
        assertFalse(controller.get().isFinishing());
    }
}
