/*
 * Maps CauseGobackBean objects onto the `cause_goback_table` SQLite table for DBFlow. The three
 * Property fields name keyId, code and name for query building. The bind methods feed getter
 * values into the positional placeholders of the SQL strings below, and loadFromCursor fills a
 * model from a row by column name. Placeholder positions and column lists must change together.
 * keyId is auto-incremented, and the saver stores the generated value through updateAutoIncrement.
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
 * {@link ModelAdapter} for {@link CauseGobackBean}, stored in `cause_goback_table`.
 */
public final class CauseGobackBean_Table extends ModelAdapter<CauseGobackBean> {
  /**
   * Holds references to the {@link Property} associated with each {@link CauseGobackBean}'s database column.
   */
  public static final Property<Long> keyId = new Property<>(CauseGobackBean.class, "keyId");

  public static final Property<String> code = new Property<>(CauseGobackBean.class, "code");

  public static final Property<String> name = new Property<>(CauseGobackBean.class, "name");

  /**
   * All column properties, in column order.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId,
      code,
      name};

  /**
   * Non-unique index named firstIndex covering keyId then code.
   */
  public static final IndexProperty<CauseGobackBean> index_firstIndex = new IndexProperty<>("firstIndex", false, CauseGobackBean.class
  , keyId
  , code);

  public CauseGobackBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, CauseGobackBean model) {
    // Adds keyId, then lets bindToInsertValues add code and name, giving all three columns under
    // backtick-quoted keys.
    contentValues.put("`keyId`", model.getKeyId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, CauseGobackBean model
      ) {
    // Binds the one placeholder of getDeleteStatementQuery, so the delete targets only the row
    // with this keyId.
    sqLiteStatement.bindLong(1, model.getKeyId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, CauseGobackBean model,
      int start) {
    // With start 0, code and name take positions 1 and 2 of getInsertStatementQuery. With start 1
    // from bindToStatement, they move to 2 and 3 behind keyId.
    sqLiteStatement.bindStringOrNull(1 + start, model.getCode());
    sqLiteStatement.bindStringOrNull(2 + start, model.getName());
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, CauseGobackBean model) {
    contentValues.put("`code`", model.getCode());
    contentValues.put("`name`", model.getName());
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, CauseGobackBean model) {
    // keyId takes position 1 of getCompiledStatementQuery, and the offset of 1 places code and
    // name at 2 and 3.
    sqLiteStatement.bindLong(1, model.getKeyId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
      CauseGobackBean model) {
    // Positions 1 to 3 fill the SET list and position 4 the WHERE clause. keyId is bound in both
    // places, so the row keeps its key and no other row is touched.
    sqLiteStatement.bindLong(1, model.getKeyId());
    sqLiteStatement.bindStringOrNull(2, model.getCode());
    sqLiteStatement.bindStringOrNull(3, model.getName());
    sqLiteStatement.bindLong(4, model.getKeyId());
  }

  @Override
  public final ModelSaver<CauseGobackBean> createSingleModelSaver() {
    return new AutoIncrementModelSaver<CauseGobackBean>();
  }

  @Override
  public final boolean exists(CauseGobackBean model, DatabaseWrapper databaseWrapper) {
    // A keyId of 0 or below returns false at once without querying. A positive key runs a count
    // query restricted to that key.
    return model.getKeyId() > 0 && SQLite.selectCountOf()
        .from(CauseGobackBean.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper
        );
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "keyId";
  }

  @Override
  public final Number getAutoIncrementingId(CauseGobackBean model) {
    return model.getKeyId();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Supplies keyId explicitly, unlike getInsertStatementQuery, which lets SQLite choose it.
    return "INSERT INTO `cause_goback_table`(`keyId`,`code`,`name`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Safe to run repeatedly because of IF NOT EXISTS. code and name are nullable TEXT.
    return "CREATE TABLE IF NOT EXISTS `cause_goback_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `name` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `cause_goback_table` WHERE `keyId`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `cause_goback_table`(`code`,`name`) VALUES (?,?)";
  }

  @Override
  public final Class<CauseGobackBean> getModelClass() {
    return CauseGobackBean.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CauseGobackBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(keyId.eq(model.getKeyId()));
    return clause;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both "name" and "`name`" match. An unknown column throws
    // IllegalArgumentException rather than returning null.
    final String quoteIfNeeded = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoteIfNeeded) {
      case "`keyId`": {
        return keyId;
      }
      case "`code`": {
        return code;
      }
      case "`name`": {
        return name;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`cause_goback_table`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `cause_goback_table` SET `keyId`=?,`code`=?,`name`=? WHERE `keyId`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CauseGobackBean model) {
    // A missing or null column gives 0 for keyId and null for the strings instead of an error.
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setName(cursor.getStringOrDefault("name"));
  }

  @Override
  public final CauseGobackBean newInstance() {
    return new CauseGobackBean();
  }

  @Override
  public final void updateAutoIncrement(CauseGobackBean model, Number id) {
    // Copies the inserted row id into the model, so later saves update that row instead of
    // inserting another.
    model.setKeyId(id.longValue());
  }
}
