/*
 * Resolves sub-organization rows by code and turns a code into a display name. When no usable name
 * is stored, it falls back to the code itself.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.SubOrgsBean;
import com.braberio.comdelivery.data.db.res.SubOrgsBean_Table;
import com.braberio.comdelivery.database.BaseDao;
import com.braberio.library.util.StringUtils;

/**
 * Função: bean  SubOrgsBean 访问辅助类
 */

public class SubOrgsDao extends BaseDao<SubOrgsBean> {
    private static SubOrgsDao instance;

    private SubOrgsDao() {
        super(SubOrgsBean.class);
    }

    public static SubOrgsDao getInstance() {
        if (instance == null) {
            synchronized (SubOrgsDao.class) {
                if (instance == null) {
                    instance = new SubOrgsDao();
                }
            }
        }
        return instance;
    }

    /**
     * The index is created only when it is absent.
     */
    public void createIndexes() {
        SubOrgsBean_Table.index_firstIndex.createIfNotExists();
    }

    public SubOrgsBean findByCode(String code) {
        return querySingle2(SubOrgsBean_Table.code.eq(code));
    }

    public String getNameByCode(String code) {
        SubOrgsBean subOrg = findByCode(code);
        if (subOrg == null) {
            return code;
        }
        // The stored name is used only when StringUtils.isNotBlank accepts it. Otherwise the code
        // itself is returned, just as it is when no row matches.
        return StringUtils.isNotBlank(subOrg.getName()) ? subOrg.getName() : code;
    }
}
