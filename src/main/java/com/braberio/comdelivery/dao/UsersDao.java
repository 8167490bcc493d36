/*
 * Turns a user code into a display name from UsersBean rows, using a private-constructor
 * singleton. createTable only ensures the firstIndex index exists.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.UsersBean;
import com.braberio.comdelivery.data.db.res.UsersBean_Table;
import com.braberio.comdelivery.database.BaseDao;
import com.braberio.library.util.StringUtils;

public class UsersDao extends BaseDao<UsersBean> {
    private static UsersDao instance;

    private UsersDao() {
        super(UsersBean.class);
    }

    public static UsersDao getInstance() {
        if (instance == null) {
            synchronized (UsersDao.class) {
                if(instance == null) {
                    instance = new UsersDao();
                }
            }
        }
        return instance;
    }

    public void createTable() {
        UsersBean_Table.index_firstIndex.createIfNotExists();
    }

    /**
     * For example, code "A01" with no matching row returns "A01", and a row whose name is "" also
     * returns "A01".
     */
    public String getNameByCode(String code) {
        String name = null;
        UsersBean bean = querySingle2(UsersBean_Table.code.eq(code));
        if (bean != null) {
            name = bean.getName();
        }
        // 找不到名称时退回到编号
        if (StringUtils.isBlank(name)) {
            name = code;
        }
        return name;
    }
}
