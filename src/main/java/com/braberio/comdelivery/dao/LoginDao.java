/*
 * Looks up stored operator login records by operator code through one shared instance, backed by
 * an index on the table.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.LoginBean;
import com.braberio.comdelivery.data.db.res.LoginBean_Table;
import com.braberio.comdelivery.database.BaseDao;

/**
 * Função: bean  LoginBean 访问辅助类
 */

public class LoginDao extends BaseDao<LoginBean> {
    private static LoginDao instance;

    private LoginDao() {
        super(LoginBean.class);
    }

    public static LoginDao getInstance() {
        if (instance == null) {
            synchronized (LoginDao.class) {
                if (instance == null) {
                    instance = new LoginDao();
                }
            }
        }
        return instance;
    }

    /**
     * createIfNotExists skips an index that already exists, so this can run on every start.
     */
    public void createIndexes() {
        LoginBean_Table.index_firstIndex.createIfNotExists();
    }

    /**
     * 根据操作员编号，查找用户的登陆记录
     *
     * @return 如果有，则返回第一个登陆记录，如果没有，则返回null
     */
    public LoginBean findByCode(String code) {
        // The code is matched by exact equality. No match gives null, per the method's own
        // comment.
        LoginBean entity = querySingle2(LoginBean_Table.code.eq(code));
        return entity;
    }
}
