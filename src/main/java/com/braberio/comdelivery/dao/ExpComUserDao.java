/*
 * Gives shared access to ExpComUserBean rows, finding one user by company, account and mobile, and
 * creates the table's two generated indexes when absent.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.ExpComUserBean_Table;
import com.braberio.comdelivery.database.BaseDao;

public class ExpComUserDao extends BaseDao<ExpComUserBean> {
    private static ExpComUserDao instance;
    /**
     * The constructor is public, so instances can also be made directly besides the one from
     * getInstance.
     */
    public ExpComUserDao() { super(ExpComUserBean.class); }
    public static ExpComUserDao getInstance() {
        if (instance == null) {
            synchronized (ExpComUserDao.class) {
                if (instance == null) {
                    instance = new ExpComUserDao();
                }
            }
        }
        return instance;
    }

    public void createIndexes() {
        ExpComUserBean_Table.index_firstIndex.createIfNotExists();
        ExpComUserBean_Table.index_secondIndex.createIfNotExists();
    }

    /**
     * All three values must match: company in the epxCom column, account in expComAccount and
     * mobile in userMobile. Returns null when nothing matches or after printing the trace on an
     * exception.
     */
    public ExpComUserBean findUser(String expcom, String expcomuserid, String usermobile) {
        try {
            return query()
                    .where(
                            ExpComUserBean_Table.epxCom.eq(expcom),
                            ExpComUserBean_Table.expComAccount.eq(expcomuserid),
                            ExpComUserBean_Table.userMobile.eq(usermobile))
                    .querySingle();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
