/*
 * Maps ExpComInterceptBean objects to rows of yd_intercept_table for DBFlow. The row key is the
 * text column mailNo, which the model supplies, not a generated id. The Property fields name the
 * columns for queries. The bind methods write the getters into ContentValues or statement
 * parameters in column order, and loadFromCursor reads a row back through the setters. Because the
 * key comes from the model, the insert includes mailNo, and update, delete and exists all find the
 * row by the bean's current mailNo.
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
 * This is generated code. Please do not modify
 */
public final class ExpComInterceptBean_Table extends ModelAdapter<ExpComInterceptBean> {
  /**
   * Primary Key
   */
  public static final Property<String> mailNo = new Property<String>(ExpComInterceptBean.class, "mailNo");

  public static final Property<String> expCom = new Property<String>(ExpComInterceptBean.class, "expCom");

  public static final Property<String> interceptType = new Property<String>(ExpComInterceptBean.class, "interceptType");

  public static final Property<String> downloadTime = new Property<String>(ExpComInterceptBean.class, "downloadTime");

  /**
   * The order matches the creation query, the insert query and loadFromCursor.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{mailNo,expCom,interceptType,downloadTime};

  /**
   * The indexes are non-unique. secondIndex leads with mailNo and adds downloadTime, so it also
   * covers lookups on both columns.
   */
  public final static IndexProperty<ExpComInterceptBean> index_firstIndex = new IndexProperty<ExpComInterceptBean>("firstIndex", false, ExpComInterceptBean.class, mailNo);

  public final static IndexProperty<ExpComInterceptBean> index_secondIndex = new IndexProperty<ExpComInterceptBean>("secondIndex", false, ExpComInterceptBean.class, mailNo,downloadTime);

  public ExpComInterceptBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ExpComInterceptBean> getModelClass() {
    return ExpComInterceptBean.class;
  }

  @Override
  public final String getTableName() {
    // Backticks let the name go into SQL text unchanged.
    return "`yd_intercept_table`";
  }

  @Override
  public final ExpComInterceptBean newInstance() {
    return new ExpComInterceptBean();
  }

  /**
   * Looks up the column property for the given (optionally quoted) column name.
   */
  @Override
  public final Property getProperty(String columnName) {
    // "downloadTime" is quoted to "`downloadTime`" and matches below; "downloadtime" differs in
    // case and falls through to the exception.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`mailNo`":
        return mailNo;
      case "`expCom`":
        return expCom;
      case "`interceptType`":
        return interceptType;
      case "`downloadTime`":
        return downloadTime;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ExpComInterceptBean model) {
    // mailNo is included because the key is not generated by the database.
    values.put("`mailNo`", model.getMailNo());
    values.put("`expCom`", model.getExpCom());
    values.put("`interceptType`", model.getInterceptType());
    values.put("`downloadTime`", model.getDownloadTime());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ExpComInterceptBean model,
      int start) {
    // With start 0 these fill placeholders 1 to 4 of the compiled insert query.
    statement.bindStringOrNull(1 + start, model.getMailNo());
    statement.bindStringOrNull(2 + start, model.getExpCom());
    statement.bindStringOrNull(3 + start, model.getInterceptType());
    statement.bindStringOrNull(4 + start, model.getDownloadTime());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ExpComInterceptBean model) {
    // Placeholders 1 to 4 are the SET values and 5 is the WHERE key; both mailNo bindings read the
    // bean's current value.
    statement.bindStringOrNull(1, model.getMailNo());
    statement.bindStringOrNull(2, model.getExpCom());
    statement.bindStringOrNull(3, model.getInterceptType());
    statement.bindStringOrNull(4, model.getDownloadTime());
    statement.bindStringOrNull(5, model.getMailNo());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ExpComInterceptBean model) {
    // The delete query's only placeholder is mailNo.
    statement.bindStringOrNull(1, model.getMailNo());
  }

  @Override
  public final boolean exists(ExpComInterceptBean model, DatabaseWrapper wrapper) {
    // Unlike an id-keyed table, there is no shortcut here: every call runs a count query on
    // mailNo, even when mailNo is empty.
    return SQLite.selectCountOf()
    .from(ExpComInterceptBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ExpComInterceptBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause is a single mailNo equality, the same key the update and delete queries use.
    clause.and(mailNo.eq(model.getMailNo()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // All four columns are bound, key included.
    return "INSERT INTO `yd_intercept_table`(`mailNo`,`expCom`,`interceptType`,`downloadTime`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `yd_intercept_table` SET `mailNo`=?,`expCom`=?,`interceptType`=?,`downloadTime`=? WHERE `mailNo`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `yd_intercept_table` WHERE `mailNo`=?";
  }

  @Override
  public final String getCreationQuery() {
    // PRIMARY KEY(mailNo) makes a second insert with the same mailNo fail on the constraint, so an
    // existing row has to be updated instead.
    return "CREATE TABLE IF NOT EXISTS `yd_intercept_table`(`mailNo` TEXT, `expCom` TEXT, `interceptType` TEXT, `downloadTime` TEXT, PRIMARY KEY(`mailNo`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ExpComInterceptBean model) {
    // Columns are read by name, so the cursor's column order does not matter.
    model.setMailNo(cursor.getStringOrDefault("mailNo"));
    model.setExpCom(cursor.getStringOrDefault("expCom"));
    model.setInterceptType(cursor.getStringOrDefault("interceptType"));
    model.setDownloadTime(cursor.getStringOrDefault("downloadTime"));
  }
}
