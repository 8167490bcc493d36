/*
 * Gives shared, lazily created access to BranchBean rows looked up by code; getNameByCode builds
 * on findByCode to turn a branch code into its stored name. createIndexes creates the table's
 * generated index when absent.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.BranchBean;
import com.braberio.comdelivery.data.db.res.BranchBean_Table;
import com.braberio.comdelivery.database.BaseDao;
import com.braberio.library.util.StringUtils;

public class BranchDao extends BaseDao<BranchBean> {
    private static BranchDao instance;

    private BranchDao() {
        super(BranchBean.class);
    }

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * building an instance.
     */
    public static BranchDao getInstance() {
        if (instance == null) {
            synchronized (BranchDao.class) {
                if (instance == null) {
                    instance = new BranchDao();
                }
            }
        }
        return instance;
    }

    public void createIndexes() {
        BranchBean_Table.index_firstIndex.createIfNotExists();
    }

    public BranchBean findByCode(String code) {
        return querySingle2(BranchBean_Table.code.eq(code));
    }

    /** 根据编码获取机构名称，找不到返回原编码 */
    public String getNameByCode(String code) {
        BranchBean b = findByCode(code);
        if (b == null) return code;
        return StringUtils.isNotBlank(b.getName()) ? b.getName() : code;
    }
}
