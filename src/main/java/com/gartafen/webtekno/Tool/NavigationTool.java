/*
 * Sets up the app's side drawer. The constructor finds the menu, header and footer inside the
 * given NavigationView, registers this object as the listener for the footer buttons and the menu
 * items, then prepares the night-mode switch and the category submenu. Footer clicks go through
 * onClick and menu picks go through onNavigationItemSelected; each starts an activity or opens the
 * mail dialog and then closes the drawer. The owner calls setHeaderUser to fill the header from
 * the login state, and the mailCache field carries a draft message from one mail dialog to the
 * next.
 */
package com.gartafen.webtekno.Tool;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.gartafen.webtekno.Activity.CategoryActivity;
import com.gartafen.webtekno.Activity.DailyBulletinActivity;
import com.gartafen.webtekno.Activity.InfoActivity;
import com.gartafen.webtekno.Activity.LoginAndRegisterActivity;
import com.gartafen.webtekno.Activity.MostActivity;
import com.gartafen.webtekno.Activity.SettingsActivity;
import com.gartafen.webtekno.Activity.UserProfileEditActivity;
import com.gartafen.webtekno.App;
import com.gartafen.webtekno.Async.CategoryListAsync;
import com.gartafen.webtekno.Database.SettingsDatabase;
import com.gartafen.webtekno.Manager.UserModelManager;
import com.gartafen.webtekno.Model.ContentListModel;
import com.gartafen.webtekno.Model.SettingsModel;
import com.gartafen.webtekno.Model.UserModel;
import com.gartafen.webtekno.R;
import com.liuguangqiang.cookie.CookieBar;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * One instance serves one activity's drawer; it keeps the activity and the drawer so that
 * listeners created later can start activities and close the drawer.
 */
public class NavigationTool implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    // Data
    private Intent intent;
    /**
     * Draft text of the mail dialog: it is put into each new dialog, replaced by the typed text on
     * send and set to empty on cancel. It starts as null, which the EditText shows as empty.
     */
    private String mailCache;
    // Views
    private NavigationView navigationViewContainer, navigationViewContent;
    private LinearLayout navigationFooter;
    private RelativeLayout navigationHeader;
    private DrawerLayout drawerLayout;
    private Activity activity;

    /**
     * Lookups assume the container holds navigationViewContent and navigationFooter, and that the
     * content has a header at index 0 containing headerContent. The header's user data is not
     * filled here; that waits until setHeaderUser is called.
     */
    public NavigationTool(Activity activity, DrawerLayout drawerLayout, NavigationView navigationViewContainer) {
        // Activity
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.navigationViewContainer = navigationViewContainer;
        // Views
        this.navigationViewContent = navigationViewContainer.findViewById(R.id.navigationViewContent);
        this.navigationViewContent.setNavigationItemSelectedListener(this);
        this.navigationFooter = navigationViewContainer.findViewById(R.id.navigationFooter);
        // Header index 0 is the first header view; setHeaderUser reads the same header.
        this.navigationHeader = this.navigationViewContent.getHeaderView(0).findViewById(R.id.headerContent);
        // Set
        NavigationBarTool.setView(this.activity, this.navigationFooter);
        StatusBarTool.setToolbar(this.activity, this.navigationHeader);
        // All four footer buttons share this object as listener, and onClick tells them apart by
        // view id.
        navigationFooter.findViewById(R.id.navigationButtonSettings).setOnClickListener(this);
        navigationFooter.findViewById(R.id.navigationButtonContact).setOnClickListener(this);
        navigationFooter.findViewById(R.id.navigationButtonBug).setOnClickListener(this);
        navigationFooter.findViewById(R.id.navigationButtonInfo).setOnClickListener(this);
        this.setNightMode();
        this.setCategory();
    }

    /**
     * The switch is set to the current theme before any listener is attached, so this first
     * setChecked cannot trigger a theme change. Which of the two listeners is installed is decided
     * once, from the timed-night-mode settings read here.
     */
    private void setNightMode() {
        final SwitchCompat nightMode = this.navigationViewContent.getMenu().findItem(R.id.actionNightMode).getActionView().findViewById(R.id.nightMode);
        nightMode.setChecked(ThemeTool.isNightMode());
        final SettingsModel settingsModel = new SettingsDatabase(activity).getData();
        // True when the timed setting, with its start and end, says night mode is currently in
        // force; the switch is then locked.
        boolean isNightMode = TimeIntervalTool.isNightMode(settingsModel.isSettingsTimedNightMode(), settingsModel.getSettingsTimedNightModeStart(), settingsModel.getSettingsTimedNightModeEnd());
        if (isNightMode) {
            nightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    drawerLayout.closeDrawers();
                    new CookieBar.Builder(activity)
                            .setTitle(activity.getResources().getString(R.string.navigation_timed_night_mode_alert_title))
                            .setMessage(String.format(activity.getResources().getString(R.string.navigation_timed_night_mode_alert_subtitle), settingsModel.getSettingsTimedNightModeStart(), settingsModel.getSettingsTimedNightModeEnd()))
                            .setDuration(3000)
                            .show();
                    // Flips the switch back so that it keeps matching the theme the timer
                    // enforces.
                    compoundButton.setChecked(!isChecked);
                }
            });
        } else {
            nightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Any toggle switches the theme, whichever value isChecked holds.
                    ThemeTool.changeTheme(activity);
                }
            });
        }
    }

    /**
     * Empties the category submenu, tints the category heading, then registers a listener that
     * adds one submenu item for each category the async loader reports.
     */
    private void setCategory() {
        // Menu
        Menu menu = navigationViewContent.getMenu();
        final SubMenu subMenu = menu.findItem(R.id.category).getSubMenu();
        subMenu.clear();
        MenuItem mi = menu.findItem(R.id.category);
        SpannableString s = new SpannableString(mi.getTitle());
        // The span covers the whole title, from 0 to its length, so the entire heading takes
        // colorPrimary.
        s.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)), 0, s.length(), 0);
        mi.setTitle(s);
        // Async
        CategoryListAsync asyncCategoryList = new CategoryListAsync(activity);
        asyncCategoryList.setDataListener(new CategoryListAsync.dataListener() {
            @Override
            public void onData(int id, String title, String slug) {
                // Intent
                Intent intent = new Intent(activity, ContentListModel.class);
                intent.putExtra("isCategory", true);
                // Add to menu
                MenuItem sub = subMenu.add(0, id, 0, title);
                sub.setIntent(intent);
            }

            @Override
            public void onDataNull(boolean isDataNull) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Contact and Bug both go to setMailDialog with their own id, which picks the hint and the
        // subject.
        switch (view.getId()) {
            case R.id.navigationButtonSettings:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case R.id.navigationButtonContact:
                setMailDialog(view.getId());
                break;
            case R.id.navigationButtonBug:
                setMailDialog(view.getId());
                break;
            case R.id.navigationButtonInfo:
                activity.startActivity(new Intent(activity, InfoActivity.class));
                break;
        }
        // Runs after every click, including ids not listed above.
        drawerLayout.closeDrawers();
    }


    /**
     * Category items are recognised by an attached intent whose isCategory extra is true. An item
     * with an intent but without that flag only closes the drawer. Items without an intent are
     * matched by their menu id.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        if (menuItem.getIntent() != null) {
            Intent intent = menuItem.getIntent();
            if (intent.getBooleanExtra("isCategory", false)) {
                Intent intentCategory = new Intent(activity, CategoryActivity.class);
                // The category is passed by its menu title, not by the id used in setCategory.
                intentCategory.putExtra("categoryName", menuItem.getTitle());
                activity.startActivity(intentCategory);
            }
        } else {
            switch (menuItem.getItemId()) {
                case R.id.actionDailyBulletin:
                    activity.startActivity(new Intent(activity, DailyBulletinActivity.class));
                    break;
                case R.id.actionMostViewedVideo:
                    // The menu title is reused as mostTitle; only mostType differs from the
                    // most-read case.
                    activity.startActivity(new Intent(activity, MostActivity.class).putExtra("mostTitle", menuItem.getTitle()).putExtra("mostType", "watched"));
                    break;
                case R.id.actionMostRead:
                    activity.startActivity(new Intent(activity, MostActivity.class).putExtra("mostTitle", menuItem.getTitle()).putExtra("mostType", "readed"));
                    break;
            }
        }
        drawerLayout.closeDrawers();
        // Returning false leaves the tapped item unselected in the NavigationView.
        return false;
    }

    /**
     * Reads USER_LOGIN_STATUS from SharedTool. A logged-in user gets their username, a
     * circle-cropped photo and a header that opens profile editing. Otherwise the header shows the
     * login prompt and the default avatar and opens login and register.
     */
    public void setHeaderUser() {
        View headerView = this.navigationViewContent.getHeaderView(0);
        TextView headerTitleTextView = headerView.findViewById(R.id.headerTitle);
        ImageView headerPhotoImageView = headerView.findViewById(R.id.headerPhoto);
        // Final so that the click listener below can capture it; each call replaces the header's
        // listener with one for the current state.
        final Intent intent;
        if (SharedTool.start().getBoolean(SharedTool.USER_LOGIN_STATUS)) {
            intent = new Intent(activity, UserProfileEditActivity.class);
            UserModel userModel = MembershipTool.getUser();
            headerTitleTextView.setText(userModel.getUserUsername());
            // With no image model the ImageView is left untouched and keeps whatever it showed
            // before.
            if (userModel.getUserImageModel() != null) {
                Picasso.with(activity).load(userModel.getUserProfilePhoto()).placeholder(R.drawable.image_no_avatar_72dp).transform(new CropCircleTransformation()).into(headerPhotoImageView);
            }
        } else {
            intent = new Intent(activity, LoginAndRegisterActivity.class);
            headerTitleTextView.setText(activity.getResources().getString(R.string.navigation_header_login_and_register));
            headerPhotoImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.image_no_avatar_72dp));
        }
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(intent);
                drawerLayout.closeDrawers();
            }
        });

        // Each call also closes the drawer.
        drawerLayout.closeDrawers();
    }

    /**
     * The clicked button's id picks the hint and subject. Any other id gives no hint and makes the
     * positive button send nothing.
     */
    public void setMailDialog(final int buttonId) {
        // Convert data
        int margin = 0;
        // Used as left, top and right padding of the wrapper, and again in the vertical offset of
        // the window.
        int padding = ConvertTool.dpToPx(16);
        // Layout Params
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // All margins are 0, and the same params object is reused for the EditText.
        layoutParams.setMargins(margin, margin, margin, margin);
        // LinearLayout
        final LinearLayout linearLayout = new LinearLayout(activity);
        // Bottom padding is 0, so the text field runs down to the dialog buttons.
        linearLayout.setPadding(padding, padding, padding, 0);
        linearLayout.setLayoutParams(layoutParams);

        // EditText
        final EditText editText = new EditText(activity);
        editText.setLines(7);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setLayoutParams(layoutParams);
        // Restores the draft kept in mailCache, then moves the cursor to its end so typing
        // continues the draft.
        editText.setText(this.mailCache);
        editText.setSelection(editText.getText().length());
        // EditText Hint
        switch (buttonId) {
            case R.id.navigationButtonContact:
                editText.setHint(activity.getResources().getString(R.string.mail_hint));
                break;

            case R.id.navigationButtonBug:
                editText.setHint(activity.getResources().getString(R.string.mail_bug_hint));
                break;
        }
        // Add EditText to LinearLayout
        linearLayout.addView(editText);

        // AlertDialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        // Because the dialog is not cancelable, back or outside taps do not close it; it ends only
        // through the buttons, which either clear or save the draft.
        alertDialogBuilder.setView(linearLayout);
        // AlertDialog Cancelable
        alertDialogBuilder.setCancelable(false);
        // AlertDialog Negative
        alertDialogBuilder.setNegativeButton(activity.getResources().getString(R.string.mail_dialog_negative_button), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancel discards the draft, so the next dialog opens empty.
                mailCache = "";
            }
        });
        // AlertDialog Positive
        alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.mail_dialog_positive_button), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The typed text is kept even after sending, so reopening the dialog shows the
                // last message again.
                mailCache = editText.getText().toString();
                // Data
                String userInfo = "\n\n\n\n--------------------\n\n"
                        + (SharedTool.start().getBoolean(SharedTool.USER_LOGIN_STATUS) ? "Üye Kodu : " + UserModelManager.getModel(SharedTool.start().getString(SharedTool.USER_DATA)).getUserId() + "\n" : "")
                        + "Operatör : " + DeviceTool.start().getDeviceCarrier() + "\n"
                        + "Marka : " + DeviceTool.start().getDeviceManufacturer() + "\n"
                        + "Model : " + DeviceTool.start().getDeviceModel() + "\n"
                        + "OS : " + DeviceTool.start().getDeviceOSCodename() + " / " + DeviceTool.start().getDeviceOSVersion() + "\n";
                // If the package lookup throws, the app-version line is left out and the rest of
                // the footer is still sent.
                try {
                    PackageInfo pInfo = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0);
                    userInfo += "Uygulama : " + pInfo.versionName;
                } catch (Exception e) {
                }
                // E-Mail
                switch (buttonId) {
                    case R.id.navigationButtonContact:
                        // Stored in the intent field; it is only built from the picked button id.
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("application/octet-stream");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@mailhost.example"});
                        // The subject tag is "#C" for contact and "#B" for bug, followed by the
                        // current timestamp, and is formatted into a string resource.
                        intent.putExtra(Intent.EXTRA_SUBJECT, String.format(activity.getResources().getString(R.string.mail_subject), "#C" + TimeTool.getNowTimestamp()));
                        intent.putExtra(Intent.EXTRA_TEXT, mailCache + userInfo);
                        // A chooser with no title lets the user pick which app sends the message.
                        activity.startActivity(Intent.createChooser(intent, null));
                        break;
                    case R.id.navigationButtonBug:
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("application/octet-stream");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@mailhost.example"});
                        intent.putExtra(Intent.EXTRA_SUBJECT, String.format(activity.getResources().getString(R.string.mail_bug_subject), "#B" + TimeTool.getNowTimestamp()));
                        intent.putExtra(Intent.EXTRA_TEXT, mailCache + userInfo);
                        activity.startActivity(Intent.createChooser(intent, null));
                        break;
                }
            }
        });

        // The window is adjusted after create() but before show().
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Must stay before show(), because a window feature cannot be requested once the content
        // is set.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Opens the soft keyboard together with the dialog.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        WindowManager.LayoutParams layoutParam = alertDialog.getWindow().getAttributes();
        layoutParam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // The dialog sits at the top, lowered by the status bar height plus margin plus padding.
        // For example, a 72 px status bar and a 48 px padding give y = 72 + 0 + 48 = 120.
        layoutParam.y = StatusBarTool.getStatusBarHeight(activity) + margin + padding;
        alertDialog.show();
    }
}
