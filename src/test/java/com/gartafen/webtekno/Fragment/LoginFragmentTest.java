/*
 * Runs the login screen end to end. It types a username and password, taps the button, and then
 * checks either the validation tooltip, the stored session (login flag, username, access token,
 * grant type and favourites), or the error text left on screen. The session is read from
 * SharedTool and MembershipTool after the activity finishes or the login flag turns true.
 */
package com.gartafen.webtekno.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartafen.webtekno.Activity.LoginAndRegisterActivity;
import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.Database.FavoritesDatabase;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.MembershipTool;
import com.gartafen.webtekno.Tool.SharedTool;
import com.gartafen.webtekno.View.LoginAndRegisterEditTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class LoginFragmentTest extends AppTest {

    /**
     * Writes straight into the EditText inside each custom field view and then clicks the same
     * button the user would, so the fragment's own validation and request path runs.
     */
    private static void fill(LoginAndRegisterActivity activity, String username, String password) {
        ((LoginAndRegisterEditTextView) activity.findViewById(R.id.editTextUsername)).getEditText().setText(username);
        ((LoginAndRegisterEditTextView) activity.findViewById(R.id.editTextPassword)).getEditText().setText(password);
        activity.findViewById(R.id.buttonLoginAndRegister).performClick();
    }

    /** Waits up to a second for the tooltip to show the text (it shows after a delay). */
    private static void assertTooltip(String expected) {
        // Each pass advances the main looper by 50 ms and reads the latest popup. A popup that is
        // missing or hidden counts as null, and the loop stops as soon as the text matches. If no
        // match appears in 20 passes, the last reading is what gets compared.
        String shown = null;
        for (int i = 0; i < 20 && !expected.equals(shown); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            shown = popup == null || !popup.isShowing() ? null : ((TextView) popup.getContentView()).getText().toString();
        }
        assertEquals(expected, shown);
    }

    /**
     * Walks the view tree depth first and joins the text of every TextView, each followed by a
     * newline. A view that is neither a TextView nor a ViewGroup adds nothing. The check looks for
     * a message anywhere on screen without depending on which view shows it.
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder s = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) s.append(text(((ViewGroup) view).getChildAt(i)));
        return s.toString();
    }

    @Test
    public void emptyFieldsShowATooltipAndTheSampleUserLogsInWithTokenAndFavourites() {
        LoginAndRegisterActivity activity = launch(LoginAndRegisterActivity.class);
        fill(activity, "", "");
        assertTooltip("Lütfen tüm alanları doldurun");
        // With both fields empty, no dialog may be showing; this only holds if validation stops
        // before any progress dialog opens.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        fill(activity, "ada", "sifre123");
        // The activity finishing is the signal that login has completed, so every stored value is
        // checked after it.
        waitUntil(activity::isFinishing);
        assertTrue(SharedTool.start().getBoolean(SharedTool.USER_LOGIN_STATUS));
        assertEquals("ada", MembershipTool.getUser().getUserUsername());
        assertFalse(SharedTool.start().getString(SharedTool.USER_TOKEN_ACCESS).isEmpty());
        // The grant type for a username and password login must be stored as "password".
        assertEquals("password", SharedTool.start().getString(SharedTool.USER_GRANT_TYPE));
        // The sample account's favourites (news 105 and video 301) must be in the local database
        // once login ends.
        assertTrue(new FavoritesDatabase(activity).isFavorites(105, "news"));
        assertTrue(new FavoritesDatabase(activity).isFavorites(301, "video"));
    }

    @Test
    public void aLoginThatEndsAfterTheScreenTurnedStillLogsIn() {
        // setup() moves the activity through create, start and resume, so the form is ready for
        // fill.
        ActivityController<LoginAndRegisterActivity> controller = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup();
        fill(controller.get(), "ada", "sifre123");
        // Recreating right after the click simulates a rotation while the request is still
        // running. The test then waits on the stored login flag, because the first activity
        // instance is gone.
        controller.recreate();
        waitUntil(() -> SharedTool.start().getBoolean(SharedTool.USER_LOGIN_STATUS));
        assertEquals("ada", MembershipTool.getUser().getUserUsername());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStaysLoggedOut() {
        LoginAndRegisterActivity activity = launch(LoginAndRegisterActivity.class);
        fill(activity, "ada", "yanlis");
        // The error text is searched for in the whole decor view, because waitUntil needs a
        // condition it can poll.
        waitUntil(() -> text(activity.getWindow().getDecorView()).contains("Bir hata oluştu, lütfen tekrar deneyin"));
        // getLatestDialog is dereferenced directly, so this step needs a dialog to have been shown
        // during the request; it must be closed once the error appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(SharedTool.start().getBoolean(SharedTool.USER_LOGIN_STATUS));
        assertFalse(activity.isFinishing());
    }
}
