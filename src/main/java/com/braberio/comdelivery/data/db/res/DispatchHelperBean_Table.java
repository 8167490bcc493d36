/*
 * Maps DispatchHelperBean objects to rows of the dispatch_help_table SQLite table for DBFlow. The
 * static Property fields name each column for building queries. The bind methods copy model
 * getters into ContentValues or numbered statement parameters, in the same column order as the SQL
 * strings below. loadFromCursor copies a row back through the setters. Rows are keyed by an
 * autoincrementing long id: the plain insert query leaves id out so SQLite assigns it,
 * updateAutoIncrement stores the assigned value on the model, and update, delete and exists all
 * pick the row by that id.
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
 * This is generated code. Please do not modify
 */
public final class DispatchHelperBean_Table extends ModelAdapter<DispatchHelperBean> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(DispatchHelperBean.class, "id");

  public static final Property<String> mailno = new Property<String>(DispatchHelperBean.class, "mailno");

  public static final Property<String> expcom = new Property<String>(DispatchHelperBean.class, "expcom");

  public static final Property<String> status = new Property<String>(DispatchHelperBean.class, "status");

  public static final Property<String> saveDate = new Property<String>(DispatchHelperBean.class, "saveDate");

  public static final Property<String> time_insert = new Property<String>(DispatchHelperBean.class, "time_insert");

  public static final Property<String> date_insert = new Property<String>(DispatchHelperBean.class, "date_insert");

  public static final Property<String> relate_dispatch_id = new Property<String>(DispatchHelperBean.class, "relate_dispatch_id");

  public static final Property<String> interceptType = new Property<String>(DispatchHelperBean.class, "interceptType");

  /**
   * The column order here matches the creation query and loadFromCursor, so adding a column means
   * changing this array, every bind method and every SQL string together.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,mailno,expcom,status,saveDate,time_insert,date_insert,relate_dispatch_id,interceptType};

  /**
   * The false flag makes each index non-unique; columns are listed in index order, so this one
   * leads with id, then mailno, expcom, time_insert and date_insert.
   */
  public final static IndexProperty<DispatchHelperBean> index_firstIndex2 = new IndexProperty<DispatchHelperBean>("firstIndex2", false, DispatchHelperBean.class, id,mailno,expcom,time_insert,date_insert);

  public final static IndexProperty<DispatchHelperBean> index_secondIndex2 = new IndexProperty<DispatchHelperBean>("secondIndex2", false, DispatchHelperBean.class, id,status,time_insert,date_insert);

  public final static IndexProperty<DispatchHelperBean> index_thirdIndex2 = new IndexProperty<DispatchHelperBean>("thirdIndex2", false, DispatchHelperBean.class, id,saveDate,time_insert,date_insert);

  /**
   * This index does not start with id, so it serves lookups that filter on status, optionally
   * narrowed by date_insert and then relate_dispatch_id.
   */
  public final static IndexProperty<DispatchHelperBean> index_fourthIndex = new IndexProperty<DispatchHelperBean>("fourthIndex", false, DispatchHelperBean.class, status,date_insert,relate_dispatch_id);

  /**
   * Single-column index on time_insert alone.
   */
  public final static IndexProperty<DispatchHelperBean> index_fiveIndex = new IndexProperty<DispatchHelperBean>("fiveIndex", false, DispatchHelperBean.class, time_insert);

  public final static IndexProperty<DispatchHelperBean> index_sixIndex = new IndexProperty<DispatchHelperBean>("sixIndex", false, DispatchHelperBean.class, mailno,status,time_insert,date_insert,interceptType);

  /**
   * The DatabaseDefinition is handed straight to ModelAdapter, which ties this adapter to that
   * database.
   */
  public DispatchHelperBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DispatchHelperBean> getModelClass() {
    return DispatchHelperBean.class;
  }

  @Override
  public final String getTableName() {
    // Backticks let the name be pasted into SQL text as-is.
    return "`dispatch_help_table`";
  }

  @Override
  public final DispatchHelperBean newInstance() {
    return new DispatchHelperBean();
  }

  /**
   * Looks up the column property for the given (optionally quoted) column name.
   */
  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "mailno" and "`mailno`" both become
    // "`mailno`" and match the same case below.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`id`":
        return id;
      case "`mailno`":
        return mailno;
      case "`expcom`":
        return expcom;
      case "`status`":
        return status;
      case "`saveDate`":
        return saveDate;
      case "`time_insert`":
        return time_insert;
      case "`date_insert`":
        return date_insert;
      case "`relate_dispatch_id`":
        return relate_dispatch_id;
      case "`interceptType`":
        return interceptType;
      default:
        // The match is exact and case-sensitive, so "MailNo" or a column from another table lands
        // here and throws.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DispatchHelperBean model) {
    // id is left out so the database can assign it; bindToContentValues adds it when the full row
    // is wanted.
    values.put("`mailno`", model.getMailno());
    values.put("`expcom`", model.getExpcom());
    values.put("`status`", model.getStatus());
    values.put("`saveDate`", model.getSaveDate());
    values.put("`time_insert`", model.getTime_insert());
    values.put("`date_insert`", model.getDate_insert());
    values.put("`relate_dispatch_id`", model.getRelate_dispatch_id());
    values.put("`interceptType`", model.getInterceptType());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DispatchHelperBean model,
      int start) {
    // start shifts every index: with 0 this fills placeholders 1 to 8 of the insert query, and
    // with 1 (from bindToStatement) it fills 2 to 9, after the id.
    statement.bindStringOrNull(1 + start, model.getMailno());
    statement.bindStringOrNull(2 + start, model.getExpcom());
    statement.bindStringOrNull(3 + start, model.getStatus());
    statement.bindStringOrNull(4 + start, model.getSaveDate());
    statement.bindStringOrNull(5 + start, model.getTime_insert());
    statement.bindStringOrNull(6 + start, model.getDate_insert());
    statement.bindStringOrNull(7 + start, model.getRelate_dispatch_id());
    statement.bindStringOrNull(8 + start, model.getInterceptType());
  }

  @Override
  public final void bindToContentValues(ContentValues values, DispatchHelperBean model) {
    // Puts id first, then reuses the insert binding for the other eight columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, DispatchHelperBean model) {
    // Binds id to placeholder 1 and passes start 1, so the nine values line up with the nine
    // placeholders of the compiled insert query.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DispatchHelperBean model) {
    // Placeholders 1 to 9 are the SET values in query order and 10 is the WHERE id, both taken
    // from the model's current id.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getMailno());
    statement.bindStringOrNull(3, model.getExpcom());
    statement.bindStringOrNull(4, model.getStatus());
    statement.bindStringOrNull(5, model.getSaveDate());
    statement.bindStringOrNull(6, model.getTime_insert());
    statement.bindStringOrNull(7, model.getDate_insert());
    statement.bindStringOrNull(8, model.getRelate_dispatch_id());
    statement.bindStringOrNull(9, model.getInterceptType());
    statement.bindLong(10, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DispatchHelperBean model) {
    // The delete query's only placeholder is the id.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(DispatchHelperBean model, DatabaseWrapper wrapper) {
    // An id of zero or less counts as not stored and returns false without touching the database;
    // otherwise a count query on the id decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(DispatchHelperBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DispatchHelperBean model) {
    // The clause is a single id equality, the same key the update and delete queries use.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Eight placeholders with no id column, matching bindToInsertStatement with start 0, so SQLite
    // picks the id.
    return "INSERT INTO `dispatch_help_table`(`mailno`,`expcom`,`status`,`saveDate`,`time_insert`,`date_insert`,`relate_dispatch_id`,`interceptType`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Nine placeholders including id, matching bindToStatement.
    return "INSERT INTO `dispatch_help_table`(`id`,`mailno`,`expcom`,`status`,`saveDate`,`time_insert`,`date_insert`,`relate_dispatch_id`,`interceptType`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // SET lists all nine columns and WHERE uses id, giving the ten values bound in
    // bindToUpdateStatement.
    return "UPDATE `dispatch_help_table` SET `id`=?,`mailno`=?,`expcom`=?,`status`=?,`saveDate`=?,`time_insert`=?,`date_insert`=?,`relate_dispatch_id`=?,`interceptType`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `dispatch_help_table` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation harmless; only id has a constraint, and every other
    // column is nullable TEXT.
    return "CREATE TABLE IF NOT EXISTS `dispatch_help_table`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mailno` TEXT, `expcom` TEXT, `status` TEXT, `saveDate` TEXT, `time_insert` TEXT, `date_insert` TEXT, `relate_dispatch_id` TEXT, `interceptType` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DispatchHelperBean model) {
    // Columns are read by name rather than position, so the cursor's column order does not matter.
    model.setId(cursor.getLongOrDefault("id"));
    model.setMailno(cursor.getStringOrDefault("mailno"));
    model.setExpcom(cursor.getStringOrDefault("expcom"));
    model.setStatus(cursor.getStringOrDefault("status"));
    model.setSaveDate(cursor.getStringOrDefault("saveDate"));
    model.setTime_insert(cursor.getStringOrDefault("time_insert"));
    model.setDate_insert(cursor.getStringOrDefault("date_insert"));
    model.setRelate_dispatch_id(cursor.getStringOrDefault("relate_dispatch_id"));
    model.setInterceptType(cursor.getStringOrDefault("interceptType"));
  }

  @Override
  public final void updateAutoIncrement(DispatchHelperBean model, Number number) {
    // Receives the new row id as a Number and stores it as a long on the model.
    model.setId(number.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(DispatchHelperBean model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Unquoted, unlike the column names in the SQL strings.
    return "id";
  }

  @Override
  public final ModelSaver<DispatchHelperBean> createSingleModelSaver() {
    // Returns a new saver on each call.
    return new AutoIncrementModelSaver<DispatchHelperBean>();
  }
}
