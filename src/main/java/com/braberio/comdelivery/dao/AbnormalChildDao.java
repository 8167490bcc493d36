/*
 * Looks up child abnormal-situation rows (AbnormalChildBean) through the shared BaseDao query
 * helpers, using one lazily built instance. Rows are either filtered by expcom and parent id,
 * keeping only visible ones, or fetched by id.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.AbnormalChildBean;
import com.braberio.comdelivery.data.db.res.AbnormalChildBean_Table;
import com.braberio.comdelivery.database.BaseDao;

import java.util.List;

public class AbnormalChildDao extends BaseDao<AbnormalChildBean> {
    private static AbnormalChildDao instance;

    public AbnormalChildDao() {
        super(AbnormalChildBean.class);
    }

    /**
     * The outer null test skips locking once the instance exists. The inner test stops two threads
     * that both saw null from each building an instance.
     */
    public static AbnormalChildDao getInstance() {
        if (instance == null) {
            synchronized (AreaDao.class) {
                if (instance == null) {
                    instance = new AbnormalChildDao();
                }
            }
        }
        return instance;
    }

    /**
     * All three conditions must hold together, so a row whose is_show is "0" or NULL is left out.
     */
    public List<AbnormalChildBean> queryVisibleByExpcomAndParent(String expcom, String parentId) {
        return queryWhere(
                AbnormalChildBean_Table.expcom.eq(expcom),
                AbnormalChildBean_Table.parentId.eq(parentId),
                AbnormalChildBean_Table.is_show.eq("1"));
    }

    /**
     * Returns null both when no row has this id and when the matching row's catename is unset.
     */
    public String getCatenameById(String id) {
        String catename = null;
        AbnormalChildBean bean = querySingle2(AbnormalChildBean_Table.id.eq(id));
        if (bean != null) {
            catename = bean.getCatename();
        }
        return catename;
    }

    public AbnormalChildBean findById(String id) {
        AbnormalChildBean bean = querySingle2(AbnormalChildBean_Table.id.eq(id));
        return bean;
    }
}
