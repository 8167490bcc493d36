// Stand-in for DBFlow 4.x Update, served by no registry we reach.
package com.raizlabs.android.dbflow.sql.language;

/**
 * UPDATE of a model's table.
 */
public class Update<T> {

    private final Class<T> table;

    Update(Class<T> table) {
        this.table = table;
    }

    /**
     * The assignments, each written as column=value (e.g. property.eq(value)).
     */
    public Set<T> set(SQLOperator... assignments) {
        return new Set<>(table, assignments);
    }
}
