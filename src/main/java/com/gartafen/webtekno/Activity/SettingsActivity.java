/*
 * Edits the app's settings through switch rows and two choice dialogs. In onCreate a SettingsModel
 * is read from SettingsDatabase and applied to each SettingsItemView. Switch changes write only to
 * that in-memory model (do-not-disturb and timed night mode go through TimePickerTool), and
 * onDestroy writes the model back to the database. List format and font size are stored through
 * ListFormatTool and FontSizeTool instead of the model. Leaving by back or by the up arrow first
 * sends the device's player id and three notification flags to the server through SettingsAsync
 * behind a non-cancelable progress dialog, and only then closes the screen.
 */
package com.gartafen.webtekno.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.borax12.materialdaterangepicker.time.TimePickerDialog;
import com.gartafen.webtekno.Async.SettingsAsync;
import com.gartafen.webtekno.Database.SettingsDatabase;
import com.gartafen.webtekno.Model.SettingsModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AnalyticsTool;
import com.gartafen.webtekno.Tool.FontSizeTool;
import com.gartafen.webtekno.Tool.InternetControlTool;
import com.gartafen.webtekno.Tool.ListFormatTool;
import com.gartafen.webtekno.Tool.SharedTool;
import com.gartafen.webtekno.Tool.StatusBarTool;
import com.gartafen.webtekno.Tool.ThemeTool;
import com.gartafen.webtekno.Tool.TimePickerTool;
import com.gartafen.webtekno.View.SettingsItemView;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

/**
 * One onCheckedChanged handles every switch and one onClick handles both dialog rows, each
 * dispatching on the view id.
 */
public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.notificationImportantDevelopments)
    SettingsItemView notificationImportantDevelopments;
    @BindView(R.id.notificationDeviceImportantDevelopments)
    SettingsItemView notificationDeviceImportantDevelopments;
    @BindView(R.id.notificationDailyNewsletter)
    SettingsItemView notificationDailyNewsletter;
    @BindView(R.id.notificationDoNotDisturb)
    SettingsItemView notificationDoNotDisturb;
    @BindView(R.id.notificationSound)
    SettingsItemView notificationSound;
    @BindView(R.id.listType)
    SettingsItemView listType;
    @BindView(R.id.fontSize)
    SettingsItemView fontSize;
    @BindView(R.id.dataSavingMode)
    SettingsItemView dataSavingMode;
    @BindView(R.id.timedNightMode)
    SettingsItemView timedNightMode;
    private TimePickerDialog timePickerDialog;
    private Calendar calendarNow;
    /**
     * Shown from the request's onStart and closed in onSuccess or onFailure.
     */
    private ProgressDialog progressDialog;
    /**
     * Shared by both choice dialogs; each menu call replaces it with a new builder.
     */
    private AlertDialog.Builder builder;
    /**
     * Loaded once in onCreate, changed by the switch handlers and TimePickerTool, read by
     * onBackPressed and saved in onDestroy.
     */
    private SettingsModel settingsModel;
    private SettingsDatabase settingsDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeTool.setTheme(this, R.style.LightTheme_NoActionBar_NoStatusBar, R.style.DarkTheme_NoActionBar_NoStatusBar);
        setContentView(R.layout.settings_activity);
        ButterKnife.bind(this);
        InternetControlTool.start(this);
        AnalyticsTool.setDefaultTracker(getResources().getString(R.string.settings_activity));
        setSupportActionBar(toolbar);
        // The up arrow this enables is routed through onOptionsItemSelected to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        StatusBarTool.setToolbar(this, toolbar, false);
        settingsDatabase = new SettingsDatabase(this);
        settingsModel = settingsDatabase.getData();
        // setSettings runs after the model is loaded because every row reads its state from it.
        setSettings();
    }

    private void setSettings() {
        // Each switch gets its saved value before this activity is attached as its listener, so
        // applying the stored state does not reach onCheckedChanged and cannot rewrite the model
        // or open a time picker.
        notificationImportantDevelopments.setSwitchStatus(settingsModel.isSettingsNotificationImportantDevelopments());
        notificationImportantDevelopments.getSwitchCompat().setOnCheckedChangeListener(this);
        notificationDeviceImportantDevelopments.setSwitchStatus(settingsModel.isSettingsNotificationDeviceImportantDevelopments());
        notificationDeviceImportantDevelopments.getSwitchCompat().setOnCheckedChangeListener(this);
        notificationDailyNewsletter.setSwitchStatus(settingsModel.isSettingsNotificationDailyNewsletter());
        notificationDailyNewsletter.getSwitchCompat().setOnCheckedChangeListener(this);
        notificationDoNotDisturb.setSwitchStatus(settingsModel.isSettingsNotificationDoNotDisturb());
        notificationDoNotDisturb.getSwitchCompat().setOnCheckedChangeListener(this);
        // The time-range subtitle is set only while do-not-disturb is on, filled with the start
        // and end from the model in the string resource's format.
        if (settingsModel.isSettingsNotificationDoNotDisturb()) {
            notificationDoNotDisturb.setSubtitle(String.format(getResources().getString(R.string.settings_activity_item_subtitle_time), settingsModel.getSettingsNotificationDoNotDisturbStart(), settingsModel.getSettingsNotificationDoNotDisturbEnd()));
        }
        notificationSound.setSwitchStatus(settingsModel.isSettingsNotificationSound());
        notificationSound.getSwitchCompat().setOnCheckedChangeListener(this);
        // These two rows open dialogs on click instead of holding a switch. Their subtitle shows
        // the name of the current choice.
        listType.setOnClickListener(this);
        listType.setSubtitle(ListFormatTool.getListFormatName());
        fontSize.setOnClickListener(this);
        fontSize.setSubtitle(FontSizeTool.getFontSizeName());
        dataSavingMode.setSwitchStatus(settingsModel.isSettingsDataSavingMode());
        dataSavingMode.getSwitchCompat().setOnCheckedChangeListener(this);
        timedNightMode.setSwitchStatus(settingsModel.isSettingsTimedNightMode());
        timedNightMode.getSwitchCompat().setOnCheckedChangeListener(this);
        if (settingsModel.isSettingsTimedNightMode()) {
            timedNightMode.setSubtitle(String.format(getResources().getString(R.string.settings_activity_item_subtitle_time), settingsModel.getSettingsTimedNightModeStart(), settingsModel.getSettingsTimedNightModeEnd()));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Dispatches on the id of the button that changed. Ids without a case are ignored.
        switch (compoundButton.getId()) {
            case R.id.notificationImportantDevelopments:
                settingsModel.setSettingsNotificationImportantDevelopments(isChecked);
                break;
            case R.id.notificationDeviceImportantDevelopments:
                settingsModel.setSettingsNotificationDeviceImportantDevelopments(isChecked);
                break;
            case R.id.notificationDailyNewsletter:
                settingsModel.setSettingsNotificationDailyNewsletter(isChecked);
                break;
            case R.id.notificationDoNotDisturb:
                // Do-not-disturb and timed night mode are handled by
                // TimePickerTool, which receives the model and the item view. All other switches
                // write the model directly.
                new TimePickerTool(SettingsActivity.this, settingsModel, notificationDoNotDisturb).start(TimePickerTool.DO_NOT_DISTURB, isChecked);
                break;
            case R.id.notificationSound:
                settingsModel.setSettingsNotificationSound(isChecked);
                break;
            case R.id.dataSavingMode:
                settingsModel.setSettingsDataSavingMode(isChecked);
                break;
            case R.id.timedNightMode:
                new TimePickerTool(SettingsActivity.this,settingsModel,timedNightMode).start(TimePickerTool.TIMED_NIGHT_MODE,isChecked);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the list-type and font-size rows are registered for clicks; other ids fall through
        // with no action.
        switch (view.getId()) {
            case R.id.listType:
                menuListType();
                break;
            case R.id.fontSize:
                menuFontSize();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed so it also syncs settings. The superclass still
        // runs afterwards and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does not call the superclass directly; the screen closes only from the request
        // callbacks, so leaving waits until the server answers.
        RequestParams requestParams = new RequestParams();
        requestParams.put("device_id", SharedTool.start().getString(SharedTool.SETTINGS_ONESIGNAL_PLAYER_ID));
        // Only the three notification flags are sent to the server; the other settings stay local.
        requestParams.put("notification_normal", settingsModel.isSettingsNotificationImportantDevelopments());
        requestParams.put("notification_special", settingsModel.isSettingsNotificationDeviceImportantDevelopments());
        requestParams.put("notification_bulletin", settingsModel.isSettingsNotificationDailyNewsletter());
        SettingsAsync settingsAsync = new SettingsAsync(this);
        settingsAsync.setRequestParams(requestParams);
        settingsAsync.setDataListener(new SettingsAsync.dataListener() {
            @Override
            public void onStart() {
                progressDialog = ProgressDialog.show(SettingsActivity.this, null, getResources().getString(R.string.loading), true);
                // The dialog is non-cancelable, so back cannot dismiss it while the request runs.
                progressDialog.setCancelable(false);
            }

            @Override
            public void onSuccess() {
                // Success and failure end the same way: the dialog closes and the screen is left,
                // so a failed sync does not keep the user here.
                progressDialog.cancel();
                try {
                    // If the superclass back handling throws, finish() closes the activity
                    // instead.
                    SettingsActivity.super.onBackPressed();
                } catch (Exception e) {
                    finish();
                }
            }

            @Override
            public void onFailure() {
                progressDialog.cancel();
                try {
                    SettingsActivity.super.onBackPressed();
                } catch (Exception e) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is saved whenever the activity is destroyed, so local changes persist even
        // when the server sync failed.
        settingsDatabase.updateData(settingsModel);
    }

    private void menuListType() {
        builder = new AlertDialog.Builder(SettingsActivity.this);
        builder.setTitle(getResources().getString(R.string.settings_activity_item_title_list_type));
        // The dialog opens with the stored index checked. Picking an entry saves that index
        // through ListFormatTool at once, refreshes the subtitle and closes the dialog, so no
        // confirm button is needed.
        builder.setSingleChoiceItems(ListFormatTool.LIST_FORMAT, ListFormatTool.getListFormat(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int index) {
                ListFormatTool.setListFormat(index);
                listType.setSubtitle(ListFormatTool.getListFormatName());
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void menuFontSize() {
        builder = new AlertDialog.Builder(SettingsActivity.this);
        builder.setTitle(getResources().getString(R.string.settings_activity_item_title_font_size));
        // Follows the same single-choice flow as menuListType, with FontSizeTool storing the
        // chosen index.
        builder.setSingleChoiceItems(FontSizeTool.FONT_SIZE, FontSizeTool.getFontSize(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int index) {
                FontSizeTool.setFontSize(index);
                fontSize.setSubtitle(FontSizeTool.getFontSizeName());
                dialog.cancel();
            }
        });
        builder.show();
    }

}
