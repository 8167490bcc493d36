/*
 * Maps InterceptorBackServiceBean objects to rows of `interceptor_service_table` through DBFlow's
 * ModelAdapter contract, with the text column mailno as the primary key. The static Property
 * constants serve both query building and name lookup in getProperty. The insert, update and
 * delete SQL strings declare placeholders that the matching bind methods fill in the same column
 * order, so changing a column means editing the SQL, the binders, ALL_COLUMN_PROPERTIES and
 * loadFromCursor together. loadFromCursor reads rows back by column name.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class InterceptorBackServiceBean_Table extends ModelAdapter<InterceptorBackServiceBean> {
  /**
   * keyId is an ordinary INTEGER column in this table, not the key, so whatever value the model
   * holds is written as is.
   */
  public static final Property<Long> keyId = new Property<Long>(InterceptorBackServiceBean.class, "keyId");

  public static final Property<String> mailno = new Property<String>(InterceptorBackServiceBean.class, "mailno");

  public static final Property<String> goods_id = new Property<String>(InterceptorBackServiceBean.class, "goods_id");

  public static final Property<String> expCom = new Property<String>(InterceptorBackServiceBean.class, "expCom");

  public static final Property<Integer> interceptStatus = new Property<Integer>(InterceptorBackServiceBean.class, "interceptStatus");

  public static final Property<String> scanType = new Property<String>(InterceptorBackServiceBean.class, "scanType");

  public static final Property<String> scan_time = new Property<String>(InterceptorBackServiceBean.class, "scan_time");

  public static final Property<String> scan_user = new Property<String>(InterceptorBackServiceBean.class, "scan_user");

  public static final Property<String> upload_status = new Property<String>(InterceptorBackServiceBean.class, "upload_status");

  /**
   * Order matches the column list of the INSERT statement and the bind order used in
   * bindToInsertStatement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId,mailno,goods_id,expCom,interceptStatus,scanType,scan_time,scan_user,upload_status};

  /**
   * Non-unique (false) composite index definition over keyId then mailno.
   */
  public static final IndexProperty<InterceptorBackServiceBean> index_firstIndex = new IndexProperty<InterceptorBackServiceBean>("firstIndex",false,InterceptorBackServiceBean.class
  ,keyId,mailno);

  /**
   * Non-unique index definition on upload_status alone.
   */
  public static final IndexProperty<InterceptorBackServiceBean> index_secondIndex = new IndexProperty<InterceptorBackServiceBean>("secondIndex",false,InterceptorBackServiceBean.class
  ,upload_status);

  public InterceptorBackServiceBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(InterceptorBackServiceBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(mailno.eq(model.getMailno()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<InterceptorBackServiceBean> getModelClass() {
    return InterceptorBackServiceBean.class;
  }

  @Override
  public final String getTableName() {
    return "`interceptor_service_table`";
  }

  @Override
  public final InterceptorBackServiceBean newInstance() {
    return new InterceptorBackServiceBean();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both "mailno" and "`mailno`" reach the same case; any other name falls
    // through to the exception.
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
      case "`expCom`": {
        return expCom;
      }
      case "`interceptStatus`": {
        return interceptStatus;
      }
      case "`scanType`": {
        return scanType;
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
      InterceptorBackServiceBean model, int start) {
    // The start offset shifts all nine positions so these values can follow earlier placeholders;
    // with start 0 they fill positions 1 to 9.
    statement.bindLong(1 + start, model.getKeyId());
    statement.bindStringOrNull(2 + start, model.getMailno());
    statement.bindStringOrNull(3 + start, model.getGoods_id());
    statement.bindStringOrNull(4 + start, model.getExpCom());
    statement.bindLong(5 + start, model.getInterceptStatus());
    statement.bindStringOrNull(6 + start, model.getScanType());
    statement.bindStringOrNull(7 + start, model.getScan_time());
    statement.bindStringOrNull(8 + start, model.getScan_user());
    statement.bindStringOrNull(9 + start, model.getUpload_status());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      InterceptorBackServiceBean model) {
    // Ten placeholders: positions 1 to 9 are the SET values and 10 is the WHERE mailno. Both come
    // from the current model, so if mailno was changed in memory, the update targets the row
    // holding the new mailno, not the old one.
    statement.bindLong(1, model.getKeyId());
    statement.bindStringOrNull(2, model.getMailno());
    statement.bindStringOrNull(3, model.getGoods_id());
    statement.bindStringOrNull(4, model.getExpCom());
    statement.bindLong(5, model.getInterceptStatus());
    statement.bindStringOrNull(6, model.getScanType());
    statement.bindStringOrNull(7, model.getScan_time());
    statement.bindStringOrNull(8, model.getScan_user());
    statement.bindStringOrNull(9, model.getUpload_status());
    statement.bindStringOrNull(10, model.getMailno());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, InterceptorBackServiceBean model) {
    // Keys are the backtick-quoted column names, matching the form getProperty accepts.
    values.put("`keyId`", model.getKeyId());
    values.put("`mailno`", model.getMailno());
    values.put("`goods_id`", model.getGoods_id());
    values.put("`expCom`", model.getExpCom());
    values.put("`interceptStatus`", model.getInterceptStatus());
    values.put("`scanType`", model.getScanType());
    values.put("`scan_time`", model.getScan_time());
    values.put("`scan_user`", model.getScan_user());
    values.put("`upload_status`", model.getUpload_status());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      InterceptorBackServiceBean model) {
    // Fills the single WHERE `mailno`=? placeholder of getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.getMailno());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `interceptor_service_table`(`keyId`,`mailno`,`goods_id`,`expCom`,`interceptStatus`,`scanType`,`scan_time`,`scan_user`,`upload_status`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `interceptor_service_table` SET `keyId`=?,`mailno`=?,`goods_id`=?,`expCom`=?,`interceptStatus`=?,`scanType`=?,`scan_time`=?,`scan_user`=?,`upload_status`=? WHERE `mailno`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `interceptor_service_table` WHERE `mailno`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation harmless; PRIMARY KEY(`mailno`) makes SQLite reject a
    // second insert with the same mailno as a constraint violation.
    return "CREATE TABLE IF NOT EXISTS `interceptor_service_table`(`keyId` INTEGER, `mailno` TEXT, `goods_id` TEXT, `expCom` TEXT, `interceptStatus` INTEGER, `scanType` TEXT, `scan_time` TEXT, `scan_user` TEXT, `upload_status` TEXT, PRIMARY KEY(`mailno`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, InterceptorBackServiceBean model) {
    // The OrDefault reads fall back to a default value instead of failing when a column is absent
    // or NULL.
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setMailno(cursor.getStringOrDefault("mailno"));
    model.setGoods_id(cursor.getStringOrDefault("goods_id"));
    model.setExpCom(cursor.getStringOrDefault("expCom"));
    model.setInterceptStatus(cursor.getIntOrDefault("interceptStatus"));
    model.setScanType(cursor.getStringOrDefault("scanType"));
    model.setScan_time(cursor.getStringOrDefault("scan_time"));
    model.setScan_user(cursor.getStringOrDefault("scan_user"));
    model.setUpload_status(cursor.getStringOrDefault("upload_status"));
  }

  @Override
  public final boolean exists(InterceptorBackServiceBean model, DatabaseWrapper wrapper) {
    // Counts rows matching the mailno clause; true as soon as at least one exists.
    return SQLite.selectCountOf()
    .from(InterceptorBackServiceBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }
}
