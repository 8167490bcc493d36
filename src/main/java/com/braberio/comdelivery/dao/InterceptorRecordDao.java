/*
 * Persists intercepted-item records through one shared instance and finds those still waiting to
 * be uploaded.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.InterceptorRecordBean;
import com.braberio.comdelivery.data.db.res.InterceptorRecordBean_Table;
import com.braberio.comdelivery.database.BaseDao;

import java.util.List;

/**
 * @desc 拦截件持久化
 */


public class InterceptorRecordDao extends BaseDao<InterceptorRecordBean> {
    /**
     * Created lazily by getInstance on first use.
     */
    private static InterceptorRecordDao instance;

    private InterceptorRecordDao() {
        super(InterceptorRecordBean.class);
    }

    public static InterceptorRecordDao getInstance() {
        if (instance == null) {
            synchronized (InterceptorRecordDao.class) {
                if (instance == null) {
                    instance = new InterceptorRecordDao();
                }
            }
        }
        return instance;
    }

    /**
     * Creates both table indexes only when they are absent, so it can run on every start without
     * duplicating them.
     */
    public void createIndexes() {
        InterceptorRecordBean_Table.index_firstIndex.createIfNotExists();
        InterceptorRecordBean_Table.index_secondIndex.createIfNotExists();
    }

    /**
     * 查询未上传的拦截件记录
     */
    public List<InterceptorRecordBean> listPendingUpload() {
        // Pending means upload_status holds exactly "N"; a row with any other status value is not
        // returned.
        return queryWhere(InterceptorRecordBean_Table.upload_status.eq("N"));
    }
}
