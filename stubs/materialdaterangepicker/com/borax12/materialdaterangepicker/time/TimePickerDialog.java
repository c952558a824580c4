// Stand-in for com.borax12.materialdaterangepicker.time.TimePickerDialog (MaterialDateRangePicker
// library): a framework DialogFragment with a start tab and an end tab, each holding a time picker,
// that reports both times on OK and calls the cancel listener when cancelled.
package com.borax12.materialdaterangepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd);
    }

    private OnTimeSetListener onTimeSetListener;
    private DialogInterface.OnCancelListener onCancelListener;
    private int hourOfDay, minute;
    private boolean is24HourMode;
    private String title;
    private String startTab = "Start", endTab = "End";

    public static TimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.onTimeSetListener = callback;
        dialog.hourOfDay = hourOfDay;
        dialog.minute = minute;
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTabIndicators(String startTab, String endTab) {
        this.startTab = startTab;
        this.endTab = endTab;
    }

    public void setOnTimeSetListener(OnTimeSetListener listener) {
        onTimeSetListener = listener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        onCancelListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        final RadialPickerLayout start = new RadialPickerLayout(context, hourOfDay, minute, is24HourMode);
        final RadialPickerLayout end = new RadialPickerLayout(context, hourOfDay, minute, is24HourMode);
        end.setVisibility(View.GONE);

        LinearLayout tabs = new LinearLayout(context);
        final TextView startView = tab(context, startTab);
        final TextView endView = tab(context, endTab);
        tabs.addView(startView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        tabs.addView(endView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        View.OnClickListener switchTab = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean showStart = v == startView;
                start.setVisibility(showStart ? View.VISIBLE : View.GONE);
                end.setVisibility(showStart ? View.GONE : View.VISIBLE);
                markTab(startView, showStart);
                markTab(endView, !showStart);
            }
        };
        startView.setOnClickListener(switchTab);
        endView.setOnClickListener(switchTab);
        markTab(startView, true);
        markTab(endView, false);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(tabs);
        content.addView(start);
        content.addView(end);

        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onTimeSetListener != null)
                            onTimeSetListener.onTimeSet(start, start.getHours(), start.getMinutes(), end.getHours(), end.getMinutes());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create();
    }

    private static TextView tab(Context context, String text) {
        TextView tab = new TextView(context);
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tab.setPadding(pad, pad, pad, pad);
        return tab;
    }

    private static void markTab(TextView tab, boolean selected) {
        tab.setTextColor(selected ? Color.BLACK : Color.GRAY);
        tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        tab.setBackgroundColor(selected ? 0x22000000 : Color.TRANSPARENT);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) onCancelListener.onCancel(dialog);
    }
}
