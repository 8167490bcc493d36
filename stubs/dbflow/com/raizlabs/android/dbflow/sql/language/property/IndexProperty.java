// Stand-in for DBFlow 4.x IndexProperty, served by no registry we reach.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * An index over columns of a table. SQLite index names are per database, so a second table's
 * index of an already used name is not made (IF NOT EXISTS).
 */
public class IndexProperty<T> {

    private final String indexName;
    private final boolean unique;
    private final Class<T> table;
    private final IProperty[] properties;

    public IndexProperty(String indexName, boolean unique, Class<T> table, IProperty... properties) {
        this.indexName = indexName;
        this.unique = unique;
        this.table = table;
        this.properties = properties;
    }

    public void createIfNotExists() {
        StringBuilder sb = new StringBuilder("CREATE ");
        if (unique) {
            sb.append("UNIQUE ");
        }
        sb.append("INDEX IF NOT EXISTS `").append(indexName).append("` ON ")
                .append(FlowManager.getModelAdapter(table).getTableName()).append('(');
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(properties[i].getNameAlias().name());
        }
        sb.append(')');
        FlowManager.getWritableDatabaseForTable(table).execSQL(sb.toString());
    }
}
