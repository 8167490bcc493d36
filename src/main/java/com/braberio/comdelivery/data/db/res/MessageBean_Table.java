/*
 * Lets DBFlow store MessageBean objects in the SQLite table message_table. It supplies the CREATE,
 * INSERT, UPDATE and DELETE SQL, binds bean fields to those statements in placeholder order, fills
 * beans from cursor rows and maps column names to typed properties for queries. keyId is an
 * auto-increment primary key, so plain inserts omit it and the generated value is copied back into
 * the bean through updateAutoIncrement. Existence checks, updates and deletes identify a row only
 * by keyId, never by msgId. The SQL strings and the binding methods share an index order that must
 * change together.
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

public final class MessageBean_Table extends ModelAdapter<MessageBean> {
  public static final Property<Long> keyId = new Property<Long>(MessageBean.class, "keyId");

  public static final Property<String> msgId = new Property<String>(MessageBean.class, "msgId");

  public static final Property<String> type = new Property<String>(MessageBean.class, "type");

  public static final Property<String> content = new Property<String>(MessageBean.class, "content");

  public static final Property<String> time = new Property<String>(MessageBean.class, "time");

  /**
   * Returned by getAllColumnProperties; it lists all five columns in table order.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId,msgId,type,content,time};

  /**
   * Declares a non-unique index named firstIndex on keyId and msgId together.
   */
  public static final IndexProperty<MessageBean> index_firstIndex = new IndexProperty<MessageBean>("firstIndex", false, MessageBean.class, keyId,msgId);

  public MessageBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MessageBean> getModelClass() {
    return MessageBean.class;
  }

  @Override
  public final String getTableName() {
    return "`message_table`";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `message_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `msgId` TEXT, `type` TEXT, `content` TEXT, `time` TEXT)";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MessageBean model) {
    // keyId is omitted here so SQLite assigns it; bindToContentValues puts it in first when a full
    // row is needed.
    values.put("`msgId`", model.getMsgId());
    values.put("`type`", model.getType());
    values.put("`content`", model.getContent());
    values.put("`time`", model.getTime());
  }

  @Override
  public final void bindToContentValues(ContentValues values, MessageBean model) {
    values.put("`keyId`", model.getKeyId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, MessageBean model) {
    // Matches the five placeholders of getCompiledStatementQuery: keyId at 1, then start 1 shifts
    // the rest to msgId 2, type 3, content 4 and time 5.
    statement.bindLong(1, model.getKeyId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MessageBean model,
      int start) {
    // With start 0 these indices, 1 to 4, line up with getInsertStatementQuery directly; null
    // strings bind as SQL NULL.
    statement.bindStringOrNull(1 + start, model.getMsgId());
    statement.bindStringOrNull(2 + start, model.getType());
    statement.bindStringOrNull(3 + start, model.getContent());
    statement.bindStringOrNull(4 + start, model.getTime());
  }

  @Override
  public final void updateAutoIncrement(MessageBean model, Number id) {
    // Called with the row id produced by the insert; longValue narrows the Number to the bean's
    // long field.
    model.setKeyId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(MessageBean model) {
    return model.getKeyId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "keyId";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MessageBean model) {
    // Binds the only placeholder of getDeleteStatementQuery, so a delete finds its row only if the
    // bean still carries its stored keyId.
    statement.bindLong(1, model.getKeyId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, MessageBean model) {
    // Columns are looked up by name, so the order of these reads does not matter.
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setMsgId(cursor.getStringOrDefault("msgId"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setTime(cursor.getStringOrDefault("time"));
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MessageBean model) {
    // Six parameters: index 1 is SET keyId and index 6 is WHERE keyId, both from the same value,
    // with the four text columns between them at 2 to 5.
    statement.bindLong(1, model.getKeyId());
    statement.bindStringOrNull(2, model.getMsgId());
    statement.bindStringOrNull(3, model.getType());
    statement.bindStringOrNull(4, model.getContent());
    statement.bindStringOrNull(5, model.getTime());
    statement.bindLong(6, model.getKeyId());
  }

  @Override
  public final boolean exists(MessageBean model, DatabaseWrapper wrapper) {
    // Beans whose keyId is 0 or negative are reported as absent without running the count query.
    return model.getKeyId() > 0 && SQLite.selectCountOf()
    .from(MessageBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MessageBean model) {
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
    // Quoting first means callers may pass time or `time`; unknown names throw
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`keyId`": {
        return keyId;
      }
      case "`msgId`": {
        return msgId;
      }
      case "`type`": {
        return type;
      }
      case "`content`": {
        return content;
      }
      case "`time`": {
        return time;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `message_table`(`msgId`,`type`,`content`,`time`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `message_table`(`keyId`,`msgId`,`type`,`content`,`time`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `message_table` WHERE `keyId`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `message_table` SET `keyId`=?,`msgId`=?,`type`=?,`content`=?,`time`=? WHERE `keyId`=?";
  }

  @Override
  public final ModelSaver<MessageBean> createSingleModelSaver() {
    // Uses the DBFlow auto-increment saver, which stores the row id returned by an insert back
    // into the bean through updateAutoIncrement.
    return new AutoIncrementModelSaver<MessageBean>();
  }

  @Override
  public final MessageBean newInstance() {
    return new MessageBean();
  }
}
