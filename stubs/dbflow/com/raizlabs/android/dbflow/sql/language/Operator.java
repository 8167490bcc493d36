// Stand-in for DBFlow 4.x Operator, served by no registry we reach.
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

/**
 * column, operation and value, e.g. `mailno`='123'. Values are written as SQL literals as DBFlow
 * does: strings quoted and escaped, numbers as they are, booleans as 1/0, null as NULL (so eq(null)
 * matches no row; SQL NULL is never equal to anything).
 */
public class Operator<T> implements SQLOperator {

    private final NameAlias column;
    private final String operation;
    private final Object value;

    public Operator(NameAlias column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    public NameAlias columnName() {
        return column;
    }

    public Object value() {
        return value;
    }

    @Override
    public String getQuery() {
        return column.name() + operation + toLiteral(value);
    }

    static String toLiteral(Object value) {
        if (value == null) {
            return "NULL";
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        return DatabaseUtils.sqlEscapeString(value.toString());
    }
}
