/*
 * Maps UserBindingModel objects to and from rows of the SQLite table in_pass_table through the
 * DBFlow library. The static Property objects name each column for typed queries, and the adapter
 * methods supply the SQL text and bind model values into it. Every write path puts keyId first and
 * the 28 text columns after it in one fixed order, so the query column lists, the bind positions
 * and ALL_COLUMN_PROPERTIES must change together. keyId is an autoincrement primary key: an insert
 * may leave it out and then get the new row id written back, and update, delete and exists all
 * find a row by it.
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

public final class UserBindingModel_Table extends ModelAdapter<UserBindingModel> {

  /**
   * Primary Key
   */
  public final static Property<Long> keyId = new Property<>(UserBindingModel.class, "keyId");

  public final static Property<String> sales_id = new Property<>(UserBindingModel.class, "sales_id");

  public final static Property<String> branch_type = new Property<>(UserBindingModel.class, "branch_type");

  public final static Property<String> branch_id = new Property<>(UserBindingModel.class, "branch_id");

  public final static Property<String> expcom_code = new Property<>(UserBindingModel.class, "expcom_code");

  public final static Property<String> salesman_name = new Property<>(UserBindingModel.class, "salesman_name");

  public final static Property<String> pwd_code = new Property<>(UserBindingModel.class, "pwd_code");

  public final static Property<String> code_type = new Property<>(UserBindingModel.class, "code_type");

  public final static Property<String> salesman_code = new Property<>(UserBindingModel.class, "salesman_code");

  public final static Property<String> salesman_mobile = new Property<>(UserBindingModel.class, "salesman_mobile");

  public final static Property<String> dispatch_code = new Property<>(UserBindingModel.class, "dispatch_code");

  public final static Property<String> create_user_id = new Property<>(UserBindingModel.class, "create_user_id");

  public final static Property<String> create_time = new Property<>(UserBindingModel.class, "create_time");

  public final static Property<String> update_user_id = new Property<>(UserBindingModel.class, "update_user_id");

  public final static Property<String> update_time = new Property<>(UserBindingModel.class, "update_time");

  public final static Property<String> valid = new Property<>(UserBindingModel.class, "valid");

  public final static Property<String> o_id = new Property<>(UserBindingModel.class, "o_id");

  public final static Property<String> sn = new Property<>(UserBindingModel.class, "sn");

  public final static Property<String> site_number = new Property<>(UserBindingModel.class, "site_number");

  public final static Property<String> device_code = new Property<>(UserBindingModel.class, "device_code");

  public final static Property<String> account_type = new Property<>(UserBindingModel.class, "account_type");

  public final static Property<String> user_id = new Property<>(UserBindingModel.class, "user_id");

  public final static Property<String> create_comefrom = new Property<>(UserBindingModel.class, "create_comefrom");

  public final static Property<String> update_comefrom = new Property<>(UserBindingModel.class, "update_comefrom");

  public final static Property<String> loginInfo = new Property<>(UserBindingModel.class, "loginInfo");

  public final static Property<String> binding = new Property<>(UserBindingModel.class, "binding");

  public final static Property<String> brand = new Property<>(UserBindingModel.class, "brand");

  public final static Property<String> remark = new Property<>(UserBindingModel.class, "remark");

  public final static Property<String> device_info = new Property<>(UserBindingModel.class, "device_info");

  /**
   * Same order as the columns in getCreationQuery, with keyId first; getAllColumnProperties hands
   * out this one shared array, so a caller that writes into it changes what every later caller
   * sees.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId, sales_id, branch_type,
    branch_id, expcom_code, salesman_name, pwd_code, code_type, salesman_code, salesman_mobile, dispatch_code,
    create_user_id, create_time, update_user_id, update_time, valid, o_id, sn, site_number, device_code, account_type,
    user_id, create_comefrom, update_comefrom, loginInfo, binding, brand, remark, device_info};

  /**
   * Non-unique index named firstIndex over keyId, expcom_code and salesman_name, in that order.
   */
  public final static IndexProperty<UserBindingModel> index_firstIndex = new IndexProperty<>("firstIndex", false, UserBindingModel.class, keyId, expcom_code, salesman_name);

  /**
   * Non-unique index named secondIndex, declared without any column properties.
   */
  public final static IndexProperty<UserBindingModel> index_secondIndex = new IndexProperty<>("secondIndex", false, UserBindingModel.class);

  /**
   * The database definition passed in is the one this table belongs to, and it goes straight to
   * the superclass.
   */
  public UserBindingModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Number getAutoIncrementingId(UserBindingModel model) {
    return model.getKeyId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "keyId";
  }

  @Override
  public final Property getProperty(String name) {
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`keyId`": {
        return keyId;
      }
      case "`sales_id`": {
        return sales_id;
      }
      case "`branch_type`": {
        return branch_type;
      }
      case "`branch_id`": {
        return branch_id;
      }
      case "`expcom_code`": {
        return expcom_code;
      }
      case "`salesman_name`": {
        return salesman_name;
      }
      case "`pwd_code`": {
        return pwd_code;
      }
      case "`code_type`": {
        return code_type;
      }
      case "`salesman_code`": {
        return salesman_code;
      }
      case "`salesman_mobile`": {
        return salesman_mobile;
      }
      case "`dispatch_code`": {
        return dispatch_code;
      }
      case "`create_user_id`": {
        return create_user_id;
      }
      case "`create_time`": {
        return create_time;
      }
      case "`update_user_id`": {
        return update_user_id;
      }
      case "`update_time`": {
        return update_time;
      }
      case "`valid`": {
        return valid;
      }
      case "`o_id`": {
        return o_id;
      }
      case "`sn`": {
        return sn;
      }
      case "`site_number`": {
        return site_number;
      }
      case "`device_code`": {
        return device_code;
      }
      case "`account_type`": {
        return account_type;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`create_comefrom`": {
        return create_comefrom;
      }
      case "`update_comefrom`": {
        return update_comefrom;
      }
      case "`loginInfo`": {
        return loginInfo;
      }
      case "`binding`": {
        return binding;
      }
      case "`brand`": {
        return brand;
      }
      case "`remark`": {
        return remark;
      }
      case "`device_info`": {
        return device_info;
      }
      default:
        // Any name that is not one of the 29 columns of this table ends here, rather than
        // returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final UserBindingModel newInstance() {
    return new UserBindingModel();
  }

  @Override
  public final ModelSaver<UserBindingModel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final Class<UserBindingModel> getModelClass() {
    return UserBindingModel.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted so it can be put directly into SQL text, in the same form the statement
    // queries below use.
    return "`in_pass_table`";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes a repeated run harmless, but it also leaves an existing table with other
    // columns unchanged, so a column added here does not reach a database that already exists.
    return "CREATE TABLE IF NOT EXISTS `in_pass_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `sales_id` TEXT, `branch_type` TEXT, `branch_id` TEXT, `expcom_code` TEXT, `salesman_name` TEXT, `pwd_code` TEXT, `code_type` TEXT, `salesman_code` TEXT, `salesman_mobile` TEXT, `dispatch_code` TEXT, `create_user_id` TEXT, `create_time` TEXT, `update_user_id` TEXT, `update_time` TEXT, `valid` TEXT, `o_id` TEXT, `sn` TEXT, `site_number` TEXT, `device_code` TEXT, `account_type` TEXT, `user_id` TEXT, `create_comefrom` TEXT, `update_comefrom` TEXT, `loginInfo` TEXT, `binding` TEXT, `brand` TEXT, `remark` TEXT, `device_info` TEXT)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserBindingModel model, int start) {
    statement.bindStringOrNull(1 + start, model.getSales_id());
    statement.bindStringOrNull(2 + start, model.getBranch_type());
    statement.bindStringOrNull(3 + start, model.getBranch_id());
    statement.bindStringOrNull(4 + start, model.getExpcom_code());
    statement.bindStringOrNull(5 + start, model.getSalesman_name());
    statement.bindStringOrNull(6 + start, model.getPwd_code());
    statement.bindStringOrNull(7 + start, model.getCode_type());
    statement.bindStringOrNull(8 + start, model.getSalesman_code());
    statement.bindStringOrNull(9 + start, model.getSalesman_mobile());
    statement.bindStringOrNull(10 + start, model.getDispatch_code());
    statement.bindStringOrNull(11 + start, model.getCreate_user_id());
    statement.bindStringOrNull(12 + start, model.getCreate_time());
    statement.bindStringOrNull(13 + start, model.getUpdate_user_id());
    statement.bindStringOrNull(14 + start, model.getUpdate_time());
    statement.bindStringOrNull(15 + start, model.getValid());
    statement.bindStringOrNull(16 + start, model.getO_id());
    statement.bindStringOrNull(17 + start, model.getSn());
    statement.bindStringOrNull(18 + start, model.getSite_number());
    statement.bindStringOrNull(19 + start, model.getDevice_code());
    statement.bindStringOrNull(20 + start, model.getAccount_type());
    statement.bindStringOrNull(21 + start, model.getUser_id());
    statement.bindStringOrNull(22 + start, model.getCreate_comefrom());
    statement.bindStringOrNull(23 + start, model.getUpdate_comefrom());
    statement.bindStringOrNull(24 + start, model.getLoginInfo());
    statement.bindStringOrNull(25 + start, model.getBinding());
    statement.bindStringOrNull(26 + start, model.getBrand());
    statement.bindStringOrNull(27 + start, model.getRemark());
    statement.bindStringOrNull(28 + start, model.getDevice_info());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, UserBindingModel model) {
    contentValues.put("`keyId`", model.getKeyId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserBindingModel model) {
    values.put("`sales_id`", model.getSales_id());
    values.put("`branch_type`", model.getBranch_type());
    values.put("`branch_id`", model.getBranch_id());
    values.put("`expcom_code`", model.getExpcom_code());
    values.put("`salesman_name`", model.getSalesman_name());
    values.put("`pwd_code`", model.getPwd_code());
    values.put("`code_type`", model.getCode_type());
    values.put("`salesman_code`", model.getSalesman_code());
    values.put("`salesman_mobile`", model.getSalesman_mobile());
    values.put("`dispatch_code`", model.getDispatch_code());
    values.put("`create_user_id`", model.getCreate_user_id());
    values.put("`create_time`", model.getCreate_time());
    values.put("`update_user_id`", model.getUpdate_user_id());
    values.put("`update_time`", model.getUpdate_time());
    values.put("`valid`", model.getValid());
    values.put("`o_id`", model.getO_id());
    values.put("`sn`", model.getSn());
    values.put("`site_number`", model.getSite_number());
    values.put("`device_code`", model.getDevice_code());
    values.put("`account_type`", model.getAccount_type());
    values.put("`user_id`", model.getUser_id());
    values.put("`create_comefrom`", model.getCreate_comefrom());
    values.put("`update_comefrom`", model.getUpdate_comefrom());
    values.put("`loginInfo`", model.getLoginInfo());
    values.put("`binding`", model.getBinding());
    values.put("`brand`", model.getBrand());
    values.put("`remark`", model.getRemark());
    values.put("`device_info`", model.getDevice_info());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserBindingModel model) {
    statement.bindLong(1, model.getKeyId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserBindingModel model) {
    statement.bindLong(1, model.getKeyId());
    statement.bindStringOrNull(2, model.getSales_id());
    statement.bindStringOrNull(3, model.getBranch_type());
    statement.bindStringOrNull(4, model.getBranch_id());
    statement.bindStringOrNull(5, model.getExpcom_code());
    statement.bindStringOrNull(6, model.getSalesman_name());
    statement.bindStringOrNull(7, model.getPwd_code());
    statement.bindStringOrNull(8, model.getCode_type());
    statement.bindStringOrNull(9, model.getSalesman_code());
    statement.bindStringOrNull(10, model.getSalesman_mobile());
    statement.bindStringOrNull(11, model.getDispatch_code());
    statement.bindStringOrNull(12, model.getCreate_user_id());
    statement.bindStringOrNull(13, model.getCreate_time());
    statement.bindStringOrNull(14, model.getUpdate_user_id());
    statement.bindStringOrNull(15, model.getUpdate_time());
    statement.bindStringOrNull(16, model.getValid());
    statement.bindStringOrNull(17, model.getO_id());
    statement.bindStringOrNull(18, model.getSn());
    statement.bindStringOrNull(19, model.getSite_number());
    statement.bindStringOrNull(20, model.getDevice_code());
    statement.bindStringOrNull(21, model.getAccount_type());
    statement.bindStringOrNull(22, model.getUser_id());
    statement.bindStringOrNull(23, model.getCreate_comefrom());
    statement.bindStringOrNull(24, model.getUpdate_comefrom());
    statement.bindStringOrNull(25, model.getLoginInfo());
    statement.bindStringOrNull(26, model.getBinding());
    statement.bindStringOrNull(27, model.getBrand());
    statement.bindStringOrNull(28, model.getRemark());
    statement.bindStringOrNull(29, model.getDevice_info());
    statement.bindLong(30, model.getKeyId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserBindingModel model) {
    statement.bindLong(1, model.getKeyId());
  }

  @Override
  public final void updateAutoIncrement(UserBindingModel model, Number id) {
    model.setKeyId(id.longValue());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `in_pass_table`(`keyId`,`sales_id`,`branch_type`,`branch_id`,`expcom_code`,`salesman_name`,`pwd_code`,`code_type`,`salesman_code`,`salesman_mobile`,`dispatch_code`,`create_user_id`,`create_time`,`update_user_id`,`update_time`,`valid`,`o_id`,`sn`,`site_number`,`device_code`,`account_type`,`user_id`,`create_comefrom`,`update_comefrom`,`loginInfo`,`binding`,`brand`,`remark`,`device_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has 30 placeholders, to be filled by bindToUpdateStatement; the last is the WHERE key.
    return "UPDATE `in_pass_table` SET `keyId`=?,`sales_id`=?,`branch_type`=?,`branch_id`=?,`expcom_code`=?,`salesman_name`=?,`pwd_code`=?,`code_type`=?,`salesman_code`=?,`salesman_mobile`=?,`dispatch_code`=?,`create_user_id`=?,`create_time`=?,`update_user_id`=?,`update_time`=?,`valid`=?,`o_id`=?,`sn`=?,`site_number`=?,`device_code`=?,`account_type`=?,`user_id`=?,`create_comefrom`=?,`update_comefrom`=?,`loginInfo`=?,`binding`=?,`brand`=?,`remark`=?,`device_info`=? WHERE `keyId`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Has 28 placeholders and no keyId, to be filled by bindToInsertStatement with start 0, so
    // SQLite picks the key.
    return "INSERT INTO `in_pass_table`(`sales_id`,`branch_type`,`branch_id`,`expcom_code`,`salesman_name`,`pwd_code`,`code_type`,`salesman_code`,`salesman_mobile`,`dispatch_code`,`create_user_id`,`create_time`,`update_user_id`,`update_time`,`valid`,`o_id`,`sn`,`site_number`,`device_code`,`account_type`,`user_id`,`create_comefrom`,`update_comefrom`,`loginInfo`,`binding`,`brand`,`remark`,`device_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Removes at most one row, because keyId is the primary key.
    return "DELETE FROM `in_pass_table` WHERE `keyId`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserBindingModel model) {
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setSales_id(cursor.getStringOrDefault("sales_id"));
    model.setBranch_type(cursor.getStringOrDefault("branch_type"));
    model.setBranch_id(cursor.getStringOrDefault("branch_id"));
    model.setExpcom_code(cursor.getStringOrDefault("expcom_code"));
    model.setSalesman_name(cursor.getStringOrDefault("salesman_name"));
    model.setPwd_code(cursor.getStringOrDefault("pwd_code"));
    model.setCode_type(cursor.getStringOrDefault("code_type"));
    model.setSalesman_code(cursor.getStringOrDefault("salesman_code"));
    model.setSalesman_mobile(cursor.getStringOrDefault("salesman_mobile"));
    model.setDispatch_code(cursor.getStringOrDefault("dispatch_code"));
    model.setCreate_user_id(cursor.getStringOrDefault("create_user_id"));
    model.setCreate_time(cursor.getStringOrDefault("create_time"));
    model.setUpdate_user_id(cursor.getStringOrDefault("update_user_id"));
    model.setUpdate_time(cursor.getStringOrDefault("update_time"));
    model.setValid(cursor.getStringOrDefault("valid"));
    model.setO_id(cursor.getStringOrDefault("o_id"));
    model.setSn(cursor.getStringOrDefault("sn"));
    model.setSite_number(cursor.getStringOrDefault("site_number"));
    model.setDevice_code(cursor.getStringOrDefault("device_code"));
    model.setAccount_type(cursor.getStringOrDefault("account_type"));
    model.setUser_id(cursor.getStringOrDefault("user_id"));
    model.setCreate_comefrom(cursor.getStringOrDefault("create_comefrom"));
    model.setUpdate_comefrom(cursor.getStringOrDefault("update_comefrom"));
    model.setLoginInfo(cursor.getStringOrDefault("loginInfo"));
    model.setBinding(cursor.getStringOrDefault("binding"));
    model.setBrand(cursor.getStringOrDefault("brand"));
    model.setRemark(cursor.getStringOrDefault("remark"));
    model.setDevice_info(cursor.getStringOrDefault("device_info"));
  }

  @Override
  public final boolean exists(UserBindingModel model, DatabaseWrapper wrapper) {
    return model.getKeyId() > 0 && SQLite.selectCountOf().from(UserBindingModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserBindingModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(keyId.eq(model.getKeyId()));
    return clause;
  }
}
