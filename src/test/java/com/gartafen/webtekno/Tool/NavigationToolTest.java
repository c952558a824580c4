/*
 * Exercises the navigation drawer and footer of MainActivity through the same menu actions and
 * clicks a user makes. It checks the intents that are started: the category screen with the tapped
 * category's name, the daily bulletin, the two "most" lists with their type extras, settings,
 * info, and login or profile editing from the header depending on login state. It also sends the
 * contact and bug mails through a chooser and checks that the draft text is kept until a dialog is
 * cancelled.
 */
package com.gartafen.webtekno.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.gartafen.webtekno.Activity.CategoryActivity;
import com.gartafen.webtekno.Activity.DailyBulletinActivity;
import com.gartafen.webtekno.Activity.InfoActivity;
import com.gartafen.webtekno.Activity.LoginAndRegisterActivity;
import com.gartafen.webtekno.Activity.MainActivity;
import com.gartafen.webtekno.Activity.MostActivity;
import com.gartafen.webtekno.Activity.SettingsActivity;
import com.gartafen.webtekno.Activity.UserProfileEditActivity;
import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


public class NavigationToolTest extends AppTest {

    private static NavigationView drawerMenu(Activity main) {
        return main.findViewById(R.id.navigationViewContent);
    }

    /** Opens the drawer and picks the entry with this title, as a tap on its row does. */
    private static void tapDrawer(Activity main, String title) {
        ((DrawerLayout) main.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        // The drawer is opened without animation first. The item is looked up inside waitUntil
        // because category entries appear only after they are loaded; performItemAction then runs
        // the same path as a tap on the row.
        MenuBuilder menu = (MenuBuilder) drawerMenu(main).getMenu();
        MenuItem[] found = new MenuItem[1];
        waitUntil(() -> (found[0] = find(menu, title)) != null);
        menu.performItemAction(found[0], 0);
    }

    /**
     * Depth-first search by title through items and their submenus. A submenu that contains the
     * title is searched a second time to return the item it found. The first match wins, and null
     * means no entry anywhere.
     */
    private static MenuItem find(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.equals(String.valueOf(item.getTitle()))) return item;
            if (item.hasSubMenu() && find(item.getSubMenu(), title) != null) return find(item.getSubMenu(), title);
        }
        return null;
    }

    /**
     * The always-true waitUntil runs first, then getNextStartedActivity removes and returns the
     * oldest intent not yet read. Each call therefore moves one step along the queue and returns
     * null once nothing is left.
     */
    private static Intent started() {
        waitUntil(() -> true);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void categoriesFromTheServerFillTheDrawerAndOpenCategory() {
        MainActivity main = launch(MainActivity.class);
        // The category submenu is filled from the server response and must reach 4 entries before
        // an entry can be tapped.
        waitUntil(() -> drawerMenu(main).getMenu().findItem(R.id.category).getSubMenu().size() == 4);

        tapDrawer(main, "Bilim");
        // The entry's own intent (isCategory carrier) is started last and resolves to no
        // activity; Android's menu item catches that. The listener's intent opens Category.
        assertEquals(null, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started(), 0));

        Activity category = next();
        assertEquals(CategoryActivity.class, category.getClass());
        // The category name reaches CategoryActivity as a CharSequence extra, so it is read with
        // getCharSequenceExtra.
        assertEquals("Bilim", category.getIntent().getCharSequenceExtra("categoryName").toString());
    }

    @Test
    public void drawerEntriesAndHeaderOpenTheirScreens() {
        MainActivity main = launch(MainActivity.class);
        tapDrawer(main, "Günlük Bülten");
        assertEquals(DailyBulletinActivity.class.getName(), started().getComponent().getClassName());
        tapDrawer(main, "En Çok Okunanlar");
        Intent most = started();
        assertEquals(MostActivity.class.getName(), most.getComponent().getClassName());
        // Both "most" entries open MostActivity; only the mostType extra ("readed" or "watched")
        // and the title tell them apart.
        assertEquals("readed", most.getStringExtra("mostType"));
        assertEquals("En Çok Okunanlar", most.getCharSequenceExtra("mostTitle").toString());
        tapDrawer(main, "En Çok İzlenen Videolar");
        assertEquals("watched", started().getStringExtra("mostType"));
        main.findViewById(R.id.navigationButtonSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());
        main.findViewById(R.id.navigationButtonInfo).performClick();
        assertEquals(InfoActivity.class.getName(), started().getComponent().getClassName());

        View header = drawerMenu(main).getHeaderView(0);
        // With no user logged in, the header shows the login/register prompt and opens
        // LoginAndRegisterActivity.
        assertEquals("Giriş Yap / Kayıt Ol", ((TextView) header.findViewById(R.id.headerTitle)).getText().toString());
        header.performClick();
        assertEquals(LoginAndRegisterActivity.class.getName(), started().getComponent().getClassName());

        login();
        // The activity is launched again after login so the header is built from the logged-in
        // state and shows the username.
        main = launch(MainActivity.class);
        header = drawerMenu(main).getHeaderView(0);
        assertEquals("ada", ((TextView) header.findViewById(R.id.headerTitle)).getText().toString());
        header.performClick();
        assertEquals(UserProfileEditActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Opens the mail dialog from a footer button and returns it. */
    private static AlertDialog mailDialog(Activity main, int button) {
        main.findViewById(button).performClick();
        // The latest dialog is cast to the AppCompat AlertDialog, and it must be showing for the
        // caller to work with its buttons.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Returns the first EditText found depth first, or null; the dialog's custom layout is
     * searched without relying on a view id.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) view).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * The mail is sent as an ACTION_CHOOSER that wraps an ACTION_SEND intent. This checks both
     * actions and the first recipient and returns the inner intent so callers can check the
     * subject and text.
     */
    private static Intent sentMail() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("info@mailhost.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        return mail;
    }

    @Test
    public void contactAndBugMailsCarryTheTextAndDeviceInfoAndKeepTheDraftUntilCancelled() {
        login();
        MainActivity main = launch(MainActivity.class);

        AlertDialog contact = mailDialog(main, R.id.navigationButtonContact);
        assertEquals("Mesajınızı yazın…", findEdit(contact.getWindow().getDecorView()).getHint().toString());
        findEdit(contact.getWindow().getDecorView()).setText("Uygulama çok güzel");
        contact.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent mail = sentMail();
        // The subject prefix tells the kinds apart: the contact mail's prefix ends in "#C" and the
        // bug mail's in "#B", per the asserts.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("İletişim #C"));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Uygulama çok güzel\n"));
        // The body must hold the user's text first, followed by device info lines, including the
        // logged-in user's member code (7) and Build.MODEL.
        assertTrue(text, text.contains("Üye Kodu : 7\n"));
        assertTrue(text, text.contains("Model : " + android.os.Build.MODEL + "\n"));

        // The sent text stays as the draft of the next dialog; cancel clears it.
        AlertDialog bug = mailDialog(main, R.id.navigationButtonBug);
        EditText bugText = findEdit(bug.getWindow().getDecorView());
        assertEquals("Karşılaştığınız hatayı anlatın…", bugText.getHint().toString());
        // The bug dialog opens with the text sent through the contact dialog, so the draft is
        // shared between the two dialogs.
        assertEquals("Uygulama çok güzel", bugText.getText().toString());
        bugText.setText("Liste donuyor");
        bug.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mail = sentMail();
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Hata Bildirimi #B"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Liste donuyor\n"));

        mailDialog(main, R.id.navigationButtonContact).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button must not start any activity, so the next queued intent is null.
        assertEquals(null, started());
        // After a cancel, the next dialog opens with an empty field.
        assertEquals("", findEdit(mailDialog(main, R.id.navigationButtonContact).getWindow().getDecorView()).getText().toString());
    }
}
