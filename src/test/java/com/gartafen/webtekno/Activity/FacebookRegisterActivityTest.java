/*
 * Follows the Facebook sign-in path from the login screen. The Facebook button opens the
 * registration form and finishes the login screen, and the form's name and email fields are filled
 * asynchronously from the profile. After a username is typed and registration is submitted, main
 * opens, the login flag, user and Facebook grant type are stored, and the form finishes.
 */
package com.gartafen.webtekno.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputType;

import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.MembershipTool;
import com.gartafen.webtekno.Tool.SharedTool;
import com.gartafen.webtekno.View.LoginAndRegisterEditTextView;

import org.junit.Test;

public class FacebookRegisterActivityTest extends AppTest {

    private static String field(Activity activity, int id) {
        // Reads the plain text of the EditText that sits inside the custom field view.
        return ((LoginAndRegisterEditTextView) activity.findViewById(id)).getEditText().getText().toString();
    }

    @Test
    public void facebookSignInOpensTheFormPrefilledFromTheProfileAndRegistersIntoMain() {
        LoginAndRegisterActivity login = launch(LoginAndRegisterActivity.class);
        login.findViewById(R.id.buttonFacebook).performClick();
        Activity form = next();
        assertEquals(FacebookRegisterActivity.class, form.getClass());
        assertTrue(login.isFinishing());
        // The profile arrives asynchronously, so the test waits for the first name before reading
        // any field.
        waitUntil(() -> field(form, R.id.editTextFirstName).length() > 0);
        assertEquals("Deniz", field(form, R.id.editTextFirstName));
        assertEquals("Kaya", field(form, R.id.editTextLastName));
        assertEquals("deniz@example.org", field(form, R.id.editTextEmail));
        // The email field must combine the text class with the web email variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS, ((LoginAndRegisterEditTextView) form.findViewById(R.id.editTextEmail)).getEditText().getInputType());

        ((LoginAndRegisterEditTextView) form.findViewById(R.id.editTextUsername)).getEditText().setText("deniz");
        form.findViewById(R.id.buttonRegister).performClick();
        assertEquals(MainActivity.class, next().getClass());
        assertTrue(SharedTool.start().getBoolean(SharedTool.USER_LOGIN_STATUS));
        assertEquals("deniz", MembershipTool.getUser().getUserUsername());
        // The grant type stored in shared preferences must be the Facebook one.
        assertEquals("http://app.example/grants/facebook", SharedTool.start().getString(SharedTool.USER_GRANT_TYPE));
        assertTrue(form.isFinishing());
    }
}
