/*
 * Maps ScanTypeBean objects to rows of the scantype_table SQLite table for DBFlow. It supplies the
 * schema and the SQL texts, binds a model's fields into prepared statements or ContentValues, and
 * copies cursor columns back into a model. The plain insert leaves keyId out so SQLite assigns it,
 * and the auto-increment saver then writes the generated id back through updateAutoIncrement.
 * Update and delete find the row by keyId alone, and exists treats a keyId that is not positive as
 * a row never saved.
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

public final class ScanTypeBean_Table extends ModelAdapter<ScanTypeBean> {
  /**
   * Primary Key
   */
  public static final Property<Long> keyId = new Property<Long>(ScanTypeBean.class, "keyId");

  public static final Property<String> code = new Property<String>(ScanTypeBean.class, "code");

  public static final Property<String> name = new Property<String>(ScanTypeBean.class, "name");

  /**
   * Columns are listed as keyId, code, name, the same order used by the compiled insert and update
   * statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId,code,name};

  /**
   * Non-unique index named firstIndex over keyId and code; the false argument marks it as not
   * unique.
   */
  public static final IndexProperty<ScanTypeBean> index_firstIndex = new IndexProperty<ScanTypeBean>("firstIndex", false, ScanTypeBean.class, keyId,code);

  public ScanTypeBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ScanTypeBean> getModelClass() {
    return ScanTypeBean.class;
  }

  @Override
  public final String getTableName() {
    return "`scantype_table`";
  }

  /**
   * Binds only code and name, shifted by start. With start 0 they fill the two placeholders of
   * getInsertStatementQuery; with start 1 they fill positions 2 and 3 after keyId.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ScanTypeBean model,
      int start) {
    statement.bindStringOrNull(1 + start, model.getCode());
    statement.bindStringOrNull(2 + start, model.getName());
  }

  @Override
  public final void bindToContentValues(ContentValues values, ScanTypeBean model) {
    // keyId goes in first and the insert values are added after it, so the map ends up holding all
    // three columns.
    values.put("`keyId`", model.getKeyId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ScanTypeBean model) {
    values.put("`code`", model.getCode());
    values.put("`name`", model.getName());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ScanTypeBean model) {
    // keyId fills placeholder 1 of getCompiledStatementQuery, so the shared binder is called with
    // start 1 to move code and name to positions 2 and 3.
    statement.bindLong(1, model.getKeyId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ScanTypeBean model) {
    // keyId is bound twice: position 1 is the SET value and position 4 the WHERE match. For keyId
    // 7 the row where keyId is 7 keeps keyId 7 and gets new code and name.
    statement.bindLong(1, model.getKeyId());
    statement.bindStringOrNull(2, model.getCode());
    statement.bindStringOrNull(3, model.getName());
    statement.bindLong(4, model.getKeyId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ScanTypeBean model) {
    statement.bindLong(1, model.getKeyId());
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `scantype_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `name` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ScanTypeBean model) {
    // Each column falls back to the cursor's default value instead of throwing when that value is
    // absent.
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setName(cursor.getStringOrDefault("name"));
  }

  @Override
  public final boolean exists(ScanTypeBean model, DatabaseWrapper wrapper) {
    // A keyId of zero or less short-circuits to false without querying, so a model never inserted
    // counts as absent; otherwise it checks whether any row matches the keyId clause.
    return model.getKeyId() > 0
    && SQLite.selectCountOf()
    .from(ScanTypeBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);}

  @Override
  public final OperatorGroup getPrimaryConditionClause(ScanTypeBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(keyId.eq(model.getKeyId()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `scantype_table`(`code`,`name`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `scantype_table`(`keyId`,`code`,`name`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `scantype_table` SET `keyId`=?,`code`=?,`name`=? WHERE `keyId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `scantype_table` WHERE `keyId`=?";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "keyId";
  }

  @Override
  public final Number getAutoIncrementingId(ScanTypeBean model) {
    return model.getKeyId();
  }

  @Override
  public final void updateAutoIncrement(ScanTypeBean model, Number id) {
    // Receives the id SQLite generated on insert, so later updates and deletes of this in-memory
    // model can find its row by keyId.
    model.setKeyId(id.longValue());
  }

  @Override
  public final ModelSaver<ScanTypeBean> createSingleModelSaver() {
    return new AutoIncrementModelSaver<ScanTypeBean>();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Backticks are added when missing, so "code" and "`code`" reach the same case; any other name
    // throws IllegalArgumentException.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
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
  public final ScanTypeBean newInstance() {
    return new ScanTypeBean();
  }
}
