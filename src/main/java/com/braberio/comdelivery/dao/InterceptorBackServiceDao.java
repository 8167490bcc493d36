package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.InterceptorBackServiceBean;
import com.braberio.comdelivery.data.db.res.InterceptorBackServiceBean_Table;
import com.braberio.comdelivery.database.BaseDao;

import java.util.Calendar;
import java.util.List;

public class InterceptorBackServiceDao extends BaseDao<InterceptorBackServiceBean> {
    private static InterceptorBackServiceDao instance;

    private InterceptorBackServiceDao() {
        super(InterceptorBackServiceBean.class);
    }

    public static InterceptorBackServiceDao getInstance() {
        if (instance == null) {
            synchronized (InterceptorBackServiceDao.class) {
                if (instance == null) {
                    instance = new InterceptorBackServiceDao();
                }
            }
        }
        return instance;
    }

    /**
     * The cutoff is exactly two days before now, not midnight, written as epoch milliseconds in
     * text. scan_time must be stored the same way for lessThan to match.
     */
    public boolean deleteExpired() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -2);
        return deleteWhere(InterceptorBackServiceBean_Table.scan_time.lessThan("" + calendar.getTimeInMillis()));
    }

    /**
     * 查询未上传的记录
     */
    public List<InterceptorBackServiceBean> listPendingUpload() {
        return queryWhere(InterceptorBackServiceBean_Table.upload_status.eq("N"));
    }
}
