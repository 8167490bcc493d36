// Stand-in for DBFlow 4.x QueryBuilder (its static helpers only), served by no registry we reach.
package com.raizlabs.android.dbflow.sql;

/**
 * Quoting of SQL identifiers with backticks, as the generated adapters write them.
 */
public final class QueryBuilder {

    private QueryBuilder() {
    }

    /**
     * "name" and "`name`" both give "`name`"; null stays null.
     */
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.length() > 1 && name.startsWith("`") && name.endsWith("`"))) {
            return name;
        }
        return "`" + name + "`";
    }

    /**
     * "`name`" and "name" both give "name".
     */
    public static String stripQuotes(String name) {
        if (name != null && name.length() > 1 && name.startsWith("`") && name.endsWith("`")) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }
}
