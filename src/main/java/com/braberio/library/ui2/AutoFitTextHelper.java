package com.braberio.library.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.braberio.library.R;
import com.braberio.library.widget.view.AutoFitTextView;

import java.util.ArrayList;

/**
 * Shrinks an AutoFitTextView's text until it fits the view's width within maxLines. The size stays
 * between minTextSize and maxTextSize, both in pixels.
 */
public class AutoFitTextHelper {
    private ArrayList<OnTextSizeChangeListener> listeners;

    private AutoFitTextView textView;

    private boolean sizeToFit;
    private boolean resizing;
    private float maxTextSize, minTextSize, originalTextSize;
    private float precision;
    private int maxLines;

    private AutoFitTextView.OnFitLayoutChangeListener layoutListener;
    private TextPaint textPaint;

    private TextWatcher textWatcher;

    private AutoFitTextHelper(AutoFitTextView textView) {
        this.textWatcher = new AutoFitTextWatcher();
        this.layoutListener = new FitLayoutListener();

        DisplayMetrics metrics = textView.getContext().getResources().getDisplayMetrics();
        final float scaledDensity = metrics.scaledDensity;

        this.textView = textView;
        this.textPaint = new TextPaint();

        applyOriginalTextSize(textView.getTextSize());

        maxLines = getMaxLines(textView);
        // The default minimum is 8sp in pixels. For example, a scaledDensity of 2.0 gives 16px.
        minTextSize = scaledDensity * 8;
        // By default the text never grows beyond the size it had when the helper was created.
        maxTextSize = originalTextSize;
        precision = 0.5f;
    }

    private void resizeText() {
        final float initialTextSize = textView.getTextSize();
        // While this is set, setOriginalTextSize ignores calls, so the size chosen by fitting is
        // not taken as a new original.
        resizing = true;
        // While resizeText is running we should not respond to size changes.
        fitText(textView, textPaint, minTextSize, maxTextSize, maxLines, precision);
        resizing = false;

        final float newTextSize = textView.getTextSize();
        // Listeners are told only about a real change, and get the new size first, then the old
        // one.
        if (newTextSize != initialTextSize) {
            notifyListeners(newTextSize, initialTextSize);
        }
    }

    /**
     * Resizes the text of <code>textView</code> to fit inside it given
     * the specified text dimension attributes.
     *
     * @param textView    The {@link TextView} containing the raw text to be sized.
     * @param textPaint   The {@link TextPaint} used for measuring.
     * @param minTextSize The minimum size to use for fitting the text.
     * @param maxTextSize The maximum size to use for fitting the text.
     * @param maxLines    The maximum number of lines that can be in the text (or unlimited).
     * @param precision   How precise we want to be when fitting the text.
     */
    private static void fitText(TextView textView, TextPaint textPaint, float minTextSize,
                                float maxTextSize, int maxLines, float precision) {
        // getMaxLines returns -1 when no limit can be read, so such views are never resized.
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            // Don't auto-size since there's no limit on lines.
            return;
        }

        final int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // A width of zero or less means the view has not been laid out yet, so there is nothing to
        // fit.
        if (targetWidth <= 0) {
            return;
        }

        CharSequence text = textView.getText();
        final TransformationMethod method = textView.getTransformationMethod();
        if (method != null) {
            // Measures the text as displayed. A single-line transformation, for instance, changes
            // line breaks.
            text = method.getTransformation(text, textView);
        }

        final Context context = textView.getContext();
        final Resources resources = (context != null) ? context.getResources() : Resources.getSystem();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Copies the view's paint so measuring uses the same typeface and style. The view's own
        // paint is not touched.
        textPaint.set(textView.getPaint());
        textPaint.setTextSize(maxTextSize);

        // The search runs only when the text overflows at maxTextSize. Otherwise the maximum size
        // is applied as is.
        if ((maxLines == 1 && textPaint.measureText(text, 0, text.length()) > targetWidth)
                || measureLineCount(text, textPaint, maxTextSize, targetWidth, displayMetrics) > maxLines) {
            maxTextSize = findBestSize(text, textPaint, targetWidth, maxLines, minTextSize,
                    maxTextSize, precision, displayMetrics);
        }

        if (maxTextSize < minTextSize) {
            maxTextSize = minTextSize;
        }

        // Always sets the size in pixels, so every bound held here must be in pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
    }

    public static AutoFitTextHelper create(AutoFitTextView textView, AttributeSet attrs, int defStyle) {
        AutoFitTextHelper helper = new AutoFitTextHelper(textView);
        boolean sizeToFit = true;

        if (attrs != null) {
            final Context context = textView.getContext();
            // The default is truncated to int because getDimensionPixelSize takes an int default.
            final int minTextSize = (int) helper.getMinTextSize();
            final float precision = helper.getPrecision();

            final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoFitTextView, defStyle, 0);

            // sizeToFit defaults to true when the attribute is missing or no attributes are given.
            sizeToFit = ta.getBoolean(R.styleable.AutoFitTextView_sizeToFit, true);
            final int minSize = ta.getDimensionPixelSize(R.styleable.AutoFitTextView_minTextSize, minTextSize);
            final float precisionValue = ta.getFloat(R.styleable.AutoFitTextView_precision, precision);
            ta.recycle();

            helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minSize);
            helper.setPrecision(precisionValue);
        }

        // The field starts false, so passing true here always attaches the watchers and runs a
        // first resize.
        helper.setSizeToFit(sizeToFit);
        return helper;
    }

    private static float findBestSize(CharSequence text, TextPaint textPaint, float targetWidth,
                                      int maxLines, float minTextSize, float maxTextSize, float precision, DisplayMetrics
                                              displayMetrics) {

        // Binary search on the size. With min 16 and max 48 the first guess is 32, and the next
        // range is either 16 to 32 or 32 to 48.
        float guess = (maxTextSize + minTextSize) / 2;
        // Applying COMPLEX_UNIT_PX returns the value unchanged, so guess is used directly as a
        // pixel size.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, guess, displayMetrics));

        StaticLayout layout = null;

        int lineCount = 1;
        // In single-line mode no layout is built: lineCount stays 1 and the width is measured
        // directly below. layout is non-null in every other case.
        if (maxLines != 1) {
            // Create the layout.
            layout = new StaticLayout(text, textPaint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            lineCount = layout.getLineCount();
        }

        if (lineCount > maxLines) {
            // Not enough space to fit, decrease text size and continue.
            if (maxTextSize - minTextSize < precision) {
                return minTextSize;
            } else {
                return findBestSize(text, textPaint, targetWidth, maxLines, minTextSize, guess,
                        precision, displayMetrics);
            }
        } else if (lineCount < maxLines) {
            return findBestSize(text, textPaint, targetWidth, maxLines, guess, maxTextSize,
                    precision, displayMetrics);
        } else {
            // We found the max number of lines. Now also check for width.
            float maxLineWidth = 0;
            if (maxLines == 1) {
                maxLineWidth = textPaint.measureText(text, 0, text.length());
            } else {
                for (int i = 0; i < lineCount; i++) {
                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }

            // Once the range is narrower than precision, the lower bound is returned.
            if ((maxTextSize - minTextSize) < precision) {
                // We reached our desired precision - need to go smaller to fit
                return minTextSize;
            } else if (maxLineWidth > targetWidth) {
                return findBestSize(text, textPaint, targetWidth, maxLines, minTextSize, guess,
                        precision, displayMetrics);
            } else if (maxLineWidth < targetWidth) {
                return findBestSize(text, textPaint, targetWidth, maxLines, guess, maxTextSize,
                        precision, displayMetrics);
            } else {
                return guess;
            }
        }
    }

    private static int measureLineCount(CharSequence text, TextPaint textPaint, float textSize,
                                        float textWidth, DisplayMetrics displayMetrics) {
        // Update the text size.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, displayMetrics));
        StaticLayout layout = new StaticLayout(text, textPaint, (int) textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        return layout.getLineCount();
    }

    /**
     * Single-line mode counts as one line. Below Jelly Bean, getMaxLines() cannot be read, so -1
     * is returned.
     */
    private static int getMaxLines(TextView tv) {
        int maxLines = -1;
        TransformationMethod method = tv.getTransformationMethod();
        if (method != null && method instanceof SingleLineTransformationMethod) {
            // We need to signal single-line mode if we're using this method.
            maxLines = 1;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            maxLines = tv.getMaxLines();
        }
        return maxLines;
    }

    private void notifyListeners(float textSize, float oldTextSize) {
        if (listeners == null) {
            return;
        }

        for (OnTextSizeChangeListener listener : listeners) {
            listener.onSizeChanged(textSize, oldTextSize);
        }
    }

    private void applyMaxTextSize(float maxTextSize) {
        if (maxTextSize != this.maxTextSize) {
            this.maxTextSize = maxTextSize;
            resizeText();
        }
    }

    private void applyMinTextSize(float minTextSize) {
        if (minTextSize != this.minTextSize) {
            this.minTextSize = minTextSize;
            resizeText();
        }
    }

    private void applyOriginalTextSize(float originalTextSize) {
        if (this.originalTextSize != originalTextSize) {
            this.originalTextSize = originalTextSize;
        }
    }

    /**
     * Adds a new TextSizeListener.
     *
     * @param listener The listener to add.
     */
    public AutoFitTextHelper addListener(OnTextSizeChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        return this;
    }

    /**
     * Returns the maximum size (in pixels) of the text.
     */
    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * Returns the minimum size (in pixels) of the text.
     */
    public float getMinTextSize() {
        return minTextSize;
    }

    /**
     * Returns the amount of precision used to calculate the correct text size to fit within it's
     * bounds.
     */
    public float getPrecision() {
        return precision;
    }

    /**
     * Turning fitting off detaches the watchers and puts back the original size. Turning it on
     * attaches them and fits at once.
     */
    public AutoFitTextHelper setSizeToFit(boolean sizeToFit) {
        if (this.sizeToFit != sizeToFit) {
            this.sizeToFit = sizeToFit;
            if (this.sizeToFit) {
                this.textView.addTextChangedListener(textWatcher);
                this.textView.setOnFitLayoutChangeListener(layoutListener);
                resizeText();
            } else {
                this.textView.removeTextChangedListener(textWatcher);
                this.textView.setOnFitLayoutChangeListener(null);

                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
        }
        return this;
    }

    /**
     * Set the max lines the text view shows and resize the text.
     * Do nothing if new max lines is same as old one.
     */
    public AutoFitTextHelper setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            resizeText();
        }
        return this;
    }

    /**
     * Set max text size value in sp.
     * Do nothing when new value is same as old one.
     * Would resize text according new value if changes happened.
     * Default Value is the original TextView size.
     * @param size size value, unit as sp
     */
    public AutoFitTextHelper setMaxTextSizeSp(float size) {
        setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * Set max text size value with unit parameter.
     * Do nothing when new value is same as old one.
     * Would resize text according new value if changes happened.
     * Default Value is the original TextView size.
     * @param unit the unit of size, e.g. COMPLEX_UNIT_SP
     * @param size size value
     */
    public AutoFitTextHelper setMaxTextSize(int unit, float size) {
        final Context context = textView.getContext();
        final Resources resources = (context != null) ? context.getResources() : Resources.getSystem();

        applyMaxTextSize(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));
        return this;
    }

    /**
     * Set min text size value with unit parameter.
     * Do nothing when new value is same as old one.
     * Would resize text according new value if changes happened.
     * Default Value is 8sp
     * @param unit the unit of size, e.g. COMPLEX_UNIT_SP
     * @param size size value
     */
    public AutoFitTextHelper setMinTextSize(int unit, float size) {
        final Context context = textView.getContext();
        final Resources resources = (context != null) ? context.getResources() : Resources.getSystem();

        applyMinTextSize(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));
        return this;
    }

    /**
     * Sets the specified precision. The precision is used to calculate the
     * correct text for textView's bounds. This should be a positive number.
     */
    public AutoFitTextHelper setPrecision(float precision) {
        if (this.precision != precision) {
            this.precision = precision;
            resizeText();
        }
        return this;
    }

    /**
     * Set original text size value with unit parameter.
     * Do nothing while the text is being resized.
     * Default Value is the initial text size of the TextView.
     * @param unit the unit of size, e.g. COMPLEX_UNIT_SP
     * @param size size value
     */
    public void setOriginalTextSize(int unit, float size) {
        // Calls made while fitText is changing the size are ignored.
        if (resizing) {
            return;
        }

        final Context context = textView.getContext();
        final Resources resources = (context != null) ? context.getResources() : Resources.getSystem();

        applyOriginalTextSize(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));
    }

    public interface OnTextSizeChangeListener {

        void onSizeChanged(float textSize, float oldTextSize);

    }

    private class AutoFitTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing.
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            resizeText();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Do nothing.
        }
    }

    private class FitLayoutListener implements AutoFitTextView.OnFitLayoutChangeListener {
        @Override
        public void onFitLayoutChanged() {
            resizeText();
        }
    }
}
