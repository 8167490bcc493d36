/*
 * Null-safe emptiness and blankness checks, plus a helper that strips one trailing line break.
 */
package com.braberio.library.util;

import android.support.annotation.Nullable;

/**
 * string 相关工具类
 */
public final class StringUtils {
    /**
     * 删除末尾的换行符
     */
    @Nullable
    public static String chomp(String str) {
        // Null and empty strings come back unchanged.
        if (isEmpty(str)) {
            return str;
        }

        if (str.length() == 1) {
            char ch = str.charAt(0);
            if (ch == '\r' || ch == '\n') {
                return "";
            }
            return str;
        }

        int lastIdx = str.length() - 1;
        char last = str.charAt(lastIdx);

        // Only one line break is removed: "ab\r\n" and "ab\n" give "ab", "ab\r" gives "ab", and
        // "ab" stays whole because lastIdx moves past the end before substring.
        if (last == '\n') {
            if (str.charAt(lastIdx - 1) == '\r') {
                lastIdx--;
            }
        } else if (last != '\r') {
            lastIdx++;
        }

        return str.substring(0, lastIdx);
    }

    /**
     * 是否为空或只含空白字符
     */
    public static boolean isBlank(CharSequence str) {
        // Null, empty and whitespace-only text all count as blank; e.g. " \t" is blank, while " a"
        // is not.
        if (str != null) {
            int strLen = str.length();
            if (strLen != 0) {
                for (int i = 0; i < strLen; i++) {
                    if (!Character.isWhitespace(str.charAt(i))) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Spaces count as content here, unlike in isBlank.
     */
    public static boolean isEmpty(CharSequence text) {
        return (text == null) || (0 == text.length());
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
