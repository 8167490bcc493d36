package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.biz.BizBean_Table;
import com.braberio.comdelivery.network.upload.UploadTarget;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.Logger;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Builds upload queries on BizBean by type, upload status, age and carrier (expcom).
 */
public class BizDao2 extends BizDao {
    /**
     * Adds one expcom-not-equal condition per target, combined with the given operators, so rows
     * for any listed target are left out. A null list adds nothing. The caller's array is copied
     * into a new one, not changed.
     */
    public SQLOperator[] excludeExpcoms(List<UploadTarget> list, SQLOperator[] sQLOperatorArr) {
        List arrayList = new ArrayList();
        if (list != null) {
            for (UploadTarget uploadTarget : list) {
                arrayList.add(BizBean_Table.expcom.notEq(uploadTarget.getToken()));
            }
        }
        Collections.addAll(arrayList, sQLOperatorArr);
        return (SQLOperator[]) arrayList.toArray(new SQLOperator[0]);
    }

    /**
     * Limits rows to a single target's token; uploadTarget must not be null.
     */
    public SQLOperator[] byExpcom(UploadTarget uploadTarget, SQLOperator[] sQLOperatorArr) {
        List arrayList = new ArrayList();
        arrayList.add(BizBean_Table.expcom.eq(uploadTarget.getToken()));
        Collections.addAll(arrayList, sQLOperatorArr);
        return (SQLOperator[]) arrayList.toArray(new SQLOperator[0]);
    }

    /**
     * True only for a pending ("N") store-in scan with this mail number and carrier. Also false if
     * the query throws.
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
     * i is the minimum age in minutes (0 or less means no age limit), i2 is the limit and i3 the
     * offset. With i = 5 at 10:00:00, only rows with time at or before 09:55:00 match. time is
     * compared as formatted text.
     */
    public List<BizBean> listPendingByType(String str, int i, int i2, int i3, UploadTarget uploadTarget) {
        SQLOperator[] sQLOperatorArr;
        try {
            if (i > 0) {
                Calendar instance = Calendar.getInstance();
                instance.setTime(new Date());
                instance.add(12, -i);
                sQLOperatorArr = new SQLOperator[]{BizBean_Table.type.eq(str), BizBean_Table.uploadStatus.eq("N"), BizBean_Table.time.lessThanOrEq(DateUtils.formatDateTime(instance.getTime()))};
            } else {
                sQLOperatorArr = new SQLOperator[]{BizBean_Table.type.eq(str), BizBean_Table.uploadStatus.eq("N")};
            }
            return query().where(byExpcom(uploadTarget, sQLOperatorArr)).offset(i3).limit(i2).queryList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same filter as listPendingByType, without paging.
     */
    public List<BizBean> listPending(String str, int i, UploadTarget uploadTarget) {
        SQLOperator[] sQLOperatorArr;
        try {
            if (i > 0) {
                Calendar instance = Calendar.getInstance();
                instance.setTime(new Date());
                instance.add(12, -i);
                sQLOperatorArr = new SQLOperator[]{BizBean_Table.type.eq(str), BizBean_Table.uploadStatus.eq("N"), BizBean_Table.time.lessThanOrEq(DateUtils.formatDateTime(instance.getTime()))};
            } else {
                sQLOperatorArr = new SQLOperator[]{BizBean_Table.type.eq(str), BizBean_Table.uploadStatus.eq("N")};
            }
            return query().where(byExpcom(uploadTarget, sQLOperatorArr)).queryList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Argument order differs here: i is the limit, i2 the age in minutes, i3 the offset. Rows for
     * the listed targets are left out.
     */
    public List<BizBean> listPendingForUpload(String str, int i, int i2, int i3, List<UploadTarget> list) {
        SQLOperator[] sQLOperatorArr;
        try {
            if (i2 > 0) {
                Calendar instance = Calendar.getInstance();
                instance.setTime(new Date());
                instance.add(12, -i2);
                sQLOperatorArr = new SQLOperator[]{BizBean_Table.type.eq(str), BizBean_Table.uploadStatus.eq("N"), BizBean_Table.time.lessThanOrEq(DateUtils.formatDateTime(instance.getTime()))};
            } else {
                sQLOperatorArr = new SQLOperator[]{BizBean_Table.type.eq(str), BizBean_Table.uploadStatus.eq("N")};
            }
            Logger.infoTagged("上传测试", "offset:" + i3 + ";limit=" + i);
            // There is no orderBy, so which rows a given offset returns depends on SQLite's row
            // order.
            return query().where(excludeExpcoms(list, sQLOperatorArr)).offset(i3).limit(i).queryList();
        } catch (Exception e) {
            Logger.infoTagged("上传测试", "异常:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
}
