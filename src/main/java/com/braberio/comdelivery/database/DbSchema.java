/*
 * Schema helpers for the BizBean table. Two AlterTableMigration subclasses queue ADD COLUMN
 * statements in onPreMigrate, and DBFlow executes them when the migration is applied. Column names
 * come from the generated BizBean_Table properties, so they follow the model's field names rather
 * than literal strings. createIndexes builds the three indexes declared for BizBean.
 */
package com.braberio.comdelivery.database;

import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.biz.BizBean_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class DbSchema {

	/**
	 * Adds 21 columns, covering dispatch, signing, image and upload data; six of them are INTEGER
	 * and the other fifteen TEXT.
	 */
	public static class BizDispatchColumnsMigration extends AlterTableMigration<BizBean> {

		public BizDispatchColumnsMigration(Class<BizBean> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			// SQLite rejects ADD COLUMN for a column that already exists, so this migration must
			// only run against a table that lacks all of these columns.
			SQLiteType type = SQLiteType.TEXT;
			addColumn(type, BizBean_Table.dispatch_code.getNameAlias().name());
			addColumn(type, BizBean_Table.sign_code.getNameAlias().name());
			addColumn(type, BizBean_Table.dispatch_branch_code.getNameAlias().name());
			addColumn(type, BizBean_Table.dispatch_branch_type.getNameAlias().name());
			addColumn(type, BizBean_Table.dispatch_branch_id.getNameAlias().name());
			addColumn(type, BizBean_Table.user_id.getNameAlias().name());
			addColumn(type, BizBean_Table.signer.getNameAlias().name());
			SQLiteType intType = SQLiteType.INTEGER;
			addColumn(intType, BizBean_Table.minate.getNameAlias().name());
			addColumn(type, BizBean_Table.img.getNameAlias().name());
			addColumn(type, BizBean_Table.img_local_path.getNameAlias().name());
			addColumn(type, BizBean_Table.signerId.getNameAlias().name());
			addColumn(type, BizBean_Table.goback_remark.getNameAlias().name());
			addColumn(intType, BizBean_Table.in_discri.getNameAlias().name());
			addColumn(type, BizBean_Table.dispatch_user_id.getNameAlias().name());
			addColumn(type, BizBean_Table.give_user_id.getNameAlias().name());
			addColumn(intType, BizBean_Table.gev_in_out.getNameAlias().name());
			addColumn(type, BizBean_Table.exp_com_upload_status.getNameAlias().name());
			addColumn(type, BizBean_Table.upload_message.getNameAlias().name());
			addColumn(intType, BizBean_Table.dispatch_or_send.getNameAlias().name());
			addColumn(intType, BizBean_Table.is_img.getNameAlias().name());
			addColumn(intType, BizBean_Table.isUploadImage.getNameAlias().name());
		}
	}

    /**
     * Adds ten TEXT columns and no INTEGER ones; the same rule about existing columns applies.
     */
    public static class BizLegacyColumnsMigration extends AlterTableMigration<BizBean> {

        public BizLegacyColumnsMigration(Class<BizBean> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            SQLiteType type = SQLiteType.TEXT;
	        addColumn(type, BizBean_Table.dispatchType.getNameAlias().name());
	        addColumn(type, BizBean_Table.empCode.getNameAlias().name());
	        addColumn(type, BizBean_Table.empName.getNameAlias().name());
	        addColumn(type, BizBean_Table.endCodeBrand.getNameAlias().name());
	        addColumn(type, BizBean_Table.endCodeId.getNameAlias().name());
	        addColumn(type, BizBean_Table.endCodeName.getNameAlias().name());
	        addColumn(type, BizBean_Table.stationCode.getNameAlias().name());
	        addColumn(type, BizBean_Table.threeCode.getNameAlias().name());
	        addColumn(type, BizBean_Table.directStationName.getNameAlias().name());
	        addColumn(type, BizBean_Table.daTouBi.getNameAlias().name());
        }
    }

	/**
	 * Because of createIfNotExists this is safe to repeat, and GpBootLoader calls it on every
	 * background startup after the table migration step.
	 */
	public static void createIndexes() {
		BizBean_Table.index_firstIndex.createIfNotExists();
		BizBean_Table.index_secondIndex.createIfNotExists();
		BizBean_Table.index_thirdIndex.createIfNotExists();
	}

}
