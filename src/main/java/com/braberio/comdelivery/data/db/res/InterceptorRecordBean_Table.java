/*
 * Maps InterceptorRecordBean objects to `interceptor_table`, where keyId is an AUTOINCREMENT
 * integer primary key. Two insert forms exist: getInsertStatementQuery leaves keyId out so SQLite
 * assigns it, while getCompiledStatementQuery includes it and is filled by bindToStatement, which
 * binds keyId first and then delegates to bindToInsertStatement with start 1.
 * AutoIncrementModelSaver writes each new id back into the model through updateAutoIncrement, and
 * exists uses that id to choose between insert and update.
 */
package com.braberio.comdelivery.data.db.res;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IndexProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class InterceptorRecordBean_Table extends ModelAdapter<InterceptorRecordBean> {
  public static final Property<Long> keyId = new Property<Long>(InterceptorRecordBean.class, "keyId");

  public static final Property<String> mailno = new Property<String>(InterceptorRecordBean.class, "mailno");

  public static final Property<String> goods_id = new Property<String>(InterceptorRecordBean.class, "goods_id");

  public static final Property<String> scan_time = new Property<String>(InterceptorRecordBean.class, "scan_time");

  public static final Property<String> scan_user = new Property<String>(InterceptorRecordBean.class, "scan_user");

  public static final Property<String> upload_status = new Property<String>(InterceptorRecordBean.class, "upload_status");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId,mailno,goods_id,scan_time,scan_user,upload_status};

  public static final IndexProperty<InterceptorRecordBean> index_firstIndex = new IndexProperty<InterceptorRecordBean>("firstIndex",false,InterceptorRecordBean.class
  ,keyId,mailno);

  public static final IndexProperty<InterceptorRecordBean> index_secondIndex = new IndexProperty<InterceptorRecordBean>("secondIndex",false,InterceptorRecordBean.class
  ,upload_status);

  public InterceptorRecordBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(InterceptorRecordBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Rows are identified by keyId alone, unlike the mailno key of the back-service table.
    clause.and(keyId.eq(model.getKeyId()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<InterceptorRecordBean> getModelClass() {
    return InterceptorRecordBean.class;
  }

  @Override
  public final String getTableName() {
    return "`interceptor_table`";
  }

  @Override
  public final InterceptorRecordBean newInstance() {
    return new InterceptorRecordBean();
  }

  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`keyId`": {
        return keyId;
      }
      case "`mailno`": {
        return mailno;
      }
      case "`goods_id`": {
        return goods_id;
      }
      case "`scan_time`": {
        return scan_time;
      }
      case "`scan_user`": {
        return scan_user;
      }
      case "`upload_status`": {
        return upload_status;
      }
      default:       throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");

    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      InterceptorRecordBean model, int start) {
    // Binds only the five non-key columns, matching getInsertStatementQuery; called with start 1
    // from bindToStatement, they land in positions 2 to 6 after keyId.
    statement.bindStringOrNull(1 + start, model.getMailno());
    statement.bindStringOrNull(2 + start, model.getGoods_id());
    statement.bindStringOrNull(3 + start, model.getScan_time());
    statement.bindStringOrNull(4 + start, model.getScan_user());
    statement.bindStringOrNull(5 + start, model.getUpload_status());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      InterceptorRecordBean model) {
    // keyId is bound twice: position 1 rewrites it in SET and position 7 selects the row in WHERE.
    statement.bindLong(1, model.getKeyId());
    statement.bindStringOrNull(2, model.getMailno());
    statement.bindStringOrNull(3, model.getGoods_id());
    statement.bindStringOrNull(4, model.getScan_time());
    statement.bindStringOrNull(5, model.getScan_user());
    statement.bindStringOrNull(6, model.getUpload_status());
    statement.bindLong(7, model.getKeyId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, InterceptorRecordBean model) {
    // keyId is left out so the database assigns it; bindToContentValues adds it when an explicit
    // id is wanted.
    values.put("`mailno`", model.getMailno());
    values.put("`goods_id`", model.getGoods_id());
    values.put("`scan_time`", model.getScan_time());
    values.put("`scan_user`", model.getScan_user());
    values.put("`upload_status`", model.getUpload_status());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      InterceptorRecordBean model) {
    // Fills the single WHERE `keyId`=? placeholder.
    statement.bindLong(1, model.getKeyId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `interceptor_table`(`keyId`,`mailno`,`goods_id`,`scan_time`,`scan_user`,`upload_status`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `interceptor_table` SET `keyId`=?,`mailno`=?,`goods_id`=?,`scan_time`=?,`scan_user`=?,`upload_status`=? WHERE `keyId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `interceptor_table` WHERE `keyId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `interceptor_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `mailno` TEXT, `goods_id` TEXT, `scan_time` TEXT, `scan_user` TEXT, `upload_status` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, InterceptorRecordBean model) {
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setMailno(cursor.getStringOrDefault("mailno"));
    model.setGoods_id(cursor.getStringOrDefault("goods_id"));
    model.setScan_time(cursor.getStringOrDefault("scan_time"));
    model.setScan_user(cursor.getStringOrDefault("scan_user"));
    model.setUpload_status(cursor.getStringOrDefault("upload_status"));
  }

  @Override
  public final boolean exists(InterceptorRecordBean model, DatabaseWrapper wrapper) {
    // A keyId of 0 or below returns false without querying, so a fresh model is always treated as
    // new and saved by insert; only positive ids are checked against the table.
    return model.getKeyId() > 0
    && SQLite.selectCountOf()
    .from(InterceptorRecordBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "keyId";
  }

  @Override
  public final Number getAutoIncrementingId(InterceptorRecordBean model) {
    // Returns 0 for a model that has not been inserted yet.
    return model.getKeyId();
  }

  @Override
  public final void updateAutoIncrement(InterceptorRecordBean model, Number id) {
    // Receives the row id SQLite produced for the insert and stores it, so later update and delete
    // calls find the row.
    model.setKeyId(id.longValue());
  }

  @Override
  public final void bindToContentValues(ContentValues values, InterceptorRecordBean model) {
    // keyId goes in first, then the five other columns are added by bindToInsertValues.
    values.put("`keyId`", model.getKeyId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, InterceptorRecordBean model) {
    // Example: keyId 7 is bound at position 1, then start 1 places mailno at 2 up to upload_status
    // at 6, matching the six placeholders of getCompiledStatementQuery.
    statement.bindLong(1, model.getKeyId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Five placeholders, no keyId; paired with bindToInsertStatement at start 0.
    return "INSERT INTO `interceptor_table`(`mailno`,`goods_id`,`scan_time`,`scan_user`,`upload_status`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final ModelSaver<InterceptorRecordBean> createSingleModelSaver() {
    // This saver performs the insert without keyId and then stores the generated id via
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<InterceptorRecordBean>();
  }
}
