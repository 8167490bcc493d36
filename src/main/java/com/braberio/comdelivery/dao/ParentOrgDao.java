package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.ParentOrgBean;
import com.braberio.comdelivery.data.db.res.ParentOrgBean_Table;
import com.braberio.comdelivery.database.BaseDao;

/**
 * DAO over the parent org table (上级共配点) that the base data sync rewrites, created once on first use.
 */
public class ParentOrgDao extends BaseDao<ParentOrgBean> {
    private static ParentOrgDao instance;

    private ParentOrgDao() {
        super(ParentOrgBean.class);
    }

    public static ParentOrgDao getInstance() {
        if (instance == null) {
            synchronized (ParentOrgDao.class) {
                if (instance == null) {
                    instance = new ParentOrgDao();
                }
            }
        }
        return instance;
    }

    public void createIndexes() {
        ParentOrgBean_Table.index_firstIndex.createIfNotExists();
    }
}
