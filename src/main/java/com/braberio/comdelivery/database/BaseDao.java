/*
 * Generic DBFlow data-access base for one model class. The constructor resolves the ModelAdapter
 * once, and each method runs one count, query, insert, update, save or delete through either that
 * adapter or the SQLite query builder. Every method except query catches any exception, prints its
 * stack trace and returns a fallback instead of throwing: 0 for counts, false for writes, and null
 * for lists or single rows. Callers must therefore treat a null list as a failed query, which is
 * different from an empty result.
 */
package com.braberio.comdelivery.database;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

import java.util.List;

public class BaseDao<T extends BaseModel> {

    protected Class<T> modelClass;

    private ModelAdapter<T> modelAdapter;

    /**
     * This call is not caught, so construction fails if FlowManager is not initialized or the
     * class is not a registered model.
     */
    public BaseDao(Class<T> modelClass) {
        modelAdapter = FlowManager.getModelAdapter(modelClass);

        this.modelClass = modelClass;
    }

    public long count2() {
        try {
            // A failed count returns 0, which callers cannot tell apart from an empty table.
            return SQLite.selectCountOf().from(modelClass).count();
        } catch (Exception e) {
			e.printStackTrace();
        }
        return 0;
    }

    public long countWhere(SQLOperator... conditions) {
        try {
            return SQLite.selectCountOf()
                    .from(modelClass)
                    .where(conditions)
                    .count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 删除一条记录
     * @param item
     * @return 是否删除成功，true/false
     */
    public boolean delete(T item) {
        try {
            return modelAdapter.delete(item);
        } catch (Exception e) {
			e.printStackTrace();
        }
        return false;
    }

    public boolean deleteWhere(SQLOperator... conditions) {
        try {
            // Returns true whenever Delete.table does not throw, even if no row matched.
            Delete.table(modelClass, conditions);
            return true;
        } catch (Exception e) {
			e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除所有数据
     * @return 是否删除成功，true/false
     */
    public boolean deleteAll() {
        try {
            // Loads every row and deletes the loaded models through the adapter; a null list means
            // the query failed and gives false, while an empty table gives true without deleting
            // anything.
            List<T> models = queryAll();
            if (models == null) {
                return false;
            }
            if (models.size() > 0) {
                modelAdapter.deleteAll(models);
            }
            return true;
        } catch (Exception e) {
			e.printStackTrace();
        }
        return false;
    }

    /**
     * 插入一条记录
     * @param item
     * @return 是否插入成功，true/false
     */
    public boolean insert(T item) {
        try {
            // Success means the adapter returned a positive row id; 0 or less counts as failure.
            return modelAdapter.insert(item) > 0;
        } catch (Exception e) {
			e.printStackTrace();
        }
        return false;
    }

    /**
     * 事务批量保存
     * @param items
     * @return 是否保存成功，true/false
     */
    public boolean saveAllInTransaction(List<T> items) {
        try {
            // All items are saved inside one transaction that executeTransaction runs
            // synchronously; an exception from any item reaches the catch and yields false.
            FlowManager.getDatabase(DatabaseMigrations.class).executeTransaction(
                    new ProcessModelTransaction.Builder<>(
                            new ProcessModelTransaction.ProcessModel<T>() {
                                @Override
                                public void processModel(T model, DatabaseWrapper wrapper) {
                                    model.save(wrapper);
                                }
                            }).addAll(items).build());
            return true;
        } catch (Exception e) {
			e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询这个类所有的记录
     * @return 所有记录
     */
    public List<T> queryAll() {
        try {
            return SQLite.select().from(modelClass).queryList();
        } catch (Exception e) {
			e.printStackTrace();
        }
        return null;
    }

    public List<T> queryWhere(SQLOperator... condition) {
        try {
            return SQLite.select()
                    .from(modelClass)
                    .where(condition)
                    .queryList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null both when no row matches and when the query fails.
     */
    public T querySingle2(SQLOperator... conditions) {
        try {
           return SQLite.select()
                    .from(modelClass)
                    .where(conditions)
                    .querySingle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean save(T model) {
        try {
            return modelAdapter.save(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 不使用事务批量保存
     * @param items
     * @return 是否保存成功，true/false
     */
    public boolean saveAll(List<T> items) {
        try {
            // Unlike saveAllInTransaction, the adapter saves these items without an explicit
            // transaction.
            modelAdapter.saveAll(items);
            return true;
        } catch (Exception e) {
			e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the bare builder so callers can add clauses; exceptions raised when it runs reach
     * the caller, unlike the other methods.
     */
    public From<T> query() {
        return SQLite.select().from(modelClass);
    }

    /**
     * 更新一条记录
     * @param item
     * @return 是否更新成功，true/false
     */
    public boolean update(T item) {
        try {
            return modelAdapter.update(item);
        } catch (Exception e) {
			e.printStackTrace();
        }
        return false;
    }

    /**
     * 批量更新操作
     * @param items
     * @return 是否更新成功，true/false
     */
    public boolean updateAll(List<T> items) {
        try {
            modelAdapter.updateAll(items);
            return true;
        } catch (Exception e) {
			e.printStackTrace();
        }
        return false;
    }
}
