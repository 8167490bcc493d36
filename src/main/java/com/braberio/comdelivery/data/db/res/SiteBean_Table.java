/*
 * Maps SiteBean objects to the site_table SQLite table for DBFlow. Static Property objects name
 * each column so typed queries can be built from them. The adapter methods bind a bean's fields
 * into insert, update and delete statements, or read them back from a cursor. keyId is an
 * auto-incremented primary key: plain inserts leave it out so SQLite assigns it, and the new id is
 * written back through updateAutoIncrement. Each update, delete and existence check selects the
 * row by keyId. The bind methods must fill placeholders in the same order as the column lists in
 * the matching query strings.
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

public final class SiteBean_Table extends ModelAdapter<SiteBean> {

    public static final Property<Long> keyId = new Property<>(SiteBean.class, "keyId");

    public static final Property<String> site_id = new Property<>(SiteBean.class, "site_id");

    public static final Property<String> site_number = new Property<>(SiteBean.class, "site_number");

    public static final Property<String> site_name = new Property<>(SiteBean.class, "site_name");

    public static final Property<String> expcom_code = new Property<>(SiteBean.class, "expcom_code");

    /**
     * Kept in table column order, which is also the placeholder order of
     * getCompiledStatementQuery. getAllColumnProperties returns this same array, so every caller
     * shares one instance.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {keyId, site_id, site_number, site_name, expcom_code};

    /**
     * Non-unique index named firstIndex, covering keyId and then site_id.
     */
    public static final IndexProperty<SiteBean> index_firstIndex = new IndexProperty<>("firstIndex", false, SiteBean.class, keyId, site_id);

    /**
     * Non-unique index named secondIndex, covering keyId and then site_number.
     */
    public static final IndexProperty<SiteBean> index_secondIndex = new IndexProperty<>("secondIndex", false, SiteBean.class, keyId, site_number);

    @Override
    public final Number getAutoIncrementingId(SiteBean model) {
        // A value of 0 means the bean has not been stored yet; exists treats any id not above zero
        // as absent.
        return model.getKeyId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "keyId";
    }

    @Override
    public final Class<SiteBean> getModelClass() {
        return SiteBean.class;
    }

    @Override
    public final String getTableName() {
        return "`site_table`";
    }

    public SiteBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SiteBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        // keyId alone identifies a row, so the clause is a single equality, for example keyId = 7.
        clause.and(keyId.eq(model.getKeyId()));
        return clause;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Wraps a bare name in backticks, so both site_name and `site_name` reach the same case.
        // An unknown name throws instead of returning null.
        String name = QueryBuilder.quoteIfNeeded(columnName);
        switch (name) {
            case "`keyId`":
                return keyId;
            case "`site_id`":
                return site_id;
            case "`site_number`":
                return site_number;
            case "`site_name`":
                return site_name;
            case "`expcom_code`":
                return expcom_code;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(SiteBean model, Number id) {
        // Receives the row id SQLite assigned on insert, so that later updates and deletes target
        // that row.
        model.setKeyId(id.longValue());
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SiteBean model) {
        // keyId is left out so the AUTOINCREMENT column picks the next id; bindToContentValues
        // adds it when the full row is needed.
        values.put("`site_id`", model.getSite_id());
        values.put("`site_number`", model.getSite_number());
        values.put("`site_name`", model.getSite_name());
        values.put("`expcom_code`", model.getExpcom_code());
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, SiteBean model) {
        // Puts keyId first and then reuses the insert bindings, which yields all five columns.
        contentValues.put("`keyId`", model.getKeyId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, SiteBean model) {
        // Index 1 takes keyId. Passing start 1 shifts the other columns to indices 2 to 5,
        // matching the five placeholders of getCompiledStatementQuery.
        sqLiteStatement.bindLong(1, model.getKeyId());
        bindToInsertStatement(sqLiteStatement, model, 1);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, SiteBean model, int start) {
        // Indexes are 1-based and offset by start. With start 0 they fill the four placeholders of
        // getInsertStatementQuery; with start 1 they follow keyId. Null strings are bound as SQL
        // NULL.
        sqLiteStatement.bindStringOrNull(1 + start, model.getSite_id());
        sqLiteStatement.bindStringOrNull(2 + start, model.getSite_number());
        sqLiteStatement.bindStringOrNull(3 + start, model.getSite_name());
        sqLiteStatement.bindStringOrNull(4 + start, model.getExpcom_code());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, SiteBean model) {
        // Placeholders 1 to 5 are the SET values and 6 is the WHERE keyId, so the id is bound
        // twice. Any change to getUpdateStatementQuery needs a matching change here.
        sqLiteStatement.bindLong(1, model.getKeyId());
        sqLiteStatement.bindStringOrNull(2, model.getSite_id());
        sqLiteStatement.bindStringOrNull(3, model.getSite_number());
        sqLiteStatement.bindStringOrNull(4, model.getSite_name());
        sqLiteStatement.bindStringOrNull(5, model.getExpcom_code());
        sqLiteStatement.bindLong(6, model.getKeyId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, SiteBean model) {
        sqLiteStatement.bindLong(1, model.getKeyId());
    }

    @Override
    public final String getCreationQuery() {
        // With AUTOINCREMENT, SQLite hands out ids starting from 1 and never reuses them, so a
        // keyId of 0 can mark an unsaved bean.
        return "CREATE TABLE IF NOT EXISTS `site_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `site_id` TEXT, `site_number` TEXT, `site_name` TEXT, `expcom_code` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `site_table`(`site_id`,`site_number`,`site_name`,`expcom_code`) VALUES (?,?,?,?)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, SiteBean model) {
        // Columns are read by name, so their order in the cursor does not matter. The OrDefault
        // getters fall back to a default when a column is absent or null.
        model.setKeyId(cursor.getLongOrDefault("keyId"));
        model.setSite_id(cursor.getStringOrDefault("site_id"));
        model.setSite_number(cursor.getStringOrDefault("site_number"));
        model.setSite_name(cursor.getStringOrDefault("site_name"));
        model.setExpcom_code(cursor.getStringOrDefault("expcom_code"));
    }

    @Override
    public final boolean exists(SiteBean model, DatabaseWrapper databaseWrapper) {
        // The keyId > 0 test short-circuits, so an unsaved bean with id 0 is reported missing
        // without running a query.
        return model.getKeyId() > 0 && SQLite.selectCountOf()
                .from(SiteBean.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }

    @Override
    public final ModelSaver<SiteBean> createSingleModelSaver() {
        // This saver lets SQLite assign keyId on insert and hands the new id to
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final SiteBean newInstance() {
        return new SiteBean();
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `site_table` SET `keyId`=?,`site_id`=?,`site_number`=?,`site_name`=?,`expcom_code`=? WHERE `keyId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `site_table` WHERE `keyId`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Writes the full row with an explicit keyId; bindToStatement fills its five placeholders.
        return "INSERT INTO `site_table`(`keyId`,`site_id`,`site_number`,`site_name`,`expcom_code`) VALUES (?,?,?,?,?)";
    }
}
