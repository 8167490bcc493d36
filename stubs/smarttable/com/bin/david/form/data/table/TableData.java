/*
 * Stand-in for SmartTable's TableData (com.bin.david.form.data.table), served by no registry we reach.
 * Written from this project's callers: a titled list of columns.
 */
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.List;

public class TableData<T> {
    private final String tableName;
    private final List<Column> columns;

    public TableData(String tableName, List<Column> columns) {
        this.tableName = tableName;
        this.columns = columns;
    }

    public String getTableName() {
        return tableName;
    }

    public List<Column> getColumns() {
        return columns;
    }

    /** The number of content rows: the longest column's. */
    public int getLineSize() {
        int size = 0;
        for (Column c : columns) {
            size = Math.max(size, c.getDatas().size());
        }
        return size;
    }
}
