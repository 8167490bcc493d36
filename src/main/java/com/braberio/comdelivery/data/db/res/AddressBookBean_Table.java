/*
 * Maps AddressBookBean objects to and from the address_book_table SQLite table for the DBFlow
 * library. Static Property fields name each column for typed queries. The bind methods copy model
 * getters into prepared statements or ContentValues, in the column order that the matching SQL
 * string declares, and loadFromCursor copies a result row back through the setters. keyId is an
 * auto-increment primary key: inserts leave it out and the saver writes the generated id back into
 * the model, while update, delete and exists locate rows by it.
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

public final class AddressBookBean_Table extends ModelAdapter<AddressBookBean> {
  /**
   * Primary Key
   **/
  public static final Property<Long> keyId = new Property<Long>(AddressBookBean.class, "keyId");

  public static final Property<String> id = new Property<String>(AddressBookBean.class, "id");

  public static final Property<String> name = new Property<String>(AddressBookBean.class, "name");

  public static final Property<String> mobile = new Property<String>(AddressBookBean.class, "mobile");

  public static final Property<String> province_id = new Property<String>(AddressBookBean.class, "province_id");

  public static final Property<String> city_id = new Property<String>(AddressBookBean.class, "city_id");

  public static final Property<String> area_id = new Property<String>(AddressBookBean.class, "area_id");

  public static final Property<String> address = new Property<String>(AddressBookBean.class, "address");

  public static final Property<String> typeid = new Property<String>(AddressBookBean.class, "typeid");

  public static final Property<String> defaultX = new Property<String>(AddressBookBean.class, "defaultX");

  /**
   * Same column order as the CREATE TABLE and compiled INSERT strings. getAllColumnProperties
   * returns this array as is, so every caller shares the one instance.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId,id,name,mobile,province_id,city_id,area_id,address,typeid,defaultX};

  /**
   * Non-unique index named firstIndex over keyId alone.
   */
  public static final IndexProperty<AddressBookBean> index_firstIndex = new IndexProperty<AddressBookBean>("firstIndex", false, AddressBookBean.class, keyId);

  /**
   * Binds the nine non-key columns to positions start+1 through start+9. With start 0 they fill
   * the nine placeholders of getInsertStatementQuery; bindToStatement passes 1, so they land at 2
   * through 10, after keyId. Null strings are bound as SQL NULL.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, AddressBookBean model, int start) {
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindStringOrNull(3 + start, model.getMobile());
    statement.bindStringOrNull(4 + start, model.getProvince_id());
    statement.bindStringOrNull(5 + start, model.getCity_id());
    statement.bindStringOrNull(6 + start, model.getArea_id());
    statement.bindStringOrNull(7 + start, model.getAddress());
    statement.bindStringOrNull(8 + start, model.getTypeid());
    statement.bindStringOrNull(9 + start, model.getDefaultX());
  }

  /**
   * Fills the eleven placeholders of getUpdateStatementQuery: positions 1 to 10 for the SET list
   * and 11 for the WHERE keyId. A model with keyId 5 therefore rewrites row 5 in place and keeps
   * keyId 5.
   */
  public final void bindToUpdateStatement(DatabaseStatement statement, AddressBookBean model) {
    statement.bindLong(1, model.getKeyId());
    statement.bindStringOrNull(2, model.getId());
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getMobile());
    statement.bindStringOrNull(5, model.getProvince_id());
    statement.bindStringOrNull(6, model.getCity_id());
    statement.bindStringOrNull(7, model.getArea_id());
    statement.bindStringOrNull(8, model.getAddress());
    statement.bindStringOrNull(9, model.getTypeid());
    statement.bindStringOrNull(10, model.getDefaultX());
    statement.bindLong(11, model.getKeyId());
  }

  public AddressBookBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * Called after an auto-increment insert so the model carries the row id SQLite generated; for
   * example, the first row inserted into a never-used table gets 1.
   */
  @Override
  public final void updateAutoIncrement(AddressBookBean model, Number id) {
    model.setKeyId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(AddressBookBean model) {
    return model.getKeyId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "keyId";
  }

  /**
   * Matches getCompiledStatementQuery: keyId goes at position 1 and the other columns are shifted
   * up by one.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, AddressBookBean model) {
    statement.bindLong(1, model.getKeyId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Unlike bindToInsertValues, this also includes keyId, so the values describe the full row.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, AddressBookBean model) {
    contentValues.put("`keyId`", model.getKeyId());
    bindToInsertValues(contentValues, model);
  }

  /**
   * A keyId of 0 or less is taken as never saved, and the method answers false without touching
   * the database. Otherwise it counts rows with a matching keyId and reports whether any exist.
   */
  @Override
  public final boolean exists(AddressBookBean model, DatabaseWrapper wrapper) {
    return model.getKeyId() > 0 && SQLite.selectCountOf()
    .from(AddressBookBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AddressBookBean model) {
    values.put("`id`", model.getId());
    values.put("`name`", model.getName());
    values.put("`mobile`", model.getMobile());
    values.put("`province_id`", model.getProvince_id());
    values.put("`city_id`", model.getCity_id());
    values.put("`area_id`", model.getArea_id());
    values.put("`address`", model.getAddress());
    values.put("`typeid`", model.getTypeid());
    values.put("`defaultX`", model.getDefaultX());
  }

  /**
   * Fills the single placeholder of getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AddressBookBean model) {
    statement.bindLong(1, model.getKeyId());
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `address_book_table` SET `keyId`=?,`id`=?,`name`=?,`mobile`=?,`province_id`=?,`city_id`=?,`area_id`=?,`address`=?,`typeid`=?,`defaultX`=? WHERE `keyId`=?";
  }

  /**
   * Omits keyId so that SQLite assigns it; bindToInsertStatement with start 0 binds this
   * statement.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `address_book_table`(`id`,`name`,`mobile`,`province_id`,`city_id`,`area_id`,`address`,`typeid`,`defaultX`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `address_book_table`(`keyId`,`id`,`name`,`mobile`,`province_id`,`city_id`,`area_id`,`address`,`typeid`,`defaultX`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `address_book_table` WHERE `keyId`=?";
  }

  /**
   * Every non-key column is TEXT with no NOT NULL, so each one may hold NULL.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `address_book_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `name` TEXT, `mobile` TEXT, `province_id` TEXT, `city_id` TEXT, `area_id` TEXT, `address` TEXT, `typeid` TEXT, `defaultX` TEXT)";
  }

  @Override
  public final Class<AddressBookBean> getModelClass() {
    return AddressBookBean.class;
  }

  /**
   * Identity condition, keyId equal to the model's value, which exists uses to find the row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(AddressBookBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(keyId.eq(model.getKeyId()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * quoteIfNeeded wraps an unquoted name in backticks, so both keyId and `keyId` resolve. Matching
   * is case-sensitive, and any other name throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`keyId`": {
        return keyId;
      }
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`mobile`": {
        return mobile;
      }
      case "`province_id`": {
        return province_id;
      }
      case "`city_id`": {
        return city_id;
      }
      case "`area_id`": {
        return area_id;
      }
      case "`address`": {
        return address;
      }
      case "`typeid`": {
        return typeid;
      }
      case "`defaultX`": {
        return defaultX;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`address_book_table`";
  }

  /**
   * Uses the library's auto-increment saver, which writes the new row id back through
   * updateAutoIncrement after an insert.
   */
  @Override
  public final ModelSaver<AddressBookBean> createSingleModelSaver() {
    return new AutoIncrementModelSaver<AddressBookBean>();
  }

  @Override
  public final AddressBookBean newInstance() {
    return new AddressBookBean();
  }

  /**
   * Reads columns by name. getLongOrDefault yields 0 and getStringOrDefault yields null when a
   * column is missing or NULL, so a partial projection leaves keyId at 0 and the absent strings
   * null.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, AddressBookBean model) {
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setId(cursor.getStringOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setMobile(cursor.getStringOrDefault("mobile"));
    model.setProvince_id(cursor.getStringOrDefault("province_id"));
    model.setCity_id(cursor.getStringOrDefault("city_id"));
    model.setArea_id(cursor.getStringOrDefault("area_id"));
    model.setAddress(cursor.getStringOrDefault("address"));
    model.setTypeid(cursor.getStringOrDefault("typeid"));
    model.setDefaultX(cursor.getStringOrDefault("defaultX"));
  }
}
