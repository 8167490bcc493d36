/*
 * Declares the SQLite database "biz_db" for DBFlow at schema version 18: two table adapters are
 * registered with the shared holder, and two column migrations are added on one model class, with
 * foreign-key enforcement, backups and consistency checks switched off.
 */
package com.raizlabs.android.dbflow.config;

import com.braberio.comdelivery.data.db.biz.BizBean_Table;
import com.braberio.comdelivery.data.db.biz.GridBindingPackageEntity_Table;
import com.braberio.comdelivery.database.DbSchema;

public final class BizDbManagerBizDbManager_Database extends DatabaseDefinition {
  public BizDbManagerBizDbManager_Database(DatabaseHolder holder) {
    addModelAdapter(new BizBean_Table(this), holder);
    addModelAdapter(new GridBindingPackageEntity_Table(this), holder);
    // Migrations are keyed by the version they upgrade to, so on upgrade the one keyed 17 runs
    // before the one keyed 18, even though it is added second.
    addMigration(18, new DbSchema.BizLegacyColumnsMigration(com.braberio.comdelivery.data.db.biz.BizBean.class));
    addMigration(17, new DbSchema.BizDispatchColumnsMigration(com.braberio.comdelivery.data.db.biz.BizBean.class));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return DbSchema.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    return 18;
  }

  @Override
  public final String getDatabaseName() {
    return "biz_db";
  }
}
