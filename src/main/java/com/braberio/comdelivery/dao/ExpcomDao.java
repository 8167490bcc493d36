/*
 * Gives lazily created shared lookups of ExpcomBean rows: one row by code, a name by code with
 * fallbacks, and the rows whose mixed_in is "1". createIndexes creates the table's two generated
 * indexes when absent.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean_Table;
import com.braberio.comdelivery.database.BaseDao;
import com.braberio.library.util.StringUtils;

import java.util.List;

public class ExpcomDao extends BaseDao<ExpcomBean> {
    private static ExpcomDao instance;

    private ExpcomDao() {
        super(ExpcomBean.class);
    }

    public static ExpcomDao getInstance() {
        if (instance == null) {
            synchronized (ExpcomDao.class) {
                if (instance == null) {
                    instance = new ExpcomDao();
                }
            }
        }
        return instance;
    }

    public void createIndexes() {
        ExpcomBean_Table.index_firstIndex.createIfNotExists();
        ExpcomBean_Table.index_secondIndex.createIfNotExists();
    }

    public ExpcomBean findByCode(String code) {
        return querySingle2(ExpcomBean_Table.code.eq(code));
    }

    /** 根据编码获取快递公司名称，找不到返回原编码；空值返回空字符串 */
    public String getNameByCode(String code) {
        // Empty input returns "" before any query runs, so with no row for code X, X itself comes
        // back, while an empty code never reaches findByCode.
        if (StringUtils.isEmpty(code)) return "";
        ExpcomBean e = findByCode(code);
        if (e == null) return code;
        return StringUtils.isNotBlank(e.getName()) ? e.getName() : code;
    }

    /**
     * Filters on the text "1", so rows holding any other mixed_in value are left out.
     */
    public List<ExpcomBean> listMixedIn() {
        return queryWhere(ExpcomBean_Table.mixed_in.eq("1"));
    }
}
