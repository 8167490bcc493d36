package com.raizlabs.android.dbflow.config;

/**
 * The app's databases, loaded by name in FlowManager.init: res_db (version 30) and biz_db
 * (version 18). Each definition registers itself and its tables with this holder as its
 * constructor adds them.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new ResDbManagerResDbManager_Database(this);
    new BizDbManagerBizDbManager_Database(this);
  }
}
