/*
 * Centers one compound drawable and its text as a single block. First it sets a gravity that makes
 * TextView place both against one edge. Then it shifts the canvas by half the leftover space
 * before calling super.onDraw. The shift is worked out on every draw from the drawable's bounds,
 * compoundDrawablePadding, and the text size given by getTextWidth or getTextHeight.
 */
package com.braberio.library.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 图标与文字整体居中的 TextView
 * <p>
 * TextView 默认把 drawableLeft/Right/Top/Bottom 贴在控件边缘，文字单独居中。
 * 本类在只有一个方向的图标时，把"图标 + 间距 + 文字"作为一个整体画在控件中间：
 * 左(右)图标时水平居中、垂直居中；上(下)图标时垂直居中、水平居中。
 * 其他组合(无图标、左右同时存在等)按 TextView 默认方式绘制。
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable top = drawables[1];
        Drawable right = drawables[2];
        Drawable bottom = drawables[3];
        // Exclusive-or: true when exactly one of left and right exists; both or neither gives
        // false.
        boolean horizontal = (left != null) != (right != null);
        boolean vertical = (top != null) != (bottom != null);

        float dx = 0;
        float dy = 0;
        // Also needs no top or bottom drawable, so drawables on both axes fall through to default
        // drawing.
        if (horizontal && top == null && bottom == null) {
            Drawable drawable = left != null ? left : right;
            // The text is pushed against the drawable's side, then the whole block is moved by
            // half of the free width.
            applyGravity((left != null ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
            float bodyWidth = drawable.getBounds().width() + getCompoundDrawablePadding() + getTextWidth();
            float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            // Example: contentWidth 300, drawable 24, padding 8 and text 100 give a body of 132
            // and an offset of (300 - 132) / 2 = 84, so a left icon shifts by +84 and a right icon
            // by -84; max(0, ...) stops a too-wide body from shifting the wrong way.
            float offset = Math.max(0, (contentWidth - bodyWidth) / 2);
            dx = left != null ? offset : -offset;
        } else if (vertical && left == null && right == null) {
            Drawable drawable = top != null ? top : bottom;
            applyGravity((top != null ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
            float bodyHeight = drawable.getBounds().height() + getCompoundDrawablePadding() + getTextHeight();
            float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float offset = Math.max(0, (contentHeight - bodyHeight) / 2);
            // The same mirror rule on the vertical axis: a top drawable moves the block down and a
            // bottom drawable moves it up.
            dy = top != null ? offset : -offset;
        }

        if (dx != 0 || dy != 0) {
            // Saving and restoring the canvas keeps the translation from affecting anything drawn
            // after this view.
            int save = canvas.save();
            canvas.translate(dx, dy);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Changes the gravity only when it differs, so the extra invalidate happens once.
     */
    private void applyGravity(int gravity) {
        if (getGravity() != gravity) {
            setGravity(gravity);
        }
    }

    private float getTextWidth() {
        // Before the first layout there is no Layout, so the whole text is measured as a single
        // line with the view's paint.
        Layout layout = getLayout();
        if (layout == null) {
            return getPaint().measureText(getText().toString());
        }
        float width = 0;
        // The widest line sets the block width for multi-line text.
        for (int i = 0; i < layout.getLineCount(); i++) {
            width = Math.max(width, layout.getLineWidth(i));
        }
        return width;
    }

    private float getTextHeight() {
        Layout layout = getLayout();
        if (layout == null) {
            // Without a Layout, the height of one line is used.
            return getLineHeight();
        }
        return layout.getHeight();
    }
}
