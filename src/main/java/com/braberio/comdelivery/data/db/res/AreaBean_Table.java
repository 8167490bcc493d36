/*
 * Maps AreaBean objects to the area_table SQLite table for DBFlow. Column Property constants drive
 * typed queries. The bind methods copy the code, name and belong getters into prepared statements
 * or ContentValues, in the order the SQL strings declare, and loadFromCursor copies a row back
 * through the setters. keyId is the auto-increment primary key: inserts omit it and receive it
 * afterwards through updateAutoIncrement, while update, delete and exists locate rows by it.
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

public final class AreaBean_Table extends ModelAdapter<AreaBean> {
  /**
   * Primary Key
   **/
  public static final Property<Long> keyId = new Property<Long>(AreaBean.class, "keyId");

  public static final Property<String> code = new Property<String>(AreaBean.class, "code");

  public static final Property<String> name = new Property<String>(AreaBean.class, "name");

  public static final Property<String> belong = new Property<String>(AreaBean.class, "belong");

  /**
   * Column order here matches the CREATE TABLE and compiled INSERT strings.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId,code,name,belong};

  /**
   * Non-unique index named firstIndex spanning keyId and then code.
   */
  public static final IndexProperty<AreaBean> index_firstIndex = new IndexProperty<AreaBean>("firstIndex", false, AreaBean.class, keyId,code);

  /**
   * Binds code, name and belong at start+1 through start+3. With start 0 they fill the three
   * placeholders of getInsertStatementQuery; bindToStatement passes 1 to put them at 2 through 4,
   * after keyId.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, AreaBean model, int start) {
    statement.bindStringOrNull(1 + start, model.getCode());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindStringOrNull(3 + start, model.getBelong());
  }

  /**
   * Five placeholders: 1 to 4 for the SET list and 5 for WHERE keyId, so keyId is written back to
   * itself.
   */
  public final void bindToUpdateStatement(DatabaseStatement statement, AreaBean model) {
    statement.bindLong(1, model.getKeyId());
    statement.bindStringOrNull(2, model.getCode());
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getBelong());
    statement.bindLong(5, model.getKeyId());
  }

  public AreaBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * Stores the id SQLite assigned on insert, so later updates and deletes target that row.
   */
  @Override
  public final void updateAutoIncrement(AreaBean model, Number id) {
    model.setKeyId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(AreaBean model) {
    return model.getKeyId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "keyId";
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AreaBean model) {
    statement.bindLong(1, model.getKeyId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, AreaBean model) {
    contentValues.put("`keyId`", model.getKeyId());
    bindToInsertValues(contentValues, model);
  }

  /**
   * Short-circuits to false for a keyId of 0 or below, which is the value of an unsaved AreaBean,
   * without running a query. Otherwise it reports whether a row with that keyId exists.
   */
  @Override
  public final boolean exists(AreaBean model, DatabaseWrapper wrapper) {
    return model.getKeyId() > 0 && SQLite.selectCountOf()
    .from(AreaBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AreaBean model) {
    values.put("`code`", model.getCode());
    values.put("`name`", model.getName());
    values.put("`belong`", model.getBelong());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AreaBean model) {
    statement.bindLong(1, model.getKeyId());
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `area_table` SET `keyId`=?,`code`=?,`name`=?,`belong`=? WHERE `keyId`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `area_table`(`code`,`name`,`belong`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `area_table`(`keyId`,`code`,`name`,`belong`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `area_table` WHERE `keyId`=?";
  }

  /**
   * The non-key columns are nullable TEXT.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `area_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `name` TEXT, `belong` TEXT)";
  }

  @Override
  public final Class<AreaBean> getModelClass() {
    return AreaBean.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AreaBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(keyId.eq(model.getKeyId()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Accepts quoted or bare names because quoteIfNeeded adds backticks when they are missing.
   * Unknown or differently cased names throw IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`keyId`": {
        return keyId;
      }
      case "`code`": {
        return code;
      }
      case "`name`": {
        return name;
      }
      case "`belong`": {
        return belong;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`area_table`";
  }

  @Override
  public final ModelSaver<AreaBean> createSingleModelSaver() {
    return new AutoIncrementModelSaver<AreaBean>();
  }

  @Override
  public final AreaBean newInstance() {
    return new AreaBean();
  }

  /**
   * A missing or NULL column falls back to 0 for keyId and to null for the strings.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, AreaBean model) {
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setBelong(cursor.getStringOrDefault("belong"));
  }
}
