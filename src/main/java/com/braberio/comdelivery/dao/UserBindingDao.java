/*
 * Keeps account-binding rows (UserBindingModel) looked up by expcom_code and optionally
 * account_type, served from a private-constructor singleton. The finders pass their conditions to
 * querySingle2 and return its single row or null.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.data.db.res.UserBindingModel_Table;
import com.braberio.comdelivery.database.BaseDao;

public class UserBindingDao extends BaseDao<UserBindingModel> {
    private static UserBindingDao instance;

    private UserBindingDao() {
        super(UserBindingModel.class);
    }

    public static UserBindingDao getInstance() {
        if (instance == null) {
            synchronized (UserBindingDao.class) {
                if (instance == null) {
                    instance = new UserBindingDao();
                }
            }
        }
        return instance;
    }

    /**
     * Despite the name, this only creates the firstIndex index, and createIfNotExists makes
     * repeated calls at start-up harmless.
     */
    public void createTable() {
        UserBindingModel_Table.index_firstIndex.createIfNotExists();
    }

    /**
     * True when any binding has this code, whatever its account_type.
     */
    public boolean existsByExpcomCode(String expcomCode) {
        return querySingle2(UserBindingModel_Table.expcom_code.eq(expcomCode)) != null;
    }

    public UserBindingModel findByExpcomCodeAndAccountType(String expcomCode, String accountType) {
        return querySingle2(UserBindingModel_Table.expcom_code.eq(expcomCode),
                UserBindingModel_Table.account_type.eq(accountType));
    }

    /**
     * When one code has bindings for several account types, this does not choose among them, so
     * use findByExpcomCodeAndAccountType to pin one.
     */
    public UserBindingModel findByExpcomCode(String expcomCode) {
        return querySingle2(UserBindingModel_Table.expcom_code.eq(expcomCode));
    }

}
