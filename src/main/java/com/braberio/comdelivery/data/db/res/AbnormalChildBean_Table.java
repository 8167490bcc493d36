/*
 * Maps AbnormalChildBean objects to and from the SQLite table `abnormal_child_table` for the
 * DBFlow library. The static Property fields name each column and feed query building, getProperty
 * lookups and getAllColumnProperties. The bind methods copy bean getters into statements or
 * ContentValues, and loadFromCursor copies a row back through the setters. keyId is the
 * auto-increment primary key: AutoIncrementModelSaver writes it back through updateAutoIncrement
 * after an insert, and exists and delete match rows on it. Every other column is stored as text,
 * and the column order in the queries must match the bind positions.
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

public final class AbnormalChildBean_Table extends ModelAdapter<AbnormalChildBean> {
    /**
     * Column handles used to build typed conditions such as keyId.eq(...); each is created in the
     * static block from the bean class and its column name.
     */
    public static final Property<Long> keyId;
    public static final Property<String> id;
    public static final Property<String> parentId;
    public static final Property<String> expcom;
    public static final Property<String> pid;
    public static final Property<String> cateid;
    public static final Property<String> catename;
    public static final Property<String> codes;
    public static final Property<String> descs;
    public static final Property<String> optype;
    public static final Property<String> is_pictures;
    public static final Property<String> picture_standard;
    public static final Property<String> picture_min_amount;
    public static final Property<String> picture_max_amount;
    public static final Property<String> is_show;
    /**
     * All fifteen columns in table order, as returned by getAllColumnProperties.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;
    /**
     * Two index definitions set up in the static block: firstIndex covers keyId and id,
     * secondIndex covers parentId and expcom.
     */
    public static final IndexProperty<AbnormalChildBean> index_firstIndex;
    public static final IndexProperty<AbnormalChildBean> index_secondIndex;

    public final Property getProperty(String columnName) {
        // The name is quoted with backticks first, so both "codes" and "`codes`" reach the same
        // case; a column of another table or a misspelt name falls through to the exception below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        String sourceString = columnName;
        switch(sourceString) {
        case "`codes`":
            return codes;
        case "`descs`":
            return descs;
        case "`keyId`":
            return keyId;
        case "`is_show`":
            return is_show;
        case "`expcom`":
            return expcom;
        case "`optype`":
            return optype;
        case "`is_pictures`":
            return is_pictures;
        case "`picture_standard`":
            return picture_standard;
        case "`catename`":
            return catename;
        case "`id`":
            return id;
        case "`pid`":
            return pid;
        case "`cateid`":
            return cateid;
        case "`parentId`":
            return parentId;
        case "`picture_min_amount`":
            return picture_min_amount;
        case "`picture_max_amount`":
            return picture_max_amount;
        }

        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    public final String getTableName() {
        return "`abnormal_child_table`";
    }

    /**
     * Receives the row id SQLite assigned on insert; longValue accepts whatever Number type the
     * saver passes, so an Integer 7 becomes keyId 7L.
     */
    public final void updateAutoIncrement(AbnormalChildBean model, Number id) {
        model.setKeyId(id.longValue());
    }

    public final Number getAutoIncrementingId(AbnormalChildBean model) {
        return model.getKeyId();
    }

    public final String getAutoIncrementingColumnName() {
        return "keyId";
    }

    /**
     * Full-row insert with keyId first; its 15 placeholders are filled by bindToStatement, which
     * puts keyId at 1 and the other columns at 2 to 15 in exactly this order.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `abnormal_child_table`(`keyId`,`id`,`parentId`,`expcom`,`pid`,`cateid`,`catename`,`codes`,`descs`,`optype`,`is_pictures`,`picture_standard`,`picture_min_amount`,`picture_max_amount`,`is_show`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Every column except keyId is TEXT, so numeric-looking values such as picture_min_amount are
     * kept as strings; IF NOT EXISTS lets this run again on an existing database without error.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `abnormal_child_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `parentId` TEXT, `expcom` TEXT, `pid` TEXT, `cateid` TEXT, `catename` TEXT, `codes` TEXT, `descs` TEXT, `optype` TEXT, `is_pictures` TEXT, `picture_standard` TEXT, `picture_min_amount` TEXT, `picture_max_amount` TEXT, `is_show` TEXT)";
    }

    /**
     * Binds the 14 non-key columns at start+1 through start+14 in table order, and
     * bindStringOrNull binds SQL NULL for a null getter value. With start 1, as passed from
     * bindToStatement, id lands at 2 and is_show at 15.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, AbnormalChildBean model, int start) {
        statement.bindStringOrNull(1 + start, model.getId());
        statement.bindStringOrNull(2 + start, model.getParentId());
        statement.bindStringOrNull(3 + start, model.getExpcom());
        statement.bindStringOrNull(4 + start, model.getPid());
        statement.bindStringOrNull(5 + start, model.getCateid());
        statement.bindStringOrNull(6 + start, model.getCatename());
        statement.bindStringOrNull(7 + start, model.getCodes());
        statement.bindStringOrNull(8 + start, model.getDescs());
        statement.bindStringOrNull(9 + start, model.getOptype());
        statement.bindStringOrNull(10 + start, model.getIs_pictures());
        statement.bindStringOrNull(11 + start, model.getPicture_standard());
        statement.bindStringOrNull(12 + start, model.getPicture_min_amount());
        statement.bindStringOrNull(13 + start, model.getPicture_max_amount());
        statement.bindStringOrNull(14 + start, model.getIs_show());
    }

    /**
     * Keys are the backtick-quoted column names used in the queries; keyId is left out here so the
     * database can assign it.
     */
    public final void bindToInsertValues(ContentValues values, AbnormalChildBean model) {
        values.put("`id`", model.getId());
        values.put("`parentId`", model.getParentId());
        values.put("`expcom`", model.getExpcom());
        values.put("`pid`", model.getPid());
        values.put("`cateid`", model.getCateid());
        values.put("`catename`", model.getCatename());
        values.put("`codes`", model.getCodes());
        values.put("`descs`", model.getDescs());
        values.put("`optype`", model.getOptype());
        values.put("`is_pictures`", model.getIs_pictures());
        values.put("`picture_standard`", model.getPicture_standard());
        values.put("`picture_min_amount`", model.getPicture_min_amount());
        values.put("`picture_max_amount`", model.getPicture_max_amount());
        values.put("`is_show`", model.getIs_show());
    }

    /**
     * Adds keyId ahead of the other columns for callers that need the full row, existing key
     * included.
     */
    public final void bindToContentValues(ContentValues values, AbnormalChildBean model) {
        values.put("`keyId`", model.getKeyId());
        this.bindToInsertValues(values, model);
    }

    /**
     * Key at position 1, then the insert bindings shifted by one, giving the 15-position layout of
     * getCompiledStatementQuery.
     */
    public final void bindToStatement(DatabaseStatement statement, AbnormalChildBean model) {
        statement.bindLong(1, model.getKeyId());
        this.bindToInsertStatement(statement, model, 1);
    }

    /**
     * Fills 16 positions: the 15 column values in table order, then keyId a second time at 16
     * after all of them. Any change to column order has to be made here and in the matching query
     * together.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, AbnormalChildBean model) {
        statement.bindLong(1, model.getKeyId());
        statement.bindStringOrNull(2, model.getId());
        statement.bindStringOrNull(3, model.getParentId());
        statement.bindStringOrNull(4, model.getExpcom());
        statement.bindStringOrNull(5, model.getPid());
        statement.bindStringOrNull(6, model.getCateid());
        statement.bindStringOrNull(7, model.getCatename());
        statement.bindStringOrNull(8, model.getCodes());
        statement.bindStringOrNull(9, model.getDescs());
        statement.bindStringOrNull(10, model.getOptype());
        statement.bindStringOrNull(11, model.getIs_pictures());
        statement.bindStringOrNull(12, model.getPicture_standard());
        statement.bindStringOrNull(13, model.getPicture_min_amount());
        statement.bindStringOrNull(14, model.getPicture_max_amount());
        statement.bindStringOrNull(15, model.getIs_show());
        statement.bindLong(16, model.getKeyId());
    }

    /**
     * Single binding for the keyId placeholder in getDeleteStatementQuery.
     */
    public final void bindToDeleteStatement(DatabaseStatement statement, AbnormalChildBean model) {
        statement.bindLong(1, model.getKeyId());
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `abnormal_child_table` WHERE `keyId`=?";
    }

    /**
     * A keyId of 0 or below means the bean never received a row id, so this returns false without
     * touching the database; otherwise it counts rows whose keyId equals the bean's and reports
     * whether any exist.
     */
    public final boolean exists(AbnormalChildBean model, DatabaseWrapper wrapper) {
        return model.getKeyId() > 0L &&
        SQLite.selectCountOf().from(AbnormalChildBean.class).where(this.getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Row identity is keyId alone; the string id, although indexed, plays no part in matching.
     */
    public final OperatorGroup getPrimaryConditionClause(AbnormalChildBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(keyId.eq(model.getKeyId()));
        return clause;
    }

    /**
     * Columns are read by name, so the cursor's column order doesn't matter; a column absent from
     * the cursor or holding NULL falls back to the cursor's default value instead of failing.
     */
    public final void loadFromCursor(FlowCursor cursor, AbnormalChildBean model) {
        model.setKeyId(cursor.getLongOrDefault("keyId"));
        model.setId(cursor.getStringOrDefault("id"));
        model.setParentId(cursor.getStringOrDefault("parentId"));
        model.setExpcom(cursor.getStringOrDefault("expcom"));
        model.setPid(cursor.getStringOrDefault("pid"));
        model.setCateid(cursor.getStringOrDefault("cateid"));
        model.setCatename(cursor.getStringOrDefault("catename"));
        model.setCodes(cursor.getStringOrDefault("codes"));
        model.setDescs(cursor.getStringOrDefault("descs"));
        model.setOptype(cursor.getStringOrDefault("optype"));
        model.setIs_pictures(cursor.getStringOrDefault("is_pictures"));
        model.setPicture_standard(cursor.getStringOrDefault("picture_standard"));
        model.setPicture_min_amount(cursor.getStringOrDefault("picture_min_amount"));
        model.setPicture_max_amount(cursor.getStringOrDefault("picture_max_amount"));
        model.setIs_show(cursor.getStringOrDefault("is_show"));
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Supplies a fresh bean for the adapter to fill, for example through loadFromCursor.
     */
    public final AbnormalChildBean newInstance() {
        return new AbnormalChildBean();
    }

    /**
     * Auto-increment saver, which hands the new row id back to updateAutoIncrement after an
     * insert.
     */
    public final ModelSaver createSingleModelSaver() {
        return new AutoIncrementModelSaver();
    }

    public AbnormalChildBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class getModelClass() {
        return AbnormalChildBean.class;
    }

    static {
        // Each Property is built from the bean class and the unquoted column name; these names
        // must agree with the queries and with loadFromCursor.
        keyId = new Property(AbnormalChildBean.class, "keyId");
        id = new Property(AbnormalChildBean.class, "id");
        parentId = new Property(AbnormalChildBean.class, "parentId");
        expcom = new Property(AbnormalChildBean.class, "expcom");
        pid = new Property(AbnormalChildBean.class, "pid");
        cateid = new Property(AbnormalChildBean.class, "cateid");
        catename = new Property(AbnormalChildBean.class, "catename");
        codes = new Property(AbnormalChildBean.class, "codes");
        descs = new Property(AbnormalChildBean.class, "descs");
        optype = new Property(AbnormalChildBean.class, "optype");
        is_pictures = new Property(AbnormalChildBean.class, "is_pictures");
        picture_standard = new Property(AbnormalChildBean.class, "picture_standard");
        picture_min_amount = new Property(AbnormalChildBean.class, "picture_min_amount");
        picture_max_amount = new Property(AbnormalChildBean.class, "picture_max_amount");
        is_show = new Property(AbnormalChildBean.class, "is_show");
        // Order here is the table's column order, the same order the insert query lists.
        ALL_COLUMN_PROPERTIES = new IProperty[]{
            keyId, id, parentId, expcom, pid, cateid, catename, codes, descs, optype, is_pictures, picture_standard, picture_min_amount, picture_max_amount, is_show
        };
        // The false argument marks both indexes as non-unique, so repeated keyId and id pairs or
        // parentId and expcom pairs are allowed.
        index_firstIndex = new IndexProperty<>("firstIndex", false, AbnormalChildBean.class, keyId, id);
        index_secondIndex = new IndexProperty<>("secondIndex", false, AbnormalChildBean.class, parentId, expcom);
    }
}
