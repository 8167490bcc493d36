/*
 * Stand-in for PickerView's TimePickerView (com.bigkoo.pickerview.view), served by no registry we reach.
 * Written from this project's callers (t() = show). The platform's date picker dialog does the picking,
 * followed by its time picker dialog when the hour or minute column is asked for.
 */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final String title;
    private final Calendar picked;
    private final boolean withTime;

    public TimePickerView(Context context, OnTimeSelectListener listener, String title, Calendar start, boolean withTime) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.picked = start;
        this.withTime = withTime;
    }

    /**
     * Picking happens in the platform's date dialog, followed by its 24-hour time dialog when
     * withTime is set. PickerView itself draws scrolling wheels in its own popup instead.
     */
    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                picked.set(year, month, dayOfMonth);
                if (withTime) {
                    showTime();
                } else {
                    deliver();
                }
            }
        }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    private void showTime() {
        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                picked.set(Calendar.MINUTE, minute);
                deliver();
            }
        }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true);
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    private void deliver() {
        if (listener != null) {
            listener.onTimeSelect(picked.getTime(), null);
        }
    }
}
