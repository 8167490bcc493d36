/*
 * Maps SignerBean objects to rows of signer_table for DBFlow, holding the table's CREATE, INSERT,
 * UPDATE and DELETE texts and the binders that fill their placeholders from a model. Rows are read
 * back through loadFromCursor into an instance made by newInstance. keyId is the auto-increment
 * primary key: the plain insert omits it, AutoIncrementModelSaver passes the generated value to
 * updateAutoIncrement, and every update, delete and exists check matches on it alone.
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

public final class SignerBean_Table extends ModelAdapter<SignerBean> {
  /**
   * Primary Key
   */
  public static final Property<Long> keyId = new Property<Long>(SignerBean.class, "keyId");

  public static final Property<String> code = new Property<String>(SignerBean.class, "code");

  public static final Property<String> name = new Property<String>(SignerBean.class, "name");

  /**
   * Kept in the same keyId, code, name order as the columns of the compiled insert.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId,code,name};

  /**
   * Non-unique index firstIndex over keyId and name, unlike the scan type table, which indexes
   * code.
   */
  public static final IndexProperty<SignerBean> index_firstIndex = new IndexProperty<SignerBean>("firstIndex", false, SignerBean.class, keyId,name);

  public SignerBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SignerBean> getModelClass() {
    return SignerBean.class;
  }

  @Override
  public final String getTableName() {
    return "`signer_table`";
  }

  /**
   * start shifts the placeholders. A plain insert passes 0, so code and name take positions 1 and
   * 2; bindToStatement passes 1 so that they follow keyId.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SignerBean model,
      int start) {
    statement.bindStringOrNull(1 + start, model.getCode());
    statement.bindStringOrNull(2 + start, model.getName());
  }

  @Override
  public final void bindToContentValues(ContentValues values, SignerBean model) {
    // Puts keyId and then reuses bindToInsertValues, so the full ContentValues form differs from
    // the insert form only by that key.
    values.put("`keyId`", model.getKeyId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SignerBean model) {
    values.put("`code`", model.getCode());
    values.put("`name`", model.getName());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SignerBean model) {
    // Position 1 matches the leading keyId column of the compiled insert query; code and name
    // follow at 2 and 3.
    statement.bindLong(1, model.getKeyId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SignerBean model) {
    // The same keyId fills the SET value at position 1 and the WHERE filter at position 4, so the
    // update rewrites code and name but leaves the key unchanged.
    statement.bindLong(1, model.getKeyId());
    statement.bindStringOrNull(2, model.getCode());
    statement.bindStringOrNull(3, model.getName());
    statement.bindLong(4, model.getKeyId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SignerBean model) {
    // Only placeholder needed, because the delete statement filters on keyId alone.
    statement.bindLong(1, model.getKeyId());
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `signer_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `name` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SignerBean model) {
    // A missing or null column yields the cursor's default value rather than an exception.
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setName(cursor.getStringOrDefault("name"));
  }

  @Override
  public final boolean exists(SignerBean model, DatabaseWrapper wrapper) {
    // Non-positive keys skip the database and return false; a positive key runs a count query
    // filtered by getPrimaryConditionClause and reports whether it returns data.
    return model.getKeyId() > 0
    && SQLite.selectCountOf()
    .from(SignerBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);}

  @Override
  public final OperatorGroup getPrimaryConditionClause(SignerBean model) {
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
    return "INSERT INTO `signer_table`(`code`,`name`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `signer_table`(`keyId`,`code`,`name`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `signer_table` SET `keyId`=?,`code`=?,`name`=? WHERE `keyId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `signer_table` WHERE `keyId`=?";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "keyId";
  }

  @Override
  public final Number getAutoIncrementingId(SignerBean model) {
    return model.getKeyId();
  }

  @Override
  public final void updateAutoIncrement(SignerBean model, Number id) {
    // Called by the auto-increment saver after insert so the model carries the key SQLite
    // generated.
    model.setKeyId(id.longValue());
  }

  @Override
  public final ModelSaver<SignerBean> createSingleModelSaver() {
    return new AutoIncrementModelSaver<SignerBean>();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Normalises the name to its backticked form before matching, so "name" and "`name`" both
    // return the name property; unknown names throw.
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
  public final SignerBean newInstance() {
    return new SignerBean();
  }
}
