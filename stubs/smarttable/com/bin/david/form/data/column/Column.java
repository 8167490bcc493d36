/*
 * Stand-in for SmartTable's Column (com.bin.david.form.data.column), served by no registry we reach.
 * Written from this project's callers: a named column with one value per row, optionally fixed at
 * the left edge while the table scrolls sideways.
 */
package com.bin.david.form.data.column;

import java.util.ArrayList;
import java.util.List;

public class Column<T> {
    private final String columnName;
    private final List<T> datas = new ArrayList<>();
    private boolean fixed;

    public Column(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<T> getDatas() {
        return datas;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /** The text of a row's cell: empty for no value. */
    public String format(int row) {
        T value = row < datas.size() ? datas.get(row) : null;
        return value == null ? "" : value.toString();
    }
}
