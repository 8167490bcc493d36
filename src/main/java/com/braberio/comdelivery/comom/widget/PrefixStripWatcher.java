/*
 * Removes a leading "R02T" or "R02Z" from an EditText as its text changes. The constructor
 * registers the watcher on that field itself.
 */
package com.braberio.comdelivery.comom.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.braberio.library.util.StringUtils;

public class PrefixStripWatcher implements TextWatcher {

    private EditText editText;

    public PrefixStripWatcher(EditText editText) {
        this.editText = editText;
        this.editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String inputText = editable.toString();
        int prefixLength = prefixLength(inputText);

        // setText calls afterTextChanged again with the shorter text, so stacked prefixes all go.
        // For example, "R02TR02Z12" becomes "R02Z12", then "12", and the loop stops once
        // prefixLength returns 0.
        if (prefixLength > 0) {
            String processed = stripPrefix(inputText, prefixLength);
            editText.setText(processed);
        }
    }

    private int prefixLength(String inputText) {
        if (StringUtils.isNotBlank(inputText)) {
            if (inputText.startsWith("R02T") || inputText.startsWith("R02Z")) {
                return 4;
            }
        }

        return 0;
    }

    public String stripPrefix(String inputText, int prefixLength) {
        return inputText.substring(prefixLength);
    }
}
