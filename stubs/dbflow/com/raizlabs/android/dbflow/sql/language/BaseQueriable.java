// Stand-in for DBFlow 4.x's queriable base (ModelQueriable/BaseQueriable), served by no registry we reach.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A statement over one model's table, run on the database that holds that table.
 */
public abstract class BaseQueriable<T> {

    final Class<T> table;

    BaseQueriable(Class<T> table) {
        this.table = table;
    }

    /**
     * The statement as SQL.
     */
    public abstract String getQuery();

    /**
     * True when the statement already selects COUNT(*).
     */
    boolean isCountQuery() {
        return false;
    }

    String tableName() {
        return FlowManager.getModelAdapter(table).getTableName();
    }

    /**
     * Every row, each loaded into a new model; an empty list when none match.
     */
    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> models = new ArrayList<>();
        FlowCursor cursor = FlowManager.getWritableDatabaseForTable(table).rawQuery(getQuery(), null);
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * The first row as a model, or null when none match.
     */
    public T querySingle() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        FlowCursor cursor = FlowManager.getWritableDatabaseForTable(table).rawQuery(getQuery(), null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }

    /**
     * The number of rows: the value of a COUNT(*) query, otherwise the count of the rows it
     * returns.
     */
    public long count() {
        return count(FlowManager.getWritableDatabaseForTable(table));
    }

    /**
     * Whether count() is above 0, on the given database (the adapters' exists checks pass theirs).
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    private long count(DatabaseWrapper wrapper) {
        String query = isCountQuery() ? getQuery() : "SELECT COUNT(*) FROM (" + getQuery() + ")";
        DatabaseStatement statement = wrapper.compileStatement(query);
        try {
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    /**
     * Runs a statement that returns no rows (UPDATE, DELETE).
     */
    public void execute() {
        FlowManager.getWritableDatabaseForTable(table).execSQL(getQuery());
    }

    /**
     * The same statement, to run off the calling thread.
     */
    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this);
    }
}
