// Stand-in for DBFlow 4.x AlterTableMigration, served by no registry we reach.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Adds columns to a model's table. Subclasses queue them with addColumn in onPreMigrate; migrate
 * then runs ALTER TABLE ... ADD COLUMN for each one the table lacks (a table made by the current
 * creation query already has them all). Existing rows get NULL in a new column.
 */
public class AlterTableMigration<T> implements Migration {

    private final Class<T> table;
    private final List<String> columnNames = new ArrayList<>();
    private final List<SQLiteType> columnTypes = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    @Override
    public void onPreMigrate() {
    }

    @Override
    public void onPostMigrate() {
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String columnName) {
        columnNames.add(QueryBuilder.stripQuotes(columnName));
        columnTypes.add(type);
        return this;
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getModelAdapter(table).getTableName();
        HashSet<String> existing = new HashSet<>();
        FlowCursor cursor = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getStringOrDefault("name").toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (int i = 0; i < columnNames.size(); i++) {
            String name = columnNames.get(i);
            // SQLite column names ignore case; each name is added once even if queued twice.
            if (existing.add(name.toLowerCase())) {
                database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "
                        + QueryBuilder.quoteIfNeeded(name) + " " + columnTypes.get(i).name());
            }
        }
        // onPreMigrate queues them again if this migration runs again.
        columnNames.clear();
        columnTypes.clear();
    }
}
