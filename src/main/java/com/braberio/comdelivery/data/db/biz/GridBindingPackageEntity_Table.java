/*
 * Maps GridBindingPackageEntity objects to rows of grid_binding_package_table for DBFlow: keyId,
 * an auto-incrementing long primary key, plus eight TEXT columns. The Property constants serve
 * both query building and the ordered column list. The SQL strings returned here fix the
 * placeholder order that each bind method follows. Saving goes through an auto-increment saver:
 * exists decides between insert and update, inserts leave keyId to SQLite and write the new id
 * back through updateAutoIncrement, and updates and deletes find the row by keyId. loadFromCursor
 * takes the reverse path, from a query row into a model.
 */
package com.braberio.comdelivery.data.db.biz;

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

public final class GridBindingPackageEntity_Table extends ModelAdapter<GridBindingPackageEntity> {
  /**
   * Primary Key
   */
  public static final Property<Long> keyId = new Property<>(GridBindingPackageEntity.class, "keyId");

  public static final Property<String> expcom = new Property<>(GridBindingPackageEntity.class, "expcom");

  public static final Property<String> packageNum = new Property<>(GridBindingPackageEntity.class, "packageNum");

  public static final Property<String> outlet = new Property<>(GridBindingPackageEntity.class, "outlet");

  public static final Property<String> operatorId = new Property<>(GridBindingPackageEntity.class, "operatorId");

  public static final Property<String> operatorName = new Property<>(GridBindingPackageEntity.class, "operatorName");

  public static final Property<String> o_id = new Property<>(GridBindingPackageEntity.class, "o_id");

  public static final Property<String> pipeline = new Property<>(GridBindingPackageEntity.class, "pipeline");

  public static final Property<String> saveDate = new Property<>(GridBindingPackageEntity.class, "saveDate");

  /**
   * Column order here matches the CREATE and compiled INSERT column order, with keyId first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId,expcom,packageNum,outlet,operatorId,operatorName,o_id,pipeline,saveDate};

  /**
   * Each of the three named indexes is non-unique and covers only keyId.
   */
  public static final IndexProperty<GridBindingPackageEntity> index_firstIndex = new IndexProperty<GridBindingPackageEntity>("firstIndex",false,GridBindingPackageEntity.class,keyId);

  public static final IndexProperty<GridBindingPackageEntity> index_secondIndex = new IndexProperty<GridBindingPackageEntity>("secondIndex",false,GridBindingPackageEntity.class,keyId);

  public static final IndexProperty<GridBindingPackageEntity> index_thirdIndex = new IndexProperty<GridBindingPackageEntity>("thirdIndex",false,GridBindingPackageEntity.class,keyId);

  public GridBindingPackageEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GridBindingPackageEntity> getModelClass() {
    return GridBindingPackageEntity.class;
  }

  @Override
  public final String getTableName() {
    return "`grid_binding_package_table`";
  }

  @Override
  public final GridBindingPackageEntity newInstance() {
    return new GridBindingPackageEntity();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks to a bare name, so "expcom" and "`expcom`" both reach the
    // "`expcom`" case; any name not in this table falls to the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`keyId`": {
        return keyId;
      }
      case "`expcom`": {
        return expcom;
      }
      case "`packageNum`": {
        return packageNum;
      }
      case "`outlet`": {
        return outlet;
      }
      case "`operatorId`": {
        return operatorId;
      }
      case "`operatorName`": {
        return operatorName;
      }
      case "`o_id`": {
        return o_id;
      }
      case "`pipeline`": {
        return pipeline;
      }
      case "`saveDate`": {
        return saveDate;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "keyId";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Lists keyId explicitly, giving nine placeholders; bindToStatement fills them, so the row is
    // written with the key the model already holds.
    return "INSERT INTO `grid_binding_package_table`(`keyId`,`expcom`,`packageNum`,`outlet`,`operatorId`,`operatorName`,`o_id`,`pipeline`,`saveDate`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits keyId so that SQLite assigns the next AUTOINCREMENT value; bindToInsertStatement fills
    // its eight placeholders with start 0.
    return "INSERT INTO `grid_binding_package_table`(`expcom`,`packageNum`,`outlet`,`operatorId`,`operatorName`,`o_id`,`pipeline`,`saveDate`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GridBindingPackageEntity model, int start) {
    // Indexes are 1-based and shifted by start: with start 0, expcom goes to 1 and saveDate to 8;
    // with start 1, as bindToStatement passes, they become 2 and 9. A null string binds as SQL
    // NULL.
    statement.bindStringOrNull(start + 1, model.getExpcom());
    statement.bindStringOrNull(start + 2, model.getPackageNum());
    statement.bindStringOrNull(start + 3, model.getOutlet());
    statement.bindStringOrNull(start + 4, model.getOperatorId());
    statement.bindStringOrNull(start + 5, model.getOperatorName());
    statement.bindStringOrNull(start + 6, model.getO_id());
    statement.bindStringOrNull(start + 7, model.getPipeline());
    statement.bindStringOrNull(start + 8, model.getSaveDate());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, GridBindingPackageEntity model) {
    // Parameters 1 to 9 are the SET list in column order, keyId included, and parameter 10 is the
    // WHERE keyId; both take the same model value, so the key is rewritten unchanged.
    statement.bindLong(1, model.getKeyId());
    statement.bindStringOrNull(2, model.getExpcom());
    statement.bindStringOrNull(3, model.getPackageNum());
    statement.bindStringOrNull(4, model.getOutlet());
    statement.bindStringOrNull(5, model.getOperatorId());
    statement.bindStringOrNull(6, model.getOperatorName());
    statement.bindStringOrNull(7, model.getO_id());
    statement.bindStringOrNull(8, model.getPipeline());
    statement.bindStringOrNull(9, model.getSaveDate());
    statement.bindLong(10, model.getKeyId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, GridBindingPackageEntity model) {
    statement.bindLong(1, model.getKeyId());
  }

  @Override
  public final void updateAutoIncrement(GridBindingPackageEntity model, Number id) {
    // Receives the row id from an insert; longValue narrows whatever Number type arrives to the
    // long key.
    model.setKeyId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(GridBindingPackageEntity model) {
    return model.getKeyId();
  }

  @Override
  public final ModelSaver<GridBindingPackageEntity> createSingleModelSaver() {
    // Pairs with the keyId-free insert query and the write-back in updateAutoIncrement, so a saved
    // new model ends up holding its generated key.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT stops SQLite from reusing ids of deleted rows; every other column is nullable
    // TEXT, so saveDate is stored as plain text, not as a date type.
    return "CREATE TABLE IF NOT EXISTS `grid_binding_package_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `expcom` TEXT, `packageNum` TEXT, `outlet` TEXT, `operatorId` TEXT, `operatorName` TEXT, `o_id` TEXT, `pipeline` TEXT, `saveDate` TEXT)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `grid_binding_package_table` SET `keyId`=?,`expcom`=?,`packageNum`=?,`outlet`=?,`operatorId`=?,`operatorName`=?,`o_id`=?,`pipeline`=?,`saveDate`=? WHERE `keyId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `grid_binding_package_table` WHERE `keyId`=?";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GridBindingPackageEntity model) {
    // Columns are read by name; the OrDefault getters fall back to a default instead of failing
    // when a column is absent or NULL.
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setExpcom(cursor.getStringOrDefault("expcom"));
    model.setPackageNum(cursor.getStringOrDefault("packageNum"));
    model.setOutlet(cursor.getStringOrDefault("outlet"));
    model.setOperatorId(cursor.getStringOrDefault("operatorId"));
    model.setOperatorName(cursor.getStringOrDefault("operatorName"));
    model.setO_id(cursor.getStringOrDefault("o_id"));
    model.setPipeline(cursor.getStringOrDefault("pipeline"));
    model.setSaveDate(cursor.getStringOrDefault("saveDate"));
  }

  @Override
  public final boolean exists(GridBindingPackageEntity model, DatabaseWrapper wrapper) {
    // A keyId of 0 or less short-circuits to false without a query, so a fresh model counts as
    // absent and is inserted; otherwise a count of rows matching its keyId decides.
    return model.getKeyId() > 0 && SQLite.selectCountOf()
    .from(GridBindingPackageEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);}

  @Override
  public final OperatorGroup getPrimaryConditionClause(GridBindingPackageEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only keyId identifies a row; the other columns never take part in matching for update,
    // delete or exists.
    clause.and(keyId.eq(model.getKeyId()));
    return clause;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, GridBindingPackageEntity model) {
    // Keys carry backticks to match the quoted column names; keyId is left out so an insert built
    // from these values lets SQLite assign it.
    values.put("`expcom`", model.getExpcom());
    values.put("`packageNum`", model.getPackageNum());
    values.put("`outlet`", model.getOutlet());
    values.put("`operatorId`", model.getOperatorId());
    values.put("`operatorName`", model.getOperatorName());
    values.put("`o_id`", model.getO_id());
    values.put("`pipeline`", model.getPipeline());
    values.put("`saveDate`", model.getSaveDate());
  }

  @Override
  public final void bindToContentValues(ContentValues values, GridBindingPackageEntity model) {
    // Puts the key first, then the same eight columns as an insert, giving the full row.
    values.put("`keyId`", model.getKeyId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, GridBindingPackageEntity model) {
    // The key goes to 1, and start 1 shifts the other columns to 2 through 9, in line with
    // getCompiledStatementQuery.
    statement.bindLong(1, model.getKeyId());
    bindToInsertStatement(statement, model, 1);
  }
}
