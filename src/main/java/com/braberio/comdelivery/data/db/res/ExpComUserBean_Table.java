/*
 * Maps ExpComUserBean objects to rows of the SQLite table exp_com_user_info_table_2 for DBFlow.
 * DBFlow calls this adapter to create the table, to bind a bean's getters into prepared insert,
 * update and delete statements or into ContentValues, and to copy cursor rows back through the
 * bean's setters. The column list is repeated in the property fields, ALL_COLUMN_PROPERTIES, the
 * CREATE and INSERT/UPDATE SQL, the bind positions and the cursor reads, always in the same
 * 21-column order, so a column change has to be made in every one of them. Rows are identified by
 * epxCom alone, which is the key used by exists, update and delete.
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
 * Column metadata is held in static fields, so queries written elsewhere can refer to columns such
 * as ExpComUserBean_Table.token without an adapter instance.
 */
public final class ExpComUserBean_Table extends ModelAdapter<ExpComUserBean> {
  /**
   * Primary key column. Each Property names its column with the exact spelling that must also
   * appear, backtick-quoted, in the SQL strings and in getProperty.
   */
  public static final Property<String> epxCom = new Property<>(ExpComUserBean.class, "epxCom");

  public static final Property<String> expComAccount = new Property<>(ExpComUserBean.class, "expComAccount");

  public static final Property<String> deviceCode = new Property<>(ExpComUserBean.class, "deviceCode");

  public static final Property<String> site = new Property<>(ExpComUserBean.class, "site");

  public static final Property<String> userMobile = new Property<>(ExpComUserBean.class, "userMobile");

  public static final Property<String> userCode = new Property<>(ExpComUserBean.class, "userCode");

  public static final Property<String> userName = new Property<>(ExpComUserBean.class, "userName");

  public static final Property<String> passWord = new Property<>(ExpComUserBean.class, "passWord");

  public static final Property<String> loginInfo = new Property<>(ExpComUserBean.class, "loginInfo");

  public static final Property<String> loginTime = new Property<>(ExpComUserBean.class, "loginTime");

  public static final Property<String> token = new Property<>(ExpComUserBean.class, "token");

  public static final Property<String> ybxDesded = new Property<>(ExpComUserBean.class, "ybxDesded");

  public static final Property<String> barCodePass = new Property<>(ExpComUserBean.class, "barCodePass");

  public static final Property<String> userId = new Property<>(ExpComUserBean.class, "userId");

  public static final Property<String> zztDid = new Property<>(ExpComUserBean.class, "zztDid");

  public static final Property<String> zztOpenid = new Property<>(ExpComUserBean.class, "zztOpenid");

  /**
   * loginStatus and expireInt are the only non-text columns; both are stored as INTEGER and bound
   * with bindLong.
   */
  public static final Property<Integer> loginStatus = new Property<>(ExpComUserBean.class, "loginStatus");

  public static final Property<String> refreshToken = new Property<>(ExpComUserBean.class, "refreshToken");

  public static final Property<Long> expireInt = new Property<>(ExpComUserBean.class, "expireInt");

  public static final Property<String> remark = new Property<>(ExpComUserBean.class, "remark");

  public static final Property<String> accessToken = new Property<>(ExpComUserBean.class, "accessToken");

  /**
   * The order here matches the CREATE and INSERT column order and bind positions 1 to 21.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{epxCom, expComAccount, deviceCode, site, userMobile, userCode, userName, passWord, loginInfo, loginTime, token, ybxDesded, barCodePass, userId, zztDid, zztOpenid, loginStatus, refreshToken, expireInt, remark, accessToken};

  /**
   * A non-unique composite index named firstIndex over these six columns in this order (the false
   * flag means not unique). SQLite can use it for lookups that filter on a leading prefix of the
   * columns, starting with epxCom.
   */
  public static final IndexProperty<ExpComUserBean> index_firstIndex = new IndexProperty<>("firstIndex", false, ExpComUserBean.class, epxCom, expComAccount, deviceCode, userMobile, userCode, passWord);

  /**
   * A non-unique index on token alone.
   */
  public static final IndexProperty<ExpComUserBean> index_secondIndex = new IndexProperty<>("secondIndex", false, ExpComUserBean.class, token);

  /**
   * Hands the definition of the database that owns this table to the base adapter.
   */
  public ExpComUserBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ExpComUserBean> getModelClass() {
    return ExpComUserBean.class;
  }

  @Override
  public final String getTableName() {
    // Returned already wrapped in backticks, the same way the table name is written inside every
    // SQL string here.
    return "`exp_com_user_info_table_2`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op when the table already exists, so later schema edits to
    // this string do not alter an existing table. The key is the TEXT column epxCom, and in SQLite
    // a non-INTEGER primary key does not by itself reject NULL.
    return "CREATE TABLE IF NOT EXISTS `exp_com_user_info_table_2`(`epxCom` TEXT, `expComAccount` TEXT, `deviceCode` TEXT, `site` TEXT, `userMobile` TEXT, `userCode` TEXT, `userName` TEXT, `passWord` TEXT, `loginInfo` TEXT, `loginTime` TEXT, `token` TEXT, `ybxDesded` TEXT, `barCodePass` TEXT, `userId` TEXT, `zztDid` TEXT, `zztOpenid` TEXT, `loginStatus` INTEGER, `refreshToken` TEXT, `expireInt` INTEGER, `remark` TEXT, `accessToken` TEXT, PRIMARY KEY(`epxCom`))";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, ExpComUserBean expComUserBean,
      int start) {
    // Binds the 21 columns in INSERT order, shifted by start. With start 0, epxCom goes to
    // placeholder 1 and accessToken to 21; with start 3, they go to 4 and 24. bindStringOrNull
    // writes SQL NULL when a getter returns null.
    databaseStatement.bindStringOrNull(1 + start, expComUserBean.getEpxCom());
    databaseStatement.bindStringOrNull(2 + start, expComUserBean.getExpComAccount());
    databaseStatement.bindStringOrNull(3 + start, expComUserBean.getDeviceCode());
    databaseStatement.bindStringOrNull(4 + start, expComUserBean.getSite());
    databaseStatement.bindStringOrNull(5 + start, expComUserBean.getUserMobile());
    databaseStatement.bindStringOrNull(6 + start, expComUserBean.getUserCode());
    databaseStatement.bindStringOrNull(7 + start, expComUserBean.getUserName());
    databaseStatement.bindStringOrNull(8 + start, expComUserBean.getPassWord());
    databaseStatement.bindStringOrNull(9 + start, expComUserBean.getLoginInfo());
    databaseStatement.bindStringOrNull(10 + start, expComUserBean.getLoginTime());
    databaseStatement.bindStringOrNull(11 + start, expComUserBean.getToken());
    databaseStatement.bindStringOrNull(12 + start, expComUserBean.getYbxDesded());
    databaseStatement.bindStringOrNull(13 + start, expComUserBean.getBarCodePass());
    databaseStatement.bindStringOrNull(14 + start, expComUserBean.getUserId());
    databaseStatement.bindStringOrNull(15 + start, expComUserBean.getZztDid());
    databaseStatement.bindStringOrNull(16 + start, expComUserBean.getZztOpenid());
    databaseStatement.bindLong(17 + start, expComUserBean.getLoginStatus());
    databaseStatement.bindStringOrNull(18 + start, expComUserBean.getRefreshToken());
    databaseStatement.bindLong(19 + start, expComUserBean.getExpireInt());
    databaseStatement.bindStringOrNull(20 + start, expComUserBean.getRemark());
    databaseStatement.bindStringOrNull(21 + start, expComUserBean.getAccessToken());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, ExpComUserBean expComUserBean) {
    // Placeholders 1 to 21 fill the SET list in the same order as the insert.
    databaseStatement.bindStringOrNull(1, expComUserBean.getEpxCom());
    databaseStatement.bindStringOrNull(2, expComUserBean.getExpComAccount());
    databaseStatement.bindStringOrNull(3, expComUserBean.getDeviceCode());
    databaseStatement.bindStringOrNull(4, expComUserBean.getSite());
    databaseStatement.bindStringOrNull(5, expComUserBean.getUserMobile());
    databaseStatement.bindStringOrNull(6, expComUserBean.getUserCode());
    databaseStatement.bindStringOrNull(7, expComUserBean.getUserName());
    databaseStatement.bindStringOrNull(8, expComUserBean.getPassWord());
    databaseStatement.bindStringOrNull(9, expComUserBean.getLoginInfo());
    databaseStatement.bindStringOrNull(10, expComUserBean.getLoginTime());
    databaseStatement.bindStringOrNull(11, expComUserBean.getToken());
    databaseStatement.bindStringOrNull(12, expComUserBean.getYbxDesded());
    databaseStatement.bindStringOrNull(13, expComUserBean.getBarCodePass());
    databaseStatement.bindStringOrNull(14, expComUserBean.getUserId());
    databaseStatement.bindStringOrNull(15, expComUserBean.getZztDid());
    databaseStatement.bindStringOrNull(16, expComUserBean.getZztOpenid());
    databaseStatement.bindLong(17, expComUserBean.getLoginStatus());
    databaseStatement.bindStringOrNull(18, expComUserBean.getRefreshToken());
    databaseStatement.bindLong(19, expComUserBean.getExpireInt());
    databaseStatement.bindStringOrNull(20, expComUserBean.getRemark());
    databaseStatement.bindStringOrNull(21, expComUserBean.getAccessToken());
    // Placeholder 22 is the WHERE key. It reads the same current getEpxCom as placeholder 1, so
    // the update targets the row whose key equals the bean's present value. Changing epxCom on a
    // bean and then updating does not rename the old row.
    databaseStatement.bindStringOrNull(22, expComUserBean.getEpxCom());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, ExpComUserBean expComUserBean) {
    // The key is the only placeholder in the DELETE query.
    databaseStatement.bindStringOrNull(1, expComUserBean.getEpxCom());
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ExpComUserBean expComUserBean) {
    // The keys are the backtick-quoted column names, written as in the SQL above. The values are
    // the bean's current getter results, nulls included.
    contentValues.put("`epxCom`", expComUserBean.getEpxCom());
    contentValues.put("`expComAccount`", expComUserBean.getExpComAccount());
    contentValues.put("`deviceCode`", expComUserBean.getDeviceCode());
    contentValues.put("`site`", expComUserBean.getSite());
    contentValues.put("`userMobile`", expComUserBean.getUserMobile());
    contentValues.put("`userCode`", expComUserBean.getUserCode());
    contentValues.put("`userName`", expComUserBean.getUserName());
    contentValues.put("`passWord`", expComUserBean.getPassWord());
    contentValues.put("`loginInfo`", expComUserBean.getLoginInfo());
    contentValues.put("`loginTime`", expComUserBean.getLoginTime());
    contentValues.put("`token`", expComUserBean.getToken());
    contentValues.put("`ybxDesded`", expComUserBean.getYbxDesded());
    contentValues.put("`barCodePass`", expComUserBean.getBarCodePass());
    contentValues.put("`userId`", expComUserBean.getUserId());
    contentValues.put("`zztDid`", expComUserBean.getZztDid());
    contentValues.put("`zztOpenid`", expComUserBean.getZztOpenid());
    contentValues.put("`loginStatus`", expComUserBean.getLoginStatus());
    contentValues.put("`refreshToken`", expComUserBean.getRefreshToken());
    contentValues.put("`expireInt`", expComUserBean.getExpireInt());
    contentValues.put("`remark`", expComUserBean.getRemark());
    contentValues.put("`accessToken`", expComUserBean.getAccessToken());
  }

  @Override
  public final void loadFromCursor(FlowCursor flowCursor, ExpComUserBean expComUserBean) {
    // Each column is read by name, so the column order in the cursor does not matter. The
    // OrDefault getters yield a default instead of failing when a column is NULL or absent, which
    // lets a query that selects only some columns still load.
    expComUserBean.setEpxCom(flowCursor.getStringOrDefault("epxCom"));
    expComUserBean.setExpComAccount(flowCursor.getStringOrDefault("expComAccount"));
    expComUserBean.setDeviceCode(flowCursor.getStringOrDefault("deviceCode"));
    expComUserBean.setSite(flowCursor.getStringOrDefault("site"));
    expComUserBean.setUserMobile(flowCursor.getStringOrDefault("userMobile"));
    expComUserBean.setUserCode(flowCursor.getStringOrDefault("userCode"));
    expComUserBean.setUserName(flowCursor.getStringOrDefault("userName"));
    expComUserBean.setPassWord(flowCursor.getStringOrDefault("passWord"));
    expComUserBean.setLoginInfo(flowCursor.getStringOrDefault("loginInfo"));
    expComUserBean.setLoginTime(flowCursor.getStringOrDefault("loginTime"));
    expComUserBean.setToken(flowCursor.getStringOrDefault("token"));
    expComUserBean.setYbxDesded(flowCursor.getStringOrDefault("ybxDesded"));
    expComUserBean.setBarCodePass(flowCursor.getStringOrDefault("barCodePass"));
    expComUserBean.setUserId(flowCursor.getStringOrDefault("userId"));
    expComUserBean.setZztDid(flowCursor.getStringOrDefault("zztDid"));
    expComUserBean.setZztOpenid(flowCursor.getStringOrDefault("zztOpenid"));
    expComUserBean.setLoginStatus(flowCursor.getIntOrDefault("loginStatus"));
    expComUserBean.setRefreshToken(flowCursor.getStringOrDefault("refreshToken"));
    expComUserBean.setExpireInt(flowCursor.getLongOrDefault("expireInt"));
    expComUserBean.setRemark(flowCursor.getStringOrDefault("remark"));
    expComUserBean.setAccessToken(flowCursor.getStringOrDefault("accessToken"));
  }

  @Override
  public final boolean exists(ExpComUserBean expComUserBean, DatabaseWrapper wrapper) {
    // Counts rows whose epxCom equals the bean's; hasData reports whether that count is above
    // zero.
    return SQLite.selectCountOf()
        .from(ExpComUserBean.class)
        .where(getPrimaryConditionClause(expComUserBean))
        .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ExpComUserBean expComUserBean) {
    // The condition uses the key column only. For example, a bean whose key is A1 gives epxCom =
    // 'A1'.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(epxCom.eq(expComUserBean.getEpxCom()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The 21 placeholders line up with the bindToInsertStatement positions when start is 0.
    return "INSERT INTO `exp_com_user_info_table_2`(`epxCom`,`expComAccount`,`deviceCode`,`site`,`userMobile`,`userCode`,`userName`,`passWord`,`loginInfo`,`loginTime`,`token`,`ybxDesded`,`barCodePass`,`userId`,`zztDid`,`zztOpenid`,`loginStatus`,`refreshToken`,`expireInt`,`remark`,`accessToken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `exp_com_user_info_table_2` SET `epxCom`=?,`expComAccount`=?,`deviceCode`=?,`site`=?,`userMobile`=?,`userCode`=?,`userName`=?,`passWord`=?,`loginInfo`=?,`loginTime`=?,`token`=?,`ybxDesded`=?,`barCodePass`=?,`userId`=?,`zztDid`=?,`zztOpenid`=?,`loginStatus`=?,`refreshToken`=?,`expireInt`=?,`remark`=?,`accessToken`=? WHERE `epxCom`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `exp_com_user_info_table_2` WHERE `epxCom`=?";
  }

  @Override
  public final ExpComUserBean newInstance() {
    // Returns a fresh bean holding whatever defaults its no-argument constructor sets.
    return new ExpComUserBean();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks when the name lacks them, so both epxCom and `epxCom` resolve
    // to the same Property. Matching is exact and case-sensitive, and any other name, including a
    // column of another table, throws IllegalArgumentException.
    final String quoteIfNeeded = QueryBuilder.quoteIfNeeded(name);
    switch (quoteIfNeeded) {
      case "`epxCom`":
        return epxCom;
      case "`expComAccount`":
        return expComAccount;
      case "`deviceCode`":
        return deviceCode;
      case "`site`":
        return site;
      case "`userMobile`":
        return userMobile;
      case "`userCode`":
        return userCode;
      case "`userName`":
        return userName;
      case "`passWord`":
        return passWord;
      case "`loginInfo`":
        return loginInfo;
      case "`loginTime`":
        return loginTime;
      case "`token`":
        return token;
      case "`ybxDesded`":
        return ybxDesded;
      case "`barCodePass`":
        return barCodePass;
      case "`userId`":
        return userId;
      case "`zztDid`":
        return zztDid;
      case "`zztOpenid`":
        return zztOpenid;
      case "`loginStatus`":
        return loginStatus;
      case "`refreshToken`":
        return refreshToken;
      case "`expireInt`":
        return expireInt;
      case "`remark`":
        return remark;
      case "`accessToken`":
        return accessToken;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
