package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.MessageBean;
import com.braberio.comdelivery.data.db.res.MessageBean_Table;
import com.braberio.comdelivery.database.BaseDao;

/**
 * DAO over the message table (消息) that the user pulse download fills, created once on first use.
 */
public class MessageDao extends BaseDao<MessageBean> {
    private static MessageDao instance;

    private MessageDao() {
        super(MessageBean.class);
    }

    public static MessageDao getInstance() {
        if (instance == null) {
            synchronized (MessageDao.class) {
                if (instance == null) {
                    instance = new MessageDao();
                }
            }
        }
        return instance;
    }

    public void createIndexes() {
        MessageBean_Table.index_firstIndex.createIfNotExists();
    }
}
