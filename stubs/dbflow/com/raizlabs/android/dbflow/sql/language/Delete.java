// Stand-in for DBFlow 4.x Delete, served by no registry we reach.
package com.raizlabs.android.dbflow.sql.language;

/**
 * DELETE FROM a model's table.
 */
public class Delete {

    private Delete() {
    }

    /**
     * Deletes the rows that meet all the conditions (every row when none are given).
     */
    public static <T> void table(Class<T> table, SQLOperator... conditions) {
        new Where<>(new DeleteFrom<>(table), conditions).execute();
    }

    private static final class DeleteFrom<T> extends BaseQueriable<T> {

        DeleteFrom(Class<T> table) {
            super(table);
        }

        @Override
        public String getQuery() {
            return "DELETE FROM " + tableName();
        }
    }
}
