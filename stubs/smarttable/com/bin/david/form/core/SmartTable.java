/*
 * Stand-in for SmartTable (com.bin.david.form.core), served by no registry we reach. Written from this
 * project's callers: a view that draws a TableData as a grid (title, column titles, content rows),
 * scrolls it by dragging, keeps fixed columns at the left edge, and styles it from its TableConfig.
 * The X and Y sequences (column letters, row numbers) are not drawn.
 */
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;

import java.util.List;

public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect rect = new Rect();
    private final int padding;
    private final GestureDetector gestures;
    private TableData<T> tableData;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = (int) (8 * getResources().getDisplayMetrics().density);
        config.tableTitleStyle = new FontStyle(context, 16, Color.BLACK);
        config.columnTitleStyle = new FontStyle(context, 14, Color.BLACK);
        config.contentStyle = new FontStyle(context, 14, Color.BLACK);
        // A fling ends the scroll where the finger leaves the view in this stub, with no coasting.
        // The library's table keeps moving after a fling.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollTo(clamp(getScrollX() + (int) dx, contentWidth() - getWidth()),
                        clamp(getScrollY() + (int) dy, contentHeight() - getHeight()));
                return true;
            }
        });
    }

    public TableConfig getConfig() {
        return config;
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    private int rowHeight(FontStyle style) {
        style.fillPaint(paint);
        return (int) (paint.getFontSpacing() + 2 * padding);
    }

    private int columnWidth(Column column) {
        config.columnTitleStyle.fillPaint(paint);
        float width = paint.measureText(column.getColumnName());
        config.contentStyle.fillPaint(paint);
        for (int row = 0; row < column.getDatas().size(); row++) {
            width = Math.max(width, paint.measureText(column.format(row)));
        }
        return (int) width + 2 * padding;
    }

    private int contentWidth() {
        int width = 0;
        if (tableData != null) {
            for (Column c : tableData.getColumns()) {
                width += columnWidth(c);
            }
        }
        return width;
    }

    private int contentHeight() {
        if (tableData == null) {
            return 0;
        }
        return rowHeight(config.tableTitleStyle) + rowHeight(config.columnTitleStyle)
                + tableData.getLineSize() * rowHeight(config.contentStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(contentWidth(), widthMeasureSpec),
                resolveSize(contentHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) {
            return;
        }
        int titleHeight = rowHeight(config.tableTitleStyle);
        config.tableTitleStyle.fillPaint(paint);
        drawText(canvas, tableData.getTableName(), getScrollX(), 0, getWidth(), titleHeight);

        List<Column> columns = tableData.getColumns();
        int x = 0;
        for (int i = 0; i < columns.size(); i++) {
            int width = columnWidth(columns.get(i));
            if (!columns.get(i).isFixed()) {
                drawColumn(canvas, columns.get(i), i, x, titleHeight, width);
            }
            x += width;
        }
        // fixed columns go over the others, at their place counted from the left edge in view
        x = getScrollX();
        int bottom = contentHeight();
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).isFixed()) {
                int width = columnWidth(columns.get(i));
                paint.setColor(Color.WHITE);
                canvas.drawRect(x, titleHeight, x + width, bottom, paint);
                drawColumn(canvas, columns.get(i), i, x, titleHeight, width);
                x += width;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void drawColumn(Canvas canvas, Column column, int col, int x, int top, int width) {
        int headerHeight = rowHeight(config.columnTitleStyle);
        config.columnTitleStyle.fillPaint(paint);
        drawCell(canvas, column.getColumnName(), x, top, width, headerHeight);
        int rowHeight = rowHeight(config.contentStyle);
        int y = top + headerHeight;
        for (int row = 0; row < column.getDatas().size(); row++, y += rowHeight) {
            String value = column.format(row);
            if (config.contentCellBackgroundFormat != null) {
                CellInfo cell = new CellInfo();
                cell.row = row;
                cell.col = col;
                cell.column = column;
                cell.data = column.getDatas().get(row);
                cell.value = value;
                rect.set(x, y, x + width, y + rowHeight);
                config.contentCellBackgroundFormat.drawBackground(canvas, rect, cell, paint);
            }
            config.contentStyle.fillPaint(paint);
            drawCell(canvas, value, x, y, width, rowHeight);
        }
    }

    private void drawCell(Canvas canvas, String text, int x, int y, int width, int height) {
        int color = paint.getColor();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(x, y, x + width, y + height, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        drawText(canvas, text, x, y, width, height);
    }

    private void drawText(Canvas canvas, String text, int x, int y, int width, int height) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = y + height / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, x + (width - paint.measureText(text)) / 2f, baseline, paint);
    }
}
