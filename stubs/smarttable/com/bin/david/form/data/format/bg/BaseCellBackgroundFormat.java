/*
 * Stand-in for SmartTable's BaseCellBackgroundFormat (com.bin.david.form.data.format.bg), served by no
 * registry we reach. Written from this project's callers: fills a cell with the colour
 * getBackGroundColor gives, none for 0.
 */
package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class BaseCellBackgroundFormat<T> {

    public abstract int getBackGroundColor(T t);

    public void drawBackground(Canvas canvas, Rect rect, T t, Paint paint) {
        int color = getBackGroundColor(t);
        if (color != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawRect(rect, paint);
        }
    }
}
