/*
 * Deletes ExpComInterceptBean rows whose downloadTime sorts before the moment exactly three days
 * ago, formatted by DateUtils.formatDateTime. The cutoff keeps the current time of day: at 10:00,
 * a row downloaded three days back at 09:59 is removed and one at 10:01 stays.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.ExpComInterceptBean;
import com.braberio.comdelivery.data.db.res.ExpComInterceptBean_Table;
import com.braberio.comdelivery.database.BaseDao;
import com.braberio.library.util.DateUtils;

import java.util.Calendar;

public class ExpComInterceptDao extends BaseDao<ExpComInterceptBean> {

    public ExpComInterceptDao() {
        super(ExpComInterceptBean.class);
    }

    public boolean deleteExpiredDownloads() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -3);
        String time = DateUtils.formatDateTime(calendar.getTime());
        return deleteWhere(ExpComInterceptBean_Table.downloadTime.lessThan(time));
    }
}
