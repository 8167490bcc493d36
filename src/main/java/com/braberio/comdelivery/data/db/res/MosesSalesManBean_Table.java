/*
 * Maps MosesSalesManBean objects to and from the SQLite table moses_sales_man_table for DBFlow,
 * which calls these overrides when it creates the table, inserts, updates, deletes or reads rows.
 * The static Property fields name the four columns for typed queries and for getProperty. The two
 * IndexProperty fields describe non-unique indexes, one on keyId and one on user_logincode. Each
 * query string has a matching bind method whose placeholder positions must line up with it, so
 * adding or reordering a column means changing the queries, the bind and content-values methods,
 * loadFromCursor and ALL_COLUMN_PROPERTIES together. keyId is an autoincrement primary key that
 * updateAutoIncrement writes back after an insert.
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

public final class MosesSalesManBean_Table extends ModelAdapter<MosesSalesManBean> {
  public static final Property<Long> keyId = new Property<Long>(MosesSalesManBean.class, "keyId");

  public static final Property<String> user_id = new Property<String>(MosesSalesManBean.class, "user_id");

  public static final Property<String> user_logincode = new Property<String>(MosesSalesManBean.class, "user_logincode");

  public static final Property<String> user_name = new Property<String>(MosesSalesManBean.class, "user_name");

  /**
   * Order here matches the column list in getCompiledStatementQuery and getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId,user_id,user_logincode,user_name};

  /**
   * The false argument makes the index non-unique, so several rows may share a value.
   */
  public static final IndexProperty<MosesSalesManBean> index_firstIndex = new IndexProperty<>("firstIndex", false, MosesSalesManBean.class, keyId);

  public static final IndexProperty<MosesSalesManBean> index_secondIndex = new IndexProperty<>("secondIndex", false, MosesSalesManBean.class, user_logincode);

  public MosesSalesManBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final void bindToContentValues(ContentValues values, MosesSalesManBean model) {
    // keyId goes in first and the three text columns follow through bindToInsertValues, so the
    // result holds all four columns; bindToInsertValues used alone leaves keyId out so the
    // database can assign it.
    values.put("`keyId`", model.getKeyId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MosesSalesManBean model) {
    // The only placeholder in getDeleteStatementQuery is the keyId in its WHERE clause.
    statement.bindLong(1, model.getKeyId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MosesSalesManBean model,
      int start) {
    // start shifts every position: with start 0 the values fill placeholders 1 to 3 of
    // getInsertStatementQuery, and with start 1, as bindToStatement passes, they fill 2 to 4
    // behind keyId.
    statement.bindStringOrNull(1 + start, model.getUser_id());
    statement.bindStringOrNull(2 + start, model.getUser_logincode());
    statement.bindStringOrNull(3 + start, model.getUser_name());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MosesSalesManBean model) {
    values.put("`user_id`", model.getUser_id());
    values.put("`user_logincode`", model.getUser_logincode());
    values.put("`user_name`", model.getUser_name());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, MosesSalesManBean model) {
    // keyId takes placeholder 1 of the four in getCompiledStatementQuery, which is why the text
    // columns are bound with start 1.
    statement.bindLong(1, model.getKeyId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MosesSalesManBean model) {
    // Positions follow getUpdateStatementQuery: 1 to 4 are the SET values, and keyId is bound
    // again at 5 for the WHERE clause, so the row is matched by its key and the key is rewritten
    // unchanged.
    statement.bindLong(1, model.getKeyId());
    statement.bindStringOrNull(2, model.getUser_id());
    statement.bindStringOrNull(3, model.getUser_logincode());
    statement.bindStringOrNull(4, model.getUser_name());
    statement.bindLong(5, model.getKeyId());
  }

  @Override
  public final ModelSaver<MosesSalesManBean> createSingleModelSaver() {
    // The autoincrement saver works with getAutoIncrementingColumnName and updateAutoIncrement so
    // an inserted bean receives the row id the database chose.
    return new AutoIncrementModelSaver<MosesSalesManBean>();
  }

  @Override
  public final boolean exists(MosesSalesManBean model, DatabaseWrapper wrapper) {
    // A keyId of 0 or less, as on a bean that has never been saved, returns false without a query;
    // otherwise a count query on the primary-key clause decides, so a key of 5 whose row was
    // deleted gives false.
    return model.getKeyId() > 0
    && SQLite.selectCountOf()
    .from(MosesSalesManBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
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
  public final Number getAutoIncrementingId(MosesSalesManBean model) {
    return model.getKeyId();
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `moses_sales_man_table`(`keyId`,`user_id`,`user_logincode`,`user_name`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `moses_sales_man_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `user_logincode` TEXT, `user_name` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `moses_sales_man_table` WHERE `keyId`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `moses_sales_man_table`(`user_id`,`user_logincode`,`user_name`) VALUES (?,?,?)";
  }

  @Override
  public final Class<MosesSalesManBean> getModelClass() {
    return MosesSalesManBean.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MosesSalesManBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(keyId.eq(model.getKeyId()));
    return clause;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so user_name and `user_name` reach the same
    // case; any other name, including a column of another table, throws IllegalArgumentException.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`keyId`": {
        return keyId;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`user_logincode`": {
        return user_logincode;
      }
      case "`user_name`": {
        return user_name;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`moses_sales_man_table`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `moses_sales_man_table` SET `keyId`=?,`user_id`=?,`user_logincode`=?,`user_name`=? WHERE `keyId`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, MosesSalesManBean model) {
    // Columns are read by name, so their order in the cursor does not matter; a NULL or missing
    // keyId reads as 0.
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setUser_id(cursor.getStringOrDefault("user_id"));
    model.setUser_logincode(cursor.getStringOrDefault("user_logincode"));
    model.setUser_name(cursor.getStringOrDefault("user_name"));
  }

  @Override
  public final MosesSalesManBean newInstance() {
    return new MosesSalesManBean();
  }

  @Override
  public final void updateAutoIncrement(MosesSalesManBean model, Number id) {
    // Receives the row id after an insert; after this, exists finds the row through its positive
    // keyId.
    model.setKeyId(id.longValue());
  }
}
