/*
 * Checks two text-input rules: a byte-length filter that measures text in a given charset, and the
 * scan text field's removal of special characters.
 */
package com.braberio.library;

import android.widget.EditText;

import com.braberio.library.ui2.ByteLengthInputFilter;
import com.braberio.library.widget.view.StdEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibraryTestApplication.class)
public class InputFiltersTest {

    @Test
    public void byteLimitCountsChineseAsTwoBytes() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setFilters(new android.text.InputFilter[]{new ByteLengthInputFilter("GBK", 5)});
        // In GBK each Chinese character takes two bytes, so "张三a" is 5 bytes and the "b" would
        // make 6. Everything from there on is cut.
        editText.setText("张三ab1");
        assertEquals("张三a", editText.getText().toString());
    }

    @Test
    public void scanInputDropsSpecialCharacters() {
        StdEditText editText = new StdEditText(RuntimeEnvironment.getApplication());
        // The symbols "#" and "$" and the full-width parentheses are removed, while letters,
        // digits, Chinese characters and "-" are kept.
        editText.setText("YT12#34$（王五）-A");
        assertEquals("YT1234王五-A", editText.getContent());
    }
}
