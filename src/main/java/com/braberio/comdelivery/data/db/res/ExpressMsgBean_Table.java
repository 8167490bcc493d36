/*
 * Maps ExpressMsgBean objects onto the SQLite table express_msg_table for DBFlow. goods_id is the
 * primary key and is not auto-incremented, so every insert and update carries the caller's value,
 * and exists, delete and update all match on it. The static properties serve typed queries, and
 * the fixed SQL strings define the statements. The bind methods fill those placeholders from the
 * bean's getters in the same column order, and loadFromCursor maps rows back into a bean.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * <b>功能描述：快件推送消息表</b><br>
 */
public final class ExpressMsgBean_Table extends ModelAdapter<ExpressMsgBean> {

  /**
   * Typed column handles for queries, such as readStatus.eq("N") to select messages still marked
   * unread.
   */
  public static final Property<Long> goods_id = new Property<Long>(ExpressMsgBean.class, "goods_id");

  public static final Property<String> type = new Property<String>(ExpressMsgBean.class, "type");

  public static final Property<String> mailno = new Property<String>(ExpressMsgBean.class, "mailno");

  public static final Property<String> expcom_code = new Property<String>(ExpressMsgBean.class, "expcom_code");

  public static final Property<String> money = new Property<String>(ExpressMsgBean.class, "money");

  public static final Property<String> create_time = new Property<String>(ExpressMsgBean.class, "create_time");

  public static final Property<String> readStatus = new Property<String>(ExpressMsgBean.class, "readStatus");

  /**
   * Every column in table order, returned by getAllColumnProperties; keep it in step with the SQL
   * strings and the bind methods.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {goods_id, type, mailno, expcom_code, money, create_time, readStatus};

  /**
   * Non-unique indexes led by goods_id, one paired with mailno and one with readStatus.
   */
  public static final IndexProperty<ExpressMsgBean> index_firstIndex = new IndexProperty<ExpressMsgBean>("firstIndex", false, ExpressMsgBean.class, goods_id, mailno);

  public static final IndexProperty<ExpressMsgBean> index_secondIndex = new IndexProperty<ExpressMsgBean>("secondIndex", false, ExpressMsgBean.class, goods_id, readStatus);

  public ExpressMsgBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ExpressMsgBean model) {
    // Writes all seven columns including goods_id, since the key comes from the bean and not from
    // SQLite.
    values.put("`goods_id`", model.getGoods_id());

    values.put("`type`", model.getType());

    values.put("`mailno`", model.getMailno());

    values.put("`expcom_code`", model.getExpcom_code());

    values.put("`money`", model.getMoney());

    values.put("`create_time`", model.getCreate_time());

    values.put("`readStatus`", model.getReadStatus());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement deleteStatement, ExpressMsgBean model) {
    deleteStatement.bindLong(1, model.getGoods_id());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement insertStatement, ExpressMsgBean model, int start) {
    // Binds the seven columns at start+1 to start+7; with start 0 they match the seven
    // placeholders of getCompiledStatementQuery. Null text binds SQL NULL.
    insertStatement.bindLong(start + 1, model.getGoods_id());
    insertStatement.bindStringOrNull(start + 2, model.getType());
    insertStatement.bindStringOrNull(start + 3, model.getMailno());
    insertStatement.bindStringOrNull(start + 4, model.getExpcom_code());
    insertStatement.bindStringOrNull(start + 5, model.getMoney());
    insertStatement.bindStringOrNull(start + 6, model.getCreate_time());
    insertStatement.bindStringOrNull(start + 7, model.getReadStatus());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement updateStatement, ExpressMsgBean model) {
    // The SET values fill positions 1 to 7 and position 8 is the WHERE goods_id; binding the same
    // id in both places keeps the row in place.
    updateStatement.bindLong(1, model.getGoods_id());
    updateStatement.bindStringOrNull(2, model.getType());
    updateStatement.bindStringOrNull(3, model.getMailno());
    updateStatement.bindStringOrNull(4, model.getExpcom_code());
    updateStatement.bindStringOrNull(5, model.getMoney());
    updateStatement.bindStringOrNull(6, model.getCreate_time());
    updateStatement.bindStringOrNull(7, model.getReadStatus());
    updateStatement.bindLong(8, model.getGoods_id());
  }

  @Override
  public final boolean exists(ExpressMsgBean model, DatabaseWrapper wrapper) {
    // There is no check on the id: a bean with goods_id 0 still runs a COUNT and counts as
    // existing if a row with key 0 is stored.
    return SQLite.selectCountOf()
        .from(ExpressMsgBean.class).where(getPrimaryConditionClause(model))
        .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ExpressMsgBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(goods_id.eq(model.getGoods_id()));
    return clause;
  }

  @Override
  public final Property getProperty(String name) {
    // Backticks are added when absent, so readStatus and `readStatus` both resolve; an unknown
    // name throws IllegalArgumentException.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`goods_id`": {
        return goods_id;
      }
      case "`type`": {
        return type;
      }
      case "`mailno`": {
        return mailno;
      }
      case "`expcom_code`": {
        return expcom_code;
      }
      case "`money`": {
        return money;
      }
      case "`create_time`": {
        return create_time;
      }
      case "`readStatus`": {
        return readStatus;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`express_msg_table`";
  }

  @Override
  public final String getCreationQuery() {
    // Declares goods_id as the primary key with no AUTOINCREMENT, so two messages with the same
    // goods_id cannot both be stored.
    return "CREATE TABLE IF NOT EXISTS `express_msg_table`(`goods_id` INTEGER, `type` TEXT, `mailno` TEXT, `expcom_code` TEXT, `money` TEXT, `create_time` TEXT, `readStatus` TEXT, PRIMARY KEY(`goods_id`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `express_msg_table` SET `goods_id`=?,`type`=?,`mailno`=?,`expcom_code`=?,`money`=?,`create_time`=?,`readStatus`=? WHERE `goods_id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `express_msg_table`(`goods_id`,`type`,`mailno`,`expcom_code`,`money`,`create_time`,`readStatus`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes by goods_id, which bindToDeleteStatement binds at position 1.
    return "DELETE FROM `express_msg_table` WHERE `goods_id`=?";
  }

  @Override
  public final Class<ExpressMsgBean> getModelClass() {
    return ExpressMsgBean.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ExpressMsgBean newInstance() {
    return new ExpressMsgBean();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ExpressMsgBean model) {
    // Reads by column name. A NULL or missing goods_id becomes 0 and missing text becomes null,
    // replacing the empty-string and N defaults of a new bean.
    model.setGoods_id(cursor.getLongOrDefault("goods_id"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setMailno(cursor.getStringOrDefault("mailno"));
    model.setExpcom_code(cursor.getStringOrDefault("expcom_code"));
    model.setMoney(cursor.getStringOrDefault("money"));
    model.setCreate_time(cursor.getStringOrDefault("create_time"));
    model.setReadStatus(cursor.getStringOrDefault("readStatus"));
  }
}
