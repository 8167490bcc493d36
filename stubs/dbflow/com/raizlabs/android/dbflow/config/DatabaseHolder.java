// Stand-in for DBFlow 4.x DatabaseHolder, served by no registry we reach.
package com.raizlabs.android.dbflow.config;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The databases of the app and the table classes of each. GeneratedDatabaseHolder extends it; each
 * DatabaseDefinition registers itself here as its constructor adds its tables.
 */
public abstract class DatabaseHolder {

    private final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();
    private final Map<Class<?>, DatabaseDefinition> databaseForClassFile = new LinkedHashMap<>();

    void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseForTable.put(table, databaseDefinition);
        databaseForClassFile.put(databaseDefinition.getAssociatedDatabaseClassFile(), databaseDefinition);
    }

    DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseForTable.get(table);
    }

    DatabaseDefinition getDatabase(Class<?> databaseClassFile) {
        return databaseForClassFile.get(databaseClassFile);
    }

    Collection<DatabaseDefinition> getDatabaseDefinitions() {
        return databaseForClassFile.values();
    }
}
