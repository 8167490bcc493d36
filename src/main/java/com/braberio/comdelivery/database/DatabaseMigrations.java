/*
 * Prepares the local DBFlow schema. initTables makes each DAO singleton create its indexes, and
 * the nested AlterTableMigration subclasses add columns to tables that already exist. Each
 * migration queues ADD COLUMN statements in onPreMigrate for DBFlow to run during an upgrade, and
 * those with an empty body add nothing. Column names come from the generated _Table properties, so
 * renaming a model field changes the column name a migration adds.
 */
package com.braberio.comdelivery.database;

import com.braberio.comdelivery.data.db.res.AbnormalBean;
import com.braberio.comdelivery.data.db.res.AbnormalChildBean;
import com.braberio.comdelivery.data.db.res.AbnormalChildBean_Table;
import com.braberio.comdelivery.data.db.res.BranchBean;
import com.braberio.comdelivery.data.db.res.BranchBean_Table;
import com.braberio.comdelivery.data.db.res.DispatchHelperBean;
import com.braberio.comdelivery.data.db.res.DispatchHelperBean_Table;
import com.braberio.comdelivery.data.db.res.ExpComSalesManBean;
import com.braberio.comdelivery.data.db.res.ExpComSiteBean;
import com.braberio.comdelivery.data.db.res.ExpComSiteBean_Table;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.ExpComUserBean_Table;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean_Table;
import com.braberio.comdelivery.data.db.res.InterceptorBackServiceBean;
import com.braberio.comdelivery.data.db.res.InterceptorRecordBean;
import com.braberio.comdelivery.data.db.res.SignerBean;
import com.braberio.comdelivery.data.db.res.SignerTemplateBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.data.db.res.UserBindingModel_Table;
import com.braberio.comdelivery.dao.AreaDao;
import com.braberio.comdelivery.dao.CauseGobackDao;
import com.braberio.comdelivery.dao.DispatchHelperDao;
import com.braberio.comdelivery.dao.ExpComSiteDao;
import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.dao.ExpressMsgDao;
import com.braberio.comdelivery.dao.InterceptorRecordDao;
import com.braberio.comdelivery.dao.LoginDao;
import com.braberio.comdelivery.dao.MessageDao;
import com.braberio.comdelivery.dao.ParentOrgDao;
import com.braberio.comdelivery.dao.ScanTypeDao;
import com.braberio.comdelivery.dao.SignerDao;
import com.braberio.comdelivery.dao.SiteDao;
import com.braberio.comdelivery.dao.SubOrgsDao;
import com.braberio.comdelivery.dao.UserBindingDao;
import com.braberio.comdelivery.dao.UsersDao;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class DatabaseMigrations {
    /**
     * Calling getInstance here also builds each DAO singleton on first use, so this is where those
     * objects are created if nothing earlier asked for them.
     */
    public static void initTables() {
        AreaDao.getInstance().createIndexes();
        ExpcomDao.getInstance().createIndexes();
        CauseGobackDao.getInstance().createIndexes();
        LoginDao.getInstance().createIndexes();
        ExpComSiteDao.getInstance().createIndexes();
        MessageDao.getInstance().createIndexes();
        ParentOrgDao.getInstance().createIndexes();
        ScanTypeDao.getInstance().createIndexes();
        SiteDao.getInstance().createIndexes();
        SubOrgsDao.getInstance().createIndexes();
        // UsersDao and UserBindingDao expose createTable rather than createIndexes, and both only
        // create their firstIndex index if it is missing.
        UsersDao.getInstance().createTable();
        ExpressMsgDao.getInstance().createIndexes();
        InterceptorRecordDao.getInstance().createIndexes();
        DispatchHelperDao.getInstance().createIndexes();
        SignerDao.getInstance().createIndexes();
        UserBindingDao.getInstance().createTable();
        ExpComUserDao.getInstance().createIndexes();
    }

    /**
     * 快递公司用户表
     */
    public static class ExpComUserTokenMigration extends AlterTableMigration<ExpComUserBean> {
        /**
         * The model class goes straight to AlterTableMigration, which targets that model's table
         * for the queued ALTER TABLE statements.
         */
        public ExpComUserTokenMigration(Class<ExpComUserBean> table) {
            super(table);
        }

        /**
         * Adds refreshToken, remark and accessToken as TEXT and expireInt as INTEGER. SQLite
         * rejects ADD COLUMN for a name that already exists, so this must only run on databases
         * created before these columns existed.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, ExpComUserBean_Table.refreshToken.getNameAlias().name());
            addColumn(SQLiteType.INTEGER, ExpComUserBean_Table.expireInt.getNameAlias().name());
            addColumn(SQLiteType.TEXT, ExpComUserBean_Table.remark.getNameAlias().name());
            addColumn(SQLiteType.TEXT, ExpComUserBean_Table.accessToken.getNameAlias().name());
        }
    }

    /**
     * 用户绑定表
     */
    public static class UserBindingDeviceInfoMigration extends AlterTableMigration<UserBindingModel> {
        public UserBindingDeviceInfoMigration(Class<UserBindingModel> table) {
            super(table);
        }

        /**
         * SQLite fills an added column without a default with NULL, so existing bindings read
         * device_info as null until they are rewritten.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, UserBindingModel_Table.device_info.getNameAlias().name());
        }
    }

    /**
     * 快递公司站点表
     */
    public static class ExpComSiteStationMigration extends AlterTableMigration<ExpComSiteBean> {
        public ExpComSiteStationMigration(Class<ExpComSiteBean> table) {
            super(table);
        }

        /**
         * is_station is INTEGER, so site rows stored before this step hold NULL here, not 0.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, ExpComSiteBean_Table.is_station.getNameAlias().name());
        }
    }

    /**
     * 快递公司用户表
     */
    public static class ExpComUserZztMigration extends AlterTableMigration<ExpComUserBean> {
        public ExpComUserZztMigration(Class<ExpComUserBean> table) {
            super(table);
        }

        /**
         * zztDid and zztOpenid are TEXT while loginStatus is INTEGER, and all three start as NULL
         * on earlier rows.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, ExpComUserBean_Table.zztDid.getNameAlias().name());
            addColumn(SQLiteType.TEXT, ExpComUserBean_Table.zztOpenid.getNameAlias().name());
            addColumn(SQLiteType.INTEGER, ExpComUserBean_Table.loginStatus.getNameAlias().name());
        }
    }


    /**
     * 快递公司用户表
     */
    public static class ExpComUserIdMigration extends AlterTableMigration<ExpComUserBean> {
        public ExpComUserIdMigration(Class<ExpComUserBean> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, ExpComUserBean_Table.userId.getNameAlias().name());
        }
    }

    /**
     * 用户绑定表
     */
    public static class UserBindingBrandMigration extends AlterTableMigration<UserBindingModel> {
        public UserBindingBrandMigration(Class<UserBindingModel> table) {
            super(table);
        }

        /**
         * binding, brand and remark join the binding table as three TEXT columns.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, UserBindingModel_Table.binding.getNameAlias().name());
            addColumn(SQLiteType.TEXT, UserBindingModel_Table.brand.getNameAlias().name());
            addColumn(SQLiteType.TEXT, UserBindingModel_Table.remark.getNameAlias().name());
        }
    }

    /**
     * 快递公司用户表
     */
    public static class ExpComUserEmptyMigration extends AlterTableMigration<ExpComUserBean> {
        public ExpComUserEmptyMigration(Class<ExpComUserBean> table) {
            super(table);
        }

        /**
         * No column is queued, so this migration leaves the user table's columns as they are.
         */
        @Override
        public void onPreMigrate() {
        }
    }

    /**
     * 用户绑定表
     */
    public static class UserBindingLoginInfoMigration extends AlterTableMigration<UserBindingModel> {
        public UserBindingLoginInfoMigration(Class<UserBindingModel> table) {
            super(table);
        }

        /**
         * loginInfo is added as TEXT, so any structure stored in it must be serialized to a string
         * by the model.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, UserBindingModel_Table.loginInfo.getNameAlias().name());
        }
    }

    /**
     * 突发情况子表
     */
    public static class AbnormalChildPictureMigration extends AlterTableMigration<AbnormalChildBean> {
        public AbnormalChildPictureMigration(Class<AbnormalChildBean> table) {
            super(table);
        }

        /**
         * The picture amount limits are declared TEXT, so readers get strings, not numbers. Child
         * rows older than this step get a NULL is_show and fail the is_show "1" filter in
         * queryVisibleByExpcomAndParent.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, AbnormalChildBean_Table.is_pictures.getNameAlias().name());
            addColumn(SQLiteType.TEXT, AbnormalChildBean_Table.picture_standard.getNameAlias().name());
            addColumn(SQLiteType.TEXT, AbnormalChildBean_Table.picture_min_amount.getNameAlias().name());
            addColumn(SQLiteType.TEXT, AbnormalChildBean_Table.picture_max_amount.getNameAlias().name());
            addColumn(SQLiteType.TEXT, AbnormalChildBean_Table.is_show.getNameAlias().name());
        }
    }



    /**
     * 突发情况
     */
    public static class AbnormalPictureMigration extends AlterTableMigration<AbnormalBean> {
        public AbnormalPictureMigration(Class<AbnormalBean> table) {
            super(table);
        }

        /**
         * The five column names are taken from AbnormalChildBean_Table and added to the
         * AbnormalBean table. listVisibleByExpcom filters on is_show "1", which NULL values in
         * older rows do not match.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, AbnormalChildBean_Table.is_pictures.getNameAlias().name());
            addColumn(SQLiteType.TEXT, AbnormalChildBean_Table.picture_standard.getNameAlias().name());
            addColumn(SQLiteType.TEXT, AbnormalChildBean_Table.picture_min_amount.getNameAlias().name());
            addColumn(SQLiteType.TEXT, AbnormalChildBean_Table.picture_max_amount.getNameAlias().name());
            addColumn(SQLiteType.TEXT, AbnormalChildBean_Table.is_show.getNameAlias().name());
        }
    }

    /**
     * 拦截寄回服务表
     */
    public static class InterceptorBackServiceMigration extends AlterTableMigration<InterceptorBackServiceBean> {
        public InterceptorBackServiceMigration(Class<InterceptorBackServiceBean> table) {
            super(table);
        }

        /**
         * An empty body queues no ALTER TABLE statement for this table.
         */
        @Override
        public void onPreMigrate() {
        }
    }

    /**
     * 自定义签收模板
     */
    public static class SignerTemplateMigration extends AlterTableMigration<SignerTemplateBean> {
        public SignerTemplateMigration(Class<SignerTemplateBean> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
        }
    }

    /**
     * 快递公司站点表
     */
    public static class ExpComSitePushMigration extends AlterTableMigration<ExpComSiteBean> {
        public ExpComSitePushMigration(Class<ExpComSiteBean> table) {
            super(table);
        }

        /**
         * is_push is TEXT, unlike the INTEGER is_station added to the same table.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, ExpComSiteBean_Table.is_push.getNameAlias().name());
        }
    }

    /**
     * 用户绑定表
     */
    public static class UserBindingUserIdMigration extends AlterTableMigration<UserBindingModel> {
        public UserBindingUserIdMigration(Class<UserBindingModel> table) {
            super(table);
        }

        /**
         * user_id, create_comefrom and update_comefrom are added as TEXT and start as NULL on
         * existing bindings.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, UserBindingModel_Table.user_id.getNameAlias().name());
            addColumn(SQLiteType.TEXT, UserBindingModel_Table.create_comefrom.getNameAlias().name());
            addColumn(SQLiteType.TEXT, UserBindingModel_Table.update_comefrom.getNameAlias().name());
        }
    }

    /**
     * 快递公司站点表
     */
    public static class ExpComSiteMigration extends AlterTableMigration<ExpComSiteBean> {
        public ExpComSiteMigration(Class<ExpComSiteBean> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
        }
    }

    /**
     * 快递公司操作员表
     */
    public static class ExpComSalesManMigration extends AlterTableMigration<ExpComSalesManBean> {
        public ExpComSalesManMigration(Class<ExpComSalesManBean> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
        }
    }

    /**
     * 快递公司表
     */
    public static class ExpcomPaperMigration extends AlterTableMigration<ExpcomBean> {
        public ExpcomPaperMigration(Class<ExpcomBean> table) {
            super(table);
        }

        /**
         * paper_arrpay_regx is stored as TEXT, and rows older than this step hold NULL for it.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, ExpcomBean_Table.paper_arrpay_regx.getNameAlias().name());
        }
    }

    /**
     * 用户绑定表
     */
    public static class UserBindingSiteMigration extends AlterTableMigration<UserBindingModel> {
        public UserBindingSiteMigration(Class<UserBindingModel> table) {
            super(table);
        }

        /**
         * findByExpcomCodeAndAccountType matches on the account_type added here. Bindings saved
         * before this step hold NULL there and match no accountType value.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, UserBindingModel_Table.site_number.getNameAlias().name());
            addColumn(SQLiteType.TEXT, UserBindingModel_Table.device_code.getNameAlias().name());
            addColumn(SQLiteType.TEXT, UserBindingModel_Table.account_type.getNameAlias().name());
        }
    }

    /**
     * 调度表
     */
    public static class DispatchHelperMigration extends AlterTableMigration<DispatchHelperBean> {
        public DispatchHelperMigration(Class<DispatchHelperBean> table) {
            super(table);
        }

        /**
         * interceptType is added as TEXT to the dispatch table.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, DispatchHelperBean_Table.interceptType.getNameAlias().name());
        }
    }

    /**
     * 签收人表
     */
    public static class SignerMigration extends AlterTableMigration<SignerBean> {
        public SignerMigration(Class<SignerBean> table) {
            super(table);
        }

        /**
         * Adds no columns, so the signer table keeps its existing schema.
         */
        @Override
        public void onPreMigrate() {
        }
    }

    /**
     * 拦截件表
     */
    public static class InterceptorRecordMigration extends AlterTableMigration<InterceptorRecordBean> {
        public InterceptorRecordMigration(Class<InterceptorRecordBean> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
        }
    }

    /**
     * 网点表
     */
    public static class BranchMigration extends AlterTableMigration<BranchBean> {
        public BranchMigration(Class<BranchBean> table) {
            super(table);
        }

        /**
         * branch_id is added as TEXT, so existing branch rows start with NULL.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, BranchBean_Table.branch_id.getNameAlias().name());
        }
    }

    /**
     * 快递公司表
     */
    public static class ExpcomSdcodeMigration extends AlterTableMigration<ExpcomBean> {
        public ExpcomSdcodeMigration(Class<ExpcomBean> table) {
            super(table);
        }

        /**
         * sdcode is added as TEXT, and company rows already present read it back as null.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, ExpcomBean_Table.sdcode.getNameAlias().name());
        }
    }
}
