// Stand-in for com.borax12.materialdaterangepicker.time.RadialPickerLayout (MaterialDateRangePicker
// library): here a frame around a framework TimePicker in 24-hour mode, one per tab.
package com.borax12.materialdaterangepicker.time;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TimePicker;

public class RadialPickerLayout extends FrameLayout {

    private final TimePicker timePicker;

    public RadialPickerLayout(Context context, int hourOfDay, int minute, boolean is24HourMode) {
        super(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(is24HourMode);
        timePicker.setHour(hourOfDay);
        timePicker.setMinute(minute);
        // The framework picker holds a place for a dialog's buttons; clearing it keeps them in the dialog, below either tab.
        timePicker.findViewById(context.getResources().getIdentifier("buttonPanel", "id", "android")).setId(View.NO_ID);
        addView(timePicker);
    }

    int getHours() {
        return timePicker.getHour();
    }

    int getMinutes() {
        return timePicker.getMinute();
    }
}
