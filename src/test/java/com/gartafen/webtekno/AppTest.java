package com.gartafen.webtekno;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.gartafen.webtekno.Activity.LoginAndRegisterActivity;
import com.gartafen.webtekno.Tool.SharedTool;
import com.gartafen.webtekno.View.LoginAndRegisterEditTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Base of the tests that run the app against the stand-in server: a fresh server per test, and
 * helpers that wait for the network and start activities the way Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() {
        StubServer.start();
    }

    /**
     * SharedTool keeps one static preferences file, which outlives each test's application: it is
     * cleared after each test, so the next application starts with only its own first-run values.
     */
    @After
    public void clearSettings() {
        SharedTool.start().removeShared();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** Runs the main looper until the condition holds; loopj answers from its own threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    /** Waits for the next activity the app starts and creates it as Android would. */
    public static Activity next() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            return launch(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in as the sample user through the app's login screen. */
    public static void login() {
        LoginAndRegisterActivity activity = launch(LoginAndRegisterActivity.class);
        ((LoginAndRegisterEditTextView) activity.findViewById(R.id.editTextUsername)).getEditText().setText("ada");
        ((LoginAndRegisterEditTextView) activity.findViewById(R.id.editTextPassword)).getEditText().setText("sifre123");
        activity.findViewById(R.id.buttonLoginAndRegister).performClick();
        waitUntil(() -> SharedTool.start().getBoolean(SharedTool.USER_LOGIN_STATUS));
    }
}
