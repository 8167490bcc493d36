/*
 * Stand-in for SmartTable's TableConfig (com.bin.david.form.core), served by no registry we reach.
 * Written from this project's callers: the table's text styles, the row and column number headers
 * (the X and Y sequences, shown or not, kept in view or not) and the content cells' background.
 */
package com.bin.david.form.core;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;

public class TableConfig {
    FontStyle tableTitleStyle;
    FontStyle columnTitleStyle;
    FontStyle contentStyle;
    boolean showXSequence = true;
    boolean showYSequence = true;
    boolean fixedXSequence;
    boolean fixedYSequence;
    BaseCellBackgroundFormat<CellInfo> contentCellBackgroundFormat;

    public TableConfig setTableTitleStyle(FontStyle style) {
        tableTitleStyle = style;
        return this;
    }

    public TableConfig setColumnTitleStyle(FontStyle style) {
        columnTitleStyle = style;
        return this;
    }

    public TableConfig setContentStyle(FontStyle style) {
        contentStyle = style;
        return this;
    }

    public TableConfig setShowXSequence(boolean show) {
        showXSequence = show;
        return this;
    }

    public TableConfig setShowYSequence(boolean show) {
        showYSequence = show;
        return this;
    }

    public TableConfig setFixedXSequence(boolean fixed) {
        fixedXSequence = fixed;
        return this;
    }

    public TableConfig setFixedYSequence(boolean fixed) {
        fixedYSequence = fixed;
        return this;
    }

    public TableConfig setContentCellBackgroundFormat(BaseCellBackgroundFormat<CellInfo> format) {
        contentCellBackgroundFormat = format;
        return this;
    }
}
