/*
 * Draws a filled band of size pixels under each visible child of a RecyclerView grid, from onDraw,
 * so the bands are painted beneath the item views. The four-argument constructor sets thickness,
 * color resource and column count, and the one-argument form uses 10 pixels, R.color.divder and 3
 * columns.
 */
package com.braberio.comdelivery.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braberio.comdelivery.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {

  private int   size = 5;
  private Paint paint;

  private int spanCount = 3;

  public DividerDecoration(Context context) {
    this(context, 10, R.color.divder, 3);
  }

  public DividerDecoration(Context context, int size, int color, int spanCount) {
    this.size = size;
    this.spanCount = spanCount;
    paint = new Paint();
    // The color argument is a resource id, resolved once here, and this one Paint is reused for
    // every band.
    paint.setColor(context.getResources().getColor(color));
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    drawDividers(c, parent);
  }

  private void drawDividers(Canvas c, RecyclerView parent) {
    final int childCount = parent.getChildCount();
    int left = 0, right = 0, top = 0, bottom = 0;
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      // Example: a child at left 100 with zero margins and size 10 gets a band from x 90 to its
      // right edge, starting at its bottom and 10 pixels tall.
      left = child.getLeft() - params.leftMargin - size;
      right = child.getRight() + params.rightMargin;
      top = child.getBottom() + params.bottomMargin;
      bottom = top + size;

      if (paint != null) {
        c.drawRect(left, top, right, bottom, paint);
      }
    }
    // With 7 children and spanCount 3, 7 % 3 = 1, so one more band is drawn using the top, bottom
    // and right left over from the last child in the loop; with 6 children or none, nothing extra
    // is drawn.
    if ((childCount != 0) && (childCount % spanCount != 0) && paint != null) {
      int newRight = parent.getRight();
      int newLeft = parent.getLeft() - right;
      c.drawRect(newLeft, top, newRight, bottom, paint);
    }
  }
}
