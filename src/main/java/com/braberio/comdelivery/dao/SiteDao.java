package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.SiteBean;
import com.braberio.comdelivery.data.db.res.SiteBean_Table;
import com.braberio.comdelivery.database.BaseDao;

/**
 * DAO over the site table (站点) that the base data sync rewrites, created once on first use.
 */
public class SiteDao extends BaseDao<SiteBean> {
    private static SiteDao instance;

    private SiteDao() {
        super(SiteBean.class);
    }

    public static SiteDao getInstance() {
        if (instance == null) {
            synchronized (SiteDao.class) {
                if (instance == null) {
                    instance = new SiteDao();
                }
            }
        }
        return instance;
    }

    public void createIndexes() {
        SiteBean_Table.index_firstIndex.createIfNotExists();
        SiteBean_Table.index_secondIndex.createIfNotExists();
    }
}
