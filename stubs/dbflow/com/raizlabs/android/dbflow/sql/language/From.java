// Stand-in for DBFlow 4.x From, served by no registry we reach.
package com.raizlabs.android.dbflow.sql.language;

/**
 * SELECT ... FROM a model's table.
 */
public class From<T> extends BaseQueriable<T> {

    private final Select select;

    From(Select select, Class<T> table) {
        super(table);
        this.select = select;
    }

    /**
     * Adds the conditions, joined by AND.
     */
    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public Where<T> orderBy(NameAlias nameAlias, boolean ascending) {
        return where().orderBy(nameAlias, ascending);
    }

    @Override
    boolean isCountQuery() {
        return select.isCount();
    }

    @Override
    public String getQuery() {
        return select.getQuery() + " FROM " + tableName();
    }
}
