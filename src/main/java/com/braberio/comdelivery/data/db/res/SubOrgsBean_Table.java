/*
 * Maps SubOrgsBean objects to the sub_org_table SQLite table for DBFlow: an auto-incremented keyId
 * plus eight text columns. Static Property objects name the columns for typed queries. The adapter
 * methods copy a bean's fields into insert, update and delete statements or read them back from a
 * cursor. Inserts without keyId let SQLite pick the id, which is then written back through
 * updateAutoIncrement. Updates, deletes and existence checks all locate the row by keyId.
 * Placeholder indexes in the bind methods must stay aligned with the column lists in the query
 * strings.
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

public final class SubOrgsBean_Table extends ModelAdapter<SubOrgsBean> {

    public static final Property<Long> keyId = new Property<>(SubOrgsBean.class, "keyId");

    public static final Property<String> code = new Property<>(SubOrgsBean.class, "code");

    public static final Property<String> name = new Property<>(SubOrgsBean.class, "name");

    public static final Property<String> province_id = new Property<>(SubOrgsBean.class, "province_id");

    public static final Property<String> city_id = new Property<>(SubOrgsBean.class, "city_id");

    public static final Property<String> county_id = new Property<>(SubOrgsBean.class, "county_id");

    public static final Property<String> area_name = new Property<>(SubOrgsBean.class, "area_name");

    public static final Property<String> fax = new Property<>(SubOrgsBean.class, "fax");

    public static final Property<String> type = new Property<>(SubOrgsBean.class, "type");

    /**
     * Kept in table column order, which matches the placeholders of getCompiledStatementQuery.
     * getAllColumnProperties returns this same shared array.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {keyId, code, name, province_id, city_id, county_id, area_name, fax, type};

    /**
     * Non-unique index named firstIndex, covering keyId and then code.
     */
    public static final IndexProperty<SubOrgsBean> index_firstIndex = new IndexProperty<>("firstIndex", false, SubOrgsBean.class, keyId, code);

    @Override
    public final Number getAutoIncrementingId(SubOrgsBean model) {
        // Zero stands for a bean not yet inserted.
        return model.getKeyId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "keyId";
    }

    @Override
    public final Class<SubOrgsBean> getModelClass() {
        return SubOrgsBean.class;
    }

    @Override
    public final String getTableName() {
        return "`sub_org_table`";
    }

    public SubOrgsBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SubOrgsBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        // keyId is the only key column, so the row is matched by one equality.
        clause.and(keyId.eq(model.getKeyId()));
        return clause;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Adds backticks when absent, so code and `code` resolve alike. Names outside the nine
        // columns throw.
        String name = QueryBuilder.quoteIfNeeded(columnName);
        switch (name) {
            case "`keyId`":
                return keyId;
            case "`code`":
                return code;
            case "`name`":
                // The local variable name shadows the static column here, so the class qualifier
                // is needed; a bare name would refer to the String and would not compile.
                return SubOrgsBean_Table.name;
            case "`province_id`":
                return province_id;
            case "`city_id`":
                return city_id;
            case "`county_id`":
                return county_id;
            case "`area_name`":
                return area_name;
            case "`fax`":
                return fax;
            case "`type`":
                return type;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(SubOrgsBean model, Number id) {
        // Stores the id SQLite generated on insert, so later updates and deletes hit that row.
        model.setKeyId(id.longValue());
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SubOrgsBean model) {
        // keyId is omitted so the AUTOINCREMENT column supplies it.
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
    public final void bindToContentValues(ContentValues contentValues, SubOrgsBean model) {
        // Adds keyId ahead of the eight insert columns, giving the full row.
        contentValues.put("`keyId`", model.getKeyId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, SubOrgsBean model) {
        // keyId fills index 1. Start 1 moves the eight text columns to indices 2 to 9, matching
        // the nine placeholders of getCompiledStatementQuery.
        sqLiteStatement.bindLong(1, model.getKeyId());
        bindToInsertStatement(sqLiteStatement, model, 1);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, SubOrgsBean model, int start) {
        // Each index is its position plus start: with start 0 this covers 1 to 8 for
        // getInsertStatementQuery, with start 1 it covers 2 to 9. Null strings bind as SQL NULL.
        sqLiteStatement.bindStringOrNull(1 + start, model.getCode());
        sqLiteStatement.bindStringOrNull(2 + start, model.getName());
        sqLiteStatement.bindStringOrNull(3 + start, model.getProvince_id());
        sqLiteStatement.bindStringOrNull(4 + start, model.getCity_id());
        sqLiteStatement.bindStringOrNull(5 + start, model.getCounty_id());
        sqLiteStatement.bindStringOrNull(6 + start, model.getArea_name());
        sqLiteStatement.bindStringOrNull(7 + start, model.getFax());
        sqLiteStatement.bindStringOrNull(8 + start, model.getType());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, SubOrgsBean model) {
        // Indices 1 to 9 feed the SET list in column order.
        sqLiteStatement.bindLong(1, model.getKeyId());
        sqLiteStatement.bindStringOrNull(2, model.getCode());
        sqLiteStatement.bindStringOrNull(3, model.getName());
        sqLiteStatement.bindStringOrNull(4, model.getProvince_id());
        sqLiteStatement.bindStringOrNull(5, model.getCity_id());
        sqLiteStatement.bindStringOrNull(6, model.getCounty_id());
        sqLiteStatement.bindStringOrNull(7, model.getArea_name());
        sqLiteStatement.bindStringOrNull(8, model.getFax());
        sqLiteStatement.bindStringOrNull(9, model.getType());
        // Index 10 is the WHERE keyId, so the same id is bound at both ends of the statement.
        sqLiteStatement.bindLong(10, model.getKeyId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, SubOrgsBean model) {
        // Fills the single placeholder of getDeleteStatementQuery.
        sqLiteStatement.bindLong(1, model.getKeyId());
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT makes SQLite hand out ids from 1 that are never reused, which keeps 0 free
        // to mean unsaved.
        return "CREATE TABLE IF NOT EXISTS `sub_org_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `name` TEXT, `province_id` TEXT, `city_id` TEXT, `county_id` TEXT, `area_name` TEXT, `fax` TEXT, `type` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Column order here fixes the placeholder order that bindToInsertStatement fills.
        return "INSERT INTO `sub_org_table`(`code`,`name`,`province_id`,`city_id`,`county_id`,`area_name`,`fax`,`type`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, SubOrgsBean model) {
        // Reads by column name, so cursor column order is irrelevant. The OrDefault getters return
        // a default for a missing or null column.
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
    public final boolean exists(SubOrgsBean model, DatabaseWrapper databaseWrapper) {
        // An id of 0 or below skips the count query and yields false.
        return model.getKeyId() > 0 && SQLite.selectCountOf()
                .from(SubOrgsBean.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }

    @Override
    public final ModelSaver<SubOrgsBean> createSingleModelSaver() {
        // This saver lets SQLite assign keyId on insert and passes the new id to
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final SubOrgsBean newInstance() {
        return new SubOrgsBean();
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The ten placeholders are bound by bindToUpdateStatement; keyId appears both in SET and
        // in WHERE.
        return "UPDATE `sub_org_table` SET `keyId`=?,`code`=?,`name`=?,`province_id`=?,`city_id`=?,`county_id`=?,`area_name`=?,`fax`=?,`type`=? WHERE `keyId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `sub_org_table` WHERE `keyId`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Inserts the full row with an explicit keyId, bound by bindToStatement.
        return "INSERT INTO `sub_org_table`(`keyId`,`code`,`name`,`province_id`,`city_id`,`county_id`,`area_name`,`fax`,`type`) VALUES (?,?,?,?,?,?,?,?,?)";
    }
}
