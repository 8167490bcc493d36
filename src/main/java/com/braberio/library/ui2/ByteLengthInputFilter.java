/*
 * Caps an edit field's text by its encoded byte length in a chosen charset instead of by character
 * count, trimming the typed text from the end until the result fits.
 */
package com.braberio.library.ui2;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

/**
 * 输入字符按字节累加，而不是按字符串累加，记录中文按字符集进行处理
 */

public class ByteLengthInputFilter implements InputFilter {

    private String charset = "GBK";

    private int maxBytes = 1000;

    public ByteLengthInputFilter(String charset, int max) {
        this.maxBytes = max;
        this.charset = charset;
    }

    @Override
    public CharSequence filter(
            CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence rtnCS = "";
        boolean blFlag = true;

        try {
            do {
                // Builds the text as it would be after the edit: dest with dstart..dend replaced
                // by the current source slice.
                SpannableStringBuilder spbText =
                        new SpannableStringBuilder(dest).replace(dstart, dend, source.subSequence(start, end));

                blFlag = spbText.toString().getBytes(charset).length > maxBytes;

                // Drops one trailing character and re-measures, rebasing the slice to start at 0;
                // e.g. with a 4-byte limit in GBK and dest "ab", typing two Chinese characters
                // gives 6 bytes, and one is dropped, leaving 4.
                if (blFlag && maxBytes > 0) {
                    // 如果超过字节，每次截去一个字符,新片段再做判断
                    end--;
                    source = source.subSequence(start, end);
                    end -= start;
                    start = 0;
                }

            } while (blFlag);

            // 不超过则返回新字符片段
            return source;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // An unknown charset or a bad index rejects the whole input by returning an empty string.
        return rtnCS;
    }
}
