// Stand-in for DBFlow 4.x Select, served by no registry we reach.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * SELECT [DISTINCT] of the given columns (all when none), or SELECT COUNT(*).
 */
public class Select {

    private final boolean count;
    private final IProperty[] properties;
    private boolean distinct;

    Select(boolean count, IProperty... properties) {
        this.count = count;
        this.properties = properties;
    }

    public Select distinct() {
        distinct = true;
        return this;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    boolean isCount() {
        return count;
    }

    String getQuery() {
        StringBuilder sb = new StringBuilder("SELECT ");
        if (distinct) {
            sb.append("DISTINCT ");
        }
        if (count) {
            sb.append("COUNT(*)");
        } else if (properties == null || properties.length == 0) {
            sb.append('*');
        } else {
            for (int i = 0; i < properties.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(properties[i].getNameAlias().name());
            }
        }
        return sb.toString();
    }
}
