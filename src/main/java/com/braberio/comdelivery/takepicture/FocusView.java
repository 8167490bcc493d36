/*
 * Draws a green focus frame: a stroked rectangle around the view's bounds plus four short ticks
 * pointing inward from each edge's midpoint. The stroke width and tick length start as dp values
 * and are converted to pixels once, in the constructor.
 */
package com.braberio.comdelivery.takepicture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.braberio.library.util.DensityUtils;

public class FocusView extends View {
    private Paint paint;
    private int strokeWidth = 2;
    private int cornerLength = 12;

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        strokeWidth = DensityUtils.dpToPx(getContext(), strokeWidth);
        cornerLength = DensityUtils.dpToPx(getContext(), cornerLength);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xff00cc00);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the path, so the rectangle is inset by half its width. A 6px
        // stroke gives offset 3 and draws from 3 to width minus 3, keeping the whole line inside
        // the view.
        int offset = strokeWidth / 2;
        canvas.drawRect(offset, offset, getWidth() - offset, getHeight() - offset, paint);

        // Each tick starts on an edge, at 0 or at the full width or height, and runs cornerLength
        // pixels inward along the middle of that side.
        canvas.drawLine(0, getHeight() / 2, cornerLength, getHeight() / 2, paint);
        canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, cornerLength, paint);
        canvas.drawLine(getWidth(), getHeight() / 2, getWidth() - cornerLength, getHeight() / 2, paint);
        canvas.drawLine(getWidth() / 2, getHeight(), getWidth() / 2, getHeight() - cornerLength, paint);
    }
}
