// Stand-in for DBFlow 4.x NameAlias, served by no registry we reach.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * A column name as used in queries.
 */
public class NameAlias {

    private final String name;

    public NameAlias(String name) {
        this.name = QueryBuilder.stripQuotes(name);
    }

    /**
     * The column name quoted for SQL, e.g. "`mailno`".
     */
    public String name() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    /**
     * The bare column name, e.g. "mailno".
     */
    public String nameRaw() {
        return name;
    }
}
