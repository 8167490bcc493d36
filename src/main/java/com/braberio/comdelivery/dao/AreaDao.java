/*
 * Shares one lazily built DAO for AreaBean rows and lets callers create the table's firstIndex
 * index.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.AreaBean;
import com.braberio.comdelivery.data.db.res.AreaBean_Table;
import com.braberio.comdelivery.database.BaseDao;

/**
 * DAO over the area table (区域), created once on first use and then reused.
 */
public class AreaDao extends BaseDao<AreaBean> {
    private static AreaDao instance;

    private AreaDao() {
        super(AreaBean.class);
    }

    public static AreaDao getInstance() {
        if (instance == null) {
            synchronized (AreaDao.class) {
                if (instance == null) {
                    // Reached by only one thread, since the check is repeated under the class
                    // lock.
                    instance = new AreaDao();
                }
            }
        }
        return instance;
    }

    public void createIndexes() {
        // createIfNotExists makes this repeatable: when the index already exists, nothing happens.
        AreaBean_Table.index_firstIndex.createIfNotExists();
    }
}
