/*
 * Drives the start-and-end time picker behind a settings switch, for either do-not-disturb or
 * timed night mode. When status is true, start opens the dialog and registers listeners. These
 * write the chosen window into the SettingsModel and update the settings row, or call cancel when
 * the times match or the dialog is dismissed. When status is false, start only resets the
 * subtitle. In both cases start then stores the switch state on the model. Nothing here saves the
 * model; it is only changed in memory.
 */
package com.gartafen.webtekno.Tool;

import android.app.Activity;
import android.content.DialogInterface;

import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;
import com.gartafen.webtekno.Model.SettingsModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.View.SettingsItemView;
import com.liuguangqiang.cookie.CookieBar;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;

public class TimePickerTool {

    //region START ----------------------------------------------------------------------------------Global
    private SettingsModel settingsModel;
    private SettingsItemView settingsItemView;
    private Activity activity;
    /**
     * The current time when the dialog was built, used only as the dialog's starting time.
     */
    private Calendar calendarNow;
    /**
     * Assigned by setTimePickerDialog; start reads it right afterwards to attach the listeners.
     */
    private TimePickerDialog timePickerDialog;
    //endregion

    //region START ----------------------------------------------------------------------------------Time Picker Start Status
    public static final int DO_NOT_DISTURB = 0;
    public static final int TIMED_NIGHT_MODE = 1;
    //endregion

    //region START ----------------------------------------------------------------------------------Constructor
    public TimePickerTool(Activity activity, SettingsModel settingsModel, SettingsItemView settingsItemView) {
        this.activity = activity;
        this.settingsModel = settingsModel;
        this.settingsItemView = settingsItemView;
    }
    //endregion

    //region START ----------------------------------------------------------------------------------Time Picker Start
    public void start(final int type, boolean status) {
        if (status) {
            // Must run before the listener lines below, because it assigns timePickerDialog;
            // otherwise they would dereference a null or stale dialog.
            setTimePickerDialog(type);
            timePickerDialog.setOnTimeSetListener(new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDayStart, int minuteStart, int hourOfDayEnd, int minuteEmd) {

                    // Pads each part to two digits, so 7 and 5 give 07:05, the colon-separated
                    // form that TimeIntervalTool splits.
                    NumberFormat formatter = new DecimalFormat("00");
                    final String start = formatter.format(hourOfDayStart) + ":" + formatter.format(minuteStart);
                    final String end = formatter.format(hourOfDayEnd) + ":" + formatter.format(minuteEmd);

                    // The times are written to the model before the equality check. When they
                    // match, cancel overwrites them with null.
                    switch (type) {
                        case DO_NOT_DISTURB:
                            settingsModel.setSettingsNotificationDoNotDisturbStart(start);
                            settingsModel.setSettingsNotificationDoNotDisturbEnd(end);
                            break;
                        case TIMED_NIGHT_MODE:
                            settingsModel.setSettingsTimedNightModeStart(start);
                            settingsModel.setSettingsTimedNightModeEnd(end);
                            break;
                    }

                    // Identical start and end make an empty window, so the row is switched off and
                    // a message is shown for 2000 ms instead.
                    if (start.equals(end) || end.equals(start)) {
                        cancel(type);

                        new CookieBar.Builder(activity)
                                .setTitle(activity.getResources().getString(R.string.settings_activity_time_picker_alert_title))
                                .setMessage(activity.getResources().getString(R.string.settings_activity_time_picker_alert_subtitle))
                                .setDuration(2000)
                                .show();
                    } else {
                        // For a valid window, the subtitle shows both times and the switch is
                        // turned on.
                        settingsItemView.setSubtitle(String.format(activity.getResources().getString(R.string.settings_activity_item_subtitle_time), start, end));
                        settingsItemView.getSwitchCompat().setChecked(true);
                    }
                }
            });
            // Dismissing the dialog without choosing is treated like a rejected window: the
            // subtitle is cleared, the switch turned off and the times nulled.
            timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancel(type);
                }
            });
        } else {
            // Switching off keeps the stored times and only changes the subtitle: cleared for
            // do-not-disturb, a string resource for timed night mode.
            switch (type) {
                case DO_NOT_DISTURB:
                    settingsItemView.setSubtitle(null);
                    break;
                case TIMED_NIGHT_MODE:
                    settingsItemView.setSubtitle(activity.getResources().getString(R.string.settings_activity_item_subtitle_time_night_mode));
                    break;
            }
        }

        // Runs straight after the dialog is shown, before the user picks anything, so the flag
        // already equals status while the dialog is open.
        switch (type) {
            case DO_NOT_DISTURB:
                settingsModel.setSettingsNotificationDoNotDisturb(status);
                break;
            case TIMED_NIGHT_MODE:
                settingsModel.setSettingsTimedNightMode(status);
                break;
        }
    }
    //endregion

    //region START ----------------------------------------------------------------------------------Time Picker Cancel
    private void cancel(int type) {
        // Resets the row and the chosen type's start and end times. It does not change the enabled
        // flag that start stores.
        settingsItemView.setSubtitle(null);
        settingsItemView.getSwitchCompat().setChecked(false);

        switch (type) {
            case DO_NOT_DISTURB:
                settingsModel.setSettingsNotificationDoNotDisturbStart(null);
                settingsModel.setSettingsNotificationDoNotDisturbEnd(null);
                break;
            case TIMED_NIGHT_MODE:
                settingsModel.setSettingsTimedNightModeStart(null);
                settingsModel.setSettingsTimedNightModeEnd(null);
                break;
        }
    }
    //endregion

    //region START ----------------------------------------------------------------------------------Time Picker Set
    private TimePickerDialog setTimePickerDialog(int type) {
        calendarNow = Calendar.getInstance();
        // Opens at the current hour and minute with a null callback. start attaches the time
        // listener afterwards.
        timePickerDialog = TimePickerDialog.newInstance(null, calendarNow.get(Calendar.HOUR_OF_DAY), calendarNow.get(Calendar.MINUTE), true);

        timePickerDialog.setTitle(title(type));
        // The two tab labels name the start half and the end half of the range.
        timePickerDialog.setTabIndicators(activity.getResources().getString(R.string.settings_activity_time_picker_start), activity.getResources().getString(R.string.settings_activity_time_picker_end));
        // Shown through the activity's platform fragment manager; the tag only names the fragment.
        timePickerDialog.show(activity.getFragmentManager(), "Timepickerdialog");

        return timePickerDialog;
    }
    //endregion

    //region START ----------------------------------------------------------------------------------Title
    private String title(int type) {
        // Picks the dialog title from the type; an unknown type gives a null title.
        switch (type) {
            case DO_NOT_DISTURB:
                return activity.getResources().getString(R.string.settings_activity_item_title_notification_do_not_disturb);
            case TIMED_NIGHT_MODE:
                return activity.getResources().getString(R.string.settings_activity_item_title_time_night_mode);
        }
        return null;
    }
    //endregion
}
