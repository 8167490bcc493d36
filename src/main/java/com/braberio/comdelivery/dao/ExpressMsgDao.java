package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.ExpressMsgBean;
import com.braberio.comdelivery.data.db.res.ExpressMsgBean_Table;
import com.braberio.comdelivery.database.BaseDao;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.StringUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * DAO for express message records, shared as one instance through getInstance.
 */
public class ExpressMsgDao extends BaseDao<ExpressMsgBean> {
    private static ExpressMsgDao instance;

    private ExpressMsgDao() {
        super(ExpressMsgBean.class);
    }

    /**
     * Lazily creates the single shared DAO. The second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static ExpressMsgDao getInstance() {
        if (instance == null) {
            synchronized (ExpressMsgDao.class) {
                if (instance == null) {
                    instance = new ExpressMsgDao();
                }
            }
        }
        return instance;
    }

    /**
     * Sets every "N" read status to "Y". The update runs asynchronously, so the change may not be
     * visible yet when this returns.
     */
    public void markAllAsRead() {
        try {
            SQLite.update(ExpressMsgBean.class)
                    .set(ExpressMsgBean_Table.readStatus.eq("Y"))
                    .where(ExpressMsgBean_Table.readStatus.is("N"))
                    .async().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long countUnread() {
        return countWhere(ExpressMsgBean_Table.readStatus.eq("N"));
    }

    public void createIndexes() {
        ExpressMsgBean_Table.index_firstIndex.createIfNotExists();
        ExpressMsgBean_Table.index_secondIndex.createIfNotExists();
    }

    public void deleteOlderThanWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // This moves the time to midnight today.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // Run at any hour on the 10th, the cutoff is 00:00:00 on the 3rd. create_time is compared
        // as text, so it must use the DateUtils.formatDateTime format.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        String formatDateTime = DateUtils.formatDateTime(calendar.getTime());

        deleteWhere(ExpressMsgBean_Table.create_time.lessThan(formatDateTime));
    }

    /**
     * Blank input gives "", and an unknown type code is returned unchanged.
     */
    public String getTypeName(String type) {
        if (StringUtils.isBlank(type)) {
            return "";
        }
        switch (type) {
            case "goback":
                return "拦截件";
            case "collect":
                return "代收货款件";
            case "receiver_pay":
                return "到付件";
            case "accurate":
                return "精准派件";
            case "change_dispatch_info":
                return "更改派件信息件";
            default:
                return type;
        }
    }

    /**
     * 按运单号查询最新一条消息: the newest create_time first; null when the mail number has none.
     */
    public ExpressMsgBean getLatest(String mailno) {
        try {
            return query()
                    .where(ExpressMsgBean_Table.mailno.eq(mailno))
                    .orderBy(ExpressMsgBean_Table.create_time, false)
                    .querySingle();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gives an empty string when the mail number has no message.
     */
    public String getLatestType(String mailno) {
        ExpressMsgBean latest = getLatest(mailno);
        return latest == null ? "" : latest.getType();
    }

    public ExpressMsgBean getEarliest(String mailno) {
        return findEarliestByMailno(mailno);
    }

    /**
     * 按运单号查询最早一条消息
     */
    public ExpressMsgBean findEarliestByMailno(String mailno) {
        try {
            // 按创建时间升序查询，取第一条
            List<ExpressMsgBean> results = query()
                    .where(ExpressMsgBean_Table.mailno.eq(mailno))
                    .orderBy(ExpressMsgBean_Table.create_time, true)
                    .queryList();
            if (results != null && results.size() > 0) {
                return results.get(0);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gives an empty string when the mail number has no message.
     */
    public String getEarliestType(String mailno) {
        ExpressMsgBean earliest = findEarliestByMailno(mailno);
        return earliest == null ? "" : earliest.getType();
    }
}
