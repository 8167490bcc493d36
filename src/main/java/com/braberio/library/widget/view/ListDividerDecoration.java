/*
 * Adds a divider to each RecyclerView item by reserving space below it and painting into that
 * space, using the theme's listDivider drawable and, when built with a size and colour, a filled
 * rectangle as well. The constructors load the drawable and optional paint once. getItemOffsets
 * always reserves dividerSize pixels under each child, whatever the orientation. onDraw picks a
 * routine by orientation: VERTICAL paints a strip against the right edge of each child, over the
 * full parent height, and HORIZONTAL paints a strip under each child, over the full parent width.
 */
package com.braberio.library.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表的分割线
 */

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * A single-entry attribute array, so index 0 in the TypedArray below refers to listDivider.
     */
    private static final int[] dividerAttrs = {android.R.attr.listDivider};
    private Drawable divider;
    private int orientation;
    private Paint dividerPaint;
    /**
     * Default thickness in pixels, used both as the bottom offset and as the width or height of
     * each painted strip.
     */
    private int dividerSize = 2;

    public ListDividerDecoration(Context context, int orientation) {
        // Only the two LinearLayoutManager constants are accepted; anything else throws before the
        // theme is read.
        if (orientation != LinearLayoutManager.VERTICAL
                && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        // The drawable comes from the theme of the given context and can be null if the theme
        // defines none, in which case the draw routines skip it; the TypedArray must be recycled
        // once read.
        final TypedArray ta = context.obtainStyledAttributes(dividerAttrs);
        divider = ta.getDrawable(0);
        ta.recycle();
    }

    /**
     * Chains to the first constructor, so the theme drawable is still loaded and both it and the
     * coloured rectangle are drawn, the rectangle on top.
     */
    public ListDividerDecoration(Context context, int orientation, int dividerSize, @ColorRes int dividerColorRes) {
        this(context, orientation);
        this.dividerSize = dividerSize;

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Resolves the colour resource to an ARGB value once, here, so later changes to the
        // resource are not seen.
        dividerPaint.setColor(context.getResources().getColor(dividerColorRes));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Replaces whatever the superclass set with a bottom-only gap, for both orientations.
        outRect.set(0, 0, 0, dividerSize);
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        c.save();
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        // With clipToPadding the canvas is clipped to the padded area and strips span only that
        // area; otherwise they span the whole parent from 0.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            top = parent.getPaddingTop();
            right = parent.getWidth() - parent.getPaddingRight();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(left, top, right, bottom);
        } else {
            right = parent.getWidth();
            bottom = parent.getHeight();
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts right after the child's margin and follows its translation, so
            // animated items carry their divider; e.g. right 300, rightMargin 4, translationX 2.4
            // gives left 306 and, with size 2, right 308.
            left = child.getRight() + layoutParams.rightMargin + Math.round(ViewCompat.getTranslationX(child));
            right = left + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
        // Undoes the clipRect applied above so later decorations draw unclipped.
        c.restore();
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        c.save();
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            top = parent.getPaddingTop();
            right = parent.getWidth() - parent.getPaddingRight();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(left, top, right, bottom);
        } else {
            right = parent.getWidth();
            bottom = parent.getHeight();
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same placement rule on the y axis: bottom 120, bottomMargin 0, translationY -0.6
            // rounds to -1, giving top 119 and bottom 121 with size 2.
            top = child.getBottom() + layoutParams.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
        c.restore();
    }
}
