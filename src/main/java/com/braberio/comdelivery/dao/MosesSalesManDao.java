/*
 * Reads salesman rows and fills each returned bean with its related entries from
 * ExpComSalesManDao, keyed by the bean's user_id. The lookups by user id and by login code catch
 * query errors. The name lookup then falls back to the id itself, and the login-code lookup
 * returns null.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.MosesSalesManBean;
import com.braberio.comdelivery.data.db.res.MosesSalesManBean_Table;
import com.braberio.comdelivery.database.BaseDao;

import java.util.List;

/**
 * Função: bean  MosesSalesManBean 访问辅助类
 */

public class MosesSalesManDao extends BaseDao<MosesSalesManBean> {
    private static MosesSalesManDao instance;

    private MosesSalesManDao() {
        super(MosesSalesManBean.class);
    }

    public static MosesSalesManDao getInstance() {
        if (instance == null) {
            synchronized (MosesSalesManDao.class) {
                if (instance == null) {
                    instance = new MosesSalesManDao();
                }
            }
        }
        return instance;
    }


    public List<MosesSalesManBean> listWithSalesman() {
        List<MosesSalesManBean> beanList = queryAll();
        // A null or empty result is returned as it is, so callers may get null rather than an
        // empty list.
        if (beanList == null || beanList.size() <= 0) {
            return beanList;
        }
        for (MosesSalesManBean bean : beanList) {
            // Each row costs one extra ExpComSalesManDao query, so ten rows need eleven queries in
            // all.
            bean.setSelesman(ExpComSalesManDao.getInstance().listByUserId(bean.getUser_id()));
        }
        return beanList;
    }

    public String getUserNameById(String userid) {
        try {
            MosesSalesManBean beanSingle = query().where(MosesSalesManBean_Table.user_id.eq(userid)).querySingle();
            if (beanSingle != null) {
                return beanSingle.getUser_name();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no row matches or the query throws. For example, an unknown id "u7" comes
        // back as "u7".
        return userid;
    }

    public MosesSalesManBean findByLoginCode(String code) {
        try {
            MosesSalesManBean beanSingle = query().where(MosesSalesManBean_Table.user_logincode.eq(code)).querySingle();
            if (beanSingle != null) {
                beanSingle.setSelesman(ExpComSalesManDao.getInstance().listByUserId(beanSingle.getUser_id()));
            }
            return beanSingle;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
