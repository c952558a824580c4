/*
 * Drives the register tab of LoginAndRegisterActivity. It switches the pager to page 1, fills the
 * five fields and submits, then checks either the stored session after a successful sign-up or the
 * tooltip for each rejected form. Both tests reuse one tab across submissions, so each step waits
 * for any dialog to close before the next one starts.
 */
package com.gartafen.webtekno.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gartafen.webtekno.Activity.LoginAndRegisterActivity;
import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.MembershipTool;
import com.gartafen.webtekno.Tool.SharedTool;
import com.gartafen.webtekno.View.LoginAndRegisterEditTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class RegisterFragmentTest extends AppTest {

    /** Opens the Register tab and returns its view. */
    private static View registerTab() {
        LoginAndRegisterActivity activity = launch(LoginAndRegisterActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Page 1 of the pager is the register tab; idling the main looper lets its fragment attach
        // and create its view before getView is read.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
    }

    private static void submit(View tab, String name, String username, String email, String password, String again) {
        // values and ids are parallel arrays, so the order of the parameters must match the order
        // of the field ids.
        String[] values = {name, username, email, password, again};
        int[] ids = {R.id.editTextFirstAndLastName, R.id.editTextUsername, R.id.editTextEmail, R.id.editTextPassword, R.id.editTextPasswordAgain};
        for (int i = 0; i < ids.length; i++) ((LoginAndRegisterEditTextView) tab.findViewById(ids[i])).getEditText().setText(values[i]);
        tab.findViewById(R.id.buttonLoginAndRegister).performClick();
        // Waits until the latest dialog is gone or hidden, so the next submission or assertion
        // does not overlap a request that is still running.
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits up to a second for the tooltip to show the text (it shows after a delay). */
    private static void assertTooltip(String expected) {
        // Works the same way as the login test's helper: 20 steps of 50 ms, stopping early on a
        // match, with a hidden popup read as null.
        String shown = null;
        for (int i = 0; i < 20 && !expected.equals(shown); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            shown = popup == null || !popup.isShowing() ? null : ((TextView) popup.getContentView()).getText().toString();
        }
        assertEquals(expected, shown);
    }

    @Test
    public void aNewUserRegistersGetsATokenAndIsLoggedIn() {
        View tab = registerTab();
        submit(tab, "Can Yılmaz", "can", "can@example.org", "gizli1", "gizli1");
        waitUntil(() -> SharedTool.start().getBoolean(SharedTool.USER_LOGIN_STATUS));
        assertEquals("can", MembershipTool.getUser().getUserUsername());
        // The last name is checked separately from the username; with the two-word full name
        // given, the second word is expected as the last name.
        assertEquals("Yılmaz", MembershipTool.getUser().getUserLastName());
        assertFalse(SharedTool.start().getString(SharedTool.USER_TOKEN_ACCESS).isEmpty());
        // The tab's context is the hosting activity, which must finish after a successful
        // registration.
        assertTrue(((LoginAndRegisterActivity) tab.getContext()).isFinishing());
    }

    @Test
    public void fieldChecksAndTakenUsernameOrEmailStopTheRegistration() {
        View tab = registerTab();
        // The checks run in this order: an empty email, an email without the at sign, mismatched
        // passwords, then a username and an email that already belong to the sample account. Each
        // rejection has its own tooltip.
        submit(tab, "Can Yılmaz", "can", "", "gizli1", "gizli1");
        assertTooltip("Lütfen tüm alanları doldurun");
        submit(tab, "Can Yılmaz", "can", "can-example", "gizli1", "gizli1");
        assertTooltip("Geçerli bir e-posta adresi girin");
        submit(tab, "Can Yılmaz", "can", "can@example.org", "gizli1", "gizli2");
        assertTooltip("Şifreler eşleşmiyor");
        // The username here is the sample login account's, so the server side must report it as
        // taken.
        submit(tab, "Can Yılmaz", "ada", "can@example.org", "gizli1", "gizli1");
        assertTooltip("Bu kullanıcı adı alınmış");
        submit(tab, "Can Yılmaz", "can", "ada@example.org", "gizli1", "gizli1");
        assertTooltip("Bu e-posta adresi kullanılıyor");
        // None of the five rejected attempts may leave a logged-in session.
        assertFalse(SharedTool.start().getBoolean(SharedTool.USER_LOGIN_STATUS));
    }
}
