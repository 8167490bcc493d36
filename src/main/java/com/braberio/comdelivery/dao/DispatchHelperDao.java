/*
 * Reads, counts and deletes DispatchHelperBean rows for a single calendar day, keyed on
 * time_insert. Every query passes through buildTimeCondition, which turns a date string into an
 * inclusive whole-day time range and appends extra filters such as status, interceptType, expcom
 * and relate_dispatch_id. The count methods split the day's "distribution" rows by interceptType
 * and by whether relate_dispatch_id equals "-1", while others cover "goback" and "signed" rows.
 * The shared instance comes from getInstance.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.res.DispatchHelperBean;
import com.braberio.comdelivery.data.db.res.DispatchHelperBean_Table;
import com.braberio.comdelivery.database.BaseDao;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class DispatchHelperDao extends BaseDao<DispatchHelperBean> {
    private static DispatchHelperDao instance;

    private DispatchHelperDao() {
        super(DispatchHelperBean.class);
    }

    /**
     * For date D the range runs from "D 00:00:00" to "D 23:59:59", both inclusive, so date must be
     * the date part alone. Extras are AND'ed after the range. extras is null only when a caller
     * passes null explicitly, since calling with no extras gives an empty array.
     */
    private SQLOperator[] buildTimeCondition(String date, SQLOperator... extras) {
        String endDateTime = date + " 23:59:59";
        String startDateTime = date + " 00:00:00";
        List<SQLOperator> conds = new java.util.ArrayList<>();
        conds.add(DispatchHelperBean_Table.time_insert.greaterThanOrEq(startDateTime));
        conds.add(DispatchHelperBean_Table.time_insert.lessThanOrEq(endDateTime));
        if (extras != null) {
            conds.addAll(java.util.Arrays.asList(extras));
        }
        return conds.toArray(new SQLOperator[0]);
    }

    public static DispatchHelperDao getInstance() {
        if (instance == null) {
            synchronized (DispatchHelperDao.class) {
                if (instance == null) {
                    instance = new DispatchHelperDao();
                }
            }
        }
        return instance;
    }

    /**
     * Counts distributed rows intercepted as "receiver_pay" whose relate_dispatch_id is not "-1";
     * countAccurate, countChangeDispatch, countCollect, countGobackIntercept and
     * countEmptyIntercept use the same shape with a different interceptType.
     */
    public long countReceiverPay(String dateTime) {
        return countWhere(buildTimeCondition(dateTime,
            DispatchHelperBean_Table.status.eq("distribution"),
            DispatchHelperBean_Table.interceptType.eq("receiver_pay"),
            DispatchHelperBean_Table.relate_dispatch_id.notEq("-1")));
    }

    /**
     * Each createIfNotExists leaves an index that already exists in place, so calling this again
     * adds nothing.
     */
    public void createIndexes() {
        DispatchHelperBean_Table.index_firstIndex2.createIfNotExists();
        DispatchHelperBean_Table.index_secondIndex2.createIfNotExists();
        DispatchHelperBean_Table.index_thirdIndex2.createIfNotExists();
        DispatchHelperBean_Table.index_fourthIndex.createIfNotExists();
        DispatchHelperBean_Table.index_fiveIndex.createIfNotExists();
        DispatchHelperBean_Table.index_sixIndex.createIfNotExists();
    }

    /**
     * Deletes every row of that day, whatever its status.
     */
    public boolean deleteRecords(String dateTime) {
        return deleteWhere(buildTimeCondition(dateTime));
    }

    /**
     * Returns the distinct expcom values for the day, with each bean carrying only expcom; unlike
     * listDistributedExpcoms, exceptions are not caught here.
     */
    public List<DispatchHelperBean> listExpcoms(String dateTime) {
        return SQLite.select(DispatchHelperBean_Table.expcom)
                .distinct().from(DispatchHelperBean.class)
                .where(buildTimeCondition(dateTime)).queryList();
    }

    public List<DispatchHelperBean> listGoback(String dateTime) {
        return queryWhere(buildTimeCondition(dateTime,
            DispatchHelperBean_Table.status.eq("goback")));
    }

    /**
     * Any exception returns null without logging.
     */
    public List<DispatchHelperBean> listDistributedIntercepted(String dateTime, String expcom, String type) {
        try {
            return query().where(buildTimeCondition(dateTime,
                DispatchHelperBean_Table.status.eq("distribution"),
                DispatchHelperBean_Table.relate_dispatch_id.notEq("-1"),
                DispatchHelperBean_Table.interceptType.eq(type),
                DispatchHelperBean_Table.expcom.eq(expcom))).queryList();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the distinct companies among the day's distributed rows of one interceptType whose
     * relate_dispatch_id is not "-1"; null on exception.
     */
    public List<DispatchHelperBean> listDistributedExpcoms(String dateTime, String type) {
        try {
            return SQLite.select(DispatchHelperBean_Table.expcom).distinct()
                    .from(modelClass)
                    .where(buildTimeCondition(dateTime,
                        DispatchHelperBean_Table.status.eq("distribution"),
                        DispatchHelperBean_Table.interceptType.eq(type),
                        DispatchHelperBean_Table.relate_dispatch_id.notEq("-1")))
                    .queryList();
        } catch (Exception e) {
            return null;
        }
    }

    public List<DispatchHelperBean> listSigned(String dateTime) {
        return queryWhere(buildTimeCondition(dateTime,
            DispatchHelperBean_Table.status.eq("signed")));
    }

    public long countAccurate(String dateTime) {
        return countWhere(buildTimeCondition(dateTime,
            DispatchHelperBean_Table.status.eq("distribution"),
            DispatchHelperBean_Table.interceptType.eq("accurate"),
            DispatchHelperBean_Table.relate_dispatch_id.notEq("-1")));
    }

    /**
     * Counts distributed rows whose relate_dispatch_id equals "-1", of any interceptType, the
     * complement of the intercept counts.
     */
    public long countUnrelated(String dateTime) {
        return countWhere(buildTimeCondition(dateTime,
            DispatchHelperBean_Table.status.eq("distribution"),
            DispatchHelperBean_Table.relate_dispatch_id.eq("-1")));
    }

    /**
     * Counts every row of the day, of any status.
     */
    public long countAll(String dateTime) {
        return countWhere(buildTimeCondition(dateTime));
    }

    public long countByExpcom(String expcom, String dateTime) {
        return countWhere(buildTimeCondition(dateTime,
            DispatchHelperBean_Table.expcom.eq(expcom)));
    }

    /**
     * Adds status "distribution" to countByExpcom's filter, with no relate_dispatch_id condition.
     */
    public long countDistributedByExpcom(String expcom, String dateTime) {
        return countWhere(buildTimeCondition(dateTime,
                DispatchHelperBean_Table.expcom.eq(expcom),
                DispatchHelperBean_Table.status.eq("distribution")));
    }

    public long countGoback(String dateTime) {
        return countWhere(buildTimeCondition(dateTime,
            DispatchHelperBean_Table.status.eq("goback")));
    }

    public long countSigned(String dateTime) {
        return countWhere(buildTimeCondition(dateTime,
            DispatchHelperBean_Table.status.eq("signed")));
    }

    public long countChangeDispatch(String dateTime) {
        return countWhere(buildTimeCondition(dateTime,
            DispatchHelperBean_Table.status.eq("distribution"),
            DispatchHelperBean_Table.interceptType.eq("change_dispatch_info"),
            DispatchHelperBean_Table.relate_dispatch_id.notEq("-1")));
    }

    public long countCollect(String dateTime) {
        return countWhere(buildTimeCondition(dateTime,
            DispatchHelperBean_Table.status.eq("distribution"),
            DispatchHelperBean_Table.interceptType.eq("collect"),
            DispatchHelperBean_Table.relate_dispatch_id.notEq("-1")));
    }

    /**
     * Tests interceptType for equality with the empty string, so rows whose interceptType is NULL
     * do not match in SQL.
     */
    public long countEmptyIntercept(String dateTime) {
        return countWhere(buildTimeCondition(dateTime,
            DispatchHelperBean_Table.status.eq("distribution"),
            DispatchHelperBean_Table.interceptType.eq(""),
            DispatchHelperBean_Table.relate_dispatch_id.notEq("-1")));
    }

    public long countGobackIntercept(String dateTime) {
        return countWhere(buildTimeCondition(dateTime,
            DispatchHelperBean_Table.status.eq("distribution"),
            DispatchHelperBean_Table.interceptType.eq("goback"),
            DispatchHelperBean_Table.relate_dispatch_id.notEq("-1")));
    }
}
