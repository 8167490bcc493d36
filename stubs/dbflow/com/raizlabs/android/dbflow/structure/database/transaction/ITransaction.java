// Stand-in for DBFlow 4.x ITransaction, served by no registry we reach.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Work run inside one database transaction (DatabaseDefinition.executeTransaction).
 */
public interface ITransaction {

    void execute(DatabaseWrapper databaseWrapper);
}
