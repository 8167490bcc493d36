// Stand-in for DBFlow 4.x FlowManager, served by no registry we reach.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Entry point: init loads com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder by name;
 * the other methods find a database or a table's adapter in it.
 */
public final class FlowManager {

    private static final String GENERATED_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static volatile Context context;
    private static volatile DatabaseHolder holder;

    private FlowManager() {
    }

    /**
     * Loads the databases; opening waits for first use. Called again (as by each new Application
     * of a Robolectric test), it closes the databases it had and starts over with the new context.
     */
    public static synchronized void init(Context context) {
        DatabaseHolder previous = holder;
        if (previous != null) {
            for (DatabaseDefinition database : previous.getDatabaseDefinitions()) {
                database.close();
            }
        }
        Context applicationContext = context.getApplicationContext();
        FlowManager.context = applicationContext != null ? applicationContext : context;
        try {
            holder = (DatabaseHolder) Class.forName(GENERATED_HOLDER).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + GENERATED_HOLDER, e);
        }
    }

    static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(context) has not been called");
        }
        return context;
    }

    private static DatabaseHolder getHolder() {
        DatabaseHolder current = holder;
        if (current == null) {
            throw new IllegalStateException("FlowManager.init(context) has not been called");
        }
        return current;
    }

    /**
     * The database whose definition names databaseClass as its associated class.
     */
    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = getHolder().getDatabase(databaseClass);
        if (database == null) {
            throw new IllegalArgumentException("No database for " + databaseClass.getName());
        }
        return database;
    }

    private static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = getHolder().getDatabaseForTable(table);
        if (database == null) {
            throw new IllegalArgumentException(table.getName() + " is not a table of any database");
        }
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    /**
     * The open database that holds the table.
     */
    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }
}
