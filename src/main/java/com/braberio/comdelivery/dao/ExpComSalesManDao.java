/*
 * Gives shared access to ExpComSalesManBean rows, with one lookup returning all rows for a
 * user_id.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.ExpComSalesManBean;
import com.braberio.comdelivery.data.db.res.ExpComSalesManBean_Table;
import com.braberio.comdelivery.database.BaseDao;

import java.util.List;

public class ExpComSalesManDao extends BaseDao<ExpComSalesManBean> {
    private static ExpComSalesManDao instance;

    /**
     * The constructor is public, so instances can also be made directly besides the one from
     * getInstance.
     */
    public ExpComSalesManDao() {
        super(ExpComSalesManBean.class);
    }

    public static ExpComSalesManDao getInstance() {
        if (instance == null) {
            synchronized (ExpComSalesManDao.class) {
                if (instance == null) {
                    instance = new ExpComSalesManDao();
                }
            }
        }
        return instance;
    }

    /**
     * Returns every row whose user_id equals userId, or null after printing the trace when the
     * query throws.
     */
    public List<ExpComSalesManBean> listByUserId(String userId) {
        try {
            return query().where(ExpComSalesManBean_Table.user_id.eq(userId)).queryList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
