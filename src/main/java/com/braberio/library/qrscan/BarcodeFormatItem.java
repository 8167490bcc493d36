/*
 * Read-only list entry that pairs a format's display text with its initial checked state. The
 * no-argument constructor leaves the text null and the state false.
 */
package com.braberio.library.qrscan;

/**
 * 类 名: BarcodeFormatItem
 */

public class BarcodeFormatItem {
    private boolean checked = false;
    private String text;

    public BarcodeFormatItem() {

    }

    public BarcodeFormatItem(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }
}
