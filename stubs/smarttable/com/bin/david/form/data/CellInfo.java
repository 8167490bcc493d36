/*
 * Stand-in for SmartTable's CellInfo (com.bin.david.form.data), served by no registry we reach.
 * Written from this project's callers: the cell a background format is asked about.
 */
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

public class CellInfo<T> {
    /** row and col count from 0 among the content cells. */
    public int row;
    public int col;
    public Column<T> column;
    public T data;
    public String value;
}
