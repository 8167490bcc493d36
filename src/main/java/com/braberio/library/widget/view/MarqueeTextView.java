/*
 * Shows single-line text that scrolls endlessly in marquee mode without needing real focus.
 * TextView runs its marquee only for a focused view, so isFocused always reports true and
 * onFocusChanged swallows focus changes. Every constructor chains to the three-argument one, which
 * applies the marquee settings through initMarquee.
 */
package com.braberio.library.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * <h1>跑马灯</h1>
 * <p>由于默认情况下跑马灯在焦点获取的时候才会开启，故必须重写TextView的下列方法。</p>
 * <ol>
 * <li>{@link #initMarquee()}</li>
 * <li>{@link #isFocused()}</li>
 * <li>{@link #onFocusChanged(boolean, int, android.graphics.Rect)}</li>
 * </ol>
 */
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMarquee();
    }

    public void initMarquee() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the scroll indefinitely.
        setMarqueeRepeatLimit(-1);
        setSingleLine();
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * The superclass is not called, so the base focus handling is skipped entirely and the view
     * keeps behaving as focused.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Do nothing
    }
}
