// Stand-in for DBFlow 4.x SQLite (the query entry points), served by no registry we reach.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Starts the queries: select, selectCountOf, update.
 */
public final class SQLite {

    private SQLite() {
    }

    /**
     * SELECT of the given columns, of all columns when none are given.
     */
    public static Select select(IProperty... properties) {
        return new Select(false, properties);
    }

    public static Select selectCountOf() {
        return new Select(true);
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }
}
