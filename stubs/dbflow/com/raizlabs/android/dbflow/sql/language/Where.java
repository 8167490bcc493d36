// Stand-in for DBFlow 4.x Where, served by no registry we reach.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A statement with its WHERE conditions (joined by AND; empty groups add nothing), then ORDER BY,
 * LIMIT and OFFSET.
 */
public class Where<T> extends BaseQueriable<T> {

    private final BaseQueriable<T> base;
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> orderBys = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    Where(BaseQueriable<T> base, SQLOperator... conditions) {
        super(base.table);
        this.base = base;
        if (conditions != null) {
            this.conditions.addAll(Arrays.asList(conditions));
        }
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return orderBy(property.getNameAlias(), ascending);
    }

    public Where<T> orderBy(NameAlias nameAlias, boolean ascending) {
        orderBys.add(nameAlias.name() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> limit(int count) {
        this.limit = count;
        return this;
    }

    public Where<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    @Override
    boolean isCountQuery() {
        return base.isCountQuery();
    }

    @Override
    public String getQuery() {
        StringBuilder sb = new StringBuilder(base.getQuery());
        String separator = " WHERE ";
        for (SQLOperator condition : conditions) {
            String query = condition == null ? "" : condition.getQuery();
            if (!query.isEmpty()) {
                sb.append(separator).append(query);
                separator = " AND ";
            }
        }
        for (int i = 0; i < orderBys.size(); i++) {
            sb.append(i == 0 ? " ORDER BY " : ", ").append(orderBys.get(i));
        }
        // SQLite takes OFFSET only after a LIMIT; -1 means no limit.
        if (limit >= 0 || offset >= 0) {
            sb.append(" LIMIT ").append(limit >= 0 ? limit : -1);
        }
        if (offset >= 0) {
            sb.append(" OFFSET ").append(offset);
        }
        return sb.toString();
    }
}
