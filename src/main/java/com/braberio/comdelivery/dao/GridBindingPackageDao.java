/*
 * Keeps grid-to-package binding rows stamped with the day they were saved, so callers can drop
 * every row from another day and read the remainder newest-first.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.biz.GridBindingPackageEntity;
import com.braberio.comdelivery.data.db.biz.GridBindingPackageEntity_Table;
import com.braberio.comdelivery.database.BaseDao;
import com.braberio.library.util.DateUtils;

import java.util.List;

/**
 * @desc 分格绑定关系持久化（带保存时间）
 */

public class GridBindingPackageDao extends BaseDao<GridBindingPackageEntity> {
    public GridBindingPackageDao() {
        super(GridBindingPackageEntity.class);
    }

    /**
     * 删除非本日保存的记录
     */
    public boolean deleteNotSavedToday() {
        // Only rows whose saveDate text equals today's string exactly survive, so rows stored in
        // any other date format are deleted too.
        String today = DateUtils.getCurrentDate();
        return deleteWhere(GridBindingPackageEntity_Table.saveDate.notEq(today));
    }

    public List<GridBindingPackageEntity> listOrderedBySaveDate() {
        try {
            return query()
                    .orderBy(GridBindingPackageEntity_Table.saveDate.getNameAlias(), false)
                    .queryList();
        } catch (Exception e) {
            // Any query failure yields null rather than an empty list, so callers must check for
            // null.
            e.printStackTrace();
            return null;
        }
    }
}
