/*
 * InputFilter that tests each inserted character on its own against the regex and drops those that
 * match. When nothing is dropped it returns null, so the framework keeps the original text as
 * typed.
 */
package com.braberio.library.ui.input;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 特殊字符过滤器：去掉输入中与构造时给出的字符集合(正则，逐个字符匹配)相符的字符
 */
public class SpecialCharFilter implements InputFilter {
    private final Pattern pattern;

    public SpecialCharFilter(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // matches() must cover the one-character string, so with "[#@]" the input a#b becomes
            // "ab", while a pattern like "ab" can never match and drops nothing.
            if (!pattern.matcher(String.valueOf(c)).matches()) {
                kept.append(c);
            }
        }
        // null keeps the input unchanged
        return kept.length() == end - start ? null : kept;
    }
}
