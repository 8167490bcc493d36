/*
 * Reads top-level abnormal-situation rows (AbnormalBean) through BaseDao helpers from one lazily
 * created instance. It returns either the visible rows of an expcom or a single row by id.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.AbnormalBean;
import com.braberio.comdelivery.data.db.res.AbnormalBean_Table;
import com.braberio.comdelivery.database.BaseDao;

import java.util.List;

public class AbnormalDao extends BaseDao<AbnormalBean> {
    private static AbnormalDao instance;

    public AbnormalDao() {
        super(AbnormalBean.class);
    }

    public static AbnormalDao getInstance() {
        if (instance == null) {
            synchronized (AbnormalDao.class) {
                if (instance == null) {
                    instance = new AbnormalDao();
                }
            }
        }
        return instance;
    }

    /**
     * Only rows whose is_show text equals "1" are returned, so a NULL is_show excludes a row.
     */
    public List<AbnormalBean> listVisibleByExpcom(String expcom) {
        return queryWhere(
                AbnormalBean_Table.expcom.eq(expcom),
                AbnormalBean_Table.is_show.eq("1"));
    }

    /**
     * Yields null when no row matches the id or when the row's catename is null.
     */
    public String getCatenameById(String id) {
        String catename = null;
        AbnormalBean bean = querySingle2(AbnormalBean_Table.id.eq(id));
        if (bean != null) {
            catename = bean.getCatename();
        }
        return catename;
    }

    public AbnormalBean findById(String id) {
        AbnormalBean bean = querySingle2(AbnormalBean_Table.id.eq(id));
        return bean;
    }
}
