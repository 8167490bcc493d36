/*
 * Immutable holder of a label, a value and an extra string.
 */
package com.braberio.comdelivery.morefunc.record;

class LabelValue {
    private String label;
    private String value;
    private String extra;

    public LabelValue(String label, String value, String extra) {
        this.label = label;
        this.value = value;
        this.extra = extra;
    }

    public LabelValue(String label, String value) {
        this.label = label;
        this.value = value;
        // The two-argument form sets extra to an empty string, so getExtra returns "" instead of
        // null for these instances.
        this.extra = "";
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getExtra() {
        return extra;
    }
}
