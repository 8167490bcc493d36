// Stand-in for DBFlow 4.x Property, served by no registry we reach.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A typed column of a model's table; its methods make the conditions of queries.
 */
public class Property<T> implements IProperty {

    private final NameAlias nameAlias;

    public Property(Class<?> table, String columnName) {
        this.nameAlias = new NameAlias(columnName);
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(nameAlias, "=", value);
    }

    /**
     * Same as eq.
     */
    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> notEq(T value) {
        return new Operator<>(nameAlias, "!=", value);
    }

    /**
     * Same as notEq.
     */
    public Operator<T> isNot(T value) {
        return notEq(value);
    }

    public Operator<T> lessThan(T value) {
        return new Operator<>(nameAlias, "<", value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return new Operator<>(nameAlias, "<=", value);
    }

    public Operator<T> greaterThanOrEq(T value) {
        return new Operator<>(nameAlias, ">=", value);
    }
}
