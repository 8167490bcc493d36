/*
 * Text view that draws a line under each laid-out line of text and can also draw a line from the
 * text start to the layout width, with colour, stroke width and gap read from styled attributes.
 * initAttributes reads those attributes once, sets extra line spacing and builds the stroke paint
 * for the text underline. onDraw walks the lines through the Layout, draws the lines first and
 * then the text through super, so glyphs sit on top. The setters update the shared paint and
 * invalidate.
 */
package com.braberio.library.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.braberio.library.R;

/**
 * 下划线文字
 */
public class UnderLineTextView extends TextView {
    /**
     * Used only for the text underline; the full-width line uses a paint created in each onDraw.
     */
    private Paint paint; // 线画笔
    private float underlineTopMargin = 0; //顶部线离字的距离，默认是0
    private float underlineWidth; //线的宽度
    private int underLineColor; // 下划线颜色
    /**
     * Colour of the full-width line only; setUnderLineColor does not change it.
     */
    private int viewUnderLineColor; // 分割线颜色
    /**
     * Reused by getLineBounds on every line so drawing allocates no rectangle per line.
     */
    private Rect bounds; //限制线画笔画的范围
    /**
     * Scales the 2dp defaults below, e.g. density 3 gives 6 pixels for width and gap.
     */
    private float density;
    private boolean viewUnderLine = false;
    private boolean textUnderLine = true;

    public UnderLineTextView(Context context) {
        this(context, null, 0);
    }

    public UnderLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * 初始化自定义属性
     *
     * @param context      上下文
     * @param attrs        属性
     * @param defStyleAttr style
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        density = context.getResources().getDisplayMetrics().density;
        // 从AttributeSet中读取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnderlinedTextView,
                defStyleAttr, 0);
        // 初始化自定义属性
        underLineColor = typedArray.getColor(R.styleable.UnderlinedTextView_textUnderlineColor, Color.RED);
        viewUnderLineColor = typedArray.getColor(R.styleable.UnderlinedTextView_viewUnderLineColor, Color.RED);
        underlineWidth = typedArray.getDimension(R.styleable.UnderlinedTextView_underlineWidth, 2 * density);
        underlineTopMargin = typedArray.getDimension(R.styleable.UnderlinedTextView_underlineTopMargin, 2 * density);

        viewUnderLine = typedArray.getBoolean(R.styleable.UnderlinedTextView_viewUnderLine, false);
        textUnderLine = typedArray.getBoolean(R.styleable.UnderlinedTextView_textUnderLine, true);

        // Adds the gap to the line spacing and multiplies it by 1.5, leaving room between text
        // lines for the underlines.
        setLineSpacing(underlineTopMargin, 1.5f);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        // 回收
        typedArray.recycle();

        bounds = new Rect();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(underLineColor);
        paint.setStrokeWidth(underlineWidth);
    }

    public int getUnderLineColor() {
        return underLineColor;
    }

    public float getUnderlineWidth() {
        return underlineWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines are drawn at y = baseline + gap + width; e.g. baseline 40, gap 6, width 6 gives y
        // 52, and the stroke, centred there, covers 49 to 55.
        int lineCount = getLineCount(); //获取行数
        Layout layout = getLayout();
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);

        mPaint.setColor(viewUnderLineColor);
        mPaint.setStrokeWidth(underlineWidth);

        float width = layout.getWidth(); // 获取宽度
        for (int i = 0; i < lineCount; i++) { //逐行绘制，首先获得每行的基线，其实就是文字的底部
            //获取基线y值

            int baseLineY   = getLineBounds(i, bounds); //getLineBounds获取每行的四个坐标
            // 下面这部分主要用于调整 下划线的宽度，让其和文字的宽度相同。
            int underBeginX = layout.getLineStart(i);// 每行开始字符的位置
            // getLineStart and getLineEnd give character offsets, which getPrimaryHorizontal turns
            // into x positions.
            int underEngingX = layout.getLineEnd(i); // 每行结束字符的位置
            float beginX = (float) layout.getPrimaryHorizontal(underBeginX); // 底部下划线开始绘制的x值
            // Width of the line's first character, added to the x of the last character to
            // estimate where that character ends; e.g. x 0 and 20 for the first two characters and
            // x 180 for the last give an underline ending at 200.
            float endX = (float) layout.getPrimaryHorizontal(underBeginX + 1) - beginX; // 首字符宽度

            // Runs from the line's start to the Layout width, which excludes the view's padding.
            if (viewUnderLine) // 绘制整个背景分割线
                canvas.drawLine(beginX, baseLineY + underlineTopMargin + underlineWidth, width, baseLineY + underlineTopMargin + underlineWidth, mPaint);

            // 绘制下划线
            if (textUnderLine)
                canvas.drawLine(beginX, baseLineY + underlineTopMargin + underlineWidth,
                        layout.getPrimaryHorizontal(underEngingX - 1) + endX,
                        baseLineY + underlineTopMargin + underlineWidth, paint);
        }
        // Called last so the text paints over both lines.
        super.onDraw(canvas);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    /**
     * 设置下划线颜色
     *
     * @param underLineColor 颜色值
     */
    public void setUnderLineColor(int underLineColor) {
        // Changes only the text underline paint; the full-width line keeps viewUnderLineColor.
        this.underLineColor = underLineColor;
        paint.setColor(underLineColor);
        invalidate();
    }

    /**
     * 设置下划线的宽度
     *
     * @param underlineWidth 宽度
     */
    public void setUnderlineWidth(float underlineWidth) {
        // Both lines pick up the new width on the next draw, because onDraw reads this field for
        // the per-draw paint and for the y offset; line spacing is not recomputed.
        this.underlineWidth = underlineWidth;
        paint.setStrokeWidth(underlineWidth);
        invalidate();
    }
}
