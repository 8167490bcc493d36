/*
 * Maps SignerTemplateBean objects to rows of signer_template_table for DBFlow. It gives the schema
 * and SQL texts, fills statement placeholders or ContentValues from a model's getters, and fills a
 * model from a cursor through its setters. keyId is an auto-increment primary key: the plain
 * insert leaves it to SQLite, the saver stores the generated value back through
 * updateAutoIncrement, and update, delete and exists all locate the row by it. The text column
 * named id is ordinary data and plays no part in row lookup.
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

public final class SignerTemplateBean_Table extends ModelAdapter<SignerTemplateBean> {
  /**
   * Primary Key
   */
  public static final Property<Long> keyId = new Property<Long>(SignerTemplateBean.class, "keyId");

  public static final Property<String> id = new Property<String>(SignerTemplateBean.class, "id");

  public static final Property<String> signer_desc = new Property<String>(SignerTemplateBean.class, "signer_desc");

  /**
   * Order keyId, id, signer_desc matches the column order in the compiled insert and update
   * queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId,id,signer_desc};

  /**
   * Both index properties, firstIndex and secondIndex, are non-unique and are built here with no
   * columns listed.
   */
  public static final IndexProperty<SignerTemplateBean> index_firstIndex = new IndexProperty<SignerTemplateBean>("firstIndex", false, SignerTemplateBean.class);

  public static final IndexProperty<SignerTemplateBean> index_secondIndex = new IndexProperty<SignerTemplateBean>("secondIndex", false, SignerTemplateBean.class);

  public SignerTemplateBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SignerTemplateBean> getModelClass() {
    return SignerTemplateBean.class;
  }

  @Override
  public final String getTableName() {
    return "`signer_template_table`";
  }

  /**
   * id and signer_desc go at start+1 and start+2: positions 1 and 2 for the plain insert, 2 and 3
   * when called from bindToStatement with start 1.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SignerTemplateBean model,
      int start) {
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getSigner_desc());
  }

  @Override
  public final void bindToContentValues(ContentValues values, SignerTemplateBean model) {
    // keyId is added first and the remaining two columns come from bindToInsertValues, giving a
    // full row map.
    values.put("`keyId`", model.getKeyId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SignerTemplateBean model) {
    values.put("`id`", model.getId());
    values.put("`signer_desc`", model.getSigner_desc());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SignerTemplateBean model) {
    // keyId goes to position 1 of the compiled insert, and start 1 shifts the other two columns
    // after it.
    statement.bindLong(1, model.getKeyId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SignerTemplateBean model) {
    // keyId appears at position 1 as the SET value and at 4 in WHERE; for keyId 3 the row with key
    // 3 keeps key 3 and takes the model's id and signer_desc.
    statement.bindLong(1, model.getKeyId());
    statement.bindStringOrNull(2, model.getId());
    statement.bindStringOrNull(3, model.getSigner_desc());
    statement.bindLong(4, model.getKeyId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SignerTemplateBean model) {
    // The single placeholder of the delete query is the keyId filter.
    statement.bindLong(1, model.getKeyId());
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `signer_template_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `signer_desc` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SignerTemplateBean model) {
    // Missing or null columns fall back to the cursor's defaults instead of throwing.
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setId(cursor.getStringOrDefault("id"));
    model.setSigner_desc(cursor.getStringOrDefault("signer_desc"));
  }

  @Override
  public final boolean exists(SignerTemplateBean model, DatabaseWrapper wrapper) {
    // A keyId of zero or less returns false before any query, so an unsaved model is never looked
    // up; otherwise a count query on the keyId clause decides.
    return model.getKeyId() > 0
    && SQLite.selectCountOf()
    .from(SignerTemplateBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);}

  @Override
  public final OperatorGroup getPrimaryConditionClause(SignerTemplateBean model) {
    // Row identity is keyId only; the text id column is not part of this clause.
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
    return "INSERT INTO `signer_template_table`(`id`,`signer_desc`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `signer_template_table`(`keyId`,`id`,`signer_desc`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `signer_template_table` SET `keyId`=?,`id`=?,`signer_desc`=? WHERE `keyId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `signer_template_table` WHERE `keyId`=?";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "keyId";
  }

  @Override
  public final Number getAutoIncrementingId(SignerTemplateBean model) {
    return model.getKeyId();
  }

  @Override
  public final void updateAutoIncrement(SignerTemplateBean model, Number id) {
    // The saver passes the key generated on insert; storing it lets later updates and deletes
    // reach the same row.
    model.setKeyId(id.longValue());
  }

  @Override
  public final ModelSaver<SignerTemplateBean> createSingleModelSaver() {
    return new AutoIncrementModelSaver<SignerTemplateBean>();
  }

  @Override
  public final Property getProperty(String name) {
    // Adds backticks if needed, so "signer_desc" and "`signer_desc`" both match; any other column
    // name throws IllegalArgumentException.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`keyId`": {
        return keyId;
      }
      case "`id`": {
        return id;
      }
      case "`signer_desc`": {
        return signer_desc;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final SignerTemplateBean newInstance() {
    return new SignerTemplateBean();
  }
}
