/*
 * Maps ExpComSalesManBean objects to rows of the SQLite table `exp_com_sales_man_table` for the
 * DBFlow library, which calls each method here through ModelAdapter. Writes go through the bind
 * methods, which copy the bean's getters into numbered statement parameters or ContentValues.
 * Reads go through loadFromCursor, which copies cursor columns into the bean's setters. keyId is
 * the INTEGER PRIMARY KEY AUTOINCREMENT column and the other 23 columns are TEXT.
 * ALL_COLUMN_PROPERTIES, the SQL strings and the parameter numbers all use one column order, so
 * adding or moving a column means changing all of them together.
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
 * Holds no per-instance fields of its own; the column descriptors are static, so queries can use
 * them without an adapter instance.
 */
public final class ExpComSalesManBean_Table extends ModelAdapter<ExpComSalesManBean> {
  /**
   * Long-typed descriptor for the autoincrement primary key; getPrimaryConditionClause builds its
   * WHERE test from it, and firstIndex covers it.
   */
  public static final Property<Long> keyId = new Property<Long>(ExpComSalesManBean.class, "keyId");

  /**
   * Each of the remaining descriptors names one TEXT column and is typed String, so conditions
   * built from it compare against string values.
   */
  public static final Property<String> sales_id = new Property<String>(ExpComSalesManBean.class, "sales_id");

  public static final Property<String> branch_type = new Property<String>(ExpComSalesManBean.class, "branch_type");

  public static final Property<String> user_id = new Property<String>(ExpComSalesManBean.class, "user_id");

  public static final Property<String> branch_id = new Property<String>(ExpComSalesManBean.class, "branch_id");

  public static final Property<String> expcom_code = new Property<String>(ExpComSalesManBean.class, "expcom_code");

  public static final Property<String> salesman_name = new Property<String>(ExpComSalesManBean.class, "salesman_name");

  public static final Property<String> code_type = new Property<String>(ExpComSalesManBean.class, "code_type");

  public static final Property<String> salesman_code = new Property<String>(ExpComSalesManBean.class, "salesman_code");

  public static final Property<String> salesman_mobile = new Property<String>(ExpComSalesManBean.class, "salesman_mobile");

  public static final Property<String> dispatch_code = new Property<String>(ExpComSalesManBean.class, "dispatch_code");

  public static final Property<String> create_user_id = new Property<String>(ExpComSalesManBean.class, "create_user_id");

  public static final Property<String> create_time = new Property<String>(ExpComSalesManBean.class, "create_time");

  public static final Property<String> update_user_id = new Property<String>(ExpComSalesManBean.class, "update_user_id");

  public static final Property<String> update_time = new Property<String>(ExpComSalesManBean.class, "update_time");

  public static final Property<String> valid = new Property<String>(ExpComSalesManBean.class, "valid");

  public static final Property<String> o_id = new Property<String>(ExpComSalesManBean.class, "o_id");

  public static final Property<String> pwd_code = new Property<String>(ExpComSalesManBean.class, "pwd_code");

  public static final Property<String> sn = new Property<String>(ExpComSalesManBean.class, "sn");

  public static final Property<String> site_number = new Property<String>(ExpComSalesManBean.class, "site_number");

  public static final Property<String> device_code = new Property<String>(ExpComSalesManBean.class, "device_code");

  public static final Property<String> account_type = new Property<String>(ExpComSalesManBean.class, "account_type");

  public static final Property<String> create_comefrom = new Property<String>(ExpComSalesManBean.class, "create_comefrom");

  public static final Property<String> update_comefrom = new Property<String>(ExpComSalesManBean.class, "update_comefrom");

  /**
   * Lists all 24 columns in the same order as getCompiledStatementQuery and bindToStatement.
   * getAllColumnProperties returns this same array object, so a caller that replaces an element
   * changes it for every later caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId,sales_id,branch_type,user_id,branch_id,expcom_code,salesman_name,code_type,salesman_code,salesman_mobile,dispatch_code,create_user_id,create_time,update_user_id,update_time,valid,o_id,pwd_code,sn,site_number,device_code,account_type,create_comefrom,update_comefrom};

  /**
   * Declares an index named firstIndex over keyId; the false argument makes it non-unique.
   * getCreationQuery does not include it.
   */
  public static final IndexProperty<ExpComSalesManBean> index_firstIndex = new IndexProperty<ExpComSalesManBean>("firstIndex",false,ExpComSalesManBean.class,keyId);

  /**
   * Declares an index named secondIndex over user_id, also non-unique and also not part of
   * getCreationQuery.
   */
  public static final IndexProperty<ExpComSalesManBean> index_secondIndex = new IndexProperty<ExpComSalesManBean>("secondIndex",false,ExpComSalesManBean.class,user_id);

  /**
   * Passes the DatabaseDefinition straight to ModelAdapter, which ties this adapter to that
   * database.
   */
  public ExpComSalesManBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * Writes keyId and then the 23 other columns from bindToInsertValues, giving a full row of 24
   * values. Keeping keyId out of bindToInsertValues lets inserts omit it so SQLite assigns the
   * key.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, ExpComSalesManBean model) {
    contentValues.put("`keyId`", model.getKeyId());
    bindToInsertValues(contentValues, model);
  }

  /**
   * A delete needs only the primary key, so keyId fills the single placeholder in
   * getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, ExpComSalesManBean model) {
    databaseStatement.bindLong(1, model.getKeyId());
  }

  /**
   * Binds the 23 TEXT columns to parameters start+1 through start+23, and a null getter value
   * binds SQL NULL. With start 0 they fill the 23 placeholders of getInsertStatementQuery. With
   * start 1, which bindToStatement passes, they move to parameters 2 through 24, after keyId.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, ExpComSalesManBean model,
      int start) {
    databaseStatement.bindStringOrNull(1 + start, model.getSales_id());
    databaseStatement.bindStringOrNull(2 + start, model.getBranch_type());
    databaseStatement.bindStringOrNull(3 + start, model.getUser_id());
    databaseStatement.bindStringOrNull(4 + start, model.getBranch_id());
    databaseStatement.bindStringOrNull(5 + start, model.getExpcom_code());
    databaseStatement.bindStringOrNull(6 + start, model.getSalesman_name());
    databaseStatement.bindStringOrNull(7 + start, model.getCode_type());
    databaseStatement.bindStringOrNull(8 + start, model.getSalesman_code());
    databaseStatement.bindStringOrNull(9 + start, model.getSalesman_mobile());
    databaseStatement.bindStringOrNull(10 + start, model.getDispatch_code());
    databaseStatement.bindStringOrNull(11 + start, model.getCreate_user_id());
    databaseStatement.bindStringOrNull(12 + start, model.getCreate_time());
    databaseStatement.bindStringOrNull(13 + start, model.getUpdate_user_id());
    databaseStatement.bindStringOrNull(14 + start, model.getUpdate_time());
    databaseStatement.bindStringOrNull(15 + start, model.getValid());
    databaseStatement.bindStringOrNull(16 + start, model.getO_id());
    databaseStatement.bindStringOrNull(17 + start, model.getPwd_code());
    databaseStatement.bindStringOrNull(18 + start, model.getSn());
    databaseStatement.bindStringOrNull(19 + start, model.getSite_number());
    databaseStatement.bindStringOrNull(20 + start, model.getDevice_code());
    databaseStatement.bindStringOrNull(21 + start, model.getAccount_type());
    databaseStatement.bindStringOrNull(22 + start, model.getCreate_comefrom());
    databaseStatement.bindStringOrNull(23 + start, model.getUpdate_comefrom());
  }

  /**
   * Puts the 23 TEXT columns under their backtick-quoted names and leaves keyId out, so an insert
   * from these values lets the AUTOINCREMENT column choose the key.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, ExpComSalesManBean model) {
    contentValues.put("`sales_id`", model.getSales_id());
    contentValues.put("`branch_type`", model.getBranch_type());
    contentValues.put("`user_id`", model.getUser_id());
    contentValues.put("`branch_id`", model.getBranch_id());
    contentValues.put("`expcom_code`", model.getExpcom_code());
    contentValues.put("`salesman_name`", model.getSalesman_name());
    contentValues.put("`code_type`", model.getCode_type());
    contentValues.put("`salesman_code`", model.getSalesman_code());
    contentValues.put("`salesman_mobile`", model.getSalesman_mobile());
    contentValues.put("`dispatch_code`", model.getDispatch_code());
    contentValues.put("`create_user_id`", model.getCreate_user_id());
    contentValues.put("`create_time`", model.getCreate_time());
    contentValues.put("`update_user_id`", model.getUpdate_user_id());
    contentValues.put("`update_time`", model.getUpdate_time());
    contentValues.put("`valid`", model.getValid());
    contentValues.put("`o_id`", model.getO_id());
    contentValues.put("`pwd_code`", model.getPwd_code());
    contentValues.put("`sn`", model.getSn());
    contentValues.put("`site_number`", model.getSite_number());
    contentValues.put("`device_code`", model.getDevice_code());
    contentValues.put("`account_type`", model.getAccount_type());
    contentValues.put("`create_comefrom`", model.getCreate_comefrom());
    contentValues.put("`update_comefrom`", model.getUpdate_comefrom());
  }

  /**
   * Fills all 24 placeholders of getCompiledStatementQuery: keyId takes parameter 1, and the
   * offset of 1 moves sales_id to 2 and update_comefrom to 24. Passing 0 instead would overwrite
   * keyId with sales_id and leave parameter 24 unbound.
   */
  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, ExpComSalesManBean model) {
    databaseStatement.bindLong(1, model.getKeyId());
    bindToInsertStatement(databaseStatement, model, 1);
  }

  /**
   * Binds keyId twice. Parameter 1 is the SET `keyId`=? value and parameter 25 is the WHERE
   * `keyId`=? test, so the row is found by its key and that key is written back unchanged.
   * Parameters 2 to 24 carry the TEXT columns in table order, one higher than their insert
   * positions.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, ExpComSalesManBean model) {
    databaseStatement.bindLong(1, model.getKeyId());
    databaseStatement.bindStringOrNull(2, model.getSales_id());
    databaseStatement.bindStringOrNull(3, model.getBranch_type());
    databaseStatement.bindStringOrNull(4, model.getUser_id());
    databaseStatement.bindStringOrNull(5, model.getBranch_id());
    databaseStatement.bindStringOrNull(6, model.getExpcom_code());
    databaseStatement.bindStringOrNull(7, model.getSalesman_name());
    databaseStatement.bindStringOrNull(8, model.getCode_type());
    databaseStatement.bindStringOrNull(9, model.getSalesman_code());
    databaseStatement.bindStringOrNull(10, model.getSalesman_mobile());
    databaseStatement.bindStringOrNull(11, model.getDispatch_code());
    databaseStatement.bindStringOrNull(12, model.getCreate_user_id());
    databaseStatement.bindStringOrNull(13, model.getCreate_time());
    databaseStatement.bindStringOrNull(14, model.getUpdate_user_id());
    databaseStatement.bindStringOrNull(15, model.getUpdate_time());
    databaseStatement.bindStringOrNull(16, model.getValid());
    databaseStatement.bindStringOrNull(17, model.getO_id());
    databaseStatement.bindStringOrNull(18, model.getPwd_code());
    databaseStatement.bindStringOrNull(19, model.getSn());
    databaseStatement.bindStringOrNull(20, model.getSite_number());
    databaseStatement.bindStringOrNull(21, model.getDevice_code());
    databaseStatement.bindStringOrNull(22, model.getAccount_type());
    databaseStatement.bindStringOrNull(23, model.getCreate_comefrom());
    databaseStatement.bindStringOrNull(24, model.getUpdate_comefrom());
    databaseStatement.bindLong(25, model.getKeyId());
  }

  /**
   * Chooses the auto-increment saver because keyId is AUTOINCREMENT. This saver hands the id
   * assigned on insert back through updateAutoIncrement.
   */
  @Override
  public final ModelSaver<ExpComSalesManBean> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  /**
   * Stores the database-assigned id in the bean. longValue accepts any Number subclass; for
   * example, an Integer 7 becomes 7L.
   */
  @Override
  public final void updateAutoIncrement(ExpComSalesManBean model, Number id) {
    model.setKeyId(id.longValue());
  }

  /**
   * Reports the bean's current keyId as the auto-increment value.
   */
  @Override
  public final Number getAutoIncrementingId(ExpComSalesManBean model) {
    return model.getKeyId();
  }

  /**
   * Returns the bare column name without backticks, unlike getTableName.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "keyId";
  }

  /**
   * Names keyId explicitly, so this insert has 24 placeholders and pairs with bindToStatement.
   * getInsertStatementQuery is the 23-placeholder form without keyId.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `exp_com_sales_man_table`(`keyId`,`sales_id`,`branch_type`,`user_id`,`branch_id`,`expcom_code`,`salesman_name`,`code_type`,`salesman_code`,`salesman_mobile`,`dispatch_code`,`create_user_id`,`create_time`,`update_user_id`,`update_time`,`valid`,`o_id`,`pwd_code`,`sn`,`site_number`,`device_code`,`account_type`,`create_comefrom`,`update_comefrom`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * With IF NOT EXISTS, running this again does nothing once the table exists. It also means a
   * changed column list here does not alter a table that already exists.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `exp_com_sales_man_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `sales_id` TEXT, `branch_type` TEXT, `user_id` TEXT, `branch_id` TEXT, `expcom_code` TEXT, `salesman_name` TEXT, `code_type` TEXT, `salesman_code` TEXT, `salesman_mobile` TEXT, `dispatch_code` TEXT, `create_user_id` TEXT, `create_time` TEXT, `update_user_id` TEXT, `update_time` TEXT, `valid` TEXT, `o_id` TEXT, `pwd_code` TEXT, `sn` TEXT, `site_number` TEXT, `device_code` TEXT, `account_type` TEXT, `create_comefrom` TEXT, `update_comefrom` TEXT)";
  }

  /**
   * Has one placeholder, bound with keyId by bindToDeleteStatement.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `exp_com_sales_man_table` WHERE `keyId`=?";
  }

  /**
   * Leaves keyId out so SQLite assigns it. Its 23 placeholders match bindToInsertStatement called
   * with start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `exp_com_sales_man_table`(`sales_id`,`branch_type`,`user_id`,`branch_id`,`expcom_code`,`salesman_name`,`code_type`,`salesman_code`,`salesman_mobile`,`dispatch_code`,`create_user_id`,`create_time`,`update_user_id`,`update_time`,`valid`,`o_id`,`pwd_code`,`sn`,`site_number`,`device_code`,`account_type`,`create_comefrom`,`update_comefrom`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Has 25 placeholders, 24 in SET and one in WHERE, matching the numbering in
   * bindToUpdateStatement.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `exp_com_sales_man_table` SET `keyId`=?,`sales_id`=?,`branch_type`=?,`user_id`=?,`branch_id`=?,`expcom_code`=?,`salesman_name`=?,`code_type`=?,`salesman_code`=?,`salesman_mobile`=?,`dispatch_code`=?,`create_user_id`=?,`create_time`=?,`update_user_id`=?,`update_time`=?,`valid`=?,`o_id`=?,`pwd_code`=?,`sn`=?,`site_number`=?,`device_code`=?,`account_type`=?,`create_comefrom`=?,`update_comefrom`=? WHERE `keyId`=?";
  }

  /**
   * Reads each column by name rather than position, so the cursor's column order need not match
   * the table. A column that is missing from the cursor or holds NULL gives the default: 0 for
   * keyId and null for the strings.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, ExpComSalesManBean model) {
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setSales_id(cursor.getStringOrDefault("sales_id"));
    model.setBranch_type(cursor.getStringOrDefault("branch_type"));
    model.setUser_id(cursor.getStringOrDefault("user_id"));
    model.setBranch_id(cursor.getStringOrDefault("branch_id"));
    model.setExpcom_code(cursor.getStringOrDefault("expcom_code"));
    model.setSalesman_name(cursor.getStringOrDefault("salesman_name"));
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
    model.setPwd_code(cursor.getStringOrDefault("pwd_code"));
    model.setSn(cursor.getStringOrDefault("sn"));
    model.setSite_number(cursor.getStringOrDefault("site_number"));
    model.setDevice_code(cursor.getStringOrDefault("device_code"));
    model.setAccount_type(cursor.getStringOrDefault("account_type"));
    model.setCreate_comefrom(cursor.getStringOrDefault("create_comefrom"));
    model.setUpdate_comefrom(cursor.getStringOrDefault("update_comefrom"));
  }

  /**
   * Returns false without querying when keyId is zero or negative, values SQLite's AUTOINCREMENT
   * never assigns. Otherwise it counts rows matching getPrimaryConditionClause and reports whether
   * any were found.
   */
  @Override
  public final boolean exists(ExpComSalesManBean model, DatabaseWrapper wrapper) {
    return model.getKeyId() > 0 && SQLite.selectCountOf()
    .from(ExpComSalesManBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Uses keyId equality as the only condition. For example, a bean with keyId 42 yields
   * `keyId`=42. exists relies on this clause.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(ExpComSalesManBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(keyId.eq(model.getKeyId()));
    return clause;
  }

  @Override
  public final Class<ExpComSalesManBean> getModelClass() {
    return ExpComSalesManBean.class;
  }

  /**
   * Includes the backticks, so the name can go straight into SQL text.
   */
  @Override
  public final String getTableName() {
    return "`exp_com_sales_man_table`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Builds a new bean on every call and never reuses an instance.
   */
  @Override
  public final ExpComSalesManBean newInstance() {
    return new ExpComSalesManBean();
  }

  /**
   * Accepts a column name with or without backticks: quoteIfNeeded turns user_id into `user_id`
   * before the switch, so both spellings reach the same case. The match is case-sensitive. Any
   * name that is not one of the 24 columns throws IllegalArgumentException instead of returning
   * null.
   */
  @Override
  public final Property getProperty(String columnName) {
    String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`user_id`":
        return user_id;
      case "`keyId`":
        return keyId;
      case "`account_type`":
        return account_type;
      case "`sales_id`":
        return sales_id;
      case "`valid`":
        return valid;
      case "`o_id`":
        return o_id;
      case "`code_type`":
        return code_type;
      case "`expcom_code`":
        return expcom_code;
      case "`update_comefrom`":
        return update_comefrom;
      case "`create_user_id`":
        return create_user_id;
      case "`create_time`":
        return create_time;
      case "`salesman_mobile`":
        return salesman_mobile;
      case "`sn`":
        return sn;
      case "`pwd_code`":
        return pwd_code;
      case "`salesman_code`":
        return salesman_code;
      case "`salesman_name`":
        return salesman_name;
      case "`branch_id`":
        return branch_id;
      case "`site_number`":
        return site_number;
      case "`branch_type`":
        return branch_type;
      case "`device_code`":
        return device_code;
      case "`update_time`":
        return update_time;
      case "`update_user_id`":
        return update_user_id;
      case "`dispatch_code`":
        return dispatch_code;
      case "`create_comefrom`":
        return create_comefrom;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
