/*
 * Stand-in for PickerView's TimePickerBuilder (com.bigkoo.pickerview.builder), served by no registry we
 * reach. Written from this project's callers (minified there as b.a: c = setTitleText, b = setDate,
 * d = setType, a() = build).
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private String title;
    private Calendar date;
    /** year, month, day, hours, minutes, seconds: the columns shown */
    private boolean[] type = {true, true, true, false, false, false};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    /** The date the picker opens on; today when not set. */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerView build() {
        Calendar start = Calendar.getInstance();
        if (date != null) {
            start.setTime(date.getTime());
        }
        boolean withTime = type != null && type.length > 4 && (type[3] || type[4]);
        return new TimePickerView(context, listener, title, start, withTime);
    }
}
