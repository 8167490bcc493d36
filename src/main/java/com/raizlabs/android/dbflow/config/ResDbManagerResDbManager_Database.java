/*
 * Describes the DBFlow database "res_db" at schema version 30. The constructor registers
 * twenty-six table adapters with the shared holder, then a set of migrations, each tied to one
 * model class and keyed by the schema version it upgrades to. The remaining overrides return fixed
 * answers that the library reads when it opens the database. When an older file is opened,
 * migrations keyed above its stored version and up to 30 are applied in ascending key order, so a
 * schema change needs a new migration key and a matching rise in the returned version.
 */
package com.raizlabs.android.dbflow.config;

import com.braberio.comdelivery.data.db.res.AbnormalBean_Table;
import com.braberio.comdelivery.data.db.res.AbnormalChildBean_Table;
import com.braberio.comdelivery.data.db.res.AddressBookBean_Table;
import com.braberio.comdelivery.data.db.res.AreaBean_Table;
import com.braberio.comdelivery.data.db.res.BranchBean_Table;
import com.braberio.comdelivery.data.db.res.CauseGobackBean_Table;
import com.braberio.comdelivery.data.db.res.DispatchHelperBean_Table;
import com.braberio.comdelivery.data.db.res.ExpComInterceptBean_Table;
import com.braberio.comdelivery.data.db.res.ExpComSalesManBean_Table;
import com.braberio.comdelivery.data.db.res.ExpComSiteBean_Table;
import com.braberio.comdelivery.data.db.res.ExpComUserBean_Table;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean_Table;
import com.braberio.comdelivery.data.db.res.ExpressMsgBean_Table;
import com.braberio.comdelivery.data.db.res.InterceptorBackServiceBean_Table;
import com.braberio.comdelivery.data.db.res.InterceptorRecordBean_Table;
import com.braberio.comdelivery.data.db.res.LoginBean_Table;
import com.braberio.comdelivery.data.db.res.MessageBean_Table;
import com.braberio.comdelivery.data.db.res.MosesSalesManBean_Table;
import com.braberio.comdelivery.data.db.res.ParentOrgBean_Table;
import com.braberio.comdelivery.data.db.res.ScanTypeBean_Table;
import com.braberio.comdelivery.data.db.res.SignerBean_Table;
import com.braberio.comdelivery.data.db.res.SignerTemplateBean_Table;
import com.braberio.comdelivery.data.db.res.SiteBean_Table;
import com.braberio.comdelivery.data.db.res.SubOrgsBean_Table;
import com.braberio.comdelivery.data.db.res.UserBindingModel_Table;
import com.braberio.comdelivery.data.db.res.UsersBean_Table;
import com.braberio.comdelivery.database.DatabaseMigrations;

public final class ResDbManagerResDbManager_Database extends DatabaseDefinition {
  /**
   * Each adapter is built with this definition and recorded in the holder under its model class,
   * which is how a model class is later resolved to this database.
   */
  public ResDbManagerResDbManager_Database(DatabaseHolder holder) {
    addModelAdapter(new AbnormalBean_Table(this), holder);
    addModelAdapter(new AbnormalChildBean_Table(this), holder);
    addModelAdapter(new AddressBookBean_Table(this), holder);
    addModelAdapter(new AreaBean_Table(this), holder);
    addModelAdapter(new BranchBean_Table(this), holder);
    addModelAdapter(new CauseGobackBean_Table(this), holder);
    addModelAdapter(new DispatchHelperBean_Table(this), holder);
    addModelAdapter(new ExpComInterceptBean_Table(this), holder);
    addModelAdapter(new ExpComSalesManBean_Table(this), holder);
    addModelAdapter(new ExpComSiteBean_Table(this), holder);
    addModelAdapter(new ExpComUserBean_Table(this), holder);
    addModelAdapter(new ExpcomBean_Table(this), holder);
    addModelAdapter(new ExpressMsgBean_Table(this), holder);
    addModelAdapter(new InterceptorBackServiceBean_Table(this), holder);
    addModelAdapter(new InterceptorRecordBean_Table(this), holder);
    addModelAdapter(new LoginBean_Table(this), holder);
    addModelAdapter(new MessageBean_Table(this), holder);
    addModelAdapter(new MosesSalesManBean_Table(this), holder);
    addModelAdapter(new ParentOrgBean_Table(this), holder);
    addModelAdapter(new ScanTypeBean_Table(this), holder);
    addModelAdapter(new SignerBean_Table(this), holder);
    addModelAdapter(new SignerTemplateBean_Table(this), holder);
    addModelAdapter(new SiteBean_Table(this), holder);
    addModelAdapter(new SubOrgsBean_Table(this), holder);
    addModelAdapter(new UserBindingModel_Table(this), holder);
    addModelAdapter(new UsersBean_Table(this), holder);
    // The calls run from the highest key to the lowest, but their order across keys does not
    // matter, because migrations are grouped by key and applied in ascending key order.
    addMigration(30, new DatabaseMigrations.ExpComUserTokenMigration(com.braberio.comdelivery.data.db.res.ExpComUserBean.class));
    addMigration(29, new DatabaseMigrations.UserBindingDeviceInfoMigration(com.braberio.comdelivery.data.db.res.UserBindingModel.class));
    addMigration(28, new DatabaseMigrations.ExpComSiteStationMigration(com.braberio.comdelivery.data.db.res.ExpComSiteBean.class));
    addMigration(27, new DatabaseMigrations.ExpComUserZztMigration(com.braberio.comdelivery.data.db.res.ExpComUserBean.class));
    addMigration(26, new DatabaseMigrations.ExpComUserIdMigration(com.braberio.comdelivery.data.db.res.ExpComUserBean.class));
    addMigration(25, new DatabaseMigrations.UserBindingBrandMigration(com.braberio.comdelivery.data.db.res.UserBindingModel.class));
    addMigration(24, new DatabaseMigrations.ExpComUserEmptyMigration(com.braberio.comdelivery.data.db.res.ExpComUserBean.class));
    addMigration(23, new DatabaseMigrations.UserBindingLoginInfoMigration(com.braberio.comdelivery.data.db.res.UserBindingModel.class));
    // Two migrations share key 22, one for each picture table; both belong to the same upgrade
    // step and are kept in the order they are added here.
    addMigration(22, new DatabaseMigrations.AbnormalPictureMigration(com.braberio.comdelivery.data.db.res.AbnormalBean.class));
    addMigration(22, new DatabaseMigrations.AbnormalChildPictureMigration(com.braberio.comdelivery.data.db.res.AbnormalChildBean.class));
    addMigration(21, new DatabaseMigrations.InterceptorBackServiceMigration(com.braberio.comdelivery.data.db.res.InterceptorBackServiceBean.class));
    addMigration(20, new DatabaseMigrations.SignerTemplateMigration(com.braberio.comdelivery.data.db.res.SignerTemplateBean.class));
    addMigration(18, new DatabaseMigrations.ExpComSitePushMigration(com.braberio.comdelivery.data.db.res.ExpComSiteBean.class));
    // Key 16 carries three migrations for three different tables, while keys such as 19, 17 or 15
    // have none; an upgrade simply passes over versions with no entries.
    addMigration(16, new DatabaseMigrations.ExpComSalesManMigration(com.braberio.comdelivery.data.db.res.ExpComSalesManBean.class));
    addMigration(16, new DatabaseMigrations.ExpComSiteMigration(com.braberio.comdelivery.data.db.res.ExpComSiteBean.class));
    addMigration(16, new DatabaseMigrations.UserBindingUserIdMigration(com.braberio.comdelivery.data.db.res.UserBindingModel.class));
    addMigration(13, new DatabaseMigrations.ExpcomPaperMigration(com.braberio.comdelivery.data.db.res.ExpcomBean.class));
    addMigration(12, new DatabaseMigrations.UserBindingSiteMigration(com.braberio.comdelivery.data.db.res.UserBindingModel.class));
    addMigration(8, new DatabaseMigrations.DispatchHelperMigration(com.braberio.comdelivery.data.db.res.DispatchHelperBean.class));
    addMigration(7, new DatabaseMigrations.SignerMigration(com.braberio.comdelivery.data.db.res.SignerBean.class));
    addMigration(5, new DatabaseMigrations.InterceptorRecordMigration(com.braberio.comdelivery.data.db.res.InterceptorRecordBean.class));
    addMigration(4, new DatabaseMigrations.BranchMigration(com.braberio.comdelivery.data.db.res.BranchBean.class));
    // The lowest key is 2, so opening a file created at version 1 applies every migration listed
    // here in turn, up to key 30.
    addMigration(2, new DatabaseMigrations.ExpcomSdcodeMigration(ExpcomBean.class));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    // The class returned here identifies this database definition; lookups by database class use
    // it rather than any of the model classes above.
    return DatabaseMigrations.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // With false, SQLite foreign-key enforcement is not switched on for this file, so rows that
    // reference missing parents are not rejected.
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    // With false, the library keeps no backup copy of the file to restore from.
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    // With false, the file's integrity is not checked when it is opened.
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // This must be at least the highest migration key, 30, because a migration keyed above this
    // value would never be applied.
    return 30;
  }

  @Override
  public final String getDatabaseName() {
    // This is the name of the database file; changing it opens a new, empty file instead of
    // upgrading the existing one.
    return "res_db";
  }
}
