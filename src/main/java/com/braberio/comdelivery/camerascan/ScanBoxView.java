/*
 * Draws the scan-frame overlay and derives the frame rectangle from the view's current size alone,
 * so getFramingRect, onDraw and the size-change callback agree on where the box is. The box is
 * centred. Its width is capped at maxBoxWidth and at the view width minus both side margins, and
 * its height at boxHeight and the view height. A listener hears the new rectangle on each size
 * change, so one set after the last change hears nothing until the next.
 */
package com.braberio.comdelivery.camerascan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.braberio.library.util.DensityUtils;

/**
 * 盖在相机预览上的扫描框: 框外半透明遮罩, 框上画边线和四角. 框水平、垂直居中, 宽最多 300dp (两边各留
 * 16dp), 高 200dp (不超过控件高度). 框的位置随控件尺寸变化, 变化时通知监听者.
 */
public class ScanBoxView extends View {
    private static final int MASK_COLOR = 0x66000000;
    private static final int BORDER_COLOR = 0xFFFFFFFF;
    private static final int CORNER_COLOR = 0xFF00C853;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maxBoxWidth;
    private final int boxHeight;
    private final int sideMargin;
    private final int cornerLength;
    private final int cornerSize;
    private OnScanBoxRectChangedListener listener;

    public ScanBoxView(Context context) {
        this(context, null);
    }

    public ScanBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dp sizes are turned into pixels once, here in the constructor.
        maxBoxWidth = DensityUtils.dp2px(context, 300);
        boxHeight = DensityUtils.dp2px(context, 200);
        sideMargin = DensityUtils.dp2px(context, 16);
        cornerLength = DensityUtils.dp2px(context, 20);
        cornerSize = DensityUtils.dp2px(context, 3);
    }

    public void setOnScanBoxRectChangedListener(OnScanBoxRectChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 扫描框在本控件中的位置; 控件尚未布局时为 null.
     */
    public Rect getFramingRect() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth <= 0 || viewHeight <= 0) {
            return null;
        }
        // Example at density 3 (maxBoxWidth 900, sideMargin 48) on a view 1080 wide: width =
        // min(900, 1080 - 96) = 900, left = (1080 - 900) / 2 = 90. Math.max(1, ...) keeps the box
        // at least one pixel wide when the margins take the whole width.
        int width = Math.max(1, Math.min(maxBoxWidth, viewWidth - 2 * sideMargin));
        int height = Math.max(1, Math.min(boxHeight, viewHeight));
        int left = (viewWidth - width) / 2;
        int top = (viewHeight - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            // getFramingRect returns null when either new dimension is zero, so listeners must
            // accept a null rect; CameraPreview.onScanBoxRectChanged ignores it.
            listener.onScanBoxRectChanged(getFramingRect());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();

        // 框外遮罩
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Four bands cover everything outside the frame without overlapping: full-width strips
        // above and below, and side strips only between frame.top and frame.bottom, so no part of
        // the mask is painted twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // 边线
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width 1 is one pixel, not one dp.
        paint.setStrokeWidth(1);
        paint.setColor(BORDER_COLOR);
        canvas.drawRect(frame, paint);

        // 四角
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(CORNER_COLOR);
        // Each corner is two filled bars, cornerLength long and cornerSize thick, one horizontal
        // and one vertical, meeting at the frame corner and lying inside the frame.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerSize, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerSize, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerSize, paint);
        canvas.drawRect(frame.right - cornerSize, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerSize, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerSize, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerSize, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerSize, frame.bottom - cornerLength, frame.right, frame.bottom, paint);
    }

    public interface OnScanBoxRectChangedListener {
        void onScanBoxRectChanged(Rect rect);
    }
}
