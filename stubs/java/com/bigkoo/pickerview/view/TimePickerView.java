// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served): a dialog with a date picker
// (when year, month or day is shown) and a time picker (when hours or minutes are); OK hands the chosen time on.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context context;
    private final boolean[] type;
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, boolean[] type, OnTimeSelectListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    public void show() {
        final LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = type[0] || type[1] || type[2] ? new DatePicker(context) : null;
        // The seconds flag, type[5], is ignored here, and the OK handler always zeroes seconds,
        // where the library shows a seconds wheel.
        final TimePicker timePicker = type[3] || type[4] ? new TimePicker(context) : null;
        if (datePicker != null) {
            content.addView(datePicker);
        }
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            content.addView(timePicker);
        }
        new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    Calendar time = Calendar.getInstance();
                    time.set(Calendar.SECOND, 0);
                    time.set(Calendar.MILLISECOND, 0);
                    if (datePicker != null) {
                        time.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    }
                    if (timePicker != null) {
                        time.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                        time.set(Calendar.MINUTE, timePicker.getMinute());
                    }
                    listener.onTimeSelect(time.getTime(), content);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
