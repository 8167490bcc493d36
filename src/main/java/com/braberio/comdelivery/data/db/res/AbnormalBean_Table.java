/*
 * Maps AbnormalBean objects to rows of the `abnormal_table` SQLite table through DBFlow's
 * ModelAdapter contract. The static Property fields name each column for typed queries. The bind
 * methods copy getter values into statement parameters or ContentValues, and loadFromCursor copies
 * a result row back through the setters. The auto-increment keyId is the only primary key, so the
 * insert paths leave it out and let SQLite assign it, and the saver created here can store the new
 * id back through updateAutoIncrement. Update, delete and exists all locate the row by keyId, and
 * column order must agree across the SQL strings, the bind positions and ALL_COLUMN_PROPERTIES.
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

public final class AbnormalBean_Table extends ModelAdapter<AbnormalBean> {

  /**
   * Primary Key
   */
  public static final Property<Long> keyId = new Property<Long>(AbnormalBean.class, "keyId");

  public static final Property<String> id = new Property<String>(AbnormalBean.class, "id");

  public static final Property<String> expcom = new Property<String>(AbnormalBean.class, "expcom");

  public static final Property<String> pid = new Property<String>(AbnormalBean.class, "pid");

  public static final Property<String> cateid = new Property<String>(AbnormalBean.class, "cateid");

  public static final Property<String> catename = new Property<String>(AbnormalBean.class, "catename");

  public static final Property<String> codes = new Property<String>(AbnormalBean.class, "codes");

  public static final Property<String> descs = new Property<String>(AbnormalBean.class, "descs");

  public static final Property<String> optype = new Property<String>(AbnormalBean.class, "optype");

  public static final Property<String> is_pictures = new Property<String>(AbnormalBean.class, "is_pictures");

  public static final Property<String> picture_standard = new Property<String>(AbnormalBean.class, "picture_standard");

  public static final Property<String> picture_min_amount = new Property<String>(AbnormalBean.class, "picture_min_amount");

  public static final Property<String> picture_max_amount = new Property<String>(AbnormalBean.class, "picture_max_amount");

  public static final Property<String> is_show = new Property<String>(AbnormalBean.class, "is_show");

  /**
   * Lists the fourteen columns in the same order as the CREATE TABLE statement and the compiled
   * insert. getAllColumnProperties returns this same shared array, so changing its elements would
   * affect every caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId, id, expcom, pid, cateid, catename, codes, descs, optype, is_pictures, picture_standard, picture_min_amount, picture_max_amount, is_show};

  /**
   * Both indexes are built with a false unique flag, so duplicate keyId/id pairs or repeated
   * expcom values are allowed; firstIndex spans keyId then id, and secondIndex covers only expcom.
   */
  public static final IndexProperty<AbnormalBean> index_firstIndex = new IndexProperty<AbnormalBean>("firstIndex", false, AbnormalBean.class, keyId, id);

  public static final IndexProperty<AbnormalBean> index_secondIndex = new IndexProperty<AbnormalBean>("secondIndex", false, AbnormalBean.class, expcom);

  public AbnormalBean_Table(DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, AbnormalBean model) {
    // This is the only ContentValues path that carries keyId; it adds the current key and then
    // reuses bindToInsertValues, which leaves the key out so a plain insert lets SQLite choose it.
    contentValues.put("`keyId`", model.getKeyId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AbnormalBean model) {
    // The single parameter fills the `keyId`=? placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getKeyId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AbnormalBean model, int start) {
    // Positions are offset by start: with start 0 the thirteen values fill placeholders 1 to 13 of
    // getInsertStatementQuery, and with start 1 they fill 2 to 14, leaving placeholder 1 of
    // getCompiledStatementQuery for keyId, which is not bound here.
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getExpcom());
    statement.bindStringOrNull(3 + start, model.getPid());
    statement.bindStringOrNull(4 + start, model.getCateid());
    statement.bindStringOrNull(5 + start, model.getCatename());
    statement.bindStringOrNull(6 + start, model.getCodes());
    statement.bindStringOrNull(7 + start, model.getDescs());
    statement.bindStringOrNull(8 + start, model.getOptype());
    statement.bindStringOrNull(9 + start, model.getIs_pictures());
    statement.bindStringOrNull(10 + start, model.getPicture_standard());
    statement.bindStringOrNull(11 + start, model.getPicture_min_amount());
    statement.bindStringOrNull(12 + start, model.getPicture_max_amount());
    statement.bindStringOrNull(13 + start, model.getIs_show());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AbnormalBean model) {
    // Parameter 1 rewrites keyId in the SET list with the model's own current value, so the key
    // itself does not change.
    statement.bindLong(1, model.getKeyId());
    statement.bindStringOrNull(2, model.getId());
    statement.bindStringOrNull(3, model.getExpcom());
    statement.bindStringOrNull(4, model.getPid());
    statement.bindStringOrNull(5, model.getCateid());
    statement.bindStringOrNull(6, model.getCatename());
    statement.bindStringOrNull(7, model.getCodes());
    statement.bindStringOrNull(8, model.getDescs());
    statement.bindStringOrNull(9, model.getOptype());
    statement.bindStringOrNull(10, model.getIs_pictures());
    statement.bindStringOrNull(11, model.getPicture_standard());
    statement.bindStringOrNull(12, model.getPicture_min_amount());
    statement.bindStringOrNull(13, model.getPicture_max_amount());
    statement.bindStringOrNull(14, model.getIs_show());
    // Parameter 15 fills the WHERE `keyId`=? clause; if no row has this key, the update changes
    // nothing.
    statement.bindLong(15, model.getKeyId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AbnormalBean model) {
    // Every value is put as a String to match the TEXT columns, and a null getter result becomes
    // SQL NULL; keyId is left out here.
    values.put("`id`", model.getId());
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

  @Override
  public final boolean exists(AbnormalBean model, DatabaseWrapper wrapper) {
    // The keyId > 0 test short-circuits, so a bean whose key is 0 or negative reports false
    // without running the SELECT COUNT; otherwise it counts rows matching
    // getPrimaryConditionClause.
    return model.getKeyId() > 0 && SQLite.selectCountOf()
    .from(AbnormalBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Number getAutoIncrementingId(AbnormalBean model) {
    // Reads the same keyId that updateAutoIncrement writes, both tied to the column named by
    // getAutoIncrementingColumnName.
    return model.getKeyId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "keyId";
  }

  @Override
  public final Class<AbnormalBean> getModelClass() {
    return AbnormalBean.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AbnormalBean model) {
    // Builds a one-term AND group, keyId equal to the model's key; exists relies on it to find the
    // row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(keyId.eq(model.getKeyId()));
    return clause;
  }

  @Override
  public final String getTableName() {
    return "`abnormal_table`";
  }

  @Override
  public final String getCreationQuery() {
    // Every column except keyId is TEXT, so numeric-looking fields such as the picture amounts are
    // stored and read back as strings.
    return "CREATE TABLE IF NOT EXISTS `abnormal_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `expcom` TEXT, `pid` TEXT, `cateid` TEXT, `catename` TEXT, `codes` TEXT, `descs` TEXT, `optype` TEXT, `is_pictures` TEXT, `picture_standard` TEXT, `picture_min_amount` TEXT, `picture_max_amount` TEXT, `is_show` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits keyId so SQLite's AUTOINCREMENT picks the next id; this query pairs with
    // bindToInsertStatement at start 0.
    return "INSERT INTO `abnormal_table`(`id`,`expcom`,`pid`,`cateid`,`catename`,`codes`,`descs`,`optype`,`is_pictures`,`picture_standard`,`picture_min_amount`,`picture_max_amount`,`is_show`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes keyId as the first of fourteen placeholders, for inserts that supply an explicit
    // key.
    return "INSERT INTO `abnormal_table`(`keyId`,`id`,`expcom`,`pid`,`cateid`,`catename`,`codes`,`descs`,`optype`,`is_pictures`,`picture_standard`,`picture_min_amount`,`picture_max_amount`,`is_show`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `abnormal_table` SET `keyId`=?,`id`=?,`expcom`=?,`pid`=?,`cateid`=?,`catename`=?,`codes`=?,`descs`=?,`optype`=?,`is_pictures`=?,`picture_standard`=?,`picture_min_amount`=?,`picture_max_amount`=?,`is_show`=? WHERE `keyId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `abnormal_table` WHERE `keyId`=?";
  }

  @Override
  public final void updateAutoIncrement(AbnormalBean model, Number id) {
    // Narrows the Number to long and stores it as the key, so later updates, deletes and exists
    // calls can find this row.
    model.setKeyId(id.longValue());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AbnormalBean model) {
    // The OrDefault getters return a fallback instead of failing when a column is absent from the
    // cursor or is NULL.
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setId(cursor.getStringOrDefault("id"));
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

  @Override
  public final AbnormalBean newInstance() {
    return new AbnormalBean();
  }

  @Override
  public final ModelSaver<AbnormalBean> createSingleModelSaver() {
    // AutoIncrementModelSaver fits this table because keyId is assigned by the database rather
    // than by the caller.
    return new AutoIncrementModelSaver<AbnormalBean>();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks to an unquoted name, so "keyId" and "`keyId`" resolve alike.
    // The match is case-sensitive, and any other name throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(name)) {
		case "`keyId`":
		return keyId;

		case "`id`":
		return id;

		case "`expcom`":
		return expcom;

		case "`pid`":
		return pid;

		case "`cateid`":
		return cateid;

		case "`catename`":
		return catename;

		case "`codes`":
		return codes;

		case "`descs`":
		return descs;

		case "`optype`":
		return optype;

		case "`is_pictures`":
		return is_pictures;

		case "`picture_standard`":
		return picture_standard;

		case "`picture_min_amount`":
		return picture_min_amount;

		case "`picture_max_amount`":
		return picture_max_amount;

		case "`is_show`":
		return is_show;

		default:
			throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

}
