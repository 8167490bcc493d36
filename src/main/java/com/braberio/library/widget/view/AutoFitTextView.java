package com.braberio.library.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.braberio.library.ui2.AutoFitTextHelper;

/**
 * 文字自动缩小以适应宽度的 TextView
 * <p>
 * 缩放由 {@link AutoFitTextHelper} 完成(属性 sizeToFit、minTextSize、precision)：
 * 文字变化时由其 TextWatcher 触发，宽度变化时由本类通过 {@link OnFitLayoutChangeListener} 通知。
 * 外部设置的字号与行数转交给 helper，作为原始字号与最大行数(setSingleLine 经由 setLines/setMaxLines)。
 */
public class AutoFitTextView extends AppCompatTextView {
    private AutoFitTextHelper helper;
    private OnFitLayoutChangeListener fitLayoutListener;

    public AutoFitTextView(Context context) {
        super(context);
        init(null, 0);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        helper = AutoFitTextHelper.create(this, attrs, defStyleAttr);
    }

    /**
     * 由 helper 注册，null 表示取消
     */
    public void setOnFitLayoutChangeListener(OnFitLayoutChangeListener listener) {
        this.fitLayoutListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width decides how the text fits.
        if (w != oldw && fitLayoutListener != null) {
            fitLayoutListener.onFitLayoutChanged();
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The super constructor sets sizes before the helper exists. While the helper is fitting,
        // it ignores this call itself.
        if (helper != null) {
            helper.setOriginalTextSize(unit, size);
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        if (helper != null) {
            helper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (helper != null) {
            helper.setMaxLines(maxLines);
        }
    }

    /**
     * 控件尺寸变化时通知重新适配
     */
    public interface OnFitLayoutChangeListener {
        void onFitLayoutChanged();
    }
}
