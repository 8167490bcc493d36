/*
 * Maps ParentOrgBean objects to and from the SQLite table parent_org_table for DBFlow, which calls
 * these overrides to create the table, bind insert, update and delete statements, check whether a
 * row exists and fill beans from query rows. The nine static Property fields give typed column
 * references, ALL_COLUMN_PROPERTIES lists them in table order, and index_firstIndex describes a
 * non-unique composite index on keyId then code. Placeholder positions in each bind method must
 * match the column order in its query string. A column change therefore has to be carried through
 * the queries, the bind and content-values methods, loadFromCursor and getProperty together.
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

public final class ParentOrgBean_Table extends ModelAdapter<ParentOrgBean> {
  public static final Property<Long> keyId = new Property<Long>(ParentOrgBean.class, "keyId");

  public static final Property<String> code = new Property<String>(ParentOrgBean.class, "code");

  public static final Property<String> name = new Property<String>(ParentOrgBean.class, "name");

  public static final Property<String> province_id = new Property<String>(ParentOrgBean.class, "province_id");

  public static final Property<String> city_id = new Property<String>(ParentOrgBean.class, "city_id");

  public static final Property<String> county_id = new Property<String>(ParentOrgBean.class, "county_id");

  public static final Property<String> area_name = new Property<String>(ParentOrgBean.class, "area_name");

  public static final Property<String> fax = new Property<String>(ParentOrgBean.class, "fax");

  public static final Property<String> type = new Property<String>(ParentOrgBean.class, "type");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId,code,name,province_id,city_id,county_id,area_name,fax,type};

  /**
   * Composite index over keyId then code; the false argument makes it non-unique.
   */
  public static final IndexProperty<ParentOrgBean> index_firstIndex = new IndexProperty<>("firstIndex", false, ParentOrgBean.class, keyId,code);

  public ParentOrgBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final void bindToContentValues(ContentValues values, ParentOrgBean model) {
    // Puts keyId first and then the eight text columns through bindToInsertValues, giving all
    // nine; the insert-only path leaves keyId out so SQLite assigns it.
    values.put("`keyId`", model.getKeyId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ParentOrgBean model) {
    // Binds the single placeholder, the keyId in the WHERE clause of getDeleteStatementQuery.
    statement.bindLong(1, model.getKeyId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ParentOrgBean model,
      int start) {
    // Each position is offset by start: start 0 fills placeholders 1 to 8 of
    // getInsertStatementQuery, and start 1, passed by bindToStatement, fills 2 to 9 of
    // getCompiledStatementQuery behind keyId. For example, type lands at 8 + 1 = 9.
    statement.bindStringOrNull(1 + start, model.getCode());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindStringOrNull(3 + start, model.getProvince_id());
    statement.bindStringOrNull(4 + start, model.getCity_id());
    statement.bindStringOrNull(5 + start, model.getCounty_id());
    statement.bindStringOrNull(6 + start, model.getArea_name());
    statement.bindStringOrNull(7 + start, model.getFax());
    statement.bindStringOrNull(8 + start, model.getType());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ParentOrgBean model) {
    values.put("`code`", model.getCode());
    values.put("`name`", model.getName());
    values.put("`province_id`", model.getProvince_id());
    values.put("`city_id`", model.getCity_id());
    values.put("`county_id`", model.getCounty_id());
    values.put("`area_name`", model.getArea_name());
    values.put("`fax`", model.getFax());
    values.put("`type`", model.getType());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ParentOrgBean model) {
    // keyId occupies placeholder 1, which is why the eight text columns follow with start 1.
    statement.bindLong(1, model.getKeyId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ParentOrgBean model) {
    // Positions follow getUpdateStatementQuery: 1 to 9 are the SET values in column order and 10
    // is keyId again for the WHERE clause, so the row is found by its key and the key is rewritten
    // unchanged.
    statement.bindLong(1, model.getKeyId());
    statement.bindStringOrNull(2, model.getCode());
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getProvince_id());
    statement.bindStringOrNull(5, model.getCity_id());
    statement.bindStringOrNull(6, model.getCounty_id());
    statement.bindStringOrNull(7, model.getArea_name());
    statement.bindStringOrNull(8, model.getFax());
    statement.bindStringOrNull(9, model.getType());
    statement.bindLong(10, model.getKeyId());
  }

  @Override
  public final ModelSaver<ParentOrgBean> createSingleModelSaver() {
    // The autoincrement path relies on getAutoIncrementingColumnName and updateAutoIncrement to
    // give an inserted bean its new keyId.
    return new AutoIncrementModelSaver<ParentOrgBean>();
  }

  @Override
  public final boolean exists(ParentOrgBean model, DatabaseWrapper wrapper) {
    // The keyId test short-circuits: a bean still at its starting keyId of 0 is reported absent
    // without touching the database, while a positive key is checked with a count query built from
    // the primary-key clause.
    return model.getKeyId() > 0
    && SQLite.selectCountOf()
    .from(ParentOrgBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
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
  public final Number getAutoIncrementingId(ParentOrgBean model) {
    return model.getKeyId();
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `parent_org_table`(`keyId`,`code`,`name`,`province_id`,`city_id`,`county_id`,`area_name`,`fax`,`type`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `parent_org_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `name` TEXT, `province_id` TEXT, `city_id` TEXT, `county_id` TEXT, `area_name` TEXT, `fax` TEXT, `type` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `parent_org_table` WHERE `keyId`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `parent_org_table`(`code`,`name`,`province_id`,`city_id`,`county_id`,`area_name`,`fax`,`type`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final Class<ParentOrgBean> getModelClass() {
    return ParentOrgBean.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ParentOrgBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // keyId alone identifies a row; exists builds its count query from this clause.
    clause.and(keyId.eq(model.getKeyId()));
    return clause;
  }

  @Override
  public final Property getProperty(String name) {
    // Names are backtick-quoted before matching, so code and `code` both resolve; an unknown name
    // throws IllegalArgumentException.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`keyId`": {
        return keyId;
      }
      case "`code`": {
        return code;
      }
      case "`name`": {
        // Qualified with the class name because the method parameter called name hides the static
        // name field here; unqualified, it would refer to the String argument.
        return ParentOrgBean_Table.name;
      }
      case "`province_id`": {
        return province_id;
      }
      case "`city_id`": {
        return city_id;
      }
      case "`county_id`": {
        return county_id;
      }
      case "`area_name`": {
        return area_name;
      }
      case "`fax`": {
        return fax;
      }
      case "`type`": {
        return type;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`parent_org_table`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `parent_org_table` SET `keyId`=?,`code`=?,`name`=?,`province_id`=?,`city_id`=?,`county_id`=?,`area_name`=?,`fax`=?,`type`=? WHERE `keyId`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ParentOrgBean model) {
    // Columns are looked up by name, so cursor order does not matter; a NULL or missing keyId
    // reads as 0, and every setter runs, so each field is overwritten with what the row holds.
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setProvince_id(cursor.getStringOrDefault("province_id"));
    model.setCity_id(cursor.getStringOrDefault("city_id"));
    model.setCounty_id(cursor.getStringOrDefault("county_id"));
    model.setArea_name(cursor.getStringOrDefault("area_name"));
    model.setFax(cursor.getStringOrDefault("fax"));
    model.setType(cursor.getStringOrDefault("type"));
  }

  @Override
  public final ParentOrgBean newInstance() {
    return new ParentOrgBean();
  }

  @Override
  public final void updateAutoIncrement(ParentOrgBean model, Number id) {
    // Receives the row id SQLite assigned on insert and stores it as keyId, after which exists can
    // find the row.
    model.setKeyId(id.longValue());
  }
}
