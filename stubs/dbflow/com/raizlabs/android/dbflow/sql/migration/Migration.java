// Stand-in for DBFlow 4.x Migration, served by no registry we reach.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A schema step run on upgrade: onPreMigrate, migrate, onPostMigrate, inside the upgrade's
 * transaction.
 */
public interface Migration {

    void onPreMigrate();

    void migrate(DatabaseWrapper database);

    void onPostMigrate();
}
