/*
 * Draws a span's text on a coloured rounded pill. getSize reserves the text width plus 48 px. draw
 * fills that same width with a rounded rect, paints the text 24 px in from the left, and then
 * restores the paint's original colour.
 */
package com.braberio.comdelivery.comom.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

public class RoundedTagSpan extends ReplacementSpan {

    private int backgroundColor;
    private int textColor;

    public RoundedTagSpan(@ColorInt int backgroundColor, @ColorInt int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     @IntRange(from = 0) int start, @IntRange(from = 0) int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {

        int oldColor = paint.getColor();
        paint.setColor(backgroundColor);
        // 24px horizontal padding on each side of the text
        RectF rect = new RectF(x, top, ((int) paint.measureText(text, start, end)) + 48 + x, bottom);
        canvas.drawRoundRect(rect, 50, 50, paint);

        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + 24.0F, y, paint);
        paint.setColor(oldColor);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       @IntRange(from = 0) int start, @IntRange(from = 0) int end,
                       @Nullable Paint.FontMetricsInt fm) {
        // fm is left untouched, so line height comes from the paint's own metrics.
        return ((int) paint.measureText(text, start, end)) + 48;
    }
}
