/*
 * Maps ExpcomBean objects onto the SQLite table expcom_table for the DBFlow library. The static
 * Property fields name each column for building queries. The fixed SQL strings define the table
 * and its insert, update and delete statements, and the bind methods fill their placeholders from
 * the bean's getters in the same column order. Rows are keyed by keyId, which SQLite assigns on
 * insert; the saver created here inserts and then updateAutoIncrement copies the new id back into
 * the bean. loadFromCursor does the reverse mapping when rows are read, so column order in
 * ALL_COLUMN_PROPERTIES, the SQL strings and the bind methods must stay in step.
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
 * <b>功能描述：</b><br>
 * 快递名称和代码表
 */
public final class ExpcomBean_Table extends ModelAdapter<ExpcomBean> {

    /**
     * Primary Key.
     */
    public static final Property<Long> keyId = new Property<Long>(ExpcomBean.class, "keyId");

    /**
     * Column handles for typed queries, such as code.eq(...) in a where clause; each wraps the
     * same column name used in the SQL strings below.
     */
    public static final Property<String> code = new Property<String>(ExpcomBean.class, "code");

    public static final Property<String> name = new Property<String>(ExpcomBean.class, "name");

    public static final Property<String> mailno_regx = new Property<String>(ExpcomBean.class, "mailno_regx");

    public static final Property<String> mailno_arrpay_regx = new Property<String>(ExpcomBean.class, "mailno_arrpay_regx");

    public static final Property<String> mixed_in = new Property<String>(ExpcomBean.class, "mixed_in");

    public static final Property<String> sdcode = new Property<String>(ExpcomBean.class, "sdcode");

    public static final Property<String> paper_arrpay_regx = new Property<String>(ExpcomBean.class, "paper_arrpay_regx");

    /**
     * Every column in table order; getAllColumnProperties returns this same array, so a new column
     * must be added here as well as to the SQL strings and the bind methods.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES =
            {keyId, code, name, mailno_regx, mailno_arrpay_regx, mixed_in, sdcode, paper_arrpay_regx};

    /**
     * Two non-unique indexes (second argument false), both led by keyId; firstIndex pairs it with
     * code and secondIndex pairs it with mixed_in.
     */
    public static final IndexProperty<ExpcomBean> index_firstIndex = new IndexProperty<ExpcomBean>("firstIndex", false, ExpcomBean.class, keyId, code);

    public static final IndexProperty<ExpcomBean> index_secondIndex = new IndexProperty<ExpcomBean>("secondIndex", false, ExpcomBean.class, keyId, mixed_in);

    public ExpcomBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToContentValues(ContentValues values, ExpcomBean model) {
        // Puts keyId first and then reuses bindToInsertValues for the other seven columns, so the
        // ContentValues end up holding all eight columns including the key.
        values.put("`keyId`", model.getKeyId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement deleteStatement, ExpcomBean model) {
        deleteStatement.bindLong(1, model.getKeyId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement insertStatement, ExpcomBean model, int start) {
        // Binds the seven non-key columns at start+1 to start+7. With start 0 they fill the seven
        // placeholders of getInsertStatementQuery; with start 1, from bindToStatement, they fill
        // positions 2 to 8 after keyId. A null getter binds SQL NULL.
        insertStatement.bindStringOrNull(start + 1, model.getCode());
        insertStatement.bindStringOrNull(start + 2, model.getName());
        insertStatement.bindStringOrNull(start + 3, model.getMailno_regx());
        insertStatement.bindStringOrNull(start + 4, model.getMailno_arrpay_regx());
        insertStatement.bindStringOrNull(start + 5, model.getMixed_in());
        insertStatement.bindStringOrNull(start + 6, model.getSdcode());
        insertStatement.bindStringOrNull(start + 7, model.getPaper_arrpay_regx());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ExpcomBean model) {
        values.put("`code`", model.getCode());

        values.put("`name`", model.getName());

        values.put("`mailno_regx`", model.getMailno_regx());

        values.put("`mailno_arrpay_regx`", model.getMailno_arrpay_regx());

        values.put("`mixed_in`", model.getMixed_in());

        values.put("`sdcode`", model.getSdcode());

        values.put("`paper_arrpay_regx`", model.getPaper_arrpay_regx());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ExpcomBean model) {
        // Fills the eight placeholders of getCompiledStatementQuery: keyId at position 1, then the
        // other columns at 2 to 8 by calling bindToInsertStatement with start 1.
        statement.bindLong(1, model.getKeyId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement updateStatement, ExpcomBean model) {
        // Positions 1 to 8 are the SET values in the order of getUpdateStatementQuery, and
        // position 9 is the WHERE keyId; both use the same keyId, so the row is updated in place.
        updateStatement.bindLong(1, model.getKeyId());
        updateStatement.bindStringOrNull(2, model.getCode());
        updateStatement.bindStringOrNull(3, model.getName());
        updateStatement.bindStringOrNull(4, model.getMailno_regx());
        updateStatement.bindStringOrNull(5, model.getMailno_arrpay_regx());
        updateStatement.bindStringOrNull(6, model.getMixed_in());
        updateStatement.bindStringOrNull(7, model.getSdcode());
        updateStatement.bindStringOrNull(8, model.getPaper_arrpay_regx());
        updateStatement.bindLong(9, model.getKeyId());
    }

    @Override
    public final boolean exists(ExpcomBean model, DatabaseWrapper wrapper) {
        // A keyId of 0 or less means the bean was never given an id, so false is returned without
        // touching the database; otherwise a COUNT on the primary key decides.
        return model.getKeyId() > 0 &&
                SQLite.selectCountOf()
                        .from(ExpcomBean.class).where(getPrimaryConditionClause(model))
                        .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ExpcomBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(keyId.eq(model.getKeyId()));
        return clause;
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded adds backticks when they are absent, so both code and `code` match a case;
        // any other name throws IllegalArgumentException.
        String columnName = QueryBuilder.quoteIfNeeded(name);
        switch (columnName) {
            case "`keyId`": {
                return keyId;
            }
            case "`code`": {
                return code;
            }
            case "`name`": {
                // Qualified because the method parameter called name hides the static field of the
                // same name.
                return ExpcomBean_Table.name;
            }
            case "`mailno_regx`": {
                return mailno_regx;
            }
            case "`mailno_arrpay_regx`": {
                return mailno_arrpay_regx;
            }
            case "`mixed_in`": {
                return mixed_in;
            }
            case "`sdcode`": {
                return sdcode;
            }
            case "`paper_arrpay_regx`": {
                return paper_arrpay_regx;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`expcom_table`";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Tells DBFlow that keyId is the column SQLite fills on insert.
        return "keyId";
    }

    @Override
    public final Number getAutoIncrementingId(ExpcomBean model) {
        return model.getKeyId();
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `expcom_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `name` TEXT, `mailno_regx` TEXT, `mailno_arrpay_regx` TEXT, `mixed_in` TEXT, `sdcode` TEXT, `paper_arrpay_regx` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out keyId so SQLite's AUTOINCREMENT assigns it; paired with bindToInsertStatement
        // at start 0.
        return "INSERT INTO `expcom_table`(`code`,`name`,`mailno_regx`,`mailno_arrpay_regx`,`mixed_in`,`sdcode`,`paper_arrpay_regx`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `expcom_table` SET `keyId`=?,`code`=?,`name`=?,`mailno_regx`=?,`mailno_arrpay_regx`=?,`mixed_in`=?,`sdcode`=?,`paper_arrpay_regx`=? WHERE `keyId`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The same insert with keyId as an explicit first value, filled by bindToStatement.
        return "INSERT INTO `expcom_table`(`keyId`,`code`,`name`,`mailno_regx`,`mailno_arrpay_regx`,`mixed_in`,`sdcode`,`paper_arrpay_regx`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `expcom_table` WHERE `keyId`=?";
    }

    @Override
    public final Class<ExpcomBean> getModelClass() {
        return ExpcomBean.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final ExpcomBean newInstance() {
        return new ExpcomBean();
    }

    @Override
    public final ModelSaver<ExpcomBean> createSingleModelSaver() {
        // The saver inserts the row and then hands the new row id to updateAutoIncrement, so a
        // saved bean carries the keyId it was assigned.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final void updateAutoIncrement(ExpcomBean model, Number id) {
        // Stores the row id returned by the insert as the bean's keyId; longValue() accepts any
        // Number type.
        model.setKeyId(id.longValue());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ExpcomBean model) {
        // Reads by column name, not position, so the cursor's column order does not matter; a
        // missing or NULL keyId gives 0 and missing text columns give null.
        model.setKeyId(cursor.getLongOrDefault("keyId"));
        model.setCode(cursor.getStringOrDefault("code"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setMailno_regx(cursor.getStringOrDefault("mailno_regx"));
        model.setMailno_arrpay_regx(cursor.getStringOrDefault("mailno_arrpay_regx"));
        model.setMixed_in(cursor.getStringOrDefault("mixed_in"));
        model.setSdcode(cursor.getStringOrDefault("sdcode"));
        model.setPaper_arrpay_regx(cursor.getStringOrDefault("paper_arrpay_regx"));
    }
}
