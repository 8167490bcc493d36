/*
 * Gives one shared DAO for AddressBookBean rows, built lazily by getInstance with double-checked
 * locking.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.AddressBookBean;
import com.braberio.comdelivery.database.BaseDao;

/**
 * 地址簿(暂存点): the copy of the branch's address book kept on the device.
 */
public class AddressBookDao extends BaseDao<AddressBookBean> {
    private static AddressBookDao instance;

    private AddressBookDao() {
        super(AddressBookBean.class);
    }

    public static AddressBookDao getInstance() {
        if (instance == null) {
            synchronized (AddressBookDao.class) {
                // The second null check, inside the lock, stops two threads that both saw null
                // from each building an instance.
                if (instance == null) {
                    instance = new AddressBookDao();
                }
            }
        }
        return instance;
    }
}
