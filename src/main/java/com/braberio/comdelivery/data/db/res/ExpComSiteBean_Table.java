/*
 * Maps ExpComSiteBean objects to and from the SQLite table `exp_com_site_table` through DBFlow's
 * ModelAdapter contract. It holds the typed column properties used to build queries, the SQL text
 * for create, insert, update and delete, and the binders that fill each statement's placeholders
 * from a model. Rows are read back by loadFromCursor, which copies each column into a model by
 * column name. Writes go through an AutoIncrementModelSaver, which can insert without keyId and
 * then write the new row id back through updateAutoIncrement. The bind methods, the SQL strings
 * and ALL_COLUMN_PROPERTIES all share one column order, so adding, removing or moving a column
 * means changing each of them the same way.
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

/**
 * One instance serves one DatabaseDefinition; all per-row state lives in the model passed to each
 * method, so the adapter itself keeps no row data between calls.
 */
public final class ExpComSiteBean_Table extends ModelAdapter<ExpComSiteBean> {
  /**
   * Primary Key
   */
  public static final Property<Long> keyId = new Property<>(ExpComSiteBean.class, "keyId");

  public static final Property<String> id = new Property<>(ExpComSiteBean.class, "id");

  public static final Property<String> o_id = new Property<>(ExpComSiteBean.class, "o_id");

  public static final Property<String> expcom_code = new Property<>(ExpComSiteBean.class, "expcom_code");

  public static final Property<String> site_number = new Property<>(ExpComSiteBean.class, "site_number");

  public static final Property<String> site_name = new Property<>(ExpComSiteBean.class, "site_name");

  public static final Property<String> prev_site_number = new Property<>(ExpComSiteBean.class, "prev_site_number");

  public static final Property<String> prev_site_name = new Property<>(ExpComSiteBean.class, "prev_site_name");

  public static final Property<String> start_time = new Property<>(ExpComSiteBean.class, "start_time");

  public static final Property<String> sn = new Property<>(ExpComSiteBean.class, "sn");

  public static final Property<String> secret_key = new Property<>(ExpComSiteBean.class, "secret_key");

  public static final Property<String> salesman_code = new Property<>(ExpComSiteBean.class, "salesman_code");

  public static final Property<String> salesman_mobile = new Property<>(ExpComSiteBean.class, "salesman_mobile");

  public static final Property<String> salesman_pwd = new Property<>(ExpComSiteBean.class, "salesman_pwd");

  public static final Property<String> automatic = new Property<>(ExpComSiteBean.class, "automatic");

  public static final Property<String> operate_type = new Property<>(ExpComSiteBean.class, "operate_type");

  public static final Property<String> preference = new Property<>(ExpComSiteBean.class, "preference");

  public static final Property<String> remark = new Property<>(ExpComSiteBean.class, "remark");

  public static final Property<String> device_type = new Property<>(ExpComSiteBean.class, "device_type");

  public static final Property<String> device_code = new Property<>(ExpComSiteBean.class, "device_code");

  public static final Property<String> device_code1 = new Property<>(ExpComSiteBean.class, "device_code1");

  public static final Property<String> insert_user = new Property<>(ExpComSiteBean.class, "insert_user");

  public static final Property<String> insert_time = new Property<>(ExpComSiteBean.class, "insert_time");

  public static final Property<String> update_user = new Property<>(ExpComSiteBean.class, "update_user");

  public static final Property<String> update_time = new Property<>(ExpComSiteBean.class, "update_time");

  public static final Property<String> is_push = new Property<>(ExpComSiteBean.class, "is_push");

  public static final Property<Integer> is_station = new Property<>(ExpComSiteBean.class, "is_station");

  /**
   * Listed in the same order as the columns of getCreationQuery and getCompiledStatementQuery,
   * with keyId first and is_station last, 27 entries in all.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId, id, o_id, expcom_code, site_number, site_name, prev_site_number, prev_site_name, start_time, sn, secret_key, salesman_code, salesman_mobile, salesman_pwd, automatic, operate_type, preference, remark, device_type, device_code, device_code1, insert_user, insert_time, update_user, update_time, is_push, is_station};

  /**
   * The false argument makes the index non-unique; neither index appears in getCreationQuery, so
   * the table can be created without them.
   */
  public static final IndexProperty<ExpComSiteBean> index_firstIndex = new IndexProperty<ExpComSiteBean>("firstIndex", false, ExpComSiteBean.class, keyId);

  /**
   * Composite index in the order o_id, expcom_code, site_number, so SQLite can use it for filters
   * on o_id alone, o_id plus expcom_code, or all three, but not for site_number alone.
   */
  public static final IndexProperty<ExpComSiteBean> index_secondIndex = new IndexProperty<ExpComSiteBean>("secondIndex", false, ExpComSiteBean.class, o_id, expcom_code, site_number);

  /**
   * The definition handed to the base class ties this adapter to its database for statement
   * compilation and queries.
   */
  public ExpComSiteBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * Binds the 26 non-key columns at placeholders start+1 to start+26. With start 0 they fill every
   * placeholder of getInsertStatementQuery, which leaves keyId to SQLite; with start 1, as
   * bindToStatement calls it, they fill placeholders 2 to 27 after keyId. bindStringOrNull turns a
   * null getter value into SQL NULL rather than failing.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ExpComSiteBean model,
      int start) {
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getO_id());
    statement.bindStringOrNull(3 + start, model.getExpcom_code());
    statement.bindStringOrNull(4 + start, model.getSite_number());
    statement.bindStringOrNull(5 + start, model.getSite_name());
    statement.bindStringOrNull(6 + start, model.getPrev_site_number());
    statement.bindStringOrNull(7 + start, model.getPrev_site_name());
    statement.bindStringOrNull(8 + start, model.getStart_time());
    statement.bindStringOrNull(9 + start, model.getSn());
    statement.bindStringOrNull(10 + start, model.getSecret_key());
    statement.bindStringOrNull(11 + start, model.getSalesman_code());
    statement.bindStringOrNull(12 + start, model.getSalesman_mobile());
    statement.bindStringOrNull(13 + start, model.getSalesman_pwd());
    statement.bindStringOrNull(14 + start, model.getAutomatic());
    statement.bindStringOrNull(15 + start, model.getOperate_type());
    statement.bindStringOrNull(16 + start, model.getPreference());
    statement.bindStringOrNull(17 + start, model.getRemark());
    statement.bindStringOrNull(18 + start, model.getDevice_type());
    statement.bindStringOrNull(19 + start, model.getDevice_code());
    statement.bindStringOrNull(20 + start, model.getDevice_code1());
    statement.bindStringOrNull(21 + start, model.getInsert_user());
    statement.bindStringOrNull(22 + start, model.getInsert_time());
    statement.bindStringOrNull(23 + start, model.getUpdate_user());
    statement.bindStringOrNull(24 + start, model.getUpdate_time());
    statement.bindStringOrNull(25 + start, model.getIs_push());
    // is_station is the only non-text column besides keyId, so it is bound as a long; the int from
    // the model widens without loss.
    statement.bindLong(26 + start, model.getIs_station());
  }

  /**
   * Puts keyId first and then reuses bindToInsertValues for the other 26 columns, so a change to
   * the column set needs editing in only one of the two ContentValues methods.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, ExpComSiteBean model) {
    contentValues.put("`keyId`", model.getKeyId());
    bindToInsertValues(contentValues, model);
  }

  /**
   * Used with getCompiledStatementQuery, whose first placeholder is keyId; the offset of 1 shifts
   * every other column up by one, so id lands on 2 and is_station on 27.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, ExpComSiteBean model) {
    statement.bindLong(1, model.getKeyId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Leaves keyId out so an insert from these values lets SQLite assign the id. Keys carry the same
   * backtick quoting as the column names in the SQL strings; a null getter value is stored as a
   * null entry.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, ExpComSiteBean model) {
    contentValues.put("`id`", model.getId());
    contentValues.put("`o_id`", model.getO_id());
    contentValues.put("`expcom_code`", model.getExpcom_code());
    contentValues.put("`site_number`", model.getSite_number());
    contentValues.put("`site_name`", model.getSite_name());
    contentValues.put("`prev_site_number`", model.getPrev_site_number());
    contentValues.put("`prev_site_name`", model.getPrev_site_name());
    contentValues.put("`start_time`", model.getStart_time());
    contentValues.put("`sn`", model.getSn());
    contentValues.put("`secret_key`", model.getSecret_key());
    contentValues.put("`salesman_code`", model.getSalesman_code());
    contentValues.put("`salesman_mobile`", model.getSalesman_mobile());
    contentValues.put("`salesman_pwd`", model.getSalesman_pwd());
    contentValues.put("`automatic`", model.getAutomatic());
    contentValues.put("`operate_type`", model.getOperate_type());
    contentValues.put("`preference`", model.getPreference());
    contentValues.put("`remark`", model.getRemark());
    contentValues.put("`device_type`", model.getDevice_type());
    contentValues.put("`device_code`", model.getDevice_code());
    contentValues.put("`device_code1`", model.getDevice_code1());
    contentValues.put("`insert_user`", model.getInsert_user());
    contentValues.put("`insert_time`", model.getInsert_time());
    contentValues.put("`update_user`", model.getUpdate_user());
    contentValues.put("`update_time`", model.getUpdate_time());
    contentValues.put("`is_push`", model.getIs_push());
    contentValues.put("`is_station`", model.getIs_station());
  }

  /**
   * Fills all 28 placeholders of getUpdateStatementQuery: 27 SET values in column order, then
   * keyId again for the WHERE clause. For a model with keyId 5, the statement rewrites row 5 and
   * sets its keyId to 5, leaving the key unchanged.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ExpComSiteBean model) {
    statement.bindLong(1, model.getKeyId());
    statement.bindStringOrNull(2, model.getId());
    statement.bindStringOrNull(3, model.getO_id());
    statement.bindStringOrNull(4, model.getExpcom_code());
    statement.bindStringOrNull(5, model.getSite_number());
    statement.bindStringOrNull(6, model.getSite_name());
    statement.bindStringOrNull(7, model.getPrev_site_number());
    statement.bindStringOrNull(8, model.getPrev_site_name());
    statement.bindStringOrNull(9, model.getStart_time());
    statement.bindStringOrNull(10, model.getSn());
    statement.bindStringOrNull(11, model.getSecret_key());
    statement.bindStringOrNull(12, model.getSalesman_code());
    statement.bindStringOrNull(13, model.getSalesman_mobile());
    statement.bindStringOrNull(14, model.getSalesman_pwd());
    statement.bindStringOrNull(15, model.getAutomatic());
    statement.bindStringOrNull(16, model.getOperate_type());
    statement.bindStringOrNull(17, model.getPreference());
    statement.bindStringOrNull(18, model.getRemark());
    statement.bindStringOrNull(19, model.getDevice_type());
    statement.bindStringOrNull(20, model.getDevice_code());
    statement.bindStringOrNull(21, model.getDevice_code1());
    statement.bindStringOrNull(22, model.getInsert_user());
    statement.bindStringOrNull(23, model.getInsert_time());
    statement.bindStringOrNull(24, model.getUpdate_user());
    statement.bindStringOrNull(25, model.getUpdate_time());
    statement.bindStringOrNull(26, model.getIs_push());
    statement.bindLong(27, model.getIs_station());
    // This last placeholder is the WHERE `keyId`=? of the update query; it reuses the model's
    // current key, so the update has to run on a model that already has its row id.
    statement.bindLong(28, model.getKeyId());
  }

  /**
   * A keyId of 0 or below returns false at once, skipping the query because of the &&
   * short-circuit; otherwise it runs a count query filtered by getPrimaryConditionClause and
   * reports whether any matching row came back.
   */
  @Override
  public final boolean exists(ExpComSiteBean model, DatabaseWrapper wrapper) {
    return model.getKeyId() > 0 && SQLite.selectCountOf()
    .from(ExpComSiteBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Builds the primary-key filter `keyId` = model's keyId; exists() uses it, and it is the single
   * place that defines how one model maps to one row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(ExpComSiteBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(keyId.eq(model.getKeyId()));
    return clause;
  }

  /**
   * The name is first quoted with backticks if needed, so "site_name" and "`site_name`" resolve to
   * the same property. Matching is exact and case-sensitive, and any name outside the 27 columns
   * throws IllegalArgumentException instead of returning null.
   */
  @Override
  public final Property getProperty(String name) {
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`keyId`": {
        return keyId;
      }
      case "`id`": {
        return id;
      }
      case "`o_id`": {
        return o_id;
      }
      case "`expcom_code`": {
        return expcom_code;
      }
      case "`site_number`": {
        return site_number;
      }
      case "`site_name`": {
        return site_name;
      }
      case "`prev_site_number`": {
        return prev_site_number;
      }
      case "`prev_site_name`": {
        return prev_site_name;
      }
      case "`start_time`": {
        return start_time;
      }
      case "`sn`": {
        return sn;
      }
      case "`secret_key`": {
        return secret_key;
      }
      case "`salesman_code`": {
        return salesman_code;
      }
      case "`salesman_mobile`": {
        return salesman_mobile;
      }
      case "`salesman_pwd`": {
        return salesman_pwd;
      }
      case "`automatic`": {
        return automatic;
      }
      case "`operate_type`": {
        return operate_type;
      }
      case "`preference`": {
        return preference;
      }
      case "`remark`": {
        return remark;
      }
      case "`device_type`": {
        return device_type;
      }
      case "`device_code`": {
        return device_code;
      }
      case "`device_code1`": {
        return device_code1;
      }
      case "`insert_user`": {
        return insert_user;
      }
      case "`insert_time`": {
        return insert_time;
      }
      case "`update_user`": {
        return update_user;
      }
      case "`update_time`": {
        return update_time;
      }
      case "`is_push`": {
        return is_push;
      }
      case "`is_station`": {
        return is_station;
      }
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Returned without backticks, unlike the quoted names in the SQL strings and getTableName.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "keyId";
  }

  /**
   * Lets the saver see whether the model already has an id; a keyId of 0 means no row has been
   * assigned yet.
   */
  @Override
  public final Number getAutoIncrementingId(ExpComSiteBean model) {
    return model.getKeyId();
  }

  /**
   * Called with the row id SQLite produced on insert; longValue() converts whatever Number type
   * arrives into the long keyId.
   */
  @Override
  public final void updateAutoIncrement(ExpComSiteBean model, Number id) {
    model.setKeyId(id.longValue());
  }

  @Override
  public final String getTableName() {
    // Quoted with backticks to match the table name written into every SQL string below.
    return "`exp_com_site_table`";
  }

  /**
   * Reads each value by column name, so the column order of the query that built the cursor does
   * not matter. A column that is absent or null gets the cursor's default for its type instead of
   * throwing, so partial projections still load.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, ExpComSiteBean model) {
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setId(cursor.getStringOrDefault("id"));
    model.setO_id(cursor.getStringOrDefault("o_id"));
    model.setExpcom_code(cursor.getStringOrDefault("expcom_code"));
    model.setSite_number(cursor.getStringOrDefault("site_number"));
    model.setSite_name(cursor.getStringOrDefault("site_name"));
    model.setPrev_site_number(cursor.getStringOrDefault("prev_site_number"));
    model.setPrev_site_name(cursor.getStringOrDefault("prev_site_name"));
    model.setStart_time(cursor.getStringOrDefault("start_time"));
    model.setSn(cursor.getStringOrDefault("sn"));
    model.setSecret_key(cursor.getStringOrDefault("secret_key"));
    model.setSalesman_code(cursor.getStringOrDefault("salesman_code"));
    model.setSalesman_mobile(cursor.getStringOrDefault("salesman_mobile"));
    model.setSalesman_pwd(cursor.getStringOrDefault("salesman_pwd"));
    model.setAutomatic(cursor.getStringOrDefault("automatic"));
    model.setOperate_type(cursor.getStringOrDefault("operate_type"));
    model.setPreference(cursor.getStringOrDefault("preference"));
    model.setRemark(cursor.getStringOrDefault("remark"));
    model.setDevice_type(cursor.getStringOrDefault("device_type"));
    model.setDevice_code(cursor.getStringOrDefault("device_code"));
    model.setDevice_code1(cursor.getStringOrDefault("device_code1"));
    model.setInsert_user(cursor.getStringOrDefault("insert_user"));
    model.setInsert_time(cursor.getStringOrDefault("insert_time"));
    model.setUpdate_user(cursor.getStringOrDefault("update_user"));
    model.setUpdate_time(cursor.getStringOrDefault("update_time"));
    model.setIs_push(cursor.getStringOrDefault("is_push"));
    model.setIs_station(cursor.getIntOrDefault("is_station"));
  }

  /**
   * Supplies the empty model that loadFromCursor fills, so ExpComSiteBean needs a public
   * no-argument constructor.
   */
  @Override
  public final ExpComSiteBean newInstance() {
    return new ExpComSiteBean();
  }

  /**
   * The auto-increment saver lets inserts go through getInsertStatementQuery without a key and
   * then stores the generated id through updateAutoIncrement.
   */
  @Override
  public final ModelSaver<ExpComSiteBean> createSingleModelSaver() {
    return new AutoIncrementModelSaver<ExpComSiteBean>();
  }

  @Override
  public final Class<ExpComSiteBean> getModelClass() {
    return ExpComSiteBean.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Inserts with an explicit keyId: 27 placeholders, filled by bindToStatement with keyId at
   * position 1.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `exp_com_site_table`(`keyId`,`id`,`o_id`,`expcom_code`,`site_number`,`site_name`,`prev_site_number`,`prev_site_name`,`start_time`,`sn`,`secret_key`,`salesman_code`,`salesman_mobile`,`salesman_pwd`,`automatic`,`operate_type`,`preference`,`remark`,`device_type`,`device_code`,`device_code1`,`insert_user`,`insert_time`,`update_user`,`update_time`,`is_push`,`is_station`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * 27 SET placeholders plus one WHERE placeholder, 28 in all, bound in that order by
   * bindToUpdateStatement.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `exp_com_site_table` SET `keyId`=?,`id`=?,`o_id`=?,`expcom_code`=?,`site_number`=?,`site_name`=?,`prev_site_number`=?,`prev_site_name`=?,`start_time`=?,`sn`=?,`secret_key`=?,`salesman_code`=?,`salesman_mobile`=?,`salesman_pwd`=?,`automatic`=?,`operate_type`=?,`preference`=?,`remark`=?,`device_type`=?,`device_code`=?,`device_code1`=?,`insert_user`=?,`insert_time`=?,`update_user`=?,`update_time`=?,`is_push`=?,`is_station`=? WHERE `keyId`=?";
  }

  /**
   * Omits keyId, so 26 placeholders are filled by bindToInsertStatement with start 0 and SQLite
   * picks the next id.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `exp_com_site_table`(`id`,`o_id`,`expcom_code`,`site_number`,`site_name`,`prev_site_number`,`prev_site_name`,`start_time`,`sn`,`secret_key`,`salesman_code`,`salesman_mobile`,`salesman_pwd`,`automatic`,`operate_type`,`preference`,`remark`,`device_type`,`device_code`,`device_code1`,`insert_user`,`insert_time`,`update_user`,`update_time`,`is_push`,`is_station`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Removes at most one row, since keyId is the primary key; the single placeholder takes the
   * model's keyId.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `exp_com_site_table` WHERE `keyId`=?";
  }

  /**
   * IF NOT EXISTS makes repeated calls harmless when the table is already there. Only keyId and
   * is_station are INTEGER; every other column, including the time fields, is stored as TEXT.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `exp_com_site_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `o_id` TEXT, `expcom_code` TEXT, `site_number` TEXT, `site_name` TEXT, `prev_site_number` TEXT, `prev_site_name` TEXT, `start_time` TEXT, `sn` TEXT, `secret_key` TEXT, `salesman_code` TEXT, `salesman_mobile` TEXT, `salesman_pwd` TEXT, `automatic` TEXT, `operate_type` TEXT, `preference` TEXT, `remark` TEXT, `device_type` TEXT, `device_code` TEXT, `device_code1` TEXT, `insert_user` TEXT, `insert_time` TEXT, `update_user` TEXT, `update_time` TEXT, `is_push` TEXT, `is_station` INTEGER)";
  }
}
