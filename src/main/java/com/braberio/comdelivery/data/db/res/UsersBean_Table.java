/*
 * Maps UsersBean objects to the users_table SQLite table for the DBFlow ORM. It supplies the
 * table's SQL text, binds model fields to statement placeholders, reads rows back from cursors and
 * exposes the column properties used to build queries. keyId is an auto-incremented primary key,
 * so plain inserts bind only code and name, and the saver writes the generated id back through
 * updateAutoIncrement. Each bind method must keep its placeholder order in step with its SQL
 * string.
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

public final class UsersBean_Table extends ModelAdapter<UsersBean> {
  /**
   * Primary Key
   */
  public static final Property<Long> keyId = new Property<Long>(UsersBean.class, "keyId");

  public static final Property<String> code = new Property<String>(UsersBean.class, "code");

  public static final Property<String> name = new Property<String>(UsersBean.class, "name");

  /**
   * Order matches the keyId, code, name column order used by the creation and full-row statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId,code,name};

  /**
   * Index named firstIndex over keyId then code; the false flag makes it non-unique.
   */
  public static final IndexProperty<UsersBean> index_firstIndex = new IndexProperty<UsersBean>("firstIndex", false, UsersBean.class, keyId,code);

  public UsersBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UsersBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Rows are identified by keyId alone, so update, delete and exists all depend on the model
    // carrying its saved id.
    clause.and(keyId.eq(model.getKeyId()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "keyId";
  }

  @Override
  public final Number getAutoIncrementingId(UsersBean model) {
    return model.getKeyId();
  }

  @Override
  public final void updateAutoIncrement(UsersBean model, Number id) {
    model.setKeyId(id.longValue());
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Full-row insert with keyId as the first of three placeholders; bindToStatement fills all
    // three.
    return "INSERT INTO `users_table`(`keyId`,`code`,`name`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `users_table` SET `keyId`=?,`code`=?,`name`=? WHERE `keyId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `users_table` WHERE `keyId`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out keyId so SQLite assigns it; bindToInsertStatement fills the two placeholders.
    return "INSERT INTO `users_table`(`code`,`name`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `users_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `name` TEXT)";
  }

  @Override
  public final String getTableName() {
    return "`users_table`";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UsersBean model,
      int start) {
    // start shifts the placeholder indexes: 0 puts code at 1 and name at 2 for the insert query,
    // while bindToStatement passes 1 so they land on 2 and 3 after keyId.
    statement.bindStringOrNull(1 + start, model.getCode());
    statement.bindStringOrNull(2 + start, model.getName());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UsersBean model) {
    values.put("`code`", model.getCode());
    values.put("`name`", model.getName());
  }

  @Override
  public final void bindToContentValues(ContentValues values, UsersBean model) {
    // Adds keyId on top of the insert values, using the same back-quoted column form.
    values.put("`keyId`", Long.valueOf(model.getKeyId()));
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UsersBean model) {
    statement.bindLong(1, model.getKeyId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UsersBean model) {
    // keyId is bound twice: placeholder 1 is the SET value and placeholder 4 the WHERE match, so
    // an update keeps the row's id.
    statement.bindLong(1, model.getKeyId());
    statement.bindStringOrNull(2, model.getCode());
    statement.bindStringOrNull(3, model.getName());
    statement.bindLong(4, model.getKeyId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UsersBean model) {
    statement.bindLong(1, model.getKeyId());
  }

  @Override
  public final boolean exists(UsersBean model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without a query, so unsaved models count as new; otherwise
    // a count query on the primary key decides.
    return model.getKeyId() > 0 && SQLite.selectCountOf()
    .from(UsersBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final Class<UsersBean> getModelClass() {
    return UsersBean.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Accepts names with or without back-quotes, since quoteIfNeeded turns code into `code` before
    // the switch; any other name throws.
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
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UsersBean model) {
    // Columns are read by name, so their order in the cursor does not matter.
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setName(cursor.getStringOrDefault("name"));
  }

  @Override
  public final ModelSaver<UsersBean> createSingleModelSaver() {
    // This saver inserts without keyId and then stores the new row id in the model through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<UsersBean>();
  }

  @Override
  public final UsersBean newInstance() {
    return new UsersBean();
  }

}
