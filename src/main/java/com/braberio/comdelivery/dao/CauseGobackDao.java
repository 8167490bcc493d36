/*
 * Gives lazily created shared access to CauseGobackBean rows looked up by code, with getNameByCode
 * turning a code into its stored name through findByCode. createIndexes creates the table's
 * generated index when absent.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.CauseGobackBean;
import com.braberio.comdelivery.data.db.res.CauseGobackBean_Table;
import com.braberio.comdelivery.database.BaseDao;
import com.braberio.library.util.StringUtils;

public class CauseGobackDao extends BaseDao<CauseGobackBean> {
    private static CauseGobackDao instance;

    private CauseGobackDao() {
        super(CauseGobackBean.class);
    }

    public static CauseGobackDao getInstance() {
        if (instance == null) {
            synchronized (CauseGobackDao.class) {
                if (instance == null) {
                    instance = new CauseGobackDao();
                }
            }
        }
        return instance;
    }

    public void createIndexes() {
        CauseGobackBean_Table.index_firstIndex.createIfNotExists();
    }

    public CauseGobackBean findByCode(String code) {
        return querySingle2(CauseGobackBean_Table.code.eq(code));
    }

    /**
     * Falls back to the code itself when no row matches or the stored name is blank, so a row
     * whose name is blank yields the code unchanged.
     */
    public String getNameByCode(String code) {
        CauseGobackBean b = findByCode(code);
        if (b == null) return code;
        return StringUtils.isNotBlank(b.getName()) ? b.getName() : code;
    }
}
