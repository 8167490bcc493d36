/*
 * Queries and maintains BizBean rows in the local database through the BaseDao helpers, filtering
 * by scan type, mailno, express company (expcom), save date, record time and an uploadStatus flag
 * in which "N" marks pending rows and "Y" uploaded ones. Conditions are built as DBFlow
 * SQLOperator arrays. pendingConditions feeds the three upload listing methods, which then narrow
 * to one expcom through byExpcom or leave listed ones out through excludeExpcoms. Date and time
 * filters compare formatted strings, so range checks hold only as far as those strings sort in
 * time order. Several list methods catch query exceptions and return null instead of a list.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.biz.BizBean_Table;
import com.braberio.comdelivery.database.BaseDao;
import com.braberio.comdelivery.morefunc.record.QueryCondition;
import com.braberio.comdelivery.morefunc.record.ScanTypeOption;
import com.braberio.comdelivery.network.upload.UploadTarget;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BizDao extends BaseDao<BizBean> {

    public BizDao() {
        super(BizBean.class);
    }

    /**
     * True only when a row of this type and mailno, saved today (saveDate equal to
     * DateUtils.getCurrentDate()), already has uploadStatus "Y"; a pending row for the same pair
     * gives false.
     */
    public boolean existsUploadedToday(String type, String mailno) {
        long n = countWhere(
            BizBean_Table.type.eq(type),
            BizBean_Table.mailno.eq(mailno),
            BizBean_Table.saveDate.eq(DateUtils.getCurrentDate()),
            BizBean_Table.uploadStatus.eq("Y"));
        return n > 0;
    }

    /**
     * Uses the same type, mailno and today's saveDate as existsUploadedToday but no status filter,
     * so either a pending or an uploaded row can come back from querySingle2.
     */
    public BizBean findTodayRecord(String type, String mailno) {
        return querySingle2(
            BizBean_Table.type.eq(type),
            BizBean_Table.mailno.eq(mailno),
            BizBean_Table.saveDate.eq(DateUtils.getCurrentDate()));
    }

    /**
     * Returns all of today's rows for one scan type whatever their upload status, with no order
     * clause.
     */
    public List<BizBean> listTodayByType(String type) {
        return queryWhere(
            BizBean_Table.type.eq(type),
            BizBean_Table.saveDate.eq(DateUtils.getCurrentDate()));
    }

    /**
     * Builds one AND group from whichever filters in queryCondition are non-blank and returns
     * matching rows, newest time first; on a query exception it prints the trace and returns null.
     */
    public List<BizBean> queryRecords(QueryCondition queryCondition) {
        // A null condition means the whole of today: with current date D the range runs from "D
        // 00:00:00" to "D 23:59:59", with no type, mailno or status filter.
        if (queryCondition == null) {
            String startTime = DateUtils.getCurrentDate() + " 00:00:00";
            String endTime = DateUtils.getCurrentDate() + " 23:59:59";
            queryCondition = new QueryCondition(startTime, endTime);
        }
        List<ScanTypeOption> scanTypes = queryCondition.getScanTypes();
        String mailno = queryCondition.getMailno();
        String startTime = queryCondition.getStartTime();
        String endTime = queryCondition.getEndTime();
        String uploadStatus = queryCondition.getUploadStatus();

        OperatorGroup group = OperatorGroup.clause();
        if (StringUtils.isNotBlank(mailno)) {
            group.and(BizBean_Table.mailno.eq(mailno));
        }
        // Selected scan types are OR'ed in their own group before being AND'ed in, so types A and
        // B give (type = A OR type = B) AND the other filters; a null or empty list adds no type
        // filter.
        if (scanTypes != null && scanTypes.size() >0) {
            OperatorGroup group2 = OperatorGroup.clause();
            for (ScanTypeOption op : scanTypes) {
                group2.or(BizBean_Table.type.eq(op.getScanType()));
            }
            group.and(group2);
        }
        // Start and end bounds are inclusive and independent of each other; a blank one leaves
        // that side open.
        if (StringUtils.isNotBlank(startTime)) {
            group.and(BizBean_Table.time.greaterThanOrEq(startTime));
        }
        if (StringUtils.isNotBlank(endTime)) {
            group.and(BizBean_Table.time.lessThanOrEq(endTime));
        }
        if (StringUtils.isNotBlank(uploadStatus)) {
            group.and(BizBean_Table.uploadStatus.eq(uploadStatus));
        }
        try {
            // orderBy with false sorts by time descending.
            return SQLite.select()
                    .from(modelClass)
                    .where(group)
                    .orderBy(BizBean_Table.time, false)
                    .queryList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Selects only the expcom column with DISTINCT, so each returned bean stands for one company
     * and carries only expcom. Both saveDate bounds are inclusive and neither is checked for
     * blank, and no exception is caught here.
     */
    public List<BizBean> listExpcomsInRange(String type, String startDate, String endDate) {
        return SQLite.select(BizBean_Table.expcom).distinct()
                .from(modelClass)
                .where(
                    BizBean_Table.type.eq(type),
                    BizBean_Table.saveDate.greaterThanOrEq(startDate),
                    BizBean_Table.saveDate.lessThanOrEq(endDate))
                .queryList();
    }

    /**
     * Looks across all dates and upload states, unlike findTodayRecord.
     */
    public BizBean findByTypeAndMailno(String type, String mailno) {
        return querySingle2(BizBean_Table.type.eq(type), BizBean_Table.mailno.eq(mailno));
    }

    /**
     * Pages through pending rows of one type, skipping offset rows and returning at most pageSize,
     * with no order clause. minutesBefore above 0 keeps only rows whose time is at or before now
     * minus that many minutes; any exception returns null.
     */
    public List<BizBean> listPendingUpload(String type, int pageSize, int minutesBefore, int offset) {
        try {
            List<SQLOperator> conds = new ArrayList<>();
            conds.add(BizBean_Table.type.eq(type));
            conds.add(BizBean_Table.uploadStatus.eq("N"));
            if (minutesBefore > 0) {
                // Calendar arithmetic rolls over days, so 5 minutes before 00:02:00 gives 23:57:00
                // of the previous day.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                calendar.add(Calendar.MINUTE, -minutesBefore);
                Date date = calendar.getTime();
                String endTime = DateUtils.formatDateTime(date);
                conds.add(BizBean_Table.time.lessThanOrEq(endTime));
            }
            return query()
                    .where(conds.toArray(new SQLOperator[0]))
                    .offset(offset)
                    .limit(pageSize)
                    .queryList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将某类型+日期的已上传记录重置为未上传，返回重置条数
     */
    public long resetUploadStatus(String type, String saveDate) {
        // count is set before updateAll runs, so if updateAll throws, the caught exception still
        // leaves the list size as the result; a failed query returns 0.
        long count = 0;
        try {
            List<BizBean> list = queryWhere(
                BizBean_Table.type.eq(type),
                BizBean_Table.saveDate.eq(saveDate),
                BizBean_Table.uploadStatus.eq("Y"));
            if (list != null && list.size() > 0) {
                for (BizBean b : list) {
                    b.setUploadStatus("N");
                    // uploadTime is cleared to "" together with the status change.
                    b.setUploadTime("");
                }
                count = list.size();
                updateAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    // ===== 计数方法 =====

    public long countPendingUpload(String type) {
        // Counts pending rows of the type across every date.
        return countWhere(BizBean_Table.type.eq(type), BizBean_Table.uploadStatus.eq("N"));
    }

    /**
     * Counts pending rows of the type for one express company code.
     */
    public long countPendingByExpcom(String type, String expcom) {
        return countWhere(
                BizBean_Table.type.eq(type),
                BizBean_Table.expcom.eq(expcom),
                BizBean_Table.uploadStatus.eq("N"));
    }

    public long countPendingInRange(String type, String startDate, String endDate) {
        // A blank startDate drops the whole date range, endDate included, and counts every pending
        // row of the type; with startDate given, both bounds are inclusive.
        if (StringUtils.isNotBlank(startDate)) {
            return countWhere(
                    BizBean_Table.type.eq(type),
                    BizBean_Table.uploadStatus.eq("N"),
                    BizBean_Table.saveDate.greaterThanOrEq(startDate),
                    BizBean_Table.saveDate.lessThanOrEq(endDate));
        }
        return countWhere(BizBean_Table.type.eq(type), BizBean_Table.uploadStatus.eq("N"));
    }

    /**
     * Follows the same date rule as countPendingInRange, with an expcom filter in both branches.
     */
    public long countPendingInRangeByExpcom(String type, String startDate, String endDate, String expcom) {
        if (StringUtils.isNotBlank(startDate)) {
            return countWhere(
                    BizBean_Table.type.eq(type),
                    BizBean_Table.uploadStatus.eq("N"),
                    BizBean_Table.saveDate.greaterThanOrEq(startDate),
                    BizBean_Table.saveDate.lessThanOrEq(endDate),
                    BizBean_Table.expcom.eq(expcom));
        }
        return countWhere(
                BizBean_Table.type.eq(type),
                BizBean_Table.uploadStatus.eq("N"),
                BizBean_Table.expcom.eq(expcom));
    }

    /**
     * 统计n分钟前未上传的记录数
     */
    public long countPendingBeforeMinutes(String type, int minutesBefore) {
        // The cutoff is always applied: with 30 at 10:00:00, pending rows with time at or before
        // 09:30:00 count. With 0 the cutoff is the current time, unlike pendingConditions, which
        // drops the bound for 0 or less.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.MINUTE, -minutesBefore);
        String endTime = DateUtils.formatDateTime(cal.getTime());
        return countWhere(
                BizBean_Table.type.eq(type),
                BizBean_Table.uploadStatus.eq("N"),
                BizBean_Table.time.lessThanOrEq(endTime));
    }

    /**
     * Counts every row saved today, of any type and status.
     */
    public long countToday() {
        return countWhere(BizBean_Table.saveDate.eq(DateUtils.getCurrentDate()));
    }

    /**
     * Counts pending rows of all types and dates.
     */
    public long countPending() {
        return countWhere(BizBean_Table.uploadStatus.eq("N"));
    }

    /**
     * Counts uploaded rows of a type saved on exactly the given date string.
     */
    public long countUploaded(String type, String date) {
        return countWhere(
                BizBean_Table.type.eq(type),
                BizBean_Table.saveDate.eq(date),
                BizBean_Table.uploadStatus.eq("Y"));
    }

    public long countInRange(String type, String startDate, String endDate) {
        // A blank startDate drops both bounds and counts the type across all dates and statuses.
        if (StringUtils.isNotBlank(startDate)) {
            return countWhere(
                    BizBean_Table.type.eq(type),
                    BizBean_Table.saveDate.greaterThanOrEq(startDate),
                    BizBean_Table.saveDate.lessThanOrEq(endDate));
        }
        return countWhere(BizBean_Table.type.eq(type));
    }

    public long countInRangeByExpcom(String type, String startDate, String endDate, String expcom) {
        // Follows the same blank-start rule as countInRange, with an added expcom filter.
        if (StringUtils.isNotBlank(startDate)) {
            return countWhere(
                    BizBean_Table.type.eq(type),
                    BizBean_Table.saveDate.greaterThanOrEq(startDate),
                    BizBean_Table.saveDate.lessThanOrEq(endDate),
                    BizBean_Table.expcom.eq(expcom));
        }
        return countWhere(
                BizBean_Table.type.eq(type),
                BizBean_Table.expcom.eq(expcom));
    }

    /**
     * 删除指定类型+运单号的记录
     */
    public boolean deleteByTypeAndMailno(String type, String mailno) {
        // Removes rows of the pair in any upload state and on any date; the boolean is whatever
        // deleteWhere reports.
        return deleteWhere(
            BizBean_Table.type.eq(type),
            BizBean_Table.mailno.eq(mailno));
    }

    /**
     * 删除超过5天的已上传记录，返回是否有删除
     */
    public boolean deleteUploadedOlderThan5Days() {
        // Only rows whose saveDate sorts strictly before the date five days back and whose status
        // is "Y" go; rows saved on that exact date, and pending rows of any age, stay.
        String date5DaysAgo = DateUtils.getDateStringAfterDays(-5);
        return deleteWhere(
            BizBean_Table.saveDate.lessThan(date5DaysAgo),
            BizBean_Table.uploadStatus.eq("Y"));
    }

    /**
     * 删除指定类型+运单号的未上传记录
     */
    public boolean deletePending(String type, String mailno) {
        // Unlike deleteByTypeAndMailno, uploaded rows of the pair are kept.
        return deleteWhere(
            BizBean_Table.type.eq(type),
            BizBean_Table.mailno.eq(mailno),
            BizBean_Table.uploadStatus.eq("N"));
    }
    /**
     * 检查当日是否存在同公司的记录
     */
    public boolean existsTodayByExpcom(String type, String mailno, String expcom) {
        // Matches type, mailno, expcom and today's saveDate in any upload state.
        long n = countWhere(
                BizBean_Table.type.eq(type),
                BizBean_Table.mailno.eq(mailno),
                BizBean_Table.expcom.eq(expcom),
                BizBean_Table.saveDate.eq(DateUtils.getCurrentDate()));
        return n > 0;
    }

    /**
     * 检查某类型+运单号是否有未上传记录
     */
    public boolean existsPendingByTypeMailno(String type, String mailno) {
        // Ignores the date, so a pending row from any day counts.
        long n = countWhere(
                BizBean_Table.type.eq(type),
                BizBean_Table.mailno.eq(mailno),
                BizBean_Table.uploadStatus.eq("N"));
        return n > 0;
    }

    /**
     * 检查是否有待上传的带图记录
     */
    public boolean hasLocalImage(String type) {
        try {

            // Counts pending rows of the type whose img_local_path is not the empty string; an
            // exception yields false.
            long pending = countWhere(
                BizBean_Table.type.eq(type),
                BizBean_Table.img_local_path.isNot(""),
                BizBean_Table.uploadStatus.eq("N"));
            return pending > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Puts one expcom != token condition per target ahead of the given operators, so rows of every
     * listed target are left out; null targets leave just the operators.
     */
    public SQLOperator[] excludeExpcoms(List<UploadTarget> targets, SQLOperator[] operators) {
        List<SQLOperator> conditions = new ArrayList<>();
        if (targets != null) {
            for (UploadTarget uploadTarget : targets) {
                conditions.add(BizBean_Table.expcom.notEq(uploadTarget.getToken()));
            }
        }
        Collections.addAll(conditions, operators);
        return conditions.toArray(new SQLOperator[0]);
    }

    /**
     * Puts expcom = the target's token ahead of the operators; uploadTarget must be non-null, or
     * getToken throws.
     */
    public SQLOperator[] byExpcom(UploadTarget uploadTarget, SQLOperator[] operators) {
        List<SQLOperator> conditions = new ArrayList<>();
        conditions.add(BizBean_Table.expcom.eq(uploadTarget.getToken()));
        Collections.addAll(conditions, operators);
        return conditions.toArray(new SQLOperator[0]);
    }

    /**
     * The type is fixed to the Gp_StoreIn scan type; any pending row for this mailno and expcom
     * gives true, and a query exception gives false.
     */
    public boolean hasPendingStoreIn(String mailNo, String expCom) {
        try {
            return query().where(BizBean_Table.type.eq(BizEnum.Gp_StoreIn.getScanType()), BizBean_Table.mailno.eq(mailNo), BizBean_Table.uploadStatus.eq("N"), BizBean_Table.expcom.eq(expCom)).querySingle() != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Pending ("N") rows of this type; with minutesBefore above 0, only those at least that many
     * minutes old. With minutesBefore = 5 at 10:00:00, only rows with time at or before 09:55:00
     * match. time is compared as formatted text.
     */
    private SQLOperator[] pendingConditions(String type, int minutesBefore) {
        if (minutesBefore > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.MINUTE, -minutesBefore);
            return new SQLOperator[]{BizBean_Table.type.eq(type), BizBean_Table.uploadStatus.eq("N"), BizBean_Table.time.lessThanOrEq(DateUtils.formatDateTime(calendar.getTime()))};
        }
        return new SQLOperator[]{BizBean_Table.type.eq(type), BizBean_Table.uploadStatus.eq("N")};
    }

    /**
     * minutesBefore is the minimum age in minutes (0 or less means no age limit); see
     * pendingConditions.
     */
    public List<BizBean> listPendingByType(String type, int minutesBefore, int limit, int offset, UploadTarget uploadTarget) {
        try {
            // Adds the target's expcom filter on top of the pending conditions, and offset and
            // limit page the result with no order clause; any exception, a null target included,
            // returns null.
            SQLOperator[] conditions = pendingConditions(type, minutesBefore);
            return query().where(byExpcom(uploadTarget, conditions)).offset(offset).limit(limit).queryList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same filters as listPendingByType without paging, so all matching rows load at
     * once.
     */
    public List<BizBean> listPending(String type, int minutesBefore, UploadTarget uploadTarget) {
        try {
            SQLOperator[] conditions = pendingConditions(type, minutesBefore);
            return query().where(byExpcom(uploadTarget, conditions)).queryList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Argument order differs here: the limit comes before the age in minutes. Rows for the listed
     * targets are left out.
     */
    public List<BizBean> listPendingForUpload(String type, int limit, int minutesBefore, int offset, List<UploadTarget> targets) {
        try {
            SQLOperator[] conditions = pendingConditions(type, minutesBefore);
            // Logs offset and limit under a fixed tag before each page query, and the catch logs
            // the exception message under the same tag.
            Logger.infoTagged("上传测试", "offset:" + offset + ";limit=" + limit);
            return query().where(excludeExpcoms(targets, conditions)).offset(offset).limit(limit).queryList();
        } catch (Exception e) {
            Logger.infoTagged("上传测试", "异常:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
}
