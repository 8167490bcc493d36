// Stand-in for DBFlow 4.x Set (the SET part of an UPDATE), served by no registry we reach.
package com.raizlabs.android.dbflow.sql.language;

/**
 * UPDATE `table` SET a=..., b=...
 */
public class Set<T> extends BaseQueriable<T> {

    private final SQLOperator[] assignments;

    Set(Class<T> table, SQLOperator... assignments) {
        super(table);
        this.assignments = assignments;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    @Override
    public String getQuery() {
        StringBuilder sb = new StringBuilder("UPDATE ").append(tableName()).append(" SET ");
        for (int i = 0; i < assignments.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(assignments[i].getQuery());
        }
        return sb.toString();
    }
}
