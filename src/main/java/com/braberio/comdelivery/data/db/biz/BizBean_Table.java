/*
 * Maps BizBean objects to and from the SQLite table biz_table for the DBFlow library: the adapter
 * turns a model into bound statement arguments or ContentValues when writing, and turns a cursor
 * row back into a model when reading. The public Property constants name each column for typed
 * queries, and the same 56 columns appear in one fixed order in the creation, insert and update
 * SQL and in every bind method. keyId is an auto-incremented primary key, so each insert, update,
 * delete and existence check identifies a row by it. Any change to a column must touch all of
 * these lists together, or placeholders and bound values drift out of line.
 */
package com.braberio.comdelivery.data.db.biz;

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
 * Adapter instance handed a DatabaseDefinition by DBFlow; the methods below are callbacks the
 * library invokes when saving, querying, loading or deleting BizBean rows, and they read and write
 * the model only through its getters and setters.
 */
public final class BizBean_Table extends ModelAdapter<BizBean> {

  /**
   * The one Long column and the row identity; insert, update and delete queries and exists all
   * match on it, and after an auto-increment insert it receives the id SQLite assigned.
   */
  public static final Property<Long> keyId = new Property<Long>(BizBean.class, "keyId");

  public static final Property<String> type = new Property<String>(BizBean.class, "type");

  public static final Property<String> mailno = new Property<String>(BizBean.class, "mailno");

  public static final Property<String> site = new Property<String>(BizBean.class, "site");

  public static final Property<String> org_type = new Property<String>(BizBean.class, "org_type");

  public static final Property<String> expcom = new Property<String>(BizBean.class, "expcom");

  public static final Property<String> sd_code = new Property<String>(BizBean.class, "sd_code");

  public static final Property<String> mac = new Property<String>(BizBean.class, "mac");

  public static final Property<String> outlet = new Property<String>(BizBean.class, "outlet");

  public static final Property<String> scan_from = new Property<String>(BizBean.class, "scan_from");

  public static final Property<String> mobile = new Property<String>(BizBean.class, "mobile");

  public static final Property<String> marked = new Property<String>(BizBean.class, "marked");

  public static final Property<String> store = new Property<String>(BizBean.class, "store");

  public static final Property<String> pay = new Property<String>(BizBean.class, "pay");

  public static final Property<String> collect = new Property<String>(BizBean.class, "collect");

  public static final Property<String> time = new Property<String>(BizBean.class, "time");

  public static final Property<String> user = new Property<String>(BizBean.class, "user");

  public static final Property<String> to_branch_code = new Property<String>(BizBean.class, "to_branch_code");

  public static final Property<String> sid = new Property<String>(BizBean.class, "sid");

  public static final Property<String> t = new Property<String>(BizBean.class, "t");

  public static final Property<String> sign = new Property<String>(BizBean.class, "sign");

  public static final Property<String> intro = new Property<String>(BizBean.class, "intro");

  public static final Property<String> saveDate = new Property<String>(BizBean.class, "saveDate");

  public static final Property<String> uploadStatus = new Property<String>(BizBean.class, "uploadStatus");

  public static final Property<String> uploadTime = new Property<String>(BizBean.class, "uploadTime");

  public static final Property<String> dispatch_code = new Property<String>(BizBean.class, "dispatch_code");

  public static final Property<String> sign_code = new Property<String>(BizBean.class, "sign_code");

  public static final Property<String> dispatch_branch_code = new Property<String>(BizBean.class, "dispatch_branch_code");

  public static final Property<String> dispatch_branch_type = new Property<String>(BizBean.class, "dispatch_branch_type");

  public static final Property<String> dispatch_branch_id = new Property<String>(BizBean.class, "dispatch_branch_id");

  public static final Property<String> user_id = new Property<String>(BizBean.class, "user_id");

  public static final Property<String> signer = new Property<String>(BizBean.class, "signer");

  /**
   * The six Integer columns (minate, in_discri, gev_in_out, dispatch_or_send, is_img,
   * isUploadImage) are created as INTEGER, written with bindLong and read with getIntOrDefault;
   * every other column apart from keyId is TEXT.
   */
  public static final Property<Integer> minate = new Property<Integer>(BizBean.class, "minate");

  public static final Property<String> img = new Property<String>(BizBean.class, "img");

  public static final Property<String> img_local_path = new Property<String>(BizBean.class, "img_local_path");

  public static final Property<String> signerId = new Property<String>(BizBean.class, "signerId");

  public static final Property<String> goback_remark = new Property<String>(BizBean.class, "goback_remark");

  public static final Property<Integer> in_discri = new Property<Integer>(BizBean.class, "in_discri");

  public static final Property<String> dispatch_user_id = new Property<String>(BizBean.class, "dispatch_user_id");

  public static final Property<String> give_user_id = new Property<String>(BizBean.class, "give_user_id");

  public static final Property<Integer> gev_in_out = new Property<Integer>(BizBean.class, "gev_in_out");

  public static final Property<String> exp_com_upload_status = new Property<String>(BizBean.class, "exp_com_upload_status");

  public static final Property<String> upload_message = new Property<String>(BizBean.class, "upload_message");

  public static final Property<Integer> dispatch_or_send = new Property<Integer>(BizBean.class, "dispatch_or_send");

  public static final Property<Integer> is_img = new Property<Integer>(BizBean.class, "is_img");

  public static final Property<Integer> isUploadImage = new Property<Integer>(BizBean.class, "isUploadImage");

  public static final Property<String> dispatchType = new Property<String>(BizBean.class, "dispatchType");

  public static final Property<String> empCode = new Property<String>(BizBean.class, "empCode");

  public static final Property<String> empName = new Property<String>(BizBean.class, "empName");

  public static final Property<String> endCodeBrand = new Property<String>(BizBean.class, "endCodeBrand");

  public static final Property<String> endCodeId = new Property<String>(BizBean.class, "endCodeId");

  public static final Property<String> endCodeName = new Property<String>(BizBean.class, "endCodeName");

  public static final Property<String> stationCode = new Property<String>(BizBean.class, "stationCode");

  public static final Property<String> threeCode = new Property<String>(BizBean.class, "threeCode");

  public static final Property<String> directStationName = new Property<String>(BizBean.class, "directStationName");

  public static final Property<String> daTouBi = new Property<String>(BizBean.class, "daTouBi");

  /**
   * Lists all 56 columns, keyId first, in the same order as the creation query and the compiled
   * insert; getAllColumnProperties returns this shared array itself, so callers see the same
   * instance each time.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{keyId, type, mailno, site, org_type, expcom, sd_code, mac, outlet, scan_from, mobile, marked, store, pay, collect, time, user, to_branch_code, sid, t, sign, intro, saveDate, uploadStatus, uploadTime, dispatch_code, sign_code, dispatch_branch_code, dispatch_branch_type, dispatch_branch_id, user_id, signer, minate, img, img_local_path, signerId, goback_remark, in_discri, dispatch_user_id, give_user_id, gev_in_out, exp_com_upload_status, upload_message, dispatch_or_send, is_img, isUploadImage, dispatchType, empCode, empName, endCodeBrand, endCodeId, endCodeName, stationCode, threeCode, directStationName, daTouBi};

  /**
   * The false argument marks each index as non-unique, so duplicate column combinations are
   * allowed; every index listed here starts with keyId and type.
   */
  public final static IndexProperty<BizBean> index_firstIndex = new IndexProperty<>("firstIndex", false, BizBean.class, keyId, type);

  public final static IndexProperty<BizBean> index_secondIndex = new IndexProperty<>("secondIndex", false, BizBean.class, keyId, type, mailno);

  /**
   * Pairs the key and type with uploadStatus, which suits queries that filter rows by their upload
   * state.
   */
  public final static IndexProperty<BizBean> index_thirdIndex = new IndexProperty<>("thirdIndex", false, BizBean.class, keyId, type, uploadStatus);

  public final static IndexProperty<BizBean> index_fourIndex = new IndexProperty<>("fourIndex", false, BizBean.class);

  /**
   * The DatabaseDefinition is passed straight to ModelAdapter, which ties this adapter to that
   * database.
   */
  public BizBean_Table(DatabaseDefinition database) {
    super(database);
  }

  /**
   * Binds the 55 non-key columns at positions 1 + start through 55 + start. With start 0 this
   * fills getInsertStatementQuery, which leaves keyId out so SQLite assigns it: type goes to 1 and
   * daTouBi to 55. With start 1, as bindToStatement passes, the same values shift to 2 through 56.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BizBean model, int start) {
    statement.bindStringOrNull(1 + start, model.getType());
    statement.bindStringOrNull(2 + start, model.getMailno());
    statement.bindStringOrNull(3 + start, model.getSite());
    statement.bindStringOrNull(4 + start, model.getOrg_type());
    statement.bindStringOrNull(5 + start, model.getExpcom());
    statement.bindStringOrNull(6 + start, model.getSd_code());
    statement.bindStringOrNull(7 + start, model.getMac());
    statement.bindStringOrNull(8 + start, model.getOutlet());
    statement.bindStringOrNull(9 + start, model.getScan_from());
    statement.bindStringOrNull(10 + start, model.getMobile());
    statement.bindStringOrNull(11 + start, model.getMarked());
    statement.bindStringOrNull(12 + start, model.getStore());
    statement.bindStringOrNull(13 + start, model.getPay());
    statement.bindStringOrNull(14 + start, model.getCollect());
    statement.bindStringOrNull(15 + start, model.getTime());
    statement.bindStringOrNull(16 + start, model.getUser());
    statement.bindStringOrNull(17 + start, model.getTo_branch_code());
    statement.bindStringOrNull(18 + start, model.getSid());
    statement.bindStringOrNull(19 + start, model.getT());
    statement.bindStringOrNull(20 + start, model.getSign());
    statement.bindStringOrNull(21 + start, model.getIntro());
    statement.bindStringOrNull(22 + start, model.getSaveDate());
    statement.bindStringOrNull(23 + start, model.getUploadStatus());
    statement.bindStringOrNull(24 + start, model.getUploadTime());
    statement.bindStringOrNull(25 + start, model.getDispatch_code());
    statement.bindStringOrNull(26 + start, model.getSign_code());
    statement.bindStringOrNull(27 + start, model.getDispatch_branch_code());
    statement.bindStringOrNull(28 + start, model.getDispatch_branch_type());
    statement.bindStringOrNull(29 + start, model.getDispatch_branch_id());
    statement.bindStringOrNull(30 + start, model.getUser_id());
    statement.bindStringOrNull(31 + start, model.getSigner());
    // Integer columns use bindLong; the int values widen to long, so a value such as 3 is stored
    // as the SQLite integer 3.
    statement.bindLong(32 + start, model.getMinate());
    statement.bindStringOrNull(33 + start, model.getImg());
    statement.bindStringOrNull(34 + start, model.getImg_local_path());
    statement.bindStringOrNull(35 + start, model.getSignerId());
    statement.bindStringOrNull(36 + start, model.getGoback_remark());
    statement.bindLong(37 + start, model.getIn_discri());
    statement.bindStringOrNull(38 + start, model.getDispatch_user_id());
    statement.bindStringOrNull(39 + start, model.getGive_user_id());
    statement.bindLong(40 + start, model.getGev_in_out());
    // Three getters here are camel-cased while their columns use underscores
    // (exp_com_upload_status, upload_message, dispatch_or_send); the pairing must stay in this
    // order to match the query text.
    statement.bindStringOrNull(41 + start, model.getExpComUploadStatus());
    statement.bindStringOrNull(42 + start, model.getUploadMessage());
    statement.bindLong(43 + start, model.getDispatchOrSend());
    statement.bindLong(44 + start, model.getIs_img());
    statement.bindLong(45 + start, model.getIsUploadImage());
    statement.bindStringOrNull(46 + start, model.getDispatchType());
    statement.bindStringOrNull(47 + start, model.getEmpCode());
    statement.bindStringOrNull(48 + start, model.getEmpName());
    statement.bindStringOrNull(49 + start, model.getEndCodeBrand());
    statement.bindStringOrNull(50 + start, model.getEndCodeId());
    statement.bindStringOrNull(51 + start, model.getEndCodeName());
    statement.bindStringOrNull(52 + start, model.getStationCode());
    statement.bindStringOrNull(53 + start, model.getThreeCode());
    statement.bindStringOrNull(54 + start, model.getDirectStationName());
    statement.bindStringOrNull(55 + start, model.getDaTouBi());
  }

  /**
   * Fills ContentValues with every column except keyId, keyed by backtick-quoted names, so an
   * insert through these values lets SQLite choose the key.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, BizBean model) {
    values.put("`type`", model.getType());
    values.put("`mailno`", model.getMailno());
    values.put("`site`", model.getSite());
    values.put("`org_type`", model.getOrg_type());
    values.put("`expcom`", model.getExpcom());
    values.put("`sd_code`", model.getSd_code());
    values.put("`mac`", model.getMac());
    values.put("`outlet`", model.getOutlet());
    values.put("`scan_from`", model.getScan_from());
    values.put("`mobile`", model.getMobile());
    values.put("`marked`", model.getMarked());
    values.put("`store`", model.getStore());
    values.put("`pay`", model.getPay());
    values.put("`collect`", model.getCollect());
    values.put("`time`", model.getTime());
    values.put("`user`", model.getUser());
    values.put("`to_branch_code`", model.getTo_branch_code());
    values.put("`sid`", model.getSid());
    values.put("`t`", model.getT());
    values.put("`sign`", model.getSign());
    values.put("`intro`", model.getIntro());
    values.put("`saveDate`", model.getSaveDate());
    values.put("`uploadStatus`", model.getUploadStatus());
    values.put("`uploadTime`", model.getUploadTime());
    values.put("`dispatch_code`", model.getDispatch_code());
    values.put("`sign_code`", model.getSign_code());
    values.put("`dispatch_branch_code`", model.getDispatch_branch_code());
    values.put("`dispatch_branch_type`", model.getDispatch_branch_type());
    values.put("`dispatch_branch_id`", model.getDispatch_branch_id());
    values.put("`user_id`", model.getUser_id());
    values.put("`signer`", model.getSigner());
    values.put("`minate`", model.getMinate());
    values.put("`img`", model.getImg());
    values.put("`img_local_path`", model.getImg_local_path());
    values.put("`signerId`", model.getSignerId());
    values.put("`goback_remark`", model.getGoback_remark());
    values.put("`in_discri`", model.getIn_discri());
    values.put("`dispatch_user_id`", model.getDispatch_user_id());
    values.put("`give_user_id`", model.getGive_user_id());
    values.put("`gev_in_out`", model.getGev_in_out());
    values.put("`exp_com_upload_status`", model.getExpComUploadStatus());
    values.put("`upload_message`", model.getUploadMessage());
    values.put("`dispatch_or_send`", model.getDispatchOrSend());
    values.put("`is_img`", model.getIs_img());
    values.put("`isUploadImage`", model.getIsUploadImage());
    values.put("`dispatchType`", model.getDispatchType());
    values.put("`empCode`", model.getEmpCode());
    values.put("`empName`", model.getEmpName());
    values.put("`endCodeBrand`", model.getEndCodeBrand());
    values.put("`endCodeId`", model.getEndCodeId());
    values.put("`endCodeName`", model.getEndCodeName());
    values.put("`stationCode`", model.getStationCode());
    values.put("`threeCode`", model.getThreeCode());
    values.put("`directStationName`", model.getDirectStationName());
    values.put("`daTouBi`", model.getDaTouBi());
  }

  /**
   * Adds keyId before the other 55 values, so the full set of 56 columns is written, for paths
   * that need to carry an existing key.
   */
  @Override
  public final void bindToContentValues(ContentValues values, BizBean model) {
    values.put("`keyId`", model.getKeyId());
    bindToInsertValues(values, model);
  }

  /**
   * Fills the 56 placeholders of getCompiledStatementQuery: keyId takes position 1 and
   * bindToInsertStatement with start 1 moves the rest up by one, so for a model with keyId 9 the
   * row is written with key 9 rather than a new one.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, BizBean model) {
    statement.bindLong(1, model.getKeyId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Fills the 57 placeholders of getUpdateStatementQuery: positions 1 to 56 are the SET values, in
   * column order, and position 57 is the WHERE key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BizBean model) {
    // keyId is both set and matched, so the key is rewritten with its own value: keyId 7 gives SET
    // keyId=7 ... WHERE keyId=7 and the row keeps its identity.
    statement.bindLong(1, model.getKeyId());
    statement.bindStringOrNull(2, model.getType());
    statement.bindStringOrNull(3, model.getMailno());
    statement.bindStringOrNull(4, model.getSite());
    statement.bindStringOrNull(5, model.getOrg_type());
    statement.bindStringOrNull(6, model.getExpcom());
    statement.bindStringOrNull(7, model.getSd_code());
    statement.bindStringOrNull(8, model.getMac());
    statement.bindStringOrNull(9, model.getOutlet());
    statement.bindStringOrNull(10, model.getScan_from());
    statement.bindStringOrNull(11, model.getMobile());
    statement.bindStringOrNull(12, model.getMarked());
    statement.bindStringOrNull(13, model.getStore());
    statement.bindStringOrNull(14, model.getPay());
    statement.bindStringOrNull(15, model.getCollect());
    statement.bindStringOrNull(16, model.getTime());
    statement.bindStringOrNull(17, model.getUser());
    statement.bindStringOrNull(18, model.getTo_branch_code());
    statement.bindStringOrNull(19, model.getSid());
    statement.bindStringOrNull(20, model.getT());
    statement.bindStringOrNull(21, model.getSign());
    statement.bindStringOrNull(22, model.getIntro());
    statement.bindStringOrNull(23, model.getSaveDate());
    statement.bindStringOrNull(24, model.getUploadStatus());
    statement.bindStringOrNull(25, model.getUploadTime());
    statement.bindStringOrNull(26, model.getDispatch_code());
    statement.bindStringOrNull(27, model.getSign_code());
    statement.bindStringOrNull(28, model.getDispatch_branch_code());
    statement.bindStringOrNull(29, model.getDispatch_branch_type());
    statement.bindStringOrNull(30, model.getDispatch_branch_id());
    statement.bindStringOrNull(31, model.getUser_id());
    statement.bindStringOrNull(32, model.getSigner());
    statement.bindLong(33, model.getMinate());
    statement.bindStringOrNull(34, model.getImg());
    statement.bindStringOrNull(35, model.getImg_local_path());
    statement.bindStringOrNull(36, model.getSignerId());
    statement.bindStringOrNull(37, model.getGoback_remark());
    statement.bindLong(38, model.getIn_discri());
    statement.bindStringOrNull(39, model.getDispatch_user_id());
    statement.bindStringOrNull(40, model.getGive_user_id());
    statement.bindLong(41, model.getGev_in_out());
    statement.bindStringOrNull(42, model.getExpComUploadStatus());
    statement.bindStringOrNull(43, model.getUploadMessage());
    statement.bindLong(44, model.getDispatchOrSend());
    statement.bindLong(45, model.getIs_img());
    statement.bindLong(46, model.getIsUploadImage());
    statement.bindStringOrNull(47, model.getDispatchType());
    statement.bindStringOrNull(48, model.getEmpCode());
    statement.bindStringOrNull(49, model.getEmpName());
    statement.bindStringOrNull(50, model.getEndCodeBrand());
    statement.bindStringOrNull(51, model.getEndCodeId());
    statement.bindStringOrNull(52, model.getEndCodeName());
    statement.bindStringOrNull(53, model.getStationCode());
    statement.bindStringOrNull(54, model.getThreeCode());
    statement.bindStringOrNull(55, model.getDirectStationName());
    statement.bindStringOrNull(56, model.getDaTouBi());
    // The same keyId again, this time for the WHERE clause; without it the update would have an
    // unbound placeholder and match no row.
    statement.bindLong(57, model.getKeyId());
  }

  /**
   * A model whose keyId is 0 or negative is reported as absent without touching the database,
   * which is the state of an unsaved BizBean; otherwise a count query filtered by
   * getPrimaryConditionClause checks for a row with that key.
   */
  @Override
  public final boolean exists(BizBean model, DatabaseWrapper wrapper) {
    // Example: keyId 0 returns false at once; keyId 5 runs a count over biz_table where keyId
    // equals 5 and returns true only if it finds such a row.
    return model.getKeyId() > 0 && SQLite.selectCountOf()
    .from(BizBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Builds a single condition, keyId equal to the model's key, shared by exists and by the
   * library's update and delete calls that locate one row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(BizBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(keyId.eq(model.getKeyId()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * keyId INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite hand out increasing ids and not reuse
   * those of deleted rows; IF NOT EXISTS lets the statement run again against an existing table
   * without error.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `biz_table`(`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT, `mailno` TEXT, `site` TEXT, `org_type` TEXT, `expcom` TEXT, `sd_code` TEXT, `mac` TEXT, `outlet` TEXT, `scan_from` TEXT, `mobile` TEXT, `marked` TEXT, `store` TEXT, `pay` TEXT, `collect` TEXT, `time` TEXT, `user` TEXT, `to_branch_code` TEXT, `sid` TEXT, `t` TEXT, `sign` TEXT, `intro` TEXT, `saveDate` TEXT, `uploadStatus` TEXT, `uploadTime` TEXT, `dispatch_code` TEXT, `sign_code` TEXT, `dispatch_branch_code` TEXT, `dispatch_branch_type` TEXT, `dispatch_branch_id` TEXT, `user_id` TEXT, `signer` TEXT, `minate` INTEGER, `img` TEXT, `img_local_path` TEXT, `signerId` TEXT, `goback_remark` TEXT, `in_discri` INTEGER, `dispatch_user_id` TEXT, `give_user_id` TEXT, `gev_in_out` INTEGER, `exp_com_upload_status` TEXT, `upload_message` TEXT, `dispatch_or_send` INTEGER, `is_img` INTEGER, `isUploadImage` INTEGER, `dispatchType` TEXT, `empCode` TEXT, `empName` TEXT, `endCodeBrand` TEXT, `endCodeId` TEXT, `endCodeName` TEXT, `stationCode` TEXT, `threeCode` TEXT, `directStationName` TEXT, `daTouBi` TEXT)";
  }

  /**
   * Leaves keyId out of the column list, so it has 55 placeholders, bound by bindToInsertStatement
   * with start 0, and SQLite supplies the key.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `biz_table`(`type`,`mailno`,`site`,`org_type`,`expcom`,`sd_code`,`mac`,`outlet`,`scan_from`,`mobile`,`marked`,`store`,`pay`,`collect`,`time`,`user`,`to_branch_code`,`sid`,`t`,`sign`,`intro`,`saveDate`,`uploadStatus`,`uploadTime`,`dispatch_code`,`sign_code`,`dispatch_branch_code`,`dispatch_branch_type`,`dispatch_branch_id`,`user_id`,`signer`,`minate`,`img`,`img_local_path`,`signerId`,`goback_remark`,`in_discri`,`dispatch_user_id`,`give_user_id`,`gev_in_out`,`exp_com_upload_status`,`upload_message`,`dispatch_or_send`,`is_img`,`isUploadImage`,`dispatchType`,`empCode`,`empName`,`endCodeBrand`,`endCodeId`,`endCodeName`,`stationCode`,`threeCode`,`directStationName`,`daTouBi`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Called after an insert so the in-memory model carries the key SQLite assigned; later updates,
   * deletes and exists calls depend on this value.
   */
  @Override
  public final void updateAutoIncrement(BizBean model, Number id) {
    model.setKeyId(id.longValue());
  }

  /**
   * Returns the model's current key; a value of 0 means the model has not been given a row id yet.
   */
  @Override
  public final Number getAutoIncrementingId(BizBean model) {
    return model.getKeyId();
  }

  /**
   * Returned without backticks, unlike the quoted names used in the SQL strings and ContentValues
   * keys.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "keyId";
  }

  /**
   * Lists all 56 columns including keyId, so an insert through this query writes the key held by
   * the model; bindToStatement fills it.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `biz_table`(`keyId`,`type`,`mailno`,`site`,`org_type`,`expcom`,`sd_code`,`mac`,`outlet`,`scan_from`,`mobile`,`marked`,`store`,`pay`,`collect`,`time`,`user`,`to_branch_code`,`sid`,`t`,`sign`,`intro`,`saveDate`,`uploadStatus`,`uploadTime`,`dispatch_code`,`sign_code`,`dispatch_branch_code`,`dispatch_branch_type`,`dispatch_branch_id`,`user_id`,`signer`,`minate`,`img`,`img_local_path`,`signerId`,`goback_remark`,`in_discri`,`dispatch_user_id`,`give_user_id`,`gev_in_out`,`exp_com_upload_status`,`upload_message`,`dispatch_or_send`,`is_img`,`isUploadImage`,`dispatchType`,`empCode`,`empName`,`endCodeBrand`,`endCodeId`,`endCodeName`,`stationCode`,`threeCode`,`directStationName`,`daTouBi`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Fifty-six SET placeholders plus one in WHERE, 57 in all, matching bindToUpdateStatement
   * position for position.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `biz_table` SET `keyId`=?,`type`=?,`mailno`=?,`site`=?,`org_type`=?,`expcom`=?,`sd_code`=?,`mac`=?,`outlet`=?,`scan_from`=?,`mobile`=?,`marked`=?,`store`=?,`pay`=?,`collect`=?,`time`=?,`user`=?,`to_branch_code`=?,`sid`=?,`t`=?,`sign`=?,`intro`=?,`saveDate`=?,`uploadStatus`=?,`uploadTime`=?,`dispatch_code`=?,`sign_code`=?,`dispatch_branch_code`=?,`dispatch_branch_type`=?,`dispatch_branch_id`=?,`user_id`=?,`signer`=?,`minate`=?,`img`=?,`img_local_path`=?,`signerId`=?,`goback_remark`=?,`in_discri`=?,`dispatch_user_id`=?,`give_user_id`=?,`gev_in_out`=?,`exp_com_upload_status`=?,`upload_message`=?,`dispatch_or_send`=?,`is_img`=?,`isUploadImage`=?,`dispatchType`=?,`empCode`=?,`empName`=?,`endCodeBrand`=?,`endCodeId`=?,`endCodeName`=?,`stationCode`=?,`threeCode`=?,`directStationName`=?,`daTouBi`=? WHERE `keyId`=?";
  }

  /**
   * Deletes at most one row, since keyId is the primary key; a key with no row deletes nothing.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `biz_table` WHERE `keyId`=?";
  }

  /**
   * Reads each column by name, so the cursor's column order does not matter; a column missing from
   * the cursor or holding NULL falls back to the cursor's default, null for strings and 0 for
   * numbers.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, BizBean model) {
    // A missing or NULL keyId loads as 0, which exists then treats as an unsaved model.
    model.setKeyId(cursor.getLongOrDefault("keyId"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setMailno(cursor.getStringOrDefault("mailno"));
    model.setSite(cursor.getStringOrDefault("site"));
    model.setOrg_type(cursor.getStringOrDefault("org_type"));
    model.setExpcom(cursor.getStringOrDefault("expcom"));
    model.setSd_code(cursor.getStringOrDefault("sd_code"));
    model.setMac(cursor.getStringOrDefault("mac"));
    model.setOutlet(cursor.getStringOrDefault("outlet"));
    model.setScan_from(cursor.getStringOrDefault("scan_from"));
    model.setMobile(cursor.getStringOrDefault("mobile"));
    model.setMarked(cursor.getStringOrDefault("marked"));
    model.setStore(cursor.getStringOrDefault("store"));
    model.setPay(cursor.getStringOrDefault("pay"));
    model.setCollect(cursor.getStringOrDefault("collect"));
    model.setTime(cursor.getStringOrDefault("time"));
    model.setUser(cursor.getStringOrDefault("user"));
    model.setTo_branch_code(cursor.getStringOrDefault("to_branch_code"));
    model.setSid(cursor.getStringOrDefault("sid"));
    model.setT(cursor.getStringOrDefault("t"));
    model.setSign(cursor.getStringOrDefault("sign"));
    model.setIntro(cursor.getStringOrDefault("intro"));
    model.setSaveDate(cursor.getStringOrDefault("saveDate"));
    model.setUploadStatus(cursor.getStringOrDefault("uploadStatus"));
    model.setUploadTime(cursor.getStringOrDefault("uploadTime"));
    model.setDispatch_code(cursor.getStringOrDefault("dispatch_code"));
    model.setSign_code(cursor.getStringOrDefault("sign_code"));
    model.setDispatch_branch_code(cursor.getStringOrDefault("dispatch_branch_code"));
    model.setDispatch_branch_type(cursor.getStringOrDefault("dispatch_branch_type"));
    model.setDispatch_branch_id(cursor.getStringOrDefault("dispatch_branch_id"));
    model.setUser_id(cursor.getStringOrDefault("user_id"));
    model.setSigner(cursor.getStringOrDefault("signer"));
    model.setMinate(cursor.getIntOrDefault("minate"));
    model.setImg(cursor.getStringOrDefault("img"));
    model.setImg_local_path(cursor.getStringOrDefault("img_local_path"));
    model.setSignerId(cursor.getStringOrDefault("signerId"));
    model.setGoback_remark(cursor.getStringOrDefault("goback_remark"));
    model.setIn_discri(cursor.getIntOrDefault("in_discri"));
    model.setDispatch_user_id(cursor.getStringOrDefault("dispatch_user_id"));
    model.setGive_user_id(cursor.getStringOrDefault("give_user_id"));
    model.setGev_in_out(cursor.getIntOrDefault("gev_in_out"));
    model.setExpComUploadStatus(cursor.getStringOrDefault("exp_com_upload_status"));
    model.setUploadMessage(cursor.getStringOrDefault("upload_message"));
    model.setDispatchOrSend(cursor.getIntOrDefault("dispatch_or_send"));
    model.setIs_img(cursor.getIntOrDefault("is_img"));
    model.setIsUploadImage(cursor.getIntOrDefault("isUploadImage"));
    model.setDispatchType(cursor.getStringOrDefault("dispatchType"));
    model.setEmpCode(cursor.getStringOrDefault("empCode"));
    model.setEmpName(cursor.getStringOrDefault("empName"));
    model.setEndCodeBrand(cursor.getStringOrDefault("endCodeBrand"));
    model.setEndCodeId(cursor.getStringOrDefault("endCodeId"));
    model.setEndCodeName(cursor.getStringOrDefault("endCodeName"));
    model.setStationCode(cursor.getStringOrDefault("stationCode"));
    model.setThreeCode(cursor.getStringOrDefault("threeCode"));
    model.setDirectStationName(cursor.getStringOrDefault("directStationName"));
    model.setDaTouBi(cursor.getStringOrDefault("daTouBi"));
  }

  /**
   * Gives the library an empty BizBean that loadFromCursor then fills when turning query rows into
   * models.
   */
  @Override
  public final BizBean newInstance() {
    return new BizBean();
  }

  /**
   * The auto-increment saver is what feeds the new row id back through updateAutoIncrement after
   * an insert.
   */
  @Override
  public final ModelSaver<BizBean> createSingleModelSaver() {
    return new AutoIncrementModelSaver<BizBean>();
  }

  @Override
  public final Class<BizBean> getModelClass() {
    return BizBean.class;
  }

  /**
   * The backtick-quoted form matches how the table is named in every SQL string above.
   */
  @Override
  public final String getTableName() {
    return "`biz_table`";
  }

  /**
   * Maps a column name to its Property constant; all 56 columns have a case. The switch compares
   * exact strings, so case must match: "mailno" resolves, "MAILNO" throws.
   */
  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks only when they are absent, so "mailno" and "`mailno`" both
    // become "`mailno`" and match the same case.
    String columnMame = QueryBuilder.quoteIfNeeded(columnName);
    switch ((columnMame)) {
      case "`uploadStatus`" : {
        return uploadStatus;
      }
      case "`gev_in_out`" : {
        return gev_in_out;
      }
      case "`user_id`" : {
        return user_id;
      }
      case "`intro`" : {
        return intro;
      }
      case "`dispatch_user_id`" : {
        return dispatch_user_id;
      }
      case "`sign_code`" : {
        return sign_code;
      }
      case "`keyId`" : {
        return keyId;
      }
      case "`threeCode`" : {
        return threeCode;
      }
      case "`sd_code`" : {
        return sd_code;
      }
      case "`to_branch_code`" : {
        return to_branch_code;
      }
      case "`goback_remark`" : {
        return goback_remark;
      }
      case "`store`" : {
        return store;
      }
      case "`saveDate`" : {
        return saveDate;
      }
      case "`expcom`" : {
        return expcom;
      }
      case "`scan_from`" : {
        return scan_from;
      }
      case "`sign`" : {
        return sign;
      }
      case "`site`" : {
        return site;
      }
      case "`time`" : {
        return time;
      }
      case "`type`" : {
        return type;
      }
      case "`user`" : {
        return user;
      }
      case "`in_discri`" : {
        return in_discri;
      }
      case "`outlet`" : {
        return outlet;
      }
      case "`give_user_id`" : {
        return give_user_id;
      }
      case "`daTouBi`" : {
        return daTouBi;
      }
      case "`exp_com_upload_status`" : {
        return exp_com_upload_status;
      }
      case "`img_local_path`" : {
        return img_local_path;
      }
      case "`signerId`" : {
        return signerId;
      }
      case "`empCode`" : {
        return empCode;
      }
      case "`empName`" : {
        return empName;
      }
      case "`dispatch_or_send`" : {
        return dispatch_or_send;
      }
      case "`t`" : {
        return t;
      }
      case "`img`" : {
        return img;
      }
      case "`mac`" : {
        return mac;
      }
      case "`pay`" : {
        return pay;
      }
      case "`sid`" : {
        return sid;
      }
      case "`isUploadImage`" : {
        return isUploadImage;
      }
      case "`dispatch_branch_id`" : {
        return dispatch_branch_id;
      }
      case "`endCodeName`" : {
        return endCodeName;
      }
      case "`org_type`" : {
        return org_type;
      }
      case "`endCodeId`" : {
        return endCodeId;
      }
      case "`uploadTime`" : {
        return uploadTime;
      }
      case "`mailno`" : {
        return mailno;
      }
      case "`marked`" : {
        return marked;
      }
      case "`upload_message`" : {
        return upload_message;
      }
      case "`minate`" : {
        return minate;
      }
      case "`dispatchType`" : {
        return dispatchType;
      }
      case "`mobile`" : {
        return mobile;
      }
      case "`directStationName`" : {
        return directStationName;
      }
      case "`dispatch_branch_code`" : {
        return dispatch_branch_code;
      }
      case "`dispatch_branch_type`" : {
        return dispatch_branch_type;
      }
      case "`stationCode`" : {
        return stationCode;
      }
      case "`endCodeBrand`" : {
        return endCodeBrand;
      }
      case "`dispatch_code`" : {
        return dispatch_code;
      }
      case "`is_img`" : {
        return is_img;
      }
      case "`signer`" : {
        return signer;
      }
      case "`collect`" : {
        return collect;
      }
      // Any name that is not one of this table's columns ends here with an
      // IllegalArgumentException rather than a null Property.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
