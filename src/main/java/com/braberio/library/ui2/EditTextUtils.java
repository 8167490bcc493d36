/*
 * Helpers that append input filters to an EditText, including a byte-length cap.
 */
package com.braberio.library.ui2;

import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * edittext相关工具类
 */
public final class EditTextUtils {

    public static void addByteLimit(EditText editText, String charset, int maxByte) {
        // A null or empty charset falls back to UTF-8, where a common Chinese character takes
        // three bytes.
        if (TextUtils.isEmpty(charset))
            charset = "utf-8";

        ByteLengthInputFilter lengthInputFilter = new ByteLengthInputFilter(charset, maxByte);

        addFilters(editText, lengthInputFilter);
    }

    /**
     * 给edittext添加filter，并保留原有filter
     */
    public static void addFilters(EditText edtText, InputFilter... filters) {
        // With no filters given, the current ones are left untouched.
        if (filters == null || filters.length == 0) {
            return;
        }

        // Existing filters keep their order and run first, with the new ones after them; e.g. two
        // current filters plus one new one give a three-slot array with the new filter last.
        InputFilter[] currentFilters = edtText.getFilters();
        int lengthA = filters.length;
        int lengthB = currentFilters.length;
        int counter = lengthA + lengthB;

        InputFilter[] resultFilters = new InputFilter[counter];
        int index = 0;

        for (; index < lengthB; ++index) {
            resultFilters[index] = currentFilters[index];
        }

        for (; index < counter; ++index) {
            resultFilters[index] = filters[index - lengthB];
        }

        edtText.setFilters(resultFilters);
    }
}
