/*
 * Maps BranchBean objects onto the `branchs_table` SQLite table for DBFlow. Static Property fields
 * name the seven columns for building queries. The bind methods copy getter values into statement
 * placeholders or ContentValues, and loadFromCursor copies a row back through the setters.
 * Positional binds must match the column lists in the SQL strings, so adding a column means
 * changing the property array, every bind method, every query string, getProperty and
 * loadFromCursor together. keyId is the auto-increment primary key, and generated ids are written
 * back through updateAutoIncrement.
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
 * {@link ModelAdapter} for {@link BranchBean}, stored in `branchs_table`.
 */
public final class BranchBean_Table extends ModelAdapter<BranchBean> {
  /**
   * Holds references to the {@link Property} associated with each {@link BranchBean}'s database column.
   */
  public static final Property<Long> keyId = new Property<>(BranchBean.class, "keyId");

  public static final Property<String> code = new Property<>(BranchBean.class, "code");

  public static final Property<String> name = new Property<>(BranchBean.class, "name");

  public static final Property<String> area_code = new Property<>(BranchBean.class, "area_code");

  public static final Property<String> area_name = new Property<>(BranchBean.class, "area_name");

  public static final Property<String> fax = new Property<>(BranchBean.class, "fax");

  public static final Property<String> branch_id = new Property<>(BranchBean.class, "branch_id");

  /**
   * All column properties, in column order.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId,
      code,
      name,
      area_code,
      area_name,
      fax,
      branch_id};

  /**
   * Non-unique index, as the false argument sets, named firstIndex over keyId and code in that
   * order.
   */
  public static final IndexProperty<BranchBean> index_firstIndex = new IndexProperty<>("firstIndex", false, BranchBean.class
  , keyId
  , code);

  public BranchBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, BranchBean model) {
    // keyId goes in first and bindToInsertValues adds the other six columns, so this map holds all
    // seven columns while the insert map leaves out the key. Keys carry backticks to match the
    // quoted column names in the queries.
    contentValues.put("`keyId`", model.getKeyId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, BranchBean model) {
    // Fills the single placeholder of getDeleteStatementQuery, so only the row whose keyId equals
    // the model's is deleted.
    sqLiteStatement.bindLong(1, model.getKeyId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, BranchBean model,
      int start) {
    // start shifts every position. With start 0, code lands on 1 and branch_id on 6, filling the
    // six placeholders of getInsertStatementQuery. bindToStatement passes 1, which moves them to 2
    // through 7 behind keyId. Null strings are bound as SQL NULL.
    sqLiteStatement.bindStringOrNull(1 + start, model.getCode());
    sqLiteStatement.bindStringOrNull(2 + start, model.getName());
    sqLiteStatement.bindStringOrNull(3 + start, model.getArea_code());
    sqLiteStatement.bindStringOrNull(4 + start, model.getArea_name());
    sqLiteStatement.bindStringOrNull(5 + start, model.getFax());
    sqLiteStatement.bindStringOrNull(6 + start, model.getBranch_id());
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, BranchBean model) {
    contentValues.put("`code`", model.getCode());
    contentValues.put("`name`", model.getName());
    contentValues.put("`area_code`", model.getArea_code());
    contentValues.put("`area_name`", model.getArea_name());
    contentValues.put("`fax`", model.getFax());
    contentValues.put("`branch_id`", model.getBranch_id());
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, BranchBean model) {
    // Position 1 is keyId in getCompiledStatementQuery, so the other columns are bound with offset
    // 1, filling all seven placeholders.
    sqLiteStatement.bindLong(1, model.getKeyId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, BranchBean model) {
    // Positions 1 to 7 follow the SET list of getUpdateStatementQuery and position 8 fills the
    // WHERE clause. keyId is bound twice, so the key is rewritten with its own value and only the
    // matching row changes.
    sqLiteStatement.bindLong(1, model.getKeyId());
    sqLiteStatement.bindStringOrNull(2, model.getCode());
    sqLiteStatement.bindStringOrNull(3, model.getName());
    sqLiteStatement.bindStringOrNull(4, model.getArea_code());
    sqLiteStatement.bindStringOrNull(5, model.getArea_name());
    sqLiteStatement.bindStringOrNull(6, model.getFax());
    sqLiteStatement.bindStringOrNull(7, model.getBranch_id());
    sqLiteStatement.bindLong(8, model.getKeyId());
  }

  @Override
  public final ModelSaver<BranchBean> createSingleModelSaver() {
    // The auto-increment saver reads the key through getAutoIncrementingId and stores generated
    // ids through updateAutoIncrement.
    return new AutoIncrementModelSaver<BranchBean>();
  }

  @Override
  public final boolean exists(BranchBean model, DatabaseWrapper databaseWrapper) {
    // A keyId of 0 or below, as in a fresh object, short-circuits to false without touching the
    // database. Otherwise a count query filtered by getPrimaryConditionClause reports whether a
    // row with that key is stored.
    return model.getKeyId() > 0 && SQLite.selectCountOf()
        .from(BranchBean.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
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
  public final Number getAutoIncrementingId(BranchBean model) {
    return model.getKeyId();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes keyId, so this form carries a caller-supplied key. bindToStatement fills its seven
    // placeholders.
    return "INSERT INTO `branchs_table`(`keyId`,`code`,`name`,`area_code`,`area_name`,`fax`,`branch_id`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets creation run again without failing on an existing table. Every column
    // except keyId is nullable TEXT.
    return "CREATE TABLE IF NOT EXISTS `branchs_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `name` TEXT, `area_code` TEXT, `area_name` TEXT, `fax` TEXT, `branch_id` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `branchs_table` WHERE `keyId`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out keyId so SQLite assigns it. bindToInsertStatement with start 0 fills these six
    // placeholders.
    return "INSERT INTO `branchs_table`(`code`,`name`,`area_code`,`area_name`,`fax`,`branch_id`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final Class<BranchBean> getModelClass() {
    return BranchBean.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BranchBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // keyId is the only primary key column, so this clause alone identifies one row, as exists
    // relies on.
    clause.and(keyId.eq(model.getKeyId()));
    return clause;
  }

  @Override
  public final Property getProperty(String columnName) {
    // The name is normalized to its backtick-quoted form, so "fax" and "`fax`" reach the same
    // case. Any other name, including a column of another table, throws IllegalArgumentException.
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
      case "`fax`": {
        return fax;
      }
      case "`area_code`": {
        return area_code;
      }
      case "`area_name`": {
        return area_name;
      }
      case "`branch_id`": {
        return branch_id;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`branchs_table`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `branchs_table` SET `keyId`=?,`code`=?,`name`=?,`area_code`=?,`area_name`=?,`fax`=?,`branch_id`=? WHERE `keyId`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BranchBean model) {
    // Columns are read by name, so their order in the cursor does not matter. A missing or null
    // column yields the default instead of failing: 0 for keyId and null for the strings.
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setArea_code(cursor.getStringOrDefault("area_code"));
    model.setArea_name(cursor.getStringOrDefault("area_name"));
    model.setFax(cursor.getStringOrDefault("fax"));
    model.setBranch_id(cursor.getStringOrDefault("branch_id"));
  }

  @Override
  public final BranchBean newInstance() {
    return new BranchBean();
  }

  @Override
  public final void updateAutoIncrement(BranchBean model, Number id) {
    // Stores the row id produced by an insert back into the model, so later updates, deletes and
    // exists checks target that row.
    model.setKeyId(id.longValue());
  }
}
