// Stand-in for DBFlow 4.x OperatorGroup, served by no registry we reach.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Conditions joined by AND/OR, written in parentheses: clause().and(a).or(b) gives "(a OR b)".
 * The separator given with a condition joins it to the one before; an empty group writes "".
 */
public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator operator) {
        return add("AND", operator);
    }

    public OperatorGroup or(SQLOperator operator) {
        return add("OR", operator);
    }

    private OperatorGroup add(String separator, SQLOperator operator) {
        if (operator != null) {
            conditions.add(operator);
            separators.add(separator);
        }
        return this;
    }

    /**
     * The conditions in the order added (the adapters' primary key clauses are read this way).
     */
    public List<SQLOperator> getConditions() {
        return Collections.unmodifiableList(conditions);
    }

    @Override
    public String getQuery() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < conditions.size(); i++) {
            String query = conditions.get(i).getQuery();
            if (query.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ').append(separators.get(i)).append(' ');
            }
            sb.append(query);
        }
        return sb.length() == 0 ? "" : "(" + sb + ")";
    }
}
