/*
 * Supplies the signer choices for recording who received an item. These are the stored signer
 * names when any exist, and otherwise the fixed built-in list. It also maps a chosen name back to
 * its stored code.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.SignerBean;
import com.braberio.comdelivery.data.db.res.SignerBean_Table;
import com.braberio.comdelivery.database.BaseDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignerDao extends BaseDao<SignerBean> {
    private static SignerDao instance;
    /**
     * listNames treats the last entry, "自定义", specially: it is dropped from the built-in fallback
     * but appended after stored names.
     */
    public String[] signerTypes = {"本人", "前台", "门卫", "物业", "超市", "收发室", "保安", "快递代收点", "他人代收", "邮件收发室", "自定义"};

    private SignerDao() {
        super(SignerBean.class);
    }

    public static SignerDao getInstance() {
        if (instance == null) {
            synchronized (SignerDao.class) {
                if (instance == null) {
                    instance = new SignerDao();
                }
            }
        }
        return instance;
    }

    public void createIndexes() {
        SignerBean_Table.index_firstIndex.createIfNotExists();
    }

    public boolean deleteByName(String name) {
        return deleteWhere(SignerBean_Table.name.eq(name));
    }

    public boolean containsName(String name) {
        return countWhere(SignerBean_Table.name.eq(name)) > 0;
    }

    public String[] listNames() {
        List values = new ArrayList();
        List<SignerBean> queryAll = queryAll();
        if (queryAll == null || queryAll.isEmpty()) {
            // With the 11 built-in types, this returns the first 10 and leaves out the last one.
            return Arrays.copyOf(this.signerTypes, this.signerTypes.length - 1);
        }
        for (SignerBean signerBean : queryAll) {
            values.add(signerBean.getName());
        }
        // Stored names come first, in query order, followed by the last built-in type. Two stored
        // rows therefore give a three-entry array.
        values.add(this.signerTypes[this.signerTypes.length - 1]);
        return (String[]) values.toArray(new String[0]);
    }

    public String getCodeByName(String name) {
        SignerBean signer = querySingle2(SignerBean_Table.name.eq(name));
        // A name with no stored row yields the code "00".
        return signer == null ? "00" : signer.getCode();
    }
}
