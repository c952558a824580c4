/*
 * Checks the two-tab time picker that opens from the timed night-mode switch in settings. Choosing
 * the same start and end is refused with an alert and leaves the switch off. A range across
 * midnight is accepted, shown as the item's subtitle, and read back from SettingsDatabase after
 * the activity is torn down.
 */
package com.gartafen.webtekno.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.gartafen.webtekno.Activity.SettingsActivity;
import com.gartafen.webtekno.Database.SettingsDatabase;
import com.gartafen.webtekno.Model.SettingsModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.View.SettingsItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimePickerToolTest {

    /**
     * Depth-first collection in layout order of every view that is an instance of the type, the
     * root included.
     */
    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Turns the switch on, which opens the picker, and returns the picker's dialog. */
    private static AlertDialog openPicker(SettingsActivity activity, SettingsItemView item) {
        // Idling the main looper lets the dialog fragment's transaction commit, so
        // findFragmentByTag can find it.
        item.getSwitchCompat().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a framework DialogFragment added under the tag "Timepickerdialog"; its
        // dialog is cast to AlertDialog to reach its buttons.
        return (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("Timepickerdialog")).getDialog();
    }

    /**
     * Stops at the first TextView whose text matches exactly.
     */
    private static boolean shows(View root, String text) {
        List<View> texts = new ArrayList<>();
        collect(root, TextView.class, texts);
        for (View view : texts) {
            if (text.contentEquals(((TextView) view).getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void equalStartAndEndIsRefusedAndAnOtherRangeIsKept() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        SettingsItemView nightMode = activity.findViewById(R.id.timedNightMode);

        // Both tabs open at the present time, so OK at once gives start = end.
        openPicker(activity, nightMode).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the refusal the switch falls back to off.
        assertFalse(nightMode.getSwitchCompat().isChecked());
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.settings_activity_time_picker_alert_title)));

        AlertDialog dialog = openPicker(activity, nightMode);
        List<View> pickers = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), TimePicker.class, pickers);
        // The pickers come in layout order: the first sets the start, the second the end.
        TimePicker start = (TimePicker) pickers.get(0), end = (TimePicker) pickers.get(1);
        // 22:00 to 06:30 spans midnight, so an end earlier than the start has to count as a valid
        // range.
        start.setHour(22);
        start.setMinute(0);
        end.setHour(6);
        end.setMinute(30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nightMode.getSwitchCompat().isChecked());
        // Both times are zero-padded HH:mm, joined by " - ".
        assertEquals("22:00 - 06:30", nightMode.getSubtitleView().getText().toString());

        // Reading back after destroy checks that the values persisted through the lifecycle, not
        // only in the views.
        controller.pause().stop().destroy();
        SettingsModel saved = new SettingsDatabase(activity).getData();
        assertTrue(saved.isSettingsTimedNightMode());
        assertEquals("22:00", saved.getSettingsTimedNightModeStart());
        assertEquals("06:30", saved.getSettingsTimedNightModeEnd());
    }
}
