package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.ScanTypeBean;
import com.braberio.comdelivery.data.db.res.ScanTypeBean_Table;
import com.braberio.comdelivery.database.BaseDao;

/**
 * DAO over the scan type table (扫描类型) that the base data sync rewrites, created once on first use.
 */
public class ScanTypeDao extends BaseDao<ScanTypeBean> {
    private static ScanTypeDao instance;

    private ScanTypeDao() {
        super(ScanTypeBean.class);
    }

    public static ScanTypeDao getInstance() {
        if (instance == null) {
            synchronized (ScanTypeDao.class) {
                if (instance == null) {
                    instance = new ScanTypeDao();
                }
            }
        }
        return instance;
    }

    public void createIndexes() {
        ScanTypeBean_Table.index_firstIndex.createIfNotExists();
    }
}
