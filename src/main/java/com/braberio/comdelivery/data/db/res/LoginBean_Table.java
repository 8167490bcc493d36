/*
 * Maps LoginBean objects to and from the SQLite table login_table for the DBFlow library, which
 * calls this adapter. It creates the table, binds bean fields to prepared insert, update and
 * delete statements, reads rows back from cursors and turns column names into typed properties.
 * keyId is the auto-increment primary key: plain inserts leave it out so SQLite assigns it, and
 * the saver then writes the new id back into the bean. The SQL strings and the binding methods
 * share one placeholder order, so a column change means editing both together.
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

public final class LoginBean_Table extends ModelAdapter<LoginBean> {
  public static final Property<Long> keyId = new Property<Long>(LoginBean.class, "keyId");

  public static final Property<String> code = new Property<String>(LoginBean.class, "code");

  public static final Property<String> name = new Property<String>(LoginBean.class, "name");

  public static final Property<String> password = new Property<String>(LoginBean.class, "password");

  /**
   * Returned by getAllColumnProperties, so it must list every column of the table in table order.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId,code,name,password};

  /**
   * Declares a non-unique index, as the false argument says, named firstIndex over keyId and code
   * together.
   */
  public static final IndexProperty<LoginBean> index_firstIndex = new IndexProperty<LoginBean>("firstIndex", false, LoginBean.class, keyId,code);

  public LoginBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<LoginBean> getModelClass() {
    return LoginBean.class;
  }

  @Override
  public final String getTableName() {
    return "`login_table`";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `login_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `name` TEXT, `password` TEXT)";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, LoginBean model) {
    // keyId is left out here so SQLite generates it on insert; bindToContentValues adds it first
    // when the full row is needed.
    values.put("`code`", model.getCode());
    values.put("`name`", model.getName());
    values.put("`password`", model.getPassword());
  }

  @Override
  public final void bindToContentValues(ContentValues values, LoginBean model) {
    values.put("`keyId`", model.getKeyId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, LoginBean model) {
    // Fills the four placeholders of getCompiledStatementQuery: keyId at index 1, then the insert
    // binder with start 1 puts code at 2, name at 3 and password at 4.
    statement.bindLong(1, model.getKeyId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LoginBean model, int start) {
    // Indices are shifted by start: with start 0 they hit the three placeholders of
    // getInsertStatementQuery, and with start 1 they follow keyId. Null strings are bound as SQL
    // NULL.
    statement.bindStringOrNull(1 + start, model.getCode());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindStringOrNull(3 + start, model.getPassword());
  }

  @Override
  public final void updateAutoIncrement(LoginBean model, Number id) {
    // Receives the row id produced by the insert, so the in-memory bean can later be updated or
    // deleted by its key.
    model.setKeyId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(LoginBean model) {
    return model.getKeyId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "keyId";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, LoginBean model) {
    statement.bindLong(1, model.getKeyId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, LoginBean model) {
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setPassword(cursor.getStringOrDefault("password"));
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, LoginBean model) {
    // Index 1 feeds SET keyId=? and index 5 feeds WHERE keyId=? in getUpdateStatementQuery, so the
    // row is found and rewritten under the same key.
    statement.bindLong(1, model.getKeyId());
    statement.bindStringOrNull(2, model.getCode());
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getPassword());
    statement.bindLong(5, model.getKeyId());
  }

  @Override
  public final boolean exists(LoginBean model, DatabaseWrapper wrapper) {
    // A keyId of 0 or less, as on a freshly built bean, counts as not stored and skips the count
    // query entirely.
    return model.getKeyId() > 0 && SQLite.selectCountOf()
    .from(LoginBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(LoginBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(keyId.eq(model.getKeyId()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both code and `code` match the backtick-quoted case labels; any other
    // name throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`keyId`": {
        return keyId;
      }
      case "`code`": {
        return code;
      }
      case "`name`": {
        return name;
      }
      case "`password`": {
        return password;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `login_table`(`code`,`name`,`password`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `login_table`(`keyId`,`code`,`name`,`password`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `login_table` WHERE `keyId`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `login_table` SET `keyId`=?,`code`=?,`name`=?,`password`=? WHERE `keyId`=?";
  }

  @Override
  public final ModelSaver<LoginBean> createSingleModelSaver() {
    return new AutoIncrementModelSaver<LoginBean>();
  }

  @Override
  public final LoginBean newInstance() {
    return new LoginBean();
  }
}
