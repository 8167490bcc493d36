/*
 * Shares one lazily built DAO for SignerTemplateBean rows through getInstance, adding no methods
 * of its own to BaseDao.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.SignerTemplateBean;
import com.braberio.comdelivery.database.BaseDao;

/**
 * 自定义签收模板持久化: the signer templates, created once on first use and then reused.
 */
public class SignerTemplateDbManager extends BaseDao<SignerTemplateBean> {
    private static SignerTemplateDbManager instance;

    private SignerTemplateDbManager() {
        super(SignerTemplateBean.class);
    }

    public static SignerTemplateDbManager getInstance() {
        if (instance == null) {
            synchronized (SignerTemplateDbManager.class) {
                if (instance == null) {
                    // Reached by only one thread, because the null check is repeated inside the
                    // class lock.
                    instance = new SignerTemplateDbManager();
                }
            }
        }
        return instance;
    }
}
