/*
 * Gives shared access to ExpComSiteBean rows, looked up by site number, company code, site number
 * and o_id, and creates the table's two generated indexes when absent.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.ExpComSiteBean;
import com.braberio.comdelivery.data.db.res.ExpComSiteBean_Table;
import com.braberio.comdelivery.database.BaseDao;

public class ExpComSiteDao extends BaseDao<ExpComSiteBean> {
    private static ExpComSiteDao instance;

    /**
     * The constructor is public, so instances can also be made directly besides the one from
     * getInstance.
     */
    public ExpComSiteDao() {
        super(ExpComSiteBean.class);
    }

    public static ExpComSiteDao getInstance() {
        if (instance == null) {
            synchronized (ExpComSiteDao.class) {
                if (instance == null) {
                    instance = new ExpComSiteDao();
                }
            }
        }
        return instance;
    }

    public void createIndexes() {
        ExpComSiteBean_Table.index_firstIndex.createIfNotExists();
        ExpComSiteBean_Table.index_secondIndex.createIfNotExists();
    }

    /**
     * Looks up a row by site_number and returns its prev_site_number; the result stays "" when no
     * row matches or the query throws, and with several matches querySingle takes the first row
     * returned.
     */
    public String findPrevSiteNumber(String id) {
        String result = "";
        try {
            ExpComSiteBean entity = query()
                    .where(ExpComSiteBean_Table.site_number.eq(id))
                    .querySingle();
            if (entity != null) {
                result = entity.getPrev_site_number();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Filters on expcom_code and o_id only, with no site_number filter, unlike findBySite.
     */
    public ExpComSiteBean findByExpcomAndOid(String expcomCode, String oId) {
        return querySingle2(
            ExpComSiteBean_Table.expcom_code.eq(expcomCode),
            ExpComSiteBean_Table.o_id.eq(oId));
    }

    /** 按快递公司编码+网点号+机构ID查询网点记录 */
    public ExpComSiteBean findBySite(String expcomCode, String siteNumber, String oId) {
        return querySingle2(
            ExpComSiteBean_Table.expcom_code.eq(expcomCode),
            ExpComSiteBean_Table.site_number.eq(siteNumber),
            ExpComSiteBean_Table.o_id.eq(oId));
    }
}
