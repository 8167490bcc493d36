/*
 * Stand-in for PickerView's OnTimeSelectListener (com.bigkoo.pickerview.listener), served by no registry we
 * reach. Written from this project's callers (minified there as d.e, a(Date, View) = onTimeSelect).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** The picked date and time; v is the view that opened the picker (null here). */
    void onTimeSelect(Date date, View v);
}
