// Stand-in for DBFlow 4.x SQLOperator, served by no registry we reach.
package com.raizlabs.android.dbflow.sql.language;

/**
 * One condition of a WHERE clause (or one assignment of an UPDATE's SET).
 */
public interface SQLOperator {

    /**
     * The condition as SQL, values written as literals; "" for an empty group.
     */
    String getQuery();
}
