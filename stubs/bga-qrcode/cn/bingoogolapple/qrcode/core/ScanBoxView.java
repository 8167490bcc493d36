/*
 * Stand-in for BGA QRCode's ScanBoxView (cn.bingoogolapple.qrcode.core), written from this project's callers:
 * the registry serves only a release that lacks the members they use.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 盖在相机预览上的扫描框. 框外半透明遮罩, 框上画边线和四角, 框下画提示文字.
 * 框水平居中; 顶部位置和高度可设, 未设置时高 140dp、垂直居中.
 */
public class ScanBoxView extends View {
    /**
     * Colors and sizes are fixed in this stub, unlike BGA QRCode, whose ScanBoxView reads them
     * from its custom view attributes.
     */
    private static final int MASK_COLOR = 0x66000000;
    private static final int BORDER_COLOR = 0xFFFFFFFF;
    private static final int CORNER_COLOR = 0xFF00C853;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maxBoxWidth;
    private final int defaultBoxHeight;
    private final int sideMargin;
    private final int cornerLength;
    private final int cornerSize;

    /** 扫描框顶部距本控件顶部的距离 (px), 小于 0 表示垂直居中 */
    private int scanBoxTop = -1;
    /** 扫描框高度 (px), 不大于 0 表示默认高度 */
    private int scanBoxHeight = 0;
    private String tipText = "将条码放入框内，即可自动扫描";

    ScanBoxView(Context context) {
        super(context);
        maxBoxWidth = BGAQRCodeUtil.dp2px(context, 300);
        defaultBoxHeight = BGAQRCodeUtil.dp2px(context, 140);
        sideMargin = BGAQRCodeUtil.dp2px(context, 16);
        cornerLength = BGAQRCodeUtil.dp2px(context, 20);
        cornerSize = BGAQRCodeUtil.dp2px(context, 3);
        paint.setTextSize(BGAQRCodeUtil.dp2px(context, 14));
    }

    void setScanBoxTop(int top) {
        scanBoxTop = top;
        invalidate();
    }

    void setScanBoxHeight(int height) {
        scanBoxHeight = height;
        invalidate();
    }

    void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    /**
     * 扫描框在本控件中的位置; 控件尚未布局时为 null.
     */
    Rect getFramingRect() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth <= 0 || viewHeight <= 0) {
            return null;
        }
        int boxWidth = Math.max(1, Math.min(maxBoxWidth, viewWidth - 2 * sideMargin));
        int boxHeight = Math.max(1, Math.min(scanBoxHeight > 0 ? scanBoxHeight : defaultBoxHeight, viewHeight));
        int top = scanBoxTop >= 0 ? scanBoxTop : (viewHeight - boxHeight) / 2;
        // 框不能超出控件底部
        top = Math.max(0, Math.min(top, viewHeight - boxHeight));
        int left = (viewWidth - boxWidth) / 2;
        return new Rect(left, top, left + boxWidth, top + boxHeight);
    }

    /**
     * 扫描框换算到预览数据中的区域. 预览画面铺满本控件, 以数据高度与控件高度之比缩放.
     * 例如控件高 1000px、框为 (40,300)-(680,500)、数据高 1280 时得到 (51,384)-(870,640).
     *
     * @param previewHeight 预览数据 (已按屏幕方向旋转) 的高度
     * @return 数据中的区域; 控件尚未布局时为 null, 即识别整帧
     */
    public Rect getPreviewRect(int previewHeight) {
        Rect framingRect = getFramingRect();
        if (framingRect == null || previewHeight <= 0) {
            return null;
        }
        float ratio = previewHeight / (float) getHeight();
        return new Rect(Math.round(framingRect.left * ratio), Math.round(framingRect.top * ratio),
                Math.round(framingRect.right * ratio), Math.round(framingRect.bottom * ratio));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only a still frame, unlike BGA QRCode's ScanBoxView, which also draws a scan line
        // inside the box and animates it by redrawing.
        Rect frame = getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();

        // 框外遮罩
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // 边线
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(BORDER_COLOR);
        canvas.drawRect(frame, paint);

        // 四角
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(CORNER_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerSize, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerSize, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerSize, paint);
        canvas.drawRect(frame.right - cornerSize, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerSize, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerSize, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerSize, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerSize, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // 提示文字
        if (tipText != null && tipText.length() > 0) {
            paint.setColor(BORDER_COLOR);
            float textWidth = paint.measureText(tipText);
            canvas.drawText(tipText, (width - textWidth) / 2f, frame.bottom + paint.getTextSize() * 1.8f, paint);
        }
    }
}
